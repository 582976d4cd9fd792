/*
 * Reports whether the current user is a super administrator.
 */
package com.neusoft.talentbase.platform.core.dao.service;

public interface UserTypeService {
	
	public boolean isSuperAdmin();
}
