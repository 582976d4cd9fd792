package com.neusoft.talentbase.platform.core.test.spring;

import java.sql.Connection;

import org.springframework.test.context.junit4.AbstractJUnit4SpringContextTests;

/**
 * 访问数据库的Spring JUnit4测试基类，子类给出取得数据库连接的方式。
 */
public abstract class DataBaseTestCase extends AbstractJUnit4SpringContextTests
{

	/**
	 * 取得当前测试使用的数据库连接。
	 * @return 数据库连接
	 * @throws Exception 取得连接失败
	 */
	protected abstract Connection getConnection() throws Exception;

}
