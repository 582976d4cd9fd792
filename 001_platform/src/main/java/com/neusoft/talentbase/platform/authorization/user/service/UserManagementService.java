package com.neusoft.talentbase.platform.authorization.user.service;

import com.neusoft.talentbase.platform.authorization.role.dto.RoleDTO;
import com.neusoft.talentbase.platform.authorization.user.dto.UserManagementInfoDTO;
import com.neusoft.talentbase.platform.authorization.user.dto.UserRoleManagementInfoDTO;
import com.neusoft.talentbase.platform.core.web.search.PagingResult;
import com.neusoft.talentbase.platform.core.web.search.SearchCondition;

import java.util.List;
import java.util.Map;

import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Declares user account management operations: saving users singly or in batches with role
 * information, searching, reading, editing, deleting, enabling, disabling and unlocking users, and
 * role and password lookups.
 */
public interface UserManagementService {
    /**
     * Saves user info together with role info and returns the resulting user DTO.
     */
    UserManagementInfoDTO saveUserManagementInfoAndRoleInfo(
                                                            UserRoleManagementInfoDTO roleInfo,
                                                            UserManagementInfoDTO info, String paramName);

    String modifyUserInfoAndRoleInfo(UserRoleManagementInfoDTO roleDto,
                                     String paramName, UserManagementInfoDTO infoNew);

    /**
     * The batch variants return a map of named results rather than a single DTO.
     */
    Map<String, Object> batchSaveUserInfoAndRoleInfo(
                                                     UserManagementInfoDTO info,
                                                     UserRoleManagementInfoDTO roleInfo);

    PagingResult getUserList(SearchCondition search);

    /**
     * This method is declared to run in a read-only transaction, joining the caller's transaction
     * if one exists.
     */
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    List<RoleDTO> getUserAllRoles(String userId);

    UserManagementInfoDTO getUserManagementInfo(String id);

    List<RoleDTO> getRoleList(String paramString);

    UserManagementInfoDTO saveUserManagementInfo(UserManagementInfoDTO info,
                                                 String pwd);

    Map<String, Object> batchSaveUserInfo(UserManagementInfoDTO info);

    /**
     * Takes a list of user DTOs plus shared role info and returns a map of results.
     */
    Map<String, Object> saveConflictUserNameAndRoleInfo(
                                                        List<UserManagementInfoDTO> infoList,
                                                        UserRoleManagementInfoDTO info);

    /**
     * The delete, enable, disable and unlock operations all take an array of user IDs and return a
     * String.
     */
    String deleteUserInfo(String[] userIds);

    String setUserEnable(String[] userIds);

    String setUserDisable(String[] userIds);

    String setUnlockUser(String[] userIds);

    String modifyUserInfo(UserManagementInfoDTO userManagementInfo);

    boolean checkEmpRelateMultiUser(String paramString);

    String getUserPassWord(String userId, String domain);

    UserManagementInfoDTO initUserManagementList();
}
