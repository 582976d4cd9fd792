/*
 * Queries and alters database metadata through the JdbcTemplate found in the Spring context, using
 * SQL text from the Dialect for JdbcOperator's database type. Some methods run dialect-built
 * statements through JdbcOperator. The others take a connection from DataSourceUtils, read
 * ResultSetMetaData or DatabaseMetaData from a probe query, and release the connection in finally.
 * The table and column existence checks run a one-row query and treat a BadSqlGrammarException as
 * absence.
 */
package com.neusoft.talentbase.platform.core.dao.jdbc;

import com.neusoft.talentbase.platform.core.context.SpringContextHolder;
import com.neusoft.talentbase.platform.core.dao.exception.DataAccessException;
import com.neusoft.talentbase.platform.core.dao.exception.ExceptionTranslator;
import com.neusoft.talentbase.platform.core.dao.jdbc.dialect.Dialect;
import com.neusoft.talentbase.platform.core.dao.jdbc.meta.ColumnMetaData;
import com.neusoft.talentbase.platform.core.dao.jdbc.meta.DataSourceMetaData;
import com.neusoft.talentbase.platform.core.dao.jdbc.meta.IndexMetaData;
import com.neusoft.talentbase.platform.core.dao.jdbc.meta.TableMetaData;
import com.neusoft.talentbase.platform.core.utils.Assert;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.jdbc.BadSqlGrammarException;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DataSourceUtils;

/**
 * 关于数据元数据操作.
 * <pre>
 * 包含对数据库表、列的元数据查询及约束操作
 * </pre>
 * 
 */
public class MetaOperator {

	/** 私有一个MetaOperator对象 */
	private static MetaOperator metaOperator = null;

	/** JdbcTemplate */
	private JdbcTemplate jdbcTemplate = null;

	/**
	 * The template is looked up once per instance, so the Spring context must hold a JdbcTemplate
	 * before the first getInstance call, or the check in getJdbcTemplate rejects it.
	 */
	protected MetaOperator() {
		jdbcTemplate = getJdbcTemplate();
	}

	/**
	 * The instance is created on the first call, and later calls return that same instance.
	 */
	public static MetaOperator getInstance() {
		if (metaOperator == null) {
			metaOperator = new MetaOperator();
		}
		return metaOperator;
	}

	/**
	 * 取Spring Jdbc Template.
	 * @return JdbcTemplate
	 */
	private static JdbcTemplate getJdbcTemplate() {
		final JdbcTemplate result = (JdbcTemplate) SpringContextHolder.getBean(
				JdbcTemplate.class);

		Assert.notNull(result, "Can't find JdbcTemplate instance!");
		return result;
	}

	/**
	 * 设置字段能否为空.
	 * @param tableName  表名
	 * @param columnName 字段名
	 * @param nullable   true:可为空 false:不可为空 
	 */
	public void setNullable(final String tableName,final String columnName, 
		final boolean nullable) {
		// The dialect is resolved from JdbcOperator's database type on each call.
		Dialect dialect = Dialect.getDialect(JdbcOperator.getInstance()
				.getDataBaseType());
		// Runs a query on just this column; only its metadata is used, so no row is read.
		String sql = dialect.getQueryOneColumnSql(tableName,columnName);
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection con = null;
		try {
			con = DataSourceUtils.getConnection(jdbcTemplate.getDataSource());
			ps = con.prepareStatement(sql);
			rs = ps.executeQuery();
			// isNullable reports columnNoNulls, columnNullable or columnNullableUnknown. Already
			// matching the request returns without change; for example, nullable=false on a
			// columnNoNulls column executes nothing. Unknown always goes on to alter the column.
			int nullableFlag = rs.getMetaData().isNullable(1);
			if ((nullableFlag == ResultSetMetaData.columnNoNulls && !nullable)
					|| (nullableFlag == ResultSetMetaData.columnNullable
					&& nullable)) {
				return;
			}
			sql = dialect.getColumnNullableSql(tableName,columnName, nullable);
			// Closing the query statement before reusing ps also closes its result set.
			org.springframework.jdbc.support.JdbcUtils.closeStatement(ps);
			ps = con.prepareStatement(sql);
			ps.execute();
		} catch (SQLException e) {
			// sql holds whichever statement was running, the probe query or the alter statement,
			// because it is reassigned before the alter.
			throw ExceptionTranslator.translate("", sql,
					JdbcOperator.getInstance().getDataBaseType(), e);
		} finally {
			org.springframework.jdbc.support.JdbcUtils.closeStatement(ps);
			ps = null;
			// releaseConnection, not close, so a connection bound to a running Spring transaction
			// stays open for it.
			DataSourceUtils.releaseConnection(con, jdbcTemplate.getDataSource());
			con = null;
		}

	}

