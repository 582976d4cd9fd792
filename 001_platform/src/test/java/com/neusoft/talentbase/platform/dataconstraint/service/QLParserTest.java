package com.neusoft.talentbase.platform.dataconstraint.service;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * QLParser driven as DataRestrictSQLHandlerImpl drives it: an anonymous subclass gives each table its condition.
 */
public class QLParserTest {

	/** T_EMP and T_DEPT are restricted (as the handler merges them, in parentheses); other tables are not. */
	private static String restrict(String sql) throws Exception {
		return new QLParser(sql) {
			@Override
			protected String getRestriction(String tableName, String aliasName) {
				if (tableName.equalsIgnoreCase("T_EMP")) {
					return "(" + aliasName + ".C_ORG_ID = 1)";
				}
				if (tableName.equalsIgnoreCase("T_DEPT")) {
					return "(" + aliasName + ".C_STATUS = '1')";
				}
				return null;
			}
		}.parse();
	}

	@Test
	public void addsConditionForEachRestrictedTableOfEachQuery() throws Exception {
		// join: both restricted tables, an OR in the WHERE is wrapped before AND
		assertEquals("select * from T_EMP e left join T_DEPT d on e.C_DEPT_ID = d.C_ID"
				+ " where (e.C_NAME = 'a' or e.C_ID = ?) and (e.C_ORG_ID = 1) and (d.C_STATUS = '1')",
				restrict("select * from T_EMP e left join T_DEPT d on e.C_DEPT_ID = d.C_ID"
						+ " where e.C_NAME = 'a' or e.C_ID = ?"));
		// comma list: unaliased table is restricted by its name, unrestricted table adds nothing
		assertEquals("select * from T_ORG o, T_EMP where o.C_ID = T_EMP.C_ORG_ID and (T_EMP.C_ORG_ID = 1)",
				restrict("select * from T_ORG o, T_EMP where o.C_ID = T_EMP.C_ORG_ID"));
		// subquery: the condition goes into the inner query, which had no WHERE
		assertEquals("select * from T_ORG o where o.C_ID in (select e.C_ORG_ID from T_EMP e where (e.C_ORG_ID = 1))",
				restrict("select * from T_ORG o where o.C_ID in (select e.C_ORG_ID from T_EMP e)"));
		// UNION: each branch on its own
		assertEquals("select C_ID from T_EMP where (T_EMP.C_ORG_ID = 1) union select C_ID from T_ORG"
				+ " union all select C_ID from T_EMP x where x.C_ID > 1 and (x.C_ORG_ID = 1)",
				restrict("select C_ID from T_EMP union select C_ID from T_ORG"
						+ " union all select C_ID from T_EMP x where x.C_ID > 1"));
	}

	@Test
	public void keepsClausesAfterWhereAndLeavesUnrestrictedStatementAsIs() throws Exception {
		assertEquals("SELECT e.C_ORG_ID, count(*) FROM T_EMP AS e WHERE e.C_AGE > 30 AND (e.C_ORG_ID = 1)"
				+ " GROUP BY e.C_ORG_ID ORDER BY e.C_ORG_ID",
				restrict("SELECT e.C_ORG_ID, count(*) FROM T_EMP AS e WHERE e.C_AGE > 30"
						+ " GROUP BY e.C_ORG_ID ORDER BY e.C_ORG_ID"));
		assertEquals("select count(*) from T_EMP e where (e.C_ORG_ID = 1) group by e.C_ORG_ID order by 1",
				restrict("select count(*) from T_EMP e group by e.C_ORG_ID order by 1"));
		String plain = "select * from T_ORG o where o.C_ID = 1 order by o.C_NAME";
		assertEquals(plain, restrict(plain));
	}
}
