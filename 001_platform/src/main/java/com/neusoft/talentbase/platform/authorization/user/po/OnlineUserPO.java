/*
 * Maps one logged-in user to a row of TP_SECURITY_ONLINEUSER, with the row id coming from
 * IdEntity. The user id and user name columns are NOT NULL and the rest are nullable, so a record
 * can be stored without an IP, employee or department. Employee and department names are stored as
 * text rather than as references, capped at 128 and 256 characters by the column lengths.
 */
package com.neusoft.talentbase.platform.authorization.user.po;

import com.neusoft.talentbase.platform.core.dao.hibernate.entity.IdEntity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * 在线用户信息的PO类
 */
@Entity
@Table(name = "TP_SECURITY_ONLINEUSER")
public class OnlineUserPO extends IdEntity implements Serializable {

	private static final long serialVersionUID = 4692477341867103919L;

	/**
	 * 用户id
	 */
	@Column(name = "C_USER_ID", nullable = false, length = 32)
	private String userId;

	/**
	 * 登录用户名
	 */
	@Column(name = "C_USER_NAME", nullable = false, length = 128)
	private String userName;

	/**
	 * 登录IP
	 */
	@Column(name = "C_LOGIN_IP", nullable = true, length = 64)
	private String loginIp;

	/**
	 * 员工姓名
	 */
	@Column(name = "C_EMPLOYEE_NAME", nullable = true, length = 128)
	private String employeeName;

	/**
	 * 部门名称
	 */
	@Column(name = "C_DEPT_NAME", nullable = true, length = 256)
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
	 * 64 characters is room for any textual IPv6 address, which needs at most 45.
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
