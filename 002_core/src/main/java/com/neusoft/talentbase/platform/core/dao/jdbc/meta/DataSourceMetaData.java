/*
 * Reads the user name and database type from a JDBC connection, closing it, then resolves catalog
 * and schema for that database type on first getter call and keeps the result for later calls.
 */
package com.neusoft.talentbase.platform.core.dao.jdbc.meta;

import com.neusoft.talentbase.platform.core.dao.EnumDataBase;
import com.neusoft.talentbase.platform.core.dao.exception.DataAccessException;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.SQLException;

import org.springframework.util.Assert;

public class DataSourceMetaData {
	private EnumDataBase databaseType;

	private String name;

	private String schema = NULL_STRING;

	private String catalog = NULL_STRING;

	private String userName;

	/**
	 * Marks schema or catalog as not yet resolved; the getters compare by reference, so only this
	 * exact constant counts as unresolved.
	 */
	private static final String NULL_STRING = "-1";

	/**
	 * Takes over the connection and closes it in every case, so callers must not reuse it; SQL
	 * failures become DataAccessException.
	 */
	public DataSourceMetaData(Connection conn) {
		Assert.notNull(conn);
		try {
			DatabaseMetaData dataBaseMetaData = conn.getMetaData();
			userName = dataBaseMetaData.getUserName();
			databaseType = EnumDataBase.getDataBaseType(conn);
		} catch (SQLException e) {
			throw new DataAccessException(e);
		} finally {
			if (conn != null) {
				try {
					conn.close();
				} catch (SQLException e) {
				}
			}
		}
	}

	public String getCatalog() {
		// SQL Server, DB2 and MySQL resolve to null and Oracle to an empty string; other types
		// keep the sentinel.
		if (catalog == NULL_STRING) {
			if (databaseType == EnumDataBase.SQLSERVER || databaseType == EnumDataBase.DB2 || databaseType == EnumDataBase.MYSQL) {
				catalog = null;
			} else if (databaseType == EnumDataBase.ORACLE) {
				catalog = "";
			}
		}
		return catalog;
	}

	public String getSchema() {
		// SQL Server gets dbo; Oracle and DB2 use the upper-cased user name, so scott gives SCOTT,
		// and an empty user name throws.
		if (schema == NULL_STRING) {
			if (databaseType == EnumDataBase.SQLSERVER) {
				schema = "dbo";
			} else if(databaseType == EnumDataBase.ORACLE || databaseType == EnumDataBase.DB2){
				if(userName==null || userName.length()==0){
					throw new IllegalArgumentException("ORACLE数据库模式不允许为空");
				}
				schema = userName.toUpperCase();				
			}
		}
		return schema;

	}

	public EnumDataBase getDatabaseType() {
		return databaseType;
	}

	public void setDatabaseType(EnumDataBase databaseType) {
		this.databaseType = databaseType;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
