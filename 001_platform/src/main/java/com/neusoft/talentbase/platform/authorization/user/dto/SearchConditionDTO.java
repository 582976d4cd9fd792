/*
 * Carries a saved search condition: a key, its stored value, a display name and the URL of the
 * screen it belongs to. Unlike UserConditionPO it has no user id, so the owner must come from
 * elsewhere when a PO is built from it, and the PO caps the value at 4000 characters.
 */
package com.neusoft.talentbase.platform.authorization.user.dto;

import com.neusoft.talentbase.platform.core.dto.BasicDTO;

/**
 * 用户保存的查询条件（对应UserConditionPO）
 */
public class SearchConditionDTO extends BasicDTO {

	private static final long serialVersionUID = -218614731625524380L;

	/**
	 * 条件key
	 */
	private String conditionKey;

	/**
	 * 条件值
	 */
	private String conditionValue;

	/**
	 * 条件名称
	 */
	private String name;

	/**
	 * 所属画面URL
	 */
	private String url;

	public String getConditionKey() {
		return conditionKey;
	}

	public void setConditionKey(String conditionKey) {
		this.conditionKey = conditionKey;
	}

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
