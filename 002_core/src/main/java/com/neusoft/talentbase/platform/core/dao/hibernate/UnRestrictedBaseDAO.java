/*
 * BaseDAO variant whose three permission hooks are overridden as pass-throughs, so every inherited
 * query and write runs without data restriction.
 */
package com.neusoft.talentbase.platform.core.dao.hibernate;

import com.neusoft.talentbase.platform.core.dao.hibernate.entity.IdEntity;

import java.io.Serializable;

import org.hibernate.criterion.DetachedCriteria;

/**
 * 不做数据权限过滤的泛型DAO基类：与BaseDAO相同，但查询不加数据限制，写操作不做权限检查。
 */
public class UnRestrictedBaseDAO<T extends IdEntity, PK extends Serializable> extends BaseDAO<T, PK> {

	/**
	 * 原样返回criteria，不加数据限制
	 */
	@Override
	protected DetachedCriteria getPermissiveCriteria(Class<? extends IdEntity> entityClass,
			final DetachedCriteria criteria) {
		// The criteria object passed in is returned itself, so the caller keeps working on the
		// same instance.
		return criteria;
	}

	/**
	 * 原样返回hql，不加数据限制
	 */
	@Override
	protected String getPermissiveHql(String hql) {
		return hql;
	}

	/**
	 * 不做数据权限检查
	 */
	@Override
	protected void checkEntityPermission(IdEntity entity) {
	}
}
