/*
 * Maps one user's saved search condition to a row of TP_USER_CONDITION, with the row id coming
 * from IdEntity. User id and condition key are required; value, name and URL may be null. The
 * value column holds up to 4000 characters, so a longer serialized condition will not fit, and
 * nothing here makes a key unique per user or per URL.
 */
package com.neusoft.talentbase.platform.authorization.user.po;

import com.neusoft.talentbase.platform.core.dao.hibernate.entity.IdEntity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * 用户保存的表单查询条件的PO类
 */
@Entity
@Table(name = "TP_USER_CONDITION")
public class UserConditionPO extends IdEntity implements Serializable {

	private static final long serialVersionUID = -2455880728346422737L;

	/**
	 * 用户id
	 */
	@Column(name = "C_USER_ID", nullable = false, length = 32)
	private String userId;

	/**
	 * 条件key
	 */
	@Column(name = "C_CONDITION_KEY", nullable = false, length = 128)
	private String conditionKey;

	/**
	 * 条件值
	 */
	@Column(name = "C_CONDITION_VALUE", nullable = true, length = 4000)
	private String conditionValue;

	/**
	 * 条件名称
	 */
	@Column(name = "C_NAME", nullable = true, length = 128)
	private String name;

	/**
	 * 所属画面URL
	 */
	@Column(name = "C_URL", nullable = true, length = 512)
	private String url;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getConditionKey() {
		return conditionKey;
	}

	public void setConditionKey(String conditionKey) {
		this.conditionKey = conditionKey;
	}

	/**
	 * The value is opaque text to this class; its format is set by whatever writes it.
	 */
	public String getConditionValue() {
		return conditionValue;
	}

	public void setConditionValue(String conditionValue) {
		this.conditionValue = conditionValue;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
