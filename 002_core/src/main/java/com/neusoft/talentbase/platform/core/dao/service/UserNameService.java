/*
 * Supplies the user name of the current caller.
 */
package com.neusoft.talentbase.platform.core.dao.service;

public interface UserNameService {
	
	public String getCurrentUserName();
}
