package com.neusoft.talentbase.platform.core.test.spring;

import java.sql.Connection;

import org.hibernate.SessionFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;

@ContextConfiguration(
		locations = { "/base/applicationContext-db-hibernate-test.xml" },
		inheritLocations = true)
public abstract class HibernateTestCase extends DataBaseTestCase
{

	/**
	 * sessionFactory.
	 */
	@Autowired
	protected SessionFactory sessionFactory;
	
	/**
	 * flush.
	 */
	protected void flush()
	{
		sessionFactory.getCurrentSession().flush();
	}
	
	/**
	 * evict.
     * @param entity
	 */
	protected void evict(Object entity)
	{
		sessionFactory.getCurrentSession().evict(entity);
	}
	
	@Override
	protected Connection getConnection() throws Exception
	{
		return sessionFactory.getCurrentSession().connection();
	}

	/**
	 * Getter method for property <tt>sessionFactory</tt>.
	 * 
	 * @return property value of sessionFactory
	 */
	public SessionFactory getSessionFactory()
	{
		return sessionFactory;
	}

	/**
	 * Setter method for property <tt>sessionFactory</tt>.
	 * 
	 * @param sessionFactory value to be assigned to property sessionFactory
	 */
	public void setSessionFactory(SessionFactory sessionFactory)
	{
		this.sessionFactory = sessionFactory;
	}

}
