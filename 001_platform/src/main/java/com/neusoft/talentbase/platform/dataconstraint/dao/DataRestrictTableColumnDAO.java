package com.neusoft.talentbase.platform.dataconstraint.dao;

import com.neusoft.talentbase.platform.core.dao.hibernate.UnRestrictedBaseDAO;
import com.neusoft.talentbase.platform.dataconstraint.po.RestrictTableColumnPO;

import org.springframework.stereotype.Repository;

/**
 * 数据权限表字段定义数据库DAO
 * 
 *
 */
@Repository
public class DataRestrictTableColumnDAO extends UnRestrictedBaseDAO<RestrictTableColumnPO, String>{

}
