/*
 * Carries a user id for one login-mode record; doLogin converts the user's UserLoginModePO rows
 * into a list of these and hands it to UserImpl.
 */
package com.neusoft.talentbase.platform.authorization.user.dto;

import com.neusoft.talentbase.platform.core.dto.BasicDTO;

/**
 * 用户登录模式（对应UserLoginModePO）
 */
public class UserLoginModeDTO extends BasicDTO {

	private static final long serialVersionUID = -9131329725717214952L;

	/**
	 * 用户id
	 */
	private String userId;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
