/*
 * Contract for Spring beans that produce restricting subquery text, in SQL or HQL form, from a map
 * of restriction values.
 */
package com.neusoft.talentbase.platform.dataconstraint.service;

import java.util.Map;

public interface DataRestrict {

	/* return sql String */
	public abstract String getRestrictSql(Map<String, String> restrictValueMap);
	public abstract String getRestrictiHql(Map<String, String> restrictValueMap);

}
