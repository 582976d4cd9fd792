/*
 * Drives the platform's JDBC helpers on MariaDB. The first test builds a scratch table, writes
 * rows through TableOperator as column maps, and pages them through a JdbcOperator. The second
 * test creates a view and reads table, view, key and index metadata through MetaOperator.
 */
package com.neusoft.talentbase.platform.core.dao.jdbc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.neusoft.talentbase.platform.core.CoreTestSupport;
import com.neusoft.talentbase.platform.core.dao.Page;
import com.neusoft.talentbase.platform.core.dao.jdbc.meta.IndexMetaData;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/**
 * JdbcOperator, TableOperator and MetaOperator of the started program over MariaDB.
 */
public class JdbcOperatorTest extends CoreTestSupport {

	private static final String TABLE = "TEST_JDBC_TEST";

	@Test
	public void writesRowsByMapAndPagesThem() {
		JdbcOperator jdbc = UnRestrictedJdbcOperator.getInstance();
		// The table is dropped and created fresh, so row counts depend only on this run.
		jdbc.execute("DROP TABLE IF EXISTS " + TABLE);
		jdbc.execute("CREATE TABLE " + TABLE + " (C_OID varchar(32) primary key, C_OPERATE_TIME date, C_OPERATOR varchar(50), C_NAME varchar(20), C_NO int)");
		TableOperator table = TableOperator.getInstance();
		for (int i = 1; i <= 25; i++) {
			Map<String, Object> row = new HashMap<String, Object>();
			row.put("C_NAME", "n" + i);
			row.put("C_NO", i);
			// insert writes the generated 32-character key back into the map it was given, so the
			// same map can then serve update, get and delete.
			assertEquals(1, table.insert(TABLE, row));
			assertEquals(32, ((String) row.get("C_OID")).length());
			// The 25th row is renamed, read back and deleted, which leaves 24 rows for paging.
			if (i == 25) {
				row.put("C_NAME", "last");
				assertEquals(1, table.update(TABLE, "C_OID", row));
				assertEquals("last", table.get(TABLE, "C_OID", row.get("C_OID")).get("C_NAME"));
				assertEquals(1, table.delete(TABLE, "C_OID", row.get("C_OID")));
			}
		}
		Page<Map<String, Object>> page = Page.newInstance();
		page.setPage(3);
		page.setPageSize(10);
		// With 24 rows and pages of 10, page 3 holds rows 21 to 24. That is four rows, the first
		// with C_NO 21, and the total counts all 24.
		List<Map<String, Object>> rows = jdbc.queryPageForMapList(page, "select C_NO from " + TABLE + " order by C_NO");
		assertEquals(24, page.getTotal());
		assertEquals(4, rows.size());
		// The driver's number type for an int column is not fixed here, so the value is read
		// through Number.
		assertEquals(21, ((Number) rows.get(0).get("C_NO")).intValue());
	}

	@Test
	public void readsTablesViewsKeysAndIndexesOfTheDatabase() {
		JdbcOperator jdbc = JdbcOperator.getInstance();
		jdbc.execute("DROP VIEW IF EXISTS TEST_META_VIEW");
		jdbc.execute("CREATE VIEW TEST_META_VIEW AS SELECT C_CODE FROM TP_CODE_ITEM");
		MetaOperator meta = MetaOperator.getInstance();
		assertTrue(Arrays.asList(meta.getUserTableNames()).contains("TP_CODE_ITEM"));
		assertTrue(Arrays.asList(meta.getUserViewNames()).contains("TEST_META_VIEW"));
		// The key columns come back in key order.
		assertArrayEquals(new String[] { "C_TYPE_CODE", "C_CODE" }, meta.getColumnNameOfPK("TP_CODE_ITEM"));
		assertTrue(meta.isTableExist("TP_CODE_ITEM"));
		Collection<IndexMetaData> indexes = meta.getIndex("TP_CODE_ITEM", true, false);
		// With these flags, only the PRIMARY index of TP_CODE_ITEM is returned.
		assertEquals(1, indexes.size());
		assertEquals("PRIMARY", indexes.iterator().next().getIndexName());
	}
}
