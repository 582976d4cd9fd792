package com.neusoft.talentbase.platform.core.test.spring;

import static org.junit.Assert.assertNotNull;

import com.neusoft.talentbase.platform.core.log.classic.po.BizLogPO;

import org.junit.Test;

/**
 * HibernateTxTestCase reads through the current session of a test transaction that is rolled back.
 */
public class HibernateTxTestCaseTest extends HibernateTxTestCase {

	@Test
	public void readsInTheTestTransaction() throws Exception {
		// saving a PO needs a user (the data permission listener); the row is written with plain SQL here
		String id = "TESTHTX" + System.nanoTime();
		getConnection().createStatement().executeUpdate("insert into TP_LOG_BIZ (C_OID, C_OPERATION) values ('" + id + "', 'test')");
		BizLogPO log = (BizLogPO) sessionFactory.getCurrentSession().get(BizLogPO.class, id);
		assertNotNull(log);
		evict(log);
		flush();
	}
}
