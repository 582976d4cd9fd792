/*
 * Flags whether a function needs a permission check or not.
 */
package com.neusoft.talentbase.platform.authorization.role.constants;

public enum FunctionPermissionType {
    /**
     * 不需要权限判断
     */
    NOTNEEDPERMISSION,
    /**
     * 需要权限判断
     */
    NEEDPERMISSION;
}
