/*
 * Holds fixed values for the role-management UI: its message bundle name, the role tree root id
 * and root-name key, the role icon path and the default admin role name.
 */
package com.neusoft.talentbase.platform.authorization.role.constants;

public class RoleManagementForUiConstant {
	/**
	 * 角色业务相关的国际化文件
	 */
	public final static String BUNDLE_NAME = "messages.common.rolemanagement.roleManagementForUi_msg";

	/**
	 * 角色树的根节点id
	 */
	public final static String ROOT_ID = "0";

	/**
	 * 角色树根节点对应的国际化键
	 */
	public final static String ROOT_NAME_KEY = "rootRoleName";
	
	/**
	 * 角色对应的图标
	 */
	public final static String ROLE_IMG = "/images/user.gif";
	
	/**
	 * 系统缺省管理角色
	 */
	public final static String ADMIN_ROLE = "admin";
}
