/*
 * Counts TP_CODE_ITEM rows over the connection getConnection supplies and expects at least one.
 * The connection goes back through the operator's closeConnection even when the assertion fails.
 */
package com.neusoft.talentbase.platform.core.test.spring;

import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.ResultSet;

import org.junit.Test;

/**
 * JdbcTestCase over the program's context reads MariaDB through JdbcOperator's connection.
 */
public class JdbcTestCaseTest extends JdbcTestCase {

	@Test
	public void readsThroughTheOperatorsConnection() throws Exception {
		Connection con = getConnection();
		try {
			ResultSet rs = con.createStatement().executeQuery("select count(*) from TP_CODE_ITEM");
			rs.next();
			assertTrue(rs.getInt(1) > 0);
		} finally {
			getJdbcOperator().closeConnection(con);
		}
	}
}
