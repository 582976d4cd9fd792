/*
 * Carries the personal-settings screen: the linked employee record, account name, old and new
 * password, and display preferences for language, time zone, page size, date and time formats and
 * first day of week. Apart from language and the default-time-zone flag, the preferences are plain
 * strings, so values such as page size need parsing and checking before use.
 */
package com.neusoft.talentbase.platform.authorization.user.dto;

import com.neusoft.talentbase.platform.core.code.Code;
import com.neusoft.talentbase.platform.core.code.CodeClass;
import com.neusoft.talentbase.platform.core.dto.BasicDTO;
import com.neusoft.talentbase.platform.person.dto.UserEmployeeDTO;

/**
 * 个人信息（员工信息、显示设置及修改密码）
 */
public class UserProfileDTO extends BasicDTO {

	private static final long serialVersionUID = -3513676437683411052L;

	/**
	 * 用户员工信息
	 */
	private UserEmployeeDTO userEmployeeDto;

	/**
	 * 登录用户名
	 */
	private String accountName;

	/**
	 * 原密码
	 */
	private String password;

	/**
	 * 新密码
	 */
	private String newPassword;

	/**
	 * 默认语言
	 */
	@CodeClass(typeCode = "CODE_LanguageType")
	private Code defaultLanguage;

	/**
	 * 时区
	 */
	private String timeZone;

	/**
	 * 是否使用系统默认时区
	 */
	private boolean useDefaultTimeZone;

	/**
	 * 每页显示条数
	 */
	private String pageSize;

	/**
	 * 日期格式
	 */
	private String dateFormat;

	/**
	 * 时间格式
	 */
	private String timeFormat;

	/**
	 * 每周第一天
	 */
	private String firstDayOfWeek;

	/**
	 * Returns the stored UserEmployeeDTO reference itself, so changes made through it show up in
	 * this profile.
	 */
	public UserEmployeeDTO getUserEmployeeDto() {
		return userEmployeeDto;
	}

	public void setUserEmployeeDto(UserEmployeeDTO userEmployeeDto) {
		this.userEmployeeDto = userEmployeeDto;
	}

	public String getAccountName() {
		return accountName;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	/**
	 * Passwords are held as plain text fields, and no hashing happens in this class.
	 */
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

	public Code getDefaultLanguage() {
		return defaultLanguage;
	}

	public void setDefaultLanguage(Code defaultLanguage) {
		this.defaultLanguage = defaultLanguage;
	}

	public String getTimeZone() {
		return timeZone;
	}

	public void setTimeZone(String timeZone) {
		this.timeZone = timeZone;
	}

	/**
	 * A primitive boolean, so an unset flag reads as false; timeZone is neither cleared nor
	 * ignored here when the flag is true.
	 */
	public boolean isUseDefaultTimeZone() {
		return useDefaultTimeZone;
	}

	public void setUseDefaultTimeZone(boolean useDefaultTimeZone) {
		this.useDefaultTimeZone = useDefaultTimeZone;
	}

	/**
	 * Kept as text, for example "20"; a non-numeric value is not rejected here.
	 */
	public String getPageSize() {
		return pageSize;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}

	public String getDateFormat() {
		return dateFormat;
	}

	public void setDateFormat(String dateFormat) {
		this.dateFormat = dateFormat;
	}

	public String getTimeFormat() {
		return timeFormat;
	}

	public void setTimeFormat(String timeFormat) {
		this.timeFormat = timeFormat;
	}

	public String getFirstDayOfWeek() {
		return firstDayOfWeek;
	}

	public void setFirstDayOfWeek(String firstDayOfWeek) {
		this.firstDayOfWeek = firstDayOfWeek;
	}
}
