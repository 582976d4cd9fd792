package com.neusoft.talentbase.platform.core.dao.jdbc;

/**
 * 数据共享SQL处理器，它将在标准SQL发送到数据库前进行增强。
 * 
 * 
 */

public interface DataShareProcessor {

	/**
	 * 对SQL进行权限过滤处理。
	 * 
	 * @param Sql SQL
	 * @return 加入权限过滤后的SQL 
	 */
	public abstract String getRestrictedSql(String Sql);
}
