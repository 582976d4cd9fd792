/*
 * Generic DAO over UnRestrictedBaseDAO whose entity type is set at run time through setEntityClass
 * rather than fixed by a subclass.
 */
package com.neusoft.talentbase.platform.authorization.role.dao;

import com.neusoft.talentbase.platform.core.dao.hibernate.UnRestrictedBaseDAO;
import com.neusoft.talentbase.platform.core.dao.hibernate.entity.IdEntity;

import java.io.Serializable;

public class SecurityDAO<T extends IdEntity, PK extends Serializable> extends
		UnRestrictedBaseDAO<T, PK> {

	/**
	 * 设置UnRestrictedBaseDAO Entity的class类型
	 *
	 * @param entityClass
	 *            Entity的class类型
	 *
	 */
	public void setEntityClass(Class<T> entityClass) {
		// Writes the superclass's entity class field, so this must be called before any operation
		// that needs the class.
		super.entityClass = entityClass;
	}

}
