/*
 * Queries restriction types by status, optionally narrowed to those a function operation supports,
 * and rebuilds lightweight type objects from projected rows.
 */
package com.neusoft.talentbase.platform.dataconstraint.dao;

import com.neusoft.talentbase.platform.core.code.Code;
import com.neusoft.talentbase.platform.core.dao.hibernate.BaseDAO;
import com.neusoft.talentbase.platform.dataconstraint.po.RestrictTypeDefPO;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * 数据权限类型数据库DAO
 *
 */
@Repository
public class DataRestrictTypeDAO extends BaseDAO<RestrictTypeDefPO, String> {

	/**
	 * 根据状态查询数据权限类型信息
	 * 
	 * @param status 状态
	 * @return 返回数据权限类型po对象列表
	 */
	public List<RestrictTypeDefPO> getRestrictTypeListByStatus(Code status) {
		// Status is bound as a Code object to the single positional parameter.
		String hql = "from RestrictTypeDefPO where status=?";
		List<RestrictTypeDefPO> restrictTypePoList = this.find(hql, new Object[] { status });
		return restrictTypePoList;
	}

	/**
	 * 根据状态和功能操作id查询该功能支持的数据权限类型
	 */
	public List<RestrictTypeDefPO> getRestrictTypeListByNodeCode(Code status, String funcOperId) {
		String hql = "";
		List<Object[]> objList = new ArrayList<Object[]>();
		// Joins types to their function-support rows by id; parameters bind in order, status first
		// then funcOperId, so a type with two support rows for that operation yields two rows.
		hql = "select typePo.id,typePo.name, typePo.code "
				+ " from RestrictTypeDefPO typePo, FuncSupportedRestrictTypePO funcPo "
				+ " where typePo.id = funcPo.restrictTypeId and typePo.status=? and funcPo.funcOperId=?";
		objList = this.find(hql, new Object[] { status, funcOperId });
		List<RestrictTypeDefPO> poList = new ArrayList<RestrictTypeDefPO>();
		RestrictTypeDefPO po = null;
		// Builds objects with only id, name and code filled; each column must be non-null because
		// toString is called on it, and an empty result gives an empty list.
		for (Object[] obj : objList) {
			po = new RestrictTypeDefPO();
			po.setId(obj[0].toString());
			po.setName(obj[1].toString());
			po.setCode(obj[2].toString());
			poList.add(po);
		}
		return poList;
	}
}
