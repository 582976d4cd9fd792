package com.neusoft.talentbase.stubs;

import com.neusoft.talentbase.platform.core.dao.jdbc.DataShareProcessor;

/**
 * Stand-in for the data share restriction of another product, which cannot be had. No part of
 * this program defines data shares, so the SQL is handed on unchanged.
 */
public class NoDataShareProcessor implements DataShareProcessor {

	public String getRestrictedSql(String sql) {
		return sql;
	}
}
