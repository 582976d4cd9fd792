/*
 * Declares one operation that disables users given their ids.
 */
package com.neusoft.talentbase.platform.authorization.user.service;

public interface UserDisableService {
	public void disableUser(String[] userIds);
}
