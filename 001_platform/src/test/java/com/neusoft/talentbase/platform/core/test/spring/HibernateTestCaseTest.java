/*
 * Opens its own session from the inherited sessionFactory and counts BizLogPO rows through HQL.
 * The session is closed in a finally block, so a failed assertion leaves none open.
 */
package com.neusoft.talentbase.platform.core.test.spring;

import static org.junit.Assert.assertTrue;

import org.hibernate.Session;
import org.junit.Test;

/**
 * HibernateTestCase over the program's context gets its sessionFactory.
 */
public class HibernateTestCaseTest extends HibernateTestCase {

	@Test
	public void queriesThroughTheSessionFactory() {
		Session session = getSessionFactory().openSession();
		try {
			assertTrue(((Number) session.createQuery("select count(*) from BizLogPO").uniqueResult()).longValue() >= 0);
		} finally {
			session.close();
		}
	}
}
