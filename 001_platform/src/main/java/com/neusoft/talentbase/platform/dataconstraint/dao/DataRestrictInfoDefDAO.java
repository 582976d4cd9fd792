package com.neusoft.talentbase.platform.dataconstraint.dao;

import com.neusoft.talentbase.platform.core.dao.hibernate.UnRestrictedBaseDAO;
import com.neusoft.talentbase.platform.dataconstraint.po.RestrictInfoDefPO;

import org.springframework.stereotype.Repository;

/**
 * 数据权限约束定义数据库操作类
 *
 */
@Repository
public class DataRestrictInfoDefDAO extends UnRestrictedBaseDAO<RestrictInfoDefPO, String> {


}
