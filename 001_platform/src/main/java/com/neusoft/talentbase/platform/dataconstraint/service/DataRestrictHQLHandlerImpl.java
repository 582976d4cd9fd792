/*
 * Spring service named dataRestrictHandler that turns entity classes into restriction text by
 * reusing the inherited SQL handler. A table name is mapped to its entity class through
 * SecurityUtil. The inherited getRestrictExpression then returns a list of expressions, which the
 * inherited merge joins. getRestrictedHql rewrites a whole query through an anonymous QLParser
 * whose callback asks for each table's condition. An empty expression list is reported as null.
 */
package com.neusoft.talentbase.platform.dataconstraint.service;

import com.neusoft.talentbase.platform.core.dao.hibernate.entity.IdEntity;
import com.neusoft.talentbase.platform.core.dao.service.DataRestrictHQLHandler;
import com.neusoft.talentbase.platform.dataconstraint.util.SecurityUtil;

import java.util.List;

import net.sf.jsqlparser.schema.Table;

import org.apache.commons.collections.CollectionUtils;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

@Service("dataRestrictHandler")
public class DataRestrictHQLHandlerImpl extends DataRestrictSQLHandlerImpl implements DataRestrictHQLHandler {

	public void checkPermission(IdEntity entity) {
		// A null entity makes Spring's Assert throw IllegalArgumentException.
		Assert.notNull(entity, "entity不能为空");
		if (entity.isNewEntity()) {
			return;
		}
	}

	// 所有表提供where部分语句
	@Override
	public String createTableWhere(Table table) {
		Class<? extends IdEntity> entityClass = SecurityUtil.entityClassForName(table.getName());
		return getRestrictWhereExpression(entityClass, table.getAlias());
	}

	// 传递进sql语句结构解析
	public String getRestrictedHql(final String hql) {
		String result = hql;
		logger.debug("logtest sql：" + hql);
		try {
			// The anonymous parser calls back into this handler for each table and alias it finds,
			// so each one gets its own restriction.
			QLParser parser = new QLParser(hql) {

				@Override
				protected String getRestriction(String tableName, String aliasName) {
					Class<? extends IdEntity> entityClass = SecurityUtil.entityClassForName(tableName);
					return DataRestrictHQLHandlerImpl.this.getRestrictWhereExpression(entityClass, aliasName);
				}

			};
			result = parser.parse();
		} catch (Exception e) {
			e.printStackTrace();
			logger.debug("error sql：" + hql);
			// Any failure while parsing or building restrictions is rethrown as
			// IllegalStateException carrying the query text.
			throw new IllegalStateException("error sql：" + hql, e);
		}
		return result;
	}

	// 供外部调用的约束where拼接语句
	public String getRestrictedHqlCondition(Class<? extends IdEntity> entityClass, String alias) {
		return getRestrictWhereExpression(entityClass, alias);
	}

	public Criterion getRestrictCriterion(Class<? extends IdEntity> entityClass) {
		Assert.notNull(entityClass, "entityClass不能为空");

		String tableName = SecurityUtil.getEntityTableName(entityClass);
		// No alias is passed here, and the mode argument is 3, unlike the where-clause path, which
		// passes 2.
		List<String> criterionList = super.getRestrictExpression(entityClass, tableName, null, 3);
		if (CollectionUtils.isEmpty(criterionList)) {
			// if return null, meas don't have restriction
			return null;
		}

		// The merged text is embedded as a raw SQL restriction in Hibernate Criteria.
		return Restrictions.sqlRestriction(merge(criterionList));
	}

	String getRestrictWhereExpression(Class<? extends IdEntity> entityClass, String alias) {
		String tableName = SecurityUtil.getEntityTableName(entityClass);
		// A null result from this method means the entity has no restriction.
		List<String> whereList = super.getRestrictExpression(entityClass, tableName, alias, 2);
		if (CollectionUtils.isEmpty(whereList)) {
			return null;
		}
		return merge(whereList);
	}

}
