/*
 * Repository for ShortcutMenuPO rows on BaseDAO. It wraps save and delete for one entity, and adds
 * a delete that first looks up the shortcut by its menuId.
 */
package com.neusoft.talentbase.platform.authorization.user.dao;

import com.neusoft.talentbase.platform.authorization.user.po.ShortcutMenuPO;
import com.neusoft.talentbase.platform.core.dao.hibernate.BaseDAO;
import com.neusoft.talentbase.platform.core.dao.hibernate.criterion.Restriction;
import com.neusoft.talentbase.platform.core.dao.hibernate.entity.IdEntity;

import org.springframework.stereotype.Repository;

@Repository("shortCutMenuManagementDAO")
public class  ShortCutMenuManagementDAO extends BaseDAO<ShortcutMenuPO, String>{
	
	/**
	 * 保存
	 * @param shortcutMenuPo
	 */
	public void saveShortcutMenu(ShortcutMenuPO shortcutMenuPo) {
		save(shortcutMenuPo);
	}
	
	/**
	 * 删除
	 * @param shortcutMenuPo
	 */
	public void deleteShortcutMenu(ShortcutMenuPO shortcutMenuPo){
		// The cast picks the BaseDAO delete overload that takes an IdEntity.
		delete((IdEntity) shortcutMenuPo);
	}
	
	/**
	 * 删除
	 * @param menuId
	 */
	public void deleteShortcutMenu(String menuId){
		ShortcutMenuPO shortcutMenuPo = null;
		// getUnique takes an equality restriction on menuId, so this expects at most one shortcut
		// row per menu id.
		shortcutMenuPo = getUnique(Restriction
				.createRestriction().eq("menuId", menuId));
		delete((IdEntity) shortcutMenuPo);
	}
}
