/*
 * Holds one row of the user-management list: the account name, the linked employee's id, number,
 * name and department, the assigned roles as one joined string, and coded values for enabled,
 * locked and login language. The coded values are Code objects tagged with a type code rather than
 * booleans or strings. All fields are display data, with no logic tying them together.
 */
package com.neusoft.talentbase.platform.authorization.user.dto;

import com.neusoft.talentbase.platform.core.code.Code;
import com.neusoft.talentbase.platform.core.code.CodeClass;
import com.neusoft.talentbase.platform.core.dto.BasicDTO;

/**
 * 用户管理一览画面中一行用户信息（用户、所属员工及已分配角色）
 */
public class UserManagementSetDTO extends BasicDTO {

	private static final long serialVersionUID = -9158840242073745219L;

	/**
	 * 登录用户名
	 */
	private String userName;

	/**
	 * 员工ID
	 */
	private String employeeID;

	/**
	 * 员工编号
	 */
	private String employeeNumber;

	/**
	 * 员工姓名
	 */
	private String employeeName;

	/**
	 * 员工所属部门名称
	 */
	private String employeeDepartmentName;

	/**
	 * 已分配角色名称（多个以逗号分隔）
	 */
	private String roleNames;

	/**
	 * 账号是否启用
	 */
	@CodeClass(typeCode = "CODE_WhetherType")
	private Code isEnable;

	/**
	 * 账号是否锁定
	 */
	@CodeClass(typeCode = "CODE_WhetherType")
	private Code isLock;

	/**
	 * 登录语言
	 */
	@CodeClass(typeCode = "CODE_LanguageType")
	private Code loginLanguage;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getEmployeeID() {
		return employeeID;
	}

	public void setEmployeeID(String employeeID) {
		this.employeeID = employeeID;
	}

	public String getEmployeeNumber() {
		return employeeNumber;
	}

	public void setEmployeeNumber(String employeeNumber) {
		this.employeeNumber = employeeNumber;
	}

	public String getEmployeeName() {
		return employeeName;
	}

	public void setEmployeeName(String employeeName) {
		this.employeeName = employeeName;
	}

	public String getEmployeeDepartmentName() {
		return employeeDepartmentName;
	}

	public void setEmployeeDepartmentName(String employeeDepartmentName) {
		this.employeeDepartmentName = employeeDepartmentName;
	}

	/**
	 * Role names arrive already joined, so changing an assignment means rebuilding this whole
	 * string rather than editing a list.
	 */
	public String getRoleNames() {
		return roleNames;
	}

	public void setRoleNames(String roleNames) {
		this.roleNames = roleNames;
	}

	/**
	 * Both account flags are Code values of type CODE_WhetherType, not booleans, and an unset flag
	 * is null rather than a No code.
	 */
	public Code getIsEnable() {
		return isEnable;
	}

	public void setIsEnable(Code isEnable) {
		this.isEnable = isEnable;
	}

	public Code getIsLock() {
		return isLock;
	}

	public void setIsLock(Code isLock) {
		this.isLock = isLock;
	}

	public Code getLoginLanguage() {
		return loginLanguage;
	}

	public void setLoginLanguage(Code loginLanguage) {
		this.loginLanguage = loginLanguage;
	}
}
