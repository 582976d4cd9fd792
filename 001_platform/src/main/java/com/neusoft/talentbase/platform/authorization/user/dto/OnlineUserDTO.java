/*
 * Carries one online user's record with the same five fields as OnlineUserPO, but nothing here
 * enforces the PO's required user id and user name or its column lengths, so an oversized or
 * missing value passes through this DTO unchecked.
 */
package com.neusoft.talentbase.platform.authorization.user.dto;

import com.neusoft.talentbase.platform.core.dto.BasicDTO;

/**
 * 在线用户信息（对应OnlineUserPO）
 */
public class OnlineUserDTO extends BasicDTO {

	private static final long serialVersionUID = -8886927986841418591L;

	/**
	 * 用户id
	 */
	private String userId;

	/**
	 * 登录用户名
	 */
	private String userName;

	/**
	 * 登录IP
	 */
	private String loginIp;

	/**
	 * 员工姓名
	 */
	private String employeeName;

	/**
	 * 部门名称
	 */
	private String deptName;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * The address text is kept as given; OnlineUserPO allows up to 64 characters for it.
	 */
	public String getLoginIp() {
		return loginIp;
	}

	public void setLoginIp(String loginIp) {
		this.loginIp = loginIp;
	}

	public String getEmployeeName() {
		return employeeName;
	}

	public void setEmployeeName(String employeeName) {
		this.employeeName = employeeName;
	}

	public String getDeptName() {
		return deptName;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}
}
