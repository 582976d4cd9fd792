/*
 * Checks the paging SQL that each dialect wraps around one fixed query. Also checks DB2's
 * first-page form, MySQL's one-row limit and MySQL's table-existence query.
 */
package com.neusoft.talentbase.platform.core.dao.jdbc.dialect;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Page 3 of size 10 is rows 21 to 30 in every dialect's paging SQL.
 */
public class DialectPagingTest {

	private static final String SQL = "select a from t";

	@Test
	public void pagesRows21To30() {
		// Page 3 of size 10 skips (3-1)*10 = 20 rows and ends at 3*10 = 30. MySQL writes this as
		// limit 20,10.
		assertEquals(SQL + " limit 20,10", new MySQLDialect().getSqlPaginate(SQL, 3, 10));
		assertEquals(SQL + " limit 10 offset 20", new OpenBASEDialect().getSqlPaginate(SQL, 3, 10));
		assertEquals("select * from ( select row_.*, rownum rownum_ from ( " + SQL + " ) row_ where rownum <=30) where rownum_ > 20",
				new OracleDialect().getSqlPaginate(SQL, 3, 10));
		assertEquals("select * from ( select row_.*, rownumber()over() rownum_ from ( " + SQL
				+ " ) as row_ ) as a__ where rownum_ <= 30 and rownum_ > 20", new DB2Dialect().getSqlPaginate(SQL, 3, 10));
	}

	@Test
	public void firstPageAndSingleRowProbe() {
		// For page 1, DB2 uses fetch first instead of the row-number wrapper.
		assertEquals(SQL + " fetch first 10 rows only", new DB2Dialect().getSqlPaginate(SQL, 1, 10));
		assertEquals(SQL + " limit 0,1", new MySQLDialect().getLimitString(SQL, 1));
	}

	@Test
	public void mySqlTableCheckQuotesTheNameOnce() {
		// The single quote in O'T is doubled inside the SQL literal.
		assertEquals("select count(*) AS C from `INFORMATION_SCHEMA`.`TABLES` where TABLE_SCHEMA = DATABASE() and TABLE_NAME='O''T'",
				new MySQLDialect().getTableExistCheck("O'T"));
	}
}
