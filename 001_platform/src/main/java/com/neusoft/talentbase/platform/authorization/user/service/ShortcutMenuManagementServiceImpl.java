/*
 * Manages the current user's shortcut menu entries, stored as ShortcutMenuPO rows that pair a user
 * id with a menu id and name. Each method takes the user id from UserContext's current user, so it
 * must run on a thread whose context has a logged-in user. Saving inserts only when no row exists
 * for that user and menu, and deleting acts only when one does. Listing loads the user's rows,
 * maps each menu to a function id through CustomMenuInfoDAO, then to the function's entry view
 * through OperationCache. Spring's class-level @Transactional puts each public method in a
 * transaction.
 */
package com.neusoft.talentbase.platform.authorization.user.service;

import com.neusoft.talentbase.platform.authorization.user.dao.ShortCutMenuManagementDAO;
import com.neusoft.talentbase.platform.authorization.user.dto.ShortcutMenuSetInfoDTO;
import com.neusoft.talentbase.platform.authorization.user.po.ShortcutMenuPO;
import com.neusoft.talentbase.platform.core.dao.Sort;
import com.neusoft.talentbase.platform.core.dao.hibernate.criterion.Restriction;
import com.neusoft.talentbase.platform.core.web.servlet.XHRPermissionFree;
import com.neusoft.talentbase.platform.functiontree.dto.FunctionDTO;
import com.neusoft.talentbase.platform.functiontree.service.OperationCache;
import com.neusoft.talentbase.platform.menu.dao.CustomMenuInfoDAO;
import com.neusoft.talentbase.platform.menu.po.CustomMenuInfoPO;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("shortcutMenuManagementService")
@Transactional
public class ShortcutMenuManagementServiceImpl implements ShortcutMenuManagementService, XHRPermissionFree {

	@Autowired
	private ShortCutMenuManagementDAO shortCutMenuManagementDAO;

	/**
	 * The field shares its type's name. The call OperationCache.getFunction below therefore
	 * resolves to this injected instance, since Java prefers a variable over a type for an
	 * ambiguous simple name.
	 */
	@Autowired
	private OperationCache OperationCache;
	@Autowired
	private CustomMenuInfoDAO customMenuInfoDAO;


	/**
	 * The existence check limits deletion to menus the current user has saved. The DAO call itself
	 * receives only the menu id.
	 */
	public String deleteShortcutMenu(String menuId) {

		// 获得用户userId
		String userId = UserContext.getCurrentContext().getUser().getUserInfo().getId();
		// 根据menuId 删除当前用户的指定菜单
		if (checkExit(userId, menuId).size() > 0) {
			shortCutMenuManagementDAO.deleteShortcutMenu(menuId);
		}

		// "success" is returned whether or not a row was deleted.
		return "success";
	}


	public List<ShortcutMenuSetInfoDTO> getShortcutMenuSetInfo() {

		// 创建快捷键菜单的集合
		List<ShortcutMenuSetInfoDTO> shortcutMenuSetInfoDTOList = new ArrayList<ShortcutMenuSetInfoDTO>();

		// 查询当前登录人的相关数据
		String userId = UserContext.getCurrentContext().getUser().getUserInfo().getId();

		// Filters only on the user id, so every shortcut saved by this user is returned.
		Restriction restriction = Restriction.createRestriction();
		restriction.eq("userId", userId);
		List<ShortcutMenuPO> shortcutMenuPoList = shortCutMenuManagementDAO.get(ShortcutMenuPO.class, restriction, new Sort[0]);

		// 创建快捷键菜单设置画面的实体对象
		for (ShortcutMenuPO shortcutMenuPo : shortcutMenuPoList) {
			// 取得用户-自定义菜单映射对象
			CustomMenuInfoPO customMenuInfoPo = (CustomMenuInfoPO) customMenuInfoDAO.get(shortcutMenuPo.getMenuId());
			// 初始化快捷菜单DTO对象
			ShortcutMenuSetInfoDTO shortcutMenuSetInfoDto = new ShortcutMenuSetInfoDTO();
			shortcutMenuSetInfoDto.setName(shortcutMenuPo.getMenuName());
			shortcutMenuSetInfoDto.setMenuID(shortcutMenuPo.getMenuId());
			shortcutMenuSetInfoDto.setUserId(userId);
			// A menu with no CustomMenuInfoPO gets a null function id, which later also gives it a
			// null viewUrl.
			if (customMenuInfoPo != null) {
				shortcutMenuSetInfoDto.setFuncId(customMenuInfoPo.getFuncId());
			} else {
				shortcutMenuSetInfoDto.setFuncId(null);
			}
			shortcutMenuSetInfoDTOList.add(shortcutMenuSetInfoDto);
		}

		// In a second pass, viewUrl is null when there is no function id or when OperationCache
		// has no function for it.
		for (ShortcutMenuSetInfoDTO shortcutMenusetInfoDto : shortcutMenuSetInfoDTOList) {
			// 设置每个子菜单的viewUrl
			if (shortcutMenusetInfoDto.getFuncId() != null) {
				// 根据子菜单的功能id去查询功能点树中该功能的具体信息

				FunctionDTO functionDto = OperationCache.getFunction(shortcutMenusetInfoDto.getFuncId());
				if (functionDto != null) {
					shortcutMenusetInfoDto.setViewUrl(functionDto.getEntryView());
				} else {
					shortcutMenusetInfoDto.setViewUrl(null);
				}
			} else {

				// 如果功能id为空，那么相应的功能点的viewUrl也为空
				shortcutMenusetInfoDto.setViewUrl(null);

			}
		}

		return shortcutMenuSetInfoDTOList;
	}

	/**
	 * Saving the same menu twice inserts one row; the second call finds it and returns the same
	 * "success".
	 */
	public String saveShortcutMenu(String menuId, String menuName) {

		// 获得用户userId
		String userId = UserContext.getCurrentContext().getUser().getUserInfo().getId();
		// 创建ShortcutMenuPO对象，并赋值
		ShortcutMenuPO shortcutMenuPo = new ShortcutMenuPO();
		shortcutMenuPo.setUserId(userId);
		shortcutMenuPo.setMenuId(menuId);
		shortcutMenuPo.setMenuName(menuName);
		// 检查该条记录是否已经存在“用户-菜单”条目中
		if (checkExit(userId, menuId).size() > 0) {
			return "success";
		}
		// 插入对象到数据库中
		else {
			shortCutMenuManagementDAO.save(shortcutMenuPo);
			return "success";
		}

	}

	/**
	 * Returns the stored rows with equality conditions on both menuId and userId; callers only
	 * test whether the list is empty.
	 */
	private List<ShortcutMenuPO> checkExit(String userId, String menuId) {
		Restriction restriction = Restriction.createRestriction();
		restriction.eq("menuId", menuId);
		restriction.eq("userId", userId);
		return shortCutMenuManagementDAO.get(ShortcutMenuPO.class, restriction, new Sort[0]);
	}
}
