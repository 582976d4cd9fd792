/*
 * Runs SQL built by the dialect against the database to check, read, create and drop a table's
 * primary key, unique constraints and indexes. Each public method gets its SQL from the dialect,
 * opens its own connection from the shared JdbcOperator, and closes the result set, statement and
 * connection in a finally block. Read methods turn result rows into KeyIndexDTO objects;
 * listKeyOrIndex groups rows by name plus type code, so a multi-column key becomes one DTO. Each
 * SQLException is handed to ExceptionTranslator and the translated exception is thrown, while the
 * create and drop methods return true when their statement executes.
 */
package com.neusoft.talentbase.platform.core.dao.jdbc.indexandkey;

import com.neusoft.talentbase.platform.core.dao.exception.ExceptionTranslator;
import com.neusoft.talentbase.platform.core.dao.jdbc.JdbcOperator;
import com.neusoft.talentbase.platform.core.dao.jdbc.dialect.Dialect;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.jdbc.support.JdbcUtils;
import org.springframework.stereotype.Repository;

@Repository
public class KeyIndexDAO {

	/**
	 * Field initializers run in declaration order, so this must be assigned before the dialect
	 * below reads the database type from it.
	 */
	private JdbcOperator jdbcOperator = JdbcOperator.getInstance();

	/**
	 * The dialect is chosen once per DAO instance, from the database type the operator reports at
	 * construction.
	 */
	private Dialect dialect = Dialect.getDialect(jdbcOperator.getDataBaseType());
	
	/**
	 * Returns true when the dialect's existence query yields at least one row; no parameters are
	 * bound, so the dialect must produce complete SQL for the given table and columns.
	 */
	public boolean isUniqueKeyExist(String tableName, List<String> columns) {
		String sql = dialect.getIsUKExistSql(tableName, columns);
		PreparedStatement ps = null;
		Connection con = null;
		ResultSet rs = null;
		try {
			con = jdbcOperator.getConnection();
			ps = con.prepareStatement(sql);
			rs = ps.executeQuery();
			// Only whether a first row exists matters; its values are never read.
			if (rs.next()) {
				return true;
			} else {
				return false;
			}
		} catch (SQLException e) {
			// The failing SQL and the database type are passed to the translator together with the
			// SQLException.
			throw ExceptionTranslator.translate("", sql, jdbcOperator.getDataBaseType(), e);
		} finally {
			// The finally block also runs after the returns inside try, so the connection is
			// released on every path.
			JdbcUtils.closeResultSet(rs);
			rs = null;
			JdbcUtils.closeStatement(ps);
			ps = null;
			jdbcOperator.closeConnection(con);
			con = null;
		}
	}
	
	/**
	 * 判断主键是否存在
	 * 
	 * @param tableName
	 *            表名
	 * @return 存在 true 不存在 false
	 */
	public boolean isPrimaryKeyExist(String tableName) {
		// Same pattern as isUniqueKeyExist: one or more rows from the dialect's query means a
		// primary key exists.
		String sql = dialect.getIsPKExistSql(tableName);
		PreparedStatement ps = null;
		Connection con = null;
		ResultSet rs = null;
		try {
			con = jdbcOperator.getConnection();
			ps = con.prepareStatement(sql);
			rs = ps.executeQuery();
			if (rs.next()) {
				return true;
			} else {
				return false;
			}
		} catch (SQLException e) {
			throw ExceptionTranslator.translate("", sql, jdbcOperator.getDataBaseType(), e);
		} finally {
			JdbcUtils.closeResultSet(rs);
			rs = null;
			JdbcUtils.closeStatement(ps);
			ps = null;
			jdbcOperator.closeConnection(con);
			con = null;
		}
	}

