package com.neusoft.talentbase.platform.menu.dao;

import com.neusoft.talentbase.platform.core.dao.hibernate.UnRestrictedBaseDAO;
import com.neusoft.talentbase.platform.menu.po.CustomMenuInfoPO;

import org.springframework.stereotype.Repository;

/**
 * 自定义菜单项数据操作类
 */
@Repository
public class CustomMenuInfoDAO extends UnRestrictedBaseDAO<CustomMenuInfoPO, String> {

}
