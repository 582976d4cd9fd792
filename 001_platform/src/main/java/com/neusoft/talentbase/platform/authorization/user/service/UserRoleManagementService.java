/*
 * Declares user role-management operations: a paged user search, changing one user's role info
 * under a service type code, listing users of an organization code for batch addition, saving
 * roles for users passed together in one string, loading a user's role info by id, listing roles
 * for a user type, and building the initial data for the management list.
 */
package com.neusoft.talentbase.platform.authorization.user.service;

import com.neusoft.talentbase.platform.authorization.role.dto.RoleDTO;
import com.neusoft.talentbase.platform.authorization.user.dto.UserManagementSetDTO;
import com.neusoft.talentbase.platform.authorization.user.dto.UserRoleManagementInfoDTO;
import com.neusoft.talentbase.platform.core.web.search.PagingResult;
import com.neusoft.talentbase.platform.core.web.search.SearchCondition;

import java.util.List;

/**
 * 
 * ユーザの権限設定サービス
 *
 */
public interface UserRoleManagementService {
    PagingResult getUserList(SearchCondition searchCondition);

    String modifyUserRoleInfo(
            UserRoleManagementInfoDTO userRoleManagementInfoDto, String serviceTypeCode);

    List<UserManagementSetDTO> getBatchAddUserList(String orgnCode);

    String saveBatchRole(String userArray,
            UserRoleManagementInfoDTO userRoleManagementInfoDto);

    UserRoleManagementInfoDTO getUserRoleManagementInfo(String id);

    List<RoleDTO> getRoleList(String userType);

    UserRoleManagementInfoDTO initUserManagementList();
}
