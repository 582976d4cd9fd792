/*
 * Maps a row of TP_SECURITY_CUSTOM_MENUINFO to a bean with plain getters and setters; C_SETMENU_ID
 * is a required column of up to 32 characters while C_FUNC_ID may be null, so an entry can exist
 * without a function.
 */
package com.neusoft.talentbase.platform.menu.po;

import com.neusoft.talentbase.platform.core.dao.hibernate.entity.IdEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * 自定义菜单项实体类：菜单集中的一个菜单项及其对应的功能
 */
@Entity
@Table(name = "TP_SECURITY_CUSTOM_MENUINFO")
public class CustomMenuInfoPO extends IdEntity {

	private static final long serialVersionUID = -4472311306529478125L;

	// 所属菜单集ID
	@Column(name = "C_SETMENU_ID", nullable = false, length = 32)
	private String setMenuId;

	// 对应的功能ID
	@Column(name = "C_FUNC_ID", nullable = true, length = 32)
	private String funcId;

	public String getSetMenuId() {
		return setMenuId;
	}

	public void setSetMenuId(String setMenuId) {
		this.setMenuId = setMenuId;
	}

	public String getFuncId() {
		return funcId;
	}

	public void setFuncId(String funcId) {
		this.funcId = funcId;
	}
}
