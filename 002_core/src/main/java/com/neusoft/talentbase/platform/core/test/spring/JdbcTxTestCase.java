/*
 * Adds the JDBC transaction test context to the inherited locations. Each test method runs in a
 * Spring test transaction that is rolled back by default once the method ends.
 */
package com.neusoft.talentbase.platform.core.test.spring;

import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.TestExecutionListeners;
import org.springframework.test.context.transaction.TransactionalTestExecutionListener;
import org.springframework.transaction.annotation.Transactional;

@ContextConfiguration(
		locations = { "/base/applicationContext-db-jdbc-tx-test.xml" },
		inheritLocations = true)
@Transactional
@TestExecutionListeners(TransactionalTestExecutionListener.class)
public abstract class JdbcTxTestCase extends JdbcTestCase
{

}
