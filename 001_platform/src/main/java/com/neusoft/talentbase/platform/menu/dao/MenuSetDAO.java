package com.neusoft.talentbase.platform.menu.dao;

import com.neusoft.talentbase.platform.core.dao.hibernate.UnRestrictedBaseDAO;
import com.neusoft.talentbase.platform.menu.po.MenuSetPO;

import org.springframework.stereotype.Repository;

/**
 * 菜单集数据操作类
 */
@Repository
public class MenuSetDAO extends UnRestrictedBaseDAO<MenuSetPO, String> {

}
