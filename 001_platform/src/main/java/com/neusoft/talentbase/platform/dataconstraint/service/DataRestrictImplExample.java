/*
 * Sample DataRestrict bean registered as dataRestrictImplExample. Both methods read the "code"
 * entry and append it unquoted after an equals sign.
 */
package com.neusoft.talentbase.platform.dataconstraint.service;

import java.util.Map;

import org.springframework.stereotype.Service;

@Service("dataRestrictImplExample")
public class DataRestrictImplExample implements DataRestrict {

	@Override
	public String getRestrictSql(Map<String, String> restrictValueMap) {

		// A missing "code" key leaves the literal text null at the end of the query.
		String code = restrictValueMap.get("code");
		String sql = "select C_CODE from TP_SECURITY_RESTRICT_TYPE where C_CODE = " + code;

		return sql;
	}

	@Override
	public String getRestrictiHql(Map<String, String> restrictValueMap) {
		String code = restrictValueMap.get("code");
		String hql = "select code from RestrictTypeDefPO where code = " + code;
		return hql;
	}


}
