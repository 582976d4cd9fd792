package com.neusoft.talentbase.platform.core.test.spring;

import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.ResultSet;

import org.junit.Test;

/**
 * JdbcTxTestCase runs its test inside a transaction of the program's transactionManager.
 */
public class JdbcTxTestCaseTest extends JdbcTxTestCase {

	@Test
	public void writesAndReadsInTheTestTransaction() throws Exception {
		String id = "TESTTX" + System.nanoTime();
		Connection con = getConnection();
		try {
			con.createStatement().executeUpdate("insert into TP_LOG_BIZ (C_OID, C_OPERATION) values ('" + id + "', 'test')");
			ResultSet rs = con.createStatement().executeQuery("select count(*) from TP_LOG_BIZ where C_OID = '" + id + "'");
			assertTrue(rs.next() && rs.getInt(1) == 1);
		} finally {
			// JdbcOperator is a JVM-wide singleton of the first context loaded, which may not be this test's
			con.createStatement().executeUpdate("delete from TP_LOG_BIZ where C_OID = '" + id + "'");
			getJdbcOperator().closeConnection(con);
		}
	}
}
