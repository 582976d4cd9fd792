/*
 * Holds one user's profile as the User interface exposes it: account info, addition info, default
 * org-unit permissions, login modes, employee info and role permissions. Each part is filled by
 * its own setter and returned unchanged by its getter. The only derived value is isDevAdminUser,
 * which compares the addition info's user type with the superAdmin code. The object is
 * serializable, but the login-mode list is transient, so it comes back null after deserialization
 * until it is set again.
 */
package com.neusoft.talentbase.platform.authorization.user.service;

import com.neusoft.talentbase.platform.authorization.user.constants.UserType;
import com.neusoft.talentbase.platform.authorization.user.dto.UserAdditionInfoDTO;
import com.neusoft.talentbase.platform.authorization.user.dto.UserDTO;
import com.neusoft.talentbase.platform.authorization.user.dto.UserDefaultOrgUnitPermissionDTO;
import com.neusoft.talentbase.platform.authorization.user.dto.UserLoginModeDTO;
import com.neusoft.talentbase.platform.authorization.user.dto.UserRolePermissionDTO;
import com.neusoft.talentbase.platform.person.dto.UserEmployeeDTO;

import java.io.Serializable;
import java.util.List;

/**
 * 用户信息接口实现类
 */
public class UserImpl implements User, Serializable {

    /**
     * A fixed serial version keeps existing serialized instances readable after compatible class
     * changes; changing it makes them fail to deserialize.
     */
    private static final long serialVersionUID = -7369969572461432928L;

    private UserDTO userInfo;
    private UserAdditionInfoDTO userAdditionInfoDTO;
    private List<UserDefaultOrgUnitPermissionDTO> userDefaultOrgUtilList;
    private transient List<UserLoginModeDTO> userLoginModeList;
    private UserEmployeeDTO employeeInfo;
    private List<UserRolePermissionDTO> userPermissionList;

    @Override
    public List<UserDefaultOrgUnitPermissionDTO> getOrgUtilPermission() {
        return userDefaultOrgUtilList;
    }

    /**
     * The setter name differs from the field name, so bean tools see a property called
     * orgUtilPermission.
     */
    public void setOrgUtilPermission(List<UserDefaultOrgUnitPermissionDTO> userDefaultOrgUtilList) {
        this.userDefaultOrgUtilList = userDefaultOrgUtilList;
    }

    @Override
    public UserAdditionInfoDTO getUserAdditionInfo() {
        return userAdditionInfoDTO;
    }

    /**
     * This setter is named setUserAdditionInfoDTO while the getter is getUserAdditionInfo, so bean
     * tools treat reading and writing as two different property names.
     */
    public void setUserAdditionInfoDTO(UserAdditionInfoDTO userAdditionInfoDTO) {
        this.userAdditionInfoDTO = userAdditionInfoDTO;
    }

    @Override
    public UserDTO getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserDTO userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    public List<UserLoginModeDTO> getUserLoginMode() {
        return userLoginModeList;
    }

    public void setUserLoginModeList(List<UserLoginModeDTO> userLoginModeList) {
        this.userLoginModeList = userLoginModeList;
    }

    @Override
    public UserEmployeeDTO getEmployeeInfo() {
        return employeeInfo;
    }

    public void setEmployeeInfo(UserEmployeeDTO employeeInfo) {
        this.employeeInfo = employeeInfo;
    }

    @Override
    public boolean isDevAdminUser() {
        // Without addition info, the user is never treated as super admin, and the check avoids
        // dereferencing null.
        if (this.userAdditionInfoDTO != null) {
            return UserType.superAdmin().equals(userAdditionInfoDTO.getUserType());
        }
        return false;
    }

    public void setUserPermission(List<UserRolePermissionDTO> userRolePermissionList) {
        this.userPermissionList = userRolePermissionList;
    }

    @Override
    public List<UserRolePermissionDTO> getUserPermission() {
        return userPermissionList;
    }

}