	/**
	 * 建立外键.
	 * @param tableName 表名
	 * @param columnName 字段名
	 * @param associatedTableName 另一个表名
	 * @param associatedColumnName 另一个字段名
	 */
	public void createForeignKey(final String tableName,final String columnName, 
		final String associatedTableName,final String associatedColumnName) {
		Dialect dialect = Dialect.getDialect(JdbcOperator.getInstance()
				.getDataBaseType());
		JdbcOperator.getInstance().execute(dialect.getCreateForeignKeySql(tableName,columnName,
				  associatedTableName,associatedColumnName));
	}

	/**
	 * 删除外键.
	 * @param tableName 表名
	 * @param columnName 字段名
	 */
	public void deleteForeignKey(final String tableName,final String columnName) {
		Dialect dialect = Dialect.getDialect(JdbcOperator.getInstance()
				.getDataBaseType());
		// The dialect query looks up the constraint name for the column; only the first row is
		// used.
		String selectFKName = dialect.getQueryFKNameSql(tableName,columnName);

		List<String> tempList = JdbcOperator.getInstance().queryForObjectList(
				selectFKName, String.class);
		if (tempList.size() > 0) {
			String pkName = tempList.get(0);
			JdbcOperator.getInstance().execute(dialect.getDeleteForeignKeySql(tableName,pkName));
		} else {
			// A missing foreign key is an error, not a no-op.
			throw new DataAccessException(
					"deleteForeignKey: the foreign key does not exist",
					15);
		}
	}

	/**
	 * 表是否存在.
	 *
	 * @param tableName 表名
	 * @return true存在 <br> false不存在
	 *
	 */
	public boolean isTableExist(final String tableName) {
        // Running this query, limited to one row by the dialect, is the existence test; its rows
        // are not read.
        String sql = "select * from " + tableName;
        sql = JdbcOperator.getInstance().getDialect().getLimitString(sql, 1);
		try {
			jdbcTemplate.execute(sql);
			return true;
		} catch (BadSqlGrammarException e) {
			return false;
		} catch (Exception e) {
			throw ExceptionTranslator.translate("isTableExist", sql,
					JdbcOperator.getInstance().getDataBaseType(), e);
		}
	}

	/**
	 * 列是否存在.
	 *
	 * @param tableName 表名
	 * @param columnName 字段名
	 * @return true存在 <br> false不存在
	 */
	public boolean isColumnExist(final String tableName,final String columnName) {
		// A missing column and a missing table both raise a grammar error, so both give false.
		String sql = "select " + columnName + " from " + tableName;
        sql = JdbcOperator.getInstance().getDialect().getLimitString(sql, 1);
		try {
			jdbcTemplate.execute(sql);
			return true;
		} catch (BadSqlGrammarException e) {
			return false;
		} catch (Exception e) {
			throw ExceptionTranslator.translate("isTableExist", sql,
					JdbcOperator.getInstance().getDataBaseType(), e);
		}
	}