	/**
	 * 获得主键的信息
	 * 
	 * @param tableName 表名
	 * @return 主键的信息的KeyIndexDTO
	 */
	public KeyIndexDTO getPrimaryKey(String tableName) {
		// Stays null when the query returns no rows, which is how listKey can end up holding a
		// null entry.
		KeyIndexDTO dto = null;
		String sql = dialect.getQueryPKINFSql(tableName);
		PreparedStatement ps = null;
		Connection con = null;
		ResultSet rs = null;
		try {
			con = jdbcOperator.getConnection();
			ps = con.prepareStatement(sql);
			rs = ps.executeQuery();
			// Each row is one column of the key: the first row creates the DTO and later rows only
			// append columns. For example, rows (PK_EMP, ID) and (PK_EMP, DEPT) give name PK_EMP
			// and columns [ID, DEPT].
			if (rs.next()) {
				dto = new KeyIndexDTO();
				dto.setTableName(tableName);
				dto.setType(EnumKeyIndex.PRIMARY_KEY);
				dto.setName(rs.getString(1));
				// Every '+' character is removed from the column text before it is stored.
				dto.getColumn().add(rs.getString(2).replace("+", ""));
			} else {
				return dto;
			}
			while (rs.next()) {
				// The name is reassigned on each row; it keeps the value of the last row read.
				dto.setName(rs.getString(1));
				dto.getColumn().add(rs.getString(2).replace("+", ""));
			}
			return dto;
		} catch (SQLException e) {
			throw ExceptionTranslator.translate("", sql, jdbcOperator.getDataBaseType(), e);
		} finally {
			JdbcUtils.closeResultSet(rs);
			rs = null;
			JdbcUtils.closeStatement(ps);
			ps = null;
			jdbcOperator.closeConnection(con);
			con = null;
		}
	}

	/**
	 * 获取唯一约束的信息（不包括唯一索引）
	 * 
	 * @param tableName 表名
	 * @return 唯一约束的信息的KeyIndexDTO
	 */
	public List<KeyIndexDTO> listUniqueKey(String tableName) {
		// Grouping and typing of the rows happen in listKeyOrIndex; this method only selects the
		// dialect query.
		String sql = dialect.getlistUniqueKeySql(tableName);
		return listKeyOrIndex(sql, tableName);
	}

	/**
	 * 获取唯一索引的信息（不包括唯一约束）
	 * 
	 * @param tableName 表名
	 * @return 唯一索引的信息的KeyIndexDTO
	 */
	public List<KeyIndexDTO> listUniqueIndex(String tableName) {
		String sql = dialect.getlistUniqueIndexSql(tableName);
		return listKeyOrIndex(sql, tableName);
	}
	
	/**
	 * 获取非唯一索引的信息
	 * 
	 * @param tableName 表名
	 * @return 非唯一索引的信息的KeyIndexDTO
	 */
	public List<KeyIndexDTO> listNonUniqueIndex(String tableName) {
		String sql = dialect.getlistNonUniqueIndexSql(tableName);
		return listKeyOrIndex(sql, tableName);
	}

	/**
	 * Returns indexes of any kind; each DTO's type comes from the third result column through
	 * dialect.getKeyOrIndexType.
	 */
	public List<KeyIndexDTO> listIndex(String tableName) {
		String sql = dialect.getlistIndexSql(tableName);
		return listKeyOrIndex(sql, tableName);
	}

	/**
	 * The primary key comes first, and is null when the table has none, followed by the unique
	 * constraints.
	 */
	public List<KeyIndexDTO> listKey(String tableName) {
		List<KeyIndexDTO> retList = new ArrayList<KeyIndexDTO>();
		KeyIndexDTO primaryKeyDTO = getPrimaryKey(tableName);
		retList.add(primaryKeyDTO);
		retList.addAll(listUniqueKey(tableName));
		return retList;
	}

