/*
 * Generic DAO without data restriction whose entity type is not fixed by a subclass but set at
 * runtime.
 */
package com.neusoft.talentbase.platform.dataconstraint.dao;

import com.neusoft.talentbase.platform.core.dao.hibernate.UnRestrictedBaseDAO;
import com.neusoft.talentbase.platform.core.dao.hibernate.entity.IdEntity;

import java.io.Serializable;

/**
 * 操作数据库类。
 * <p/>
 * 在DAO类中不做数据权限过滤，使用前先设置实体类
 *
 */
public class SecurityDAO<T extends IdEntity, PK extends Serializable> extends UnRestrictedBaseDAO<T, PK> {

	/**
	 * Overwrites the inherited entityClass field.
	 */
	public void setEntityClass(Class<T> entityClass) {
		this.entityClass = entityClass;
	}
}
