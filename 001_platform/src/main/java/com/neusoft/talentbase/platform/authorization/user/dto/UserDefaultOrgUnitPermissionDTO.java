/*
 * Carries one default organisation unit for a user within one dimension, all three as plain string
 * ids. Nothing here checks that the unit belongs to the dimension or that a user has only one
 * default per dimension.
 */
package com.neusoft.talentbase.platform.authorization.user.dto;

import com.neusoft.talentbase.platform.core.dto.BasicDTO;

/**
 * 按组织维度设置的用户缺省组织单元（对应UserDefaultOrgUnitPermissionPO）
 */
public class UserDefaultOrgUnitPermissionDTO extends BasicDTO {

	private static final long serialVersionUID = -8444066504982419166L;

	/**
	 * 用户id
	 */
	private String userId;

	/**
	 * 维度
	 */
	private String dimension;

	/**
	 * 组织单元id
	 */
	private String orgUnitId;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getDimension() {
		return dimension;
	}

	public void setDimension(String dimension) {
		this.dimension = dimension;
	}

	public String getOrgUnitId() {
		return orgUnitId;
	}

	public void setOrgUnitId(String orgUnitId) {
		this.orgUnitId = orgUnitId;
	}
}
