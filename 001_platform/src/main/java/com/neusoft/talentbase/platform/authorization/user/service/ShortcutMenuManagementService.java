package com.neusoft.talentbase.platform.authorization.user.service;

import com.neusoft.talentbase.platform.authorization.user.dto.ShortcutMenuSetInfoDTO;

import java.util.List;

/**
 * 快捷键-自定义菜单服务接口
 * 
 */
public interface ShortcutMenuManagementService {

	/**
	 * 保存快捷键菜单
	 * 
	 * @param menuId
	 *            菜单Id
	 * @param menuName
	 *            菜单名称
	 * 
	 * 
	 */
	public String saveShortcutMenu(String menuId, String menuName);

	/**
	 * 删除快捷键菜单
	 * 
	 * 
	 */
	public String deleteShortcutMenu(String menuId);

	/**
	 * 获得快捷键菜单集合
	 * 
	 * 
	 */
	public List<ShortcutMenuSetInfoDTO> getShortcutMenuSetInfo();

}
