/*
 * Builds an "in (subquery)" restriction on one column, where the subquery text comes from one of
 * two places depending on the definition's origin type. If the origin type matches
 * RestrictSourceType.sql(), the text is stored in the definition, with its parameters filled in
 * from the restriction detail. If it matches classType(), the origin definition names a
 * DataRestrict Spring bean that returns the text. The three methods repeat this choice but differ
 * in which text they take and which column form they prefix. Any other origin type throws
 * IllegalStateException.
 */
package com.neusoft.talentbase.platform.dataconstraint.service;

import com.neusoft.talentbase.platform.core.context.SpringContextHolder;
import com.neusoft.talentbase.platform.dataconstraint.constants.RestrictSourceType;
import com.neusoft.talentbase.platform.dataconstraint.dto.RestrictInfoDefDTO;
import com.neusoft.talentbase.platform.dataconstraint.util.ParamReplaceUtil;

import net.sf.jsqlparser.schema.Column;

public class CustomizedRestrictInterfaceImpl implements RestrictTypeInterface {

	CustomizedRestrictInterfaceImpl() {
		// to prevent instance
	}

	@Override
	public String getRestrictSQLExpression(DataRestrictColumnInfo info) {
		String queryString = null;
		RestrictInfoDefDTO infoDef = info.getRestrictInfoDef();
		// The origin type must be non-null, since equals is called on it directly.
		if (infoDef.getDataOriginType().equals(RestrictSourceType.sql())) {
			queryString = ParamReplaceUtil.sqlParamReplace(infoDef.getDataOriginDefinition(),
					info.getDataRestrictDetail());
		} else if (infoDef.getDataOriginType().equals(RestrictSourceType.classType())) {
			//java class
			String servieName = infoDef.getDataOriginDefinition();
			DataRestrict service = (DataRestrict)SpringContextHolder.getBean(servieName);
			queryString = service.getRestrictSql(info.getDataRestrictDetail().getRestrictValueMap());
			// Every double quote in the bean's text becomes a single quote before the text is
			// embedded.
			queryString = queryString.replace("\"", "'");
		} else {
			throw new IllegalStateException();
		}

		Column column = info.getJsqlColumnForSQL();
		// With table alias e, column DEPT_ID and subquery "select id from d", this yields
		// "e.DEPT_ID in (select id from d)".
		return column.getTable().getAlias() + "." + column.getColumnName() + " in (" + queryString + ")";
	}

	@Override
	public String getRestrictHQLExpression(DataRestrictColumnInfo info) {
		String queryString = null;
		RestrictInfoDefDTO infoDef = info.getRestrictInfoDef();
		if (infoDef.getDataOriginType().equals(RestrictSourceType.sql())) {
			// For a stored query the HQL variant reads the separate HQL definition, but a bean is
			// still named by the origin definition.
			queryString = ParamReplaceUtil.sqlParamReplace(infoDef.getDataDefinitionHql(),
						info.getDataRestrictDetail());
		} else if (infoDef.getDataOriginType().equals(RestrictSourceType.classType())) {
				//java class
			String servieName = infoDef.getDataOriginDefinition();
			DataRestrict service = (DataRestrict)SpringContextHolder.getBean(servieName);
			queryString = service.getRestrictiHql(info.getDataRestrictDetail().getRestrictValueMap());
			queryString = queryString.replace("\"", "'");
		} else {
			throw new IllegalStateException();
		}

		Column column = info.getJsqlColumnForHQL();
		// The HQL column uses the alias as its table, so this reads like "e.deptId in (...)",
		// naming the entity property rather than the physical column.
		return column.getWholeColumnName() + " in (" + queryString + ")";
	}

	@Override
	public String getRestrictCriterion(DataRestrictColumnInfo info) {
		String queryString = null;
		RestrictInfoDefDTO infoDef = info.getRestrictInfoDef();
		if (infoDef.getDataOriginType().equals(RestrictSourceType.sql())) {
			queryString = ParamReplaceUtil.sqlParamReplace(infoDef.getDataOriginDefinition(),
					info.getDataRestrictDetail());
		} else if (infoDef.getDataOriginType().equals(RestrictSourceType.classType())) {
				//java class
			String servieName = infoDef.getDataOriginDefinition();
			DataRestrict service = (DataRestrict)SpringContextHolder.getBean(servieName);
			queryString = service.getRestrictSql(info.getDataRestrictDetail().getRestrictValueMap());
			queryString = queryString.replace("\"", "'");
		} else {
			throw new IllegalStateException();
		}

		StringBuilder sql = new StringBuilder();
		// Unlike the SQL method, the column text here is the Column object's own string form.
		sql.append(info.getJsqlColumnForSQL().toString());
		sql.append(" in ( ").append(queryString).append(")");
		return sql.toString();

	}
}
