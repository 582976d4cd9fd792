/*
 * Checks the state code getSqlQueryState gives for empty, keyword-bearing, malformed and valid
 * statements. Also checks which exception type queryList throws.
 */
package com.neusoft.talentbase.platform.core.sqlquery.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.neusoft.talentbase.platform.core.sqlquery.exception.SqlQueryException;
import com.neusoft.talentbase.platform.core.sqlquery.exception.SqlQueryExceptionType;

import org.junit.Test;

/**
 * The checks SqlQueryService makes on a user's statement before it runs.
 */
public class SqlQueryRuleTest {

	private final SqlQueryService service = new SqlQueryService();

	@Test
	public void stateOfEachKindOfStatement() {
		// Each case reaches a different check: empty text, a forbidden keyword after a semicolon,
		// a misspelt FROM, and a valid select.
		assertEquals(CommonCode.NOT_FILL_CODE, service.getSqlQueryState(""));
		assertEquals(CommonCode.SQL_CONTAIN_KEY_WORD, service.getSqlQueryState("select * from t; DROP table t"));
		assertEquals(CommonCode.SQL_STATEMENT_ERROR, service.getSqlQueryState("select * fro t"));
		assertEquals(CommonCode.SQL_EXCUTE_SUCCESS, service.getSqlQueryState("select a, b from t where a = 'x'"));
	}

	@Test
	public void queryListRefusesKeywordsBeforeSyntax() {
		assertTrue(service.queryList("select a from t"));
		// The insert is refused as a keyword even though its syntax is valid. The select with no
		// columns or table is refused as a syntax error.
		assertRefused("Insert into t values (1)", SqlQueryExceptionType.SQLCONTAINKEYWORD);
		assertRefused("select from where", SqlQueryExceptionType.SQLSYNTAXERROR);
	}

	/**
	 * Fails if queryList returns normally. Otherwise it requires the exception to carry the given
	 * type.
	 */
	private void assertRefused(String sql, SqlQueryExceptionType type) {
		try {
			service.queryList(sql);
			fail(sql);
		} catch (SqlQueryException e) {
			assertEquals(type, e.getType());
		}
	}
}