	/**
	 * 得到列的元数据.
	 * @param tableName 表名
	 * @param columnName 字段名
	 * @return ColumnMetaData
	 */
	public ColumnMetaData getColumnMetaData(final String tableName,
			final String columnName) {
		PreparedStatement ps = null;
		Connection con = null;
		ResultSet rs = null;
		Dialect dialect = Dialect.getDialect(JdbcOperator.getInstance().getDataBaseType());
		String selectOneColumn = dialect.getQueryOneColumnSql(tableName,columnName);

		ColumnMetaData tempCMD = new ColumnMetaData();

		try {
			con = DataSourceUtils.getConnection(jdbcTemplate.getDataSource());
			ps = con.prepareStatement(selectOneColumn);
			rs = ps.executeQuery();
			tempCMD.setColumnName(rs.getMetaData().getColumnName(1));
			tempCMD.setColumnLabel(rs.getMetaData().getColumnLabel(1));
			int columnType = rs.getMetaData().getColumnType(1);
			tempCMD.setColumnType(columnType);
			tempCMD.setColumnTypeName(rs.getMetaData().getColumnTypeName(1));
			// Precision and scale are recorded only when the type equals dialect.getType(0), and
			// length only when it equals dialect.getType(2); other types leave those fields unset.
			if (columnType == dialect.getType(0)) {
				tempCMD.setColumnPrecision(rs.getMetaData().getPrecision(1));
				tempCMD.setColumnScale(rs.getMetaData().getScale(1));
			} else if (columnType == dialect.getType(2)) {
				tempCMD.setColumnLength(rs.getMetaData()
						.getColumnDisplaySize(1));
			}
			// Stores the raw JDBC nullability code, which isNullable compares with columnNullable.
			tempCMD.setNullAble(rs.getMetaData().isNullable(1));
		} catch (SQLException e) {
			throw new DataAccessException(e);
		} finally {
			org.springframework.jdbc.support.JdbcUtils.closeResultSet(rs);
			rs = null;
			org.springframework.jdbc.support.JdbcUtils.closeStatement(ps);
			ps = null;
			DataSourceUtils.releaseConnection(con, jdbcTemplate.getDataSource());
			con = null;
		}
		return tempCMD;
	}

