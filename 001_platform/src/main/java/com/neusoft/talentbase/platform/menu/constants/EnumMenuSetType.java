package com.neusoft.talentbase.platform.menu.constants;

/**
 * 菜单集类型
 */
public enum EnumMenuSetType {
	/**自助菜单集（登录模板）*/self,
	/**业务菜单集*/biz;
}
