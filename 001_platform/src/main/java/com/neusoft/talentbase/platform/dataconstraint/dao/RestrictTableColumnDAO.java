/*
 * Data access for table column definitions of restriction types, adding a bulk delete keyed by
 * type code.
 */
package com.neusoft.talentbase.platform.dataconstraint.dao;

import com.neusoft.talentbase.platform.core.dao.hibernate.BaseDAO;
import com.neusoft.talentbase.platform.dataconstraint.po.RestrictTableColumnPO;

import org.springframework.stereotype.Repository;

/**
 * 数据权限表字段定义数据库DAO
 * 
 *
 */
@Repository
public class RestrictTableColumnDAO extends BaseDAO<RestrictTableColumnPO, String> {

	/**
	 * 根据数据权限类型code删除参数信息
	 * 
	 * @param restrictTypeCode
	 */
	public void deleteParamsByCode(String restrictTypeCode) {
		// Removes every column row of the given type in one HQL statement, matched on
		// restrictTypeCode.
		String hql = "delete from RestrictTableColumnPO where restrictTypeCode=?";
		this.update(hql, new Object[] { restrictTypeCode });
	}

}
