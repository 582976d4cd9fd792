package com.neusoft.talentbase.platform.core.dao.service;

import com.neusoft.talentbase.platform.core.dao.hibernate.entity.IdEntity;

import org.hibernate.criterion.Criterion;

/**
 * 数据过滤处理器，负责根据不同的查询条件添加相应的Criterion，HQL，SQL条件.
 */
public interface DataRestrictHQLHandler {

	/**
	 * 判断用户是否有对针对当前对象的动作.
	 */
	void checkPermission(IdEntity entity);

	/**
	 * 根据当前用户的角色/组织设置数据权限，生成相应的Criterion.
	 */
	Criterion getRestrictCriterion(Class<? extends IdEntity> cl);

	/**
	 * 根据当前用户的角色/组织设置数据权限，生成相应的HQL片段
	 */
	String getRestrictedHqlCondition(Class<? extends IdEntity> cl,String hql);


	/**
	 * 根据当前用户的角色/组织设置数据权限，生成相应的HQL片段
	 */
	String getRestrictedHql(String hql);

}
