/*
 * Creates a stored procedure, builds its call statement with the MySQL dialect, runs it through
 * JdbcOperator.call and reads the rows it returns. A call to a procedure that does not exist must
 * fail with the statement in the message.
 */
package com.neusoft.talentbase.platform.core.dao.jdbc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.neusoft.talentbase.platform.core.CoreTestSupport;
import com.neusoft.talentbase.platform.core.dao.exception.DataAccessException;
import com.neusoft.talentbase.platform.core.dao.jdbc.dialect.MySQLDialect;

import java.sql.Types;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/**
 * A stored procedure in MariaDB called through JdbcOperator.call with the MySQL dialect's call statement
 * (call binds no values, so the arguments go in as literals; the CallParameters declare them).
 */
public class CallParameterTest extends CoreTestSupport {

	@Test
	public void callsAProcedureAndAnswersItsResultSet() {
		JdbcOperator jdbc = JdbcOperator.getInstance();
		// Dropping the procedure first lets the test run again on the same database.
		jdbc.execute("DROP PROCEDURE IF EXISTS TEST_CODE_ITEMS");
		// The procedure selects the codes of one type other than one code, in code order.
		jdbc.execute("CREATE PROCEDURE TEST_CODE_ITEMS(IN p_type VARCHAR(64), IN p_code VARCHAR(64))"
				+ " SELECT C_CODE FROM TP_CODE_ITEM WHERE C_TYPE_CODE = p_type AND C_CODE <> p_code ORDER BY C_CODE");
		assertTrue(jdbc.getDialect() instanceof MySQLDialect);
		// Each argument carries its own quotes, and the dialect joins them with commas inside the
		// parentheses.
		String sql = jdbc.getDialect().getCallProcedure("TEST_CODE_ITEMS", new String[] { "'CODE_StatusType'", "'9'" });
		assertEquals("call TEST_CODE_ITEMS('CODE_StatusType','9')", sql);

		Map<String, Object> result = jdbc.call(sql, Arrays.asList(new CallParameter("p_type", Types.VARCHAR),
				new CallParameter("p_code", Types.VARCHAR)));
		// The rows of the procedure's first result set are stored under this key of the returned
		// map.
		List<?> rows = (List<?>) result.get("#result-set-1");
		// Besides '9', the data holds two codes of that type, and the lowest is '0'.
		assertEquals(2, rows.size());
		assertEquals("0", ((Map<?, ?>) rows.get(0)).get("C_CODE"));

		try {
			// A null argument array gives empty parentheses, and that text is what the failure
			// message must contain.
			jdbc.call(jdbc.getDialect().getCallProcedure("TEST_NO_SUCH_PROC", (String[]) null), Arrays.<CallParameter>asList());
			fail();
		} catch (DataAccessException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("call TEST_NO_SUCH_PROC()"));
		}
	}
}
