/*
 * Maps a user's shortcut to one custom menu as a row of TP_SECURITY_SHORTCUT_MENU, with the row id
 * coming from IdEntity. User id and menu id are required 32-character columns, while the menu name
 * is optional and stored alongside, up to 128 characters. Nothing here stops the same user and
 * menu from being stored twice.
 */
package com.neusoft.talentbase.platform.authorization.user.po;

import com.neusoft.talentbase.platform.core.dao.hibernate.entity.IdEntity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * 用户快捷菜单（用户-自定义菜单）的PO类
 */
@Entity
@Table(name = "TP_SECURITY_SHORTCUT_MENU")
public class ShortcutMenuPO extends IdEntity implements Serializable {

	private static final long serialVersionUID = 5172418726425093199L;

	/**
	 * 用户id
	 */
	@Column(name = "C_USER_ID", nullable = false, length = 32)
	private String userId;

	/**
	 * 自定义菜单id
	 */
	@Column(name = "C_MENU_ID", nullable = false, length = 32)
	private String menuId;

	/**
	 * 菜单名称
	 */
	@Column(name = "C_MENU_NAME", nullable = true, length = 128)
	private String menuName;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getMenuId() {
		return menuId;
	}

	public void setMenuId(String menuId) {
		this.menuId = menuId;
	}

	public String getMenuName() {
		return menuName;
	}

	public void setMenuName(String menuName) {
		this.menuName = menuName;
	}
}
