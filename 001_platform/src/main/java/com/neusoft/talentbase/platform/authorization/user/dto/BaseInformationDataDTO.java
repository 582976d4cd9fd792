/*
 * Carries what the basic-information screen submits: the current password, the new one and its
 * confirmation, a time zone string and a language. It only holds values, and nothing here compares
 * newPassword with confirmPassword or checks the old password.
 */
package com.neusoft.talentbase.platform.authorization.user.dto;

import com.neusoft.talentbase.platform.core.code.Code;
import com.neusoft.talentbase.platform.core.code.CodeClass;
import com.neusoft.talentbase.platform.core.dto.BasicDTO;

/**
 * 用户基本信息画面提交的数据（密码、时区、语言）
 */
public class BaseInformationDataDTO extends BasicDTO {

	private static final long serialVersionUID = 1395024659197002711L;

	/**
	 * 原密码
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
	 * 时区
	 */
	private String timeZone;

	/**
	 * 语言
	 */
	@CodeClass(typeCode = "CODE_LanguageType")
	private Code language;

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

	public String getTimeZone() {
		return timeZone;
	}

	public void setTimeZone(String timeZone) {
		this.timeZone = timeZone;
	}

	/**
	 * Language travels as a Code tagged with CODE_LanguageType, whereas UserLoginDTO carries the
	 * language as a plain string such as zh_CN, so moving a value between the two needs a
	 * conversion.
	 */
	public Code getLanguage() {
		return language;
	}

	public void setLanguage(Code language) {
		this.language = language;
	}
}