	/**
	 * 删除主键
	 * 
	 * @param tableName 表名
	 * @return boolean 删除成功，返回true
	 */
	public boolean deletePrimaryKey(String tableName) {
		// Two steps on one connection: first look up the primary key's name, then drop the key by
		// that name.
		String queryPKNamesql = dialect.getQueryPKNameSql(tableName);
		String pkName="";
		PreparedStatement ps = null;
		Connection con = null;
		ResultSet rs = null;
		try {
			con = jdbcOperator.getConnection();
			ps = con.prepareStatement(queryPKNamesql);
			rs = ps.executeQuery();
			if (rs.next()) {
				// The name is upper-cased before it is placed into the drop statement.
				pkName = rs.getString(1).toUpperCase();
			} else {
				// KeyIndexException is not an SQLException, so it passes the catch unchanged; the
				// finally block still closes everything.
				throw new KeyIndexException(KeyIndexException.KEY_INDEX_NOT_EXIST);
			}
			String deletePKsql = dialect.getDeletePKSql(tableName,pkName);
			// The lookup's result set and statement are closed and nulled before ps is reused, so
			// the finally block closes only the drop statement.
			JdbcUtils.closeResultSet(rs);
			rs = null;
			JdbcUtils.closeStatement(ps);
			ps = null;
			ps = con.prepareStatement(deletePKsql);
			ps.execute();
		} catch (SQLException e) {
			throw ExceptionTranslator.translate("", queryPKNamesql, jdbcOperator.getDataBaseType(), e);
		} finally {
			JdbcUtils.closeResultSet(rs);
			rs = null;
			JdbcUtils.closeStatement(ps);
			ps = null;
			jdbcOperator.closeConnection(con);
			con = null;
		}
		
		// Reached only when the drop statement executed without an exception.
		return true;
	}

	/**
	 * 删除唯一约束
	 * 
	 * @param tableName 表名
	 * @param uniqueKeyName 唯一约束名
	 * @return boolean 删除成功，返回true
	 */
	public boolean deleteUniqueKey(String tableName, String uniqueKeyName) {
		String deleteUKsql = dialect.getDeleteUniqueKeySql(tableName, uniqueKeyName);
		return operateKeyOrIndex(deleteUKsql);
	}

	/**
	 * 删除索引
	 * 
	 * @param tableName 表名
	 * @param indexName 索引名
	 * @return boolean 删除成功，返回true
	 */
	public boolean deleteIndex(String tableName, String indexName) {
		String deleteIndexSql = dialect.getDeleteIndexSql(tableName, indexName);
		return operateKeyOrIndex(deleteIndexSql);
	}
	
	/**
	 * 增加主键
	 * 
	 * @param tableName 表名
	 * @param name 主键名
	 * @param columns 主键列的list
	 * @return boolean 增加成功，返回true
	 */
	public boolean createPrimaryKey(String tableName, String name, List<String> columns) {
		String createPKSql = dialect.getCreatePKSql(tableName, name, columns);
		return operateKeyOrIndex(createPKSql);
	}

	public boolean createUniqueKey(String tableName, String name, List<String> columns) {
		String createPKSql = dialect.getCreateUniqueKeySql(tableName, name, columns);
		return operateKeyOrIndex(createPKSql);
	}

	/**
	 * 添加唯一索引
	 * 
	 * @param tableName
	 *            表名
	 * @param name
	 *            唯一索引名
	 * @param columns
	 *            唯一索引列的list
	 * @return boolean 添加成功，返回true
	 */
	public boolean createUniqueIndex(String tableName, String name, List<String> columns) {
		String sql = dialect.getCreateUniqueIndexSql(tableName, name, columns);
		return operateKeyOrIndex(sql);
	}

	/**
	 * 添加非唯一索引
	 * 
	 * @param tableName
	 *            表名
	 * @param name
	 *            非唯一索引名
	 * @param columns
	 *            非唯一索引列的list
	 * @return  boolean 添加成功，返回true
	 */
	public boolean createNonUniqueIndex(String tableName, String name, List<String> columns) {
		String sql = dialect.getCreateNonUniqueIndexSql(tableName, name, columns);
		return operateKeyOrIndex(sql);
	}

	/**
	 * Executes one statement on a fresh connection with no result set; it either returns true or
	 * throws the translated exception.
	 */
	public boolean operateKeyOrIndex(String sql) {
		PreparedStatement ps = null;
		Connection con = null;
		try {
			con = jdbcOperator.getConnection();
			ps = con.prepareStatement(sql);
			ps.execute();
		} catch (SQLException e) {
			throw ExceptionTranslator.translate("", sql, jdbcOperator.getDataBaseType(), e);
		} finally {
			JdbcUtils.closeStatement(ps);
			ps = null;
			jdbcOperator.closeConnection(con);
			con = null;
		}
		return true;
	}
	
