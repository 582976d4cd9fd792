/*
 * Base for JDBC tests that adds the JDBC test context to the inherited locations and takes
 * database connections from the shared JdbcOperator.
 */
package com.neusoft.talentbase.platform.core.test.spring;

import com.neusoft.talentbase.platform.core.dao.jdbc.JdbcOperator;

import java.sql.Connection;

import org.springframework.test.context.ContextConfiguration;

@ContextConfiguration(
		locations = { "/base/applicationContext-db-jdbc-test.xml" },
		inheritLocations = true)
public abstract class JdbcTestCase extends DataBaseTestCase
{
	/**
	 * getJdbcOperator.
     * @return
	 */
	public JdbcOperator getJdbcOperator()
	{
		return JdbcOperator.getInstance();
	} 
	
	@Override
	protected Connection getConnection() throws Exception
	{
		// Each call asks the shared operator for a connection.
		return getJdbcOperator().getConnection();
	}
}
