/*
 * Carries one role assignment of a user with its validity window. The dates are TBDate values that
 * may be null, and nothing here checks that effectDate comes before failureDate or that roleName
 * matches roleId.
 */
package com.neusoft.talentbase.platform.authorization.user.dto;

import com.neusoft.talentbase.platform.core.dto.BasicDTO;
import com.neusoft.talentbase.platform.core.time.TBDate;

/**
 * 用户角色对应关系（对应UserRolePermissionPO）
 */
public class UserRolePermissionDTO extends BasicDTO {

	/**
	 * Must stay unchanged so that instances serialized with this value can still be deserialized.
	 */
	private static final long serialVersionUID = 5215390606717699130L;

	/**
	 * 用户id
	 */
	private String userId;

	/**
	 * 角色id
	 */
	private String roleId;

	/**
	 * 角色名称（仅用于显示）
	 */
	private String roleName;

	/**
	 * 有效日期
	 */
	private TBDate effectDate;

	/**
	 * 失效日期
	 */
	private TBDate failureDate;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public TBDate getEffectDate() {
		return effectDate;
	}

	public void setEffectDate(TBDate effectDate) {
		this.effectDate = effectDate;
	}

	public TBDate getFailureDate() {
		return failureDate;
	}

	public void setFailureDate(TBDate failureDate) {
		this.failureDate = failureDate;
	}
}
