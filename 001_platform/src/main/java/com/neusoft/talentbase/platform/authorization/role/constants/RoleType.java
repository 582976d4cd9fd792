/*
 * Names the two role kinds, user roles and management roles.
 */
package com.neusoft.talentbase.platform.authorization.role.constants;

public enum RoleType {
	/**用户角色*/UserRole,
	/**管理角色*/ManagerRole;
}
