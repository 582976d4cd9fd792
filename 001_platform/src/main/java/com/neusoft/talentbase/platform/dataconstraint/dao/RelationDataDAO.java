/*
 * Data access for links between constraint definitions and business configuration, adding a bulk
 * delete by definition id.
 */
package com.neusoft.talentbase.platform.dataconstraint.dao;

import com.neusoft.talentbase.platform.core.dao.hibernate.BaseDAO;
import com.neusoft.talentbase.platform.dataconstraint.po.RelationDataPO;

import org.springframework.stereotype.Repository;

/**
 * 数据权限与业务配置关联关系定义表数据库操作类
 * 
 *
 */
@Repository
public class RelationDataDAO extends BaseDAO<RelationDataPO, String> {
	/**
	 * 根据数据权限约束id删除数据来源配置
	 * 
	 * @param restrictDefinitionId 数据权限约束id
	 */
	public void deleteDataSourceById(String restrictDefinitionId) {
		// One HQL statement removes every link row of that definition, without loading the rows
		// first.
		String hql = "delete from RelationDataPO where restrictInfoId=?";
		this.update(hql, new Object[] { restrictDefinitionId });
	}
}
