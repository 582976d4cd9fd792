/*
 * Runs rule expressions in a fresh RuleEngine against TP_CODE_ITEM. Each rule calls one of the
 * query, update and count functions.
 */
package com.neusoft.talentbase.platform.core.rule;

import static org.junit.Assert.assertEquals;

import com.neusoft.talentbase.platform.core.CoreTestSupport;

import org.junit.Test;

/**
 * Rules run by RuleEngine.newInstance() against MariaDB through the loaded functions.
 */
public class RuleEngineTest extends CoreTestSupport {

	@Test
	public void runsRuleQueryingTheDatabase() throws Exception {
		RuleEngine engine = RuleEngine.newInstance();
		engine.setParameter("code", "1");
		// The code parameter set above is read by name inside the expression and concatenated into
		// the SQL, so with "1" the query matches one gender row.
		Object count = engine.runRule("queryForList(\"select C_NAME from TP_CODE_ITEM where C_TYPE_CODE = 'CODE_GenderType' and C_CODE = '\" + code + \"'\").size()");
		assertEquals(1, count);
		engine.runRule("executeSql(\"update TP_CODE_ITEM set C_ORDER = C_ORDER where 1 = 0\")");
		assertEquals(Boolean.TRUE, engine.runRule("queryForInt(\"select count(*) from TP_CODE_ITEM\") > 1"));
	}
}
