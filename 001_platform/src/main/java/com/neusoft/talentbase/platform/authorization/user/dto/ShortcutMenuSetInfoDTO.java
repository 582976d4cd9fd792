/*
 * Carries one shortcut-menu entry: the menu's name and id, the owning user, a function id and the
 * entry URL of that function. Compared with ShortcutMenuPO it adds the function id and URL, and it
 * names the menu id property menuID rather than menuId and the menu name property name rather than
 * menuName.
 */
package com.neusoft.talentbase.platform.authorization.user.dto;

import com.neusoft.talentbase.platform.core.dto.BasicDTO;

/**
 * 快捷菜单设置信息
 */
public class ShortcutMenuSetInfoDTO extends BasicDTO {

	private static final long serialVersionUID = -5009126084225001867L;

	/**
	 * 菜单名称
	 */
	private String name;

	/**
	 * 菜单Id
	 */
	private String menuID;

	/**
	 * 用户id
	 */
	private String userId;

	/**
	 * 功能id
	 */
	private String funcId;

	/**
	 * 功能入口画面URL
	 */
	private String viewUrl;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMenuID() {
		return menuID;
	}

	public void setMenuID(String menuID) {
		this.menuID = menuID;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getFuncId() {
		return funcId;
	}

	public void setFuncId(String funcId) {
		this.funcId = funcId;
	}

	public String getViewUrl() {
		return viewUrl;
	}

	public void setViewUrl(String viewUrl) {
		this.viewUrl = viewUrl;
	}
}
