/*
 * Hibernate entity for TP_SECURITY_U_INFOPERMISSION linking a user id to one info-set permission
 * id. Because each column holds a single value, a user with several info-set permissions has one
 * row per permission, and both columns are required.
 */
package com.neusoft.talentbase.platform.authorization.user.po;

import com.neusoft.talentbase.platform.core.dao.hibernate.entity.IdEntity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * H_用户的按信息集权限的PO类
 * 
 */
@Entity
@Table(name = "TP_SECURITY_U_INFOPERMISSION")
public class UserInfoPermissionPO extends IdEntity implements Serializable {

	/**
	 * 序列化id
	 */
	private static final long serialVersionUID = -193569232328488797L;

	/**
	 * 用户id
	 */
	@Column(name = "C_USER_ID", nullable = false, length = 32)
	private String userId;

	/**
	 * 信息集的设置
	 */
	@Column(name = "C_INFOSET_PERMISSION_ID", nullable = false, length = 32)
	private String infoPermissionId;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * Returns the id of the info-set permission setting, not the setting itself.
	 */
	public String getInfoPermissionId() {
		return infoPermissionId;
	}

	public void setInfoPermissionId(String infoPermissionId) {
		this.infoPermissionId = infoPermissionId;
	}

}