	/**
	 * 列是否可以为空.
	 *
	 * @param tableName 表名
	 * @param columnName 字段名
	 * @return true可以 <br> false不可以
	 */
	public boolean isNullable(final String tableName,final String columnName) {
		// columnNullableUnknown counts as not nullable here.
		if (getColumnMetaData(tableName,columnName).getNullAble()
				== ResultSetMetaData.columnNullable) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 得到索引信息用于校验.
	 * @param table 表名
	 * @param unique 是否只取唯一索引
	 * @param approximate 是否允许近似值
	 * @return Collection<IndexMetaData>
	 */
	public Collection<IndexMetaData> getIndex(final String table,
				final boolean unique, final boolean approximate) {	
		// getIndexInfo returns one row per column of each index, so rows are grouped by index name
		// and a multi-column index collects its column names in row order.
		Map<String,IndexMetaData> indexMap = new HashMap<String,IndexMetaData>();
		Connection con = null;
	    ResultSet rs = null;
	    try {
			con = DataSourceUtils.getConnection(jdbcTemplate.getDataSource());
		    // Supplies the catalog and schema passed to getIndexInfo.
		    DataSourceMetaData metaData = new DataSourceMetaData(jdbcTemplate.getDataSource().getConnection());		
		    rs = con.getMetaData().getIndexInfo(metaData.getCatalog(), metaData.getSchema(),
						table, unique,
						approximate);
			while (rs.next()) {
				 String indexName = rs.getString("INDEX_NAME");
				 // Rows without an index name, such as JDBC table-statistic rows, belong to no
				 // index and are skipped.
				 if(indexName == null){
					 continue;
				 }
				 IndexMetaData idxMeta = indexMap.get(indexName);
				 if(idxMeta == null){
					 idxMeta = new IndexMetaData();
					 idxMeta.setIndexName(indexName);
					 indexMap.put(indexName, idxMeta);
				 }
				 idxMeta.addColumnName(rs.getString("COLUMN_NAME"));
				 // Set again on every row of the index, so the last row's value is kept.
				 idxMeta.setNonUnique(rs.getString("NON_UNIQUE"));
			}					    
	    } catch (SQLException ex) {
			throw new DataAccessException(ex);
		} finally {
			org.springframework.jdbc.support.JdbcUtils.closeResultSet(rs);
			rs = null;
			DataSourceUtils.releaseConnection(con, jdbcTemplate.getDataSource());
			con = null;
		}		
	    // The order of the returned indexes is not defined, since they come from a HashMap.
	    return indexMap.values();		
	}
	
	/**
	 * 得到表元数据.
	 * @param tableName 表名
	 * @return TableMetaData
	 */
	public TableMetaData getTableMetaData(final String tableName) {

		PreparedStatement ps = null;
		Connection con = null;
		ResultSet rs = null;
		TableMetaData tempTMD = new TableMetaData();
		Dialect dialect = Dialect.getDialect(JdbcOperator.getInstance().getDataBaseType());
        // Only the metadata of this query is used, to list the table's columns.
        String selectOneData = dialect.getQueryOneDataSql(tableName);

		try {
			con = DataSourceUtils.getConnection(jdbcTemplate.getDataSource());
			ps = con.prepareStatement(selectOneData);
			rs = ps.executeQuery();
			int count = rs.getMetaData().getColumnCount();
			
			List<ColumnMetaData> tempCMDList = new ArrayList<ColumnMetaData>(count);
			
			for (int j = 1; j <= count; j++) {
				ColumnMetaData tempCMD = new ColumnMetaData();
				String typeName = rs.getMetaData().getColumnTypeName(j);

				tempCMD.setColumnName(rs.getMetaData().getColumnName(j));
				tempCMD.setColumnLabel(rs.getMetaData().getColumnLabel(j));
				tempCMD.setColumnType(rs.getMetaData().getColumnType(j));
				tempCMD.setColumnTypeName(rs.getMetaData().getColumnTypeName(j));
				// The dialect maps the type name to a Types code. VARCHAR and CHAR record their
				// display size as length, and NUMERIC records its precision only when it is
				// non-zero; for example, precision 10 gives length 10, while precision 0 leaves
				// the length unset.
				if (Types.VARCHAR == dialect.getType(typeName) 
						|| Types.CHAR == dialect.getType(typeName)) { 
					tempCMD.setColumnLength(rs.getMetaData().
							getColumnDisplaySize(j));
				} else if (Types.NUMERIC == dialect.getType(typeName)) {  
					int tempLength = rs.getMetaData().getPrecision(j);
					if (tempLength != 0) {
						tempCMD.setColumnLength(tempLength);
					}
				}
				// Stores the raw JDBC nullability code for each column.
				tempCMD.setNullAble(rs.getMetaData().isNullable(j));
				tempCMDList.add(tempCMD);
			}
			tempTMD.setColumnMetaList(tempCMDList);
		} catch (SQLException e) {
			throw new DataAccessException(e);
		} finally {
			org.springframework.jdbc.support.JdbcUtils.closeResultSet(rs);
			rs = null;
			org.springframework.jdbc.support.JdbcUtils.closeStatement(ps);
			ps = null;
			DataSourceUtils.releaseConnection(con, jdbcTemplate.getDataSource());
			con = null;
		}
		return tempTMD;
	}

	/**
	 * 取用户指定的所有表的名字
	 * @return 所有表的名字
	 */
	public String[] getUserTableNames() {
		Dialect dialect = Dialect.getDialect(JdbcOperator.getInstance()
				.getDataBaseType());
		List<String> tableNameList = JdbcOperator.getInstance()
				.queryForObjectList(dialect.getQueryTableNameSql(),
						String.class);
		// An empty result gives an empty array, not null.
		return tableNameList.toArray(new String[tableNameList.size()]);
	}
	
	/**
	 * 取用户指定的所有视图的名字
	 * @return 所有视图的名字
	 */
	public String[] getUserViewNames() {
		Dialect dialect = Dialect.getDialect(JdbcOperator.getInstance()
				.getDataBaseType());
		List<String> viewNameList = JdbcOperator.getInstance()
				.queryForObjectList(dialect.getQueryViewNameSql(),
						String.class);
		return viewNameList.toArray(new String[viewNameList.size()]);
	}
	
	/**
	 * 取到主键字段的名字
	 * 
	 * @param tableName 表名
	 * @return 字段名字数组
	 */
	public String[] getColumnNameOfPK(final String tableName) {
		Dialect dialect = Dialect.getDialect(JdbcOperator.getInstance()
				.getDataBaseType());
		// One name per row of the dialect's primary-key query, in the order the rows come back.
		List<String> re = JdbcOperator.getInstance()
				.queryForObjectList(dialect.getQueryPKColumnSql(tableName),
						String.class);
		return re.toArray(new String[re.size()]);
	}
}