	/**
	 * 获取主键或唯一约束或索引的信息
	 * 
	 * @param sql
	 *            查询主键或唯一约束或索引的信息的对应的sql语句<br>
	 *            （但从数据库查询出来的object[]为：[0]主键（或唯一约束或索引） 名,[1]列 名,[2]类型
	 *            (若为主键）P为主键;（若为唯一约束且类型为唯一索引的中的一种）U(S)为唯一索引;（
	 *            若为唯一约束且类型为非唯一索引中的一种）U（N）为非唯一索引）
	 * @param tableName
	 *            表名
	 * @return 主键或唯一约束或索引的信息的KeyIndexDTO
	 */
	private List<KeyIndexDTO> listKeyOrIndex(String sql, String tableName) {
		// The capacity of 5 only presizes the list and does not limit it.
		List<KeyIndexDTO> resultList = new ArrayList<KeyIndexDTO>(5);
		PreparedStatement ps = null;
		Connection con = null;
		ResultSet rs = null;
		try {
			/** Map的固定的Key为：名称+类型 */
			Map<String, KeyIndexDTO> map = new HashMap<String, KeyIndexDTO>();

			con = jdbcOperator.getConnection();

			ps = con.prepareStatement(sql);
			rs = ps.executeQuery();

			while (rs.next()) {
				String name = rs.getString(1);
				String column = rs.getString(2).replace("+", "");
				String type = rs.getString(3);
				KeyIndexDTO keyIndex;
				// Rows sharing name and type add their columns to one DTO in the order the rows
				// arrive.
				if (map.get(name + type) != null) {
					keyIndex = map.get(name + type);
				} else {
					keyIndex = new KeyIndexDTO();
					keyIndex.setTableName(tableName);
					keyIndex.setName(name);
					keyIndex.setType(dialect.getKeyOrIndexType(type));
				}
				keyIndex.getColumn().add(column);
				// Putting an existing entry again replaces it with the same object, so nothing is
				// lost.
				map.put(name + type, keyIndex);
			}

			// The list follows HashMap iteration order, not the order of the query's rows.
			Set<Map.Entry<String, KeyIndexDTO>> entrySet = map.entrySet();
			for (Map.Entry<String, KeyIndexDTO> entry : entrySet) {
				resultList.add(entry.getValue());
			}

			return resultList;
		} catch (SQLException e) {
			throw ExceptionTranslator.translate("", sql, jdbcOperator.getDataBaseType(), e);
		} finally {
			JdbcUtils.closeResultSet(rs);
			rs = null;
			JdbcUtils.closeStatement(ps);
			ps = null;
			jdbcOperator.closeConnection(con);
			con = null;
		}

	}

	/**
	 * Unlike listKeyOrIndex, result column 1 holds the column name, and name and type come from
	 * the arguments. An empty result throws KeyIndexException with KEY_INDEX_NOT_EXIST.
	 */
	public KeyIndexDTO getKeyOrIndex(String sql, EnumKeyIndex type, String tableName, String name) {
		PreparedStatement ps = null;
		Connection con = null;
		ResultSet rs = null;
		KeyIndexDTO currentDTO = null;
		try {
			con = jdbcOperator.getConnection();
			ps = con.prepareStatement(sql);
			rs = ps.executeQuery();
			if (rs.next()) {
				currentDTO = new KeyIndexDTO();
				currentDTO.setName(name);
				currentDTO.setTableName(tableName);
				currentDTO.setType(type);
				currentDTO.getColumn().add(rs.getString(1).replace("+", ""));
			} else {
				throw new KeyIndexException(KeyIndexException.KEY_INDEX_NOT_EXIST);
			}

			while (rs.next()) {
				currentDTO.getColumn().add(rs.getString(1).replace("+", ""));
			}
			return currentDTO;
		} catch (SQLException e) {
			throw ExceptionTranslator.translate("", sql, jdbcOperator.getDataBaseType(), e);
		} finally {
			JdbcUtils.closeResultSet(rs);
			rs = null;
			JdbcUtils.closeStatement(ps);
			ps = null;
			jdbcOperator.closeConnection(con);
			con = null;
		}
	}
}
