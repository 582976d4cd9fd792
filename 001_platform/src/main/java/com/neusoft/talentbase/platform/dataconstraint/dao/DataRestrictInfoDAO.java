/*
 * Data access for constraint definitions, adding a bulk delete by type code and a paged query that
 * joins each definition to its type.
 */
package com.neusoft.talentbase.platform.dataconstraint.dao;

import com.neusoft.talentbase.platform.core.dao.Page;
import com.neusoft.talentbase.platform.core.dao.hibernate.BaseDAO;
import com.neusoft.talentbase.platform.core.dao.hibernate.criterion.Restriction;
import com.neusoft.talentbase.platform.dataconstraint.po.RestrictInfoDefPO;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * 数据权限约束定义数据库操作类
 *
 */
@Repository
public class DataRestrictInfoDAO extends BaseDAO<RestrictInfoDefPO, String> {

	/**
	 * 根据数据权限类型code删除参数信息
	 * 
	 * @param restrictTypeOid
	 */
	public void deleteParamsByCode(String restrictTypeOid) {
		// Bulk HQL delete that removes every definition whose code equals the argument in one
		// statement.
		String hql = "delete from RestrictInfoDefPO where code=?";
		this.update(hql, new Object[] { restrictTypeOid });
	}

	/**
	 * 获取数据权限约束定义信息（分页，模糊）
	 * 
	 * @param page
	 * @param filters
	 * @return 返回查询结果list
	 */
	public List<Object[]> getInfoPage(Page<Object[]> page, Restriction filters) {
		// Row layout is positional: 0 definition name, 1 type code, 2 type name, 3 forRoleType, 4
		// dataOriginType, 5 dataOriginDefinition, 6 status, 7 description, 8 definition id; the
		// inner join drops definitions that have no matching type.
		String hql = "select infoPo.name,typePo.code,typePo.name,"
				+ "infoPo.forRoleType,infoPo.dataOriginType,infoPo.dataOriginDefinition,"
				+ "infoPo.status,infoPo.description, infoPo.id "
				+ " from RestrictInfoDefPO infoPo, RestrictTypeDefPO typePo "
				+ " where infoPo.code = typePo.code";
		return this.findPage(page, hql, filters);
	}
}
