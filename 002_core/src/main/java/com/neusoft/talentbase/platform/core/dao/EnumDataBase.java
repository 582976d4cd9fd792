/*
 * Maps a JDBC connection to one of the supported database kinds by matching its metadata product
 * name. The connection is only read, never closed.
 */
package com.neusoft.talentbase.platform.core.dao;

import com.neusoft.talentbase.platform.core.dao.exception.DataAccessException;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * 数据库类型枚举，按JDBC连接的数据库产品名识别。
 */
public enum EnumDataBase {
	/** Oracle */
	ORACLE,
	/** DB2 */
	DB2,
	/** SQL Server */
	SQLSERVER,
	/** MySQL（含MariaDB） */
	MYSQL,
	/** OpenBASE */
	OPENBASED;

	/**
	 * 根据连接的数据库产品名取得数据库类型。连接由调用方负责释放，这里不关闭。
	 * 
	 * @param conn
	 *            JDBC连接
	 * @return 数据库类型
	 */
	public static EnumDataBase getDataBaseType(Connection conn) {
		String productName;
		try {
			productName = conn.getMetaData().getDatabaseProductName();
		} catch (SQLException e) {
			throw new DataAccessException(e);
		}
		// Upper-casing makes matching case-insensitive. A null product name becomes empty, matches
		// nothing and ends in the unsupported-database exception.
		String name = productName == null ? "" : productName.toUpperCase();
		if (name.indexOf("ORACLE") >= 0) {
			return ORACLE;
		} else if (name.startsWith("DB2")) {
			return DB2;
		} else if (name.indexOf("SQL SERVER") >= 0) {
			return SQLSERVER;
		} else if (name.indexOf("MYSQL") >= 0 || name.indexOf("MARIADB") >= 0) {
			return MYSQL;
		} else if (name.indexOf("OPENBASE") >= 0) {
			return OPENBASED;
		}
		throw new DataAccessException("unsupported database: " + productName);
	}
}
