package com.neusoft.talentbase.platform.dataconstraint.dao;

import com.neusoft.talentbase.platform.core.dao.hibernate.UnRestrictedBaseDAO;
import com.neusoft.talentbase.platform.dataconstraint.po.RestrictTypeDefPO;

import org.springframework.stereotype.Repository;

/**
 * 数据权限类型数据库DAO
 *
 */
@Repository
public class DataRestrictTypeDefDAO extends UnRestrictedBaseDAO<RestrictTypeDefPO, String> {


}
