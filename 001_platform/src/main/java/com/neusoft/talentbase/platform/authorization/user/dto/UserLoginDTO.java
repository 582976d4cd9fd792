/*
 * Serves as both the request and the answer of a login. UserLoginServiceImpl reads userName,
 * password, areaId and language from it, and answers with a freshly built instance holding the
 * user id, account name, effective area id, chosen locale such as zh_CN, and the firstLogin and
 * passwordInvalid flags. The login code does not touch the new and confirmation password fields.
 */
package com.neusoft.talentbase.platform.authorization.user.dto;

import com.neusoft.talentbase.platform.core.dto.BasicDTO;

/**
 * 用户登录及修改密码时输入的信息
 */
public class UserLoginDTO extends BasicDTO {

	private static final long serialVersionUID = -1172499654737544641L;

	/**
	 * 登录用户名
	 */
	private String userName;

	/**
	 * 密码（修改密码时为原密码）
	 */
	private String password;

	/**
	 * 新密码
	 */
	private String newPassword;

	/**
	 * 确认密码
	 */
	private String confirmPassword;

	/**
	 * 认证域（租户）ID
	 */
	private String areaId;

	/**
	 * 语言
	 */
	private String language;

	/**
	 * 登录应答：是否初次登录（仍为初始密码）
	 */
	private boolean firstLogin;

	/**
	 * 登录应答：密码是否已过期
	 */
	private boolean passwordInvalid;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getNewPassword() {
		return newPassword;
	}

	public void setNewPassword(String newPassword) {
		this.newPassword = newPassword;
	}

	public String getConfirmPassword() {
		return confirmPassword;
	}

	public void setConfirmPassword(String confirmPassword) {
		this.confirmPassword = confirmPassword;
	}

	public String getAreaId() {
		return areaId;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	/**
	 * Primitive flags default to false, so a DTO that did not come back from a login reads as
	 * neither first login nor expired password.
	 */
	public boolean isFirstLogin() {
		return firstLogin;
	}

	public void setFirstLogin(boolean firstLogin) {
		this.firstLogin = firstLogin;
	}

	public boolean isPasswordInvalid() {
		return passwordInvalid;
	}

	public void setPasswordInvalid(boolean passwordInvalid) {
		this.passwordInvalid = passwordInvalid;
	}
}
