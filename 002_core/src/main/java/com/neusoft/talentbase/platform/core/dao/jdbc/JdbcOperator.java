/*
 * Runs SQL queries, updates, batches and stored procedure calls for the platform through one
 * lazily created shared instance that holds a Spring JdbcTemplate and a SimpleJdbcTemplate built
 * around it. Query methods usually pass their SQL through getPermissiveSql, which leaves it
 * unchanged for a super admin and otherwise replaces it with the data-restricted SQL from
 * DataRestrictSQLHandler. Rows become single values, column maps or beans built by JdbcUtils.
 * Paging methods count rows through a wrapping subquery, append the page's sort clauses and let
 * the dialect of the current database produce the page SQL, cutting the page out in Java when the
 * dialect cannot skip rows. The database type is detected once per session data source name and
 * cached statically; the older SQLParameter-based methods translate failures through
 * ExceptionTranslator, while the methods built directly on simpleJdbcTemplate let Spring's
 * exceptions through.
 */
package com.neusoft.talentbase.platform.core.dao.jdbc;

import com.neusoft.talentbase.platform.core.code.Code;
import com.neusoft.talentbase.platform.core.context.SessionContext;
import com.neusoft.talentbase.platform.core.context.SpringContextHolder;
import com.neusoft.talentbase.platform.core.dao.EnumDataBase;
import com.neusoft.talentbase.platform.core.dao.Page;
import com.neusoft.talentbase.platform.core.dao.Sort;
import com.neusoft.talentbase.platform.core.dao.exception.DataAccessException;
import com.neusoft.talentbase.platform.core.dao.exception.ExceptionTranslator;
import com.neusoft.talentbase.platform.core.dao.hibernate.criterion.Restriction;
import com.neusoft.talentbase.platform.core.dao.jdbc.dialect.Dialect;
import com.neusoft.talentbase.platform.core.dao.service.DataRestrictSQLHandler;
import com.neusoft.talentbase.platform.core.dao.service.UserTypeService;
import com.neusoft.talentbase.platform.core.dao.utils.RestrictionHelper;
import com.neusoft.talentbase.platform.core.time.TBDate;
import com.neusoft.talentbase.platform.core.utils.Assert;
import com.neusoft.talentbase.platform.core.utils.StringUtil;
import com.neusoft.talentbase.platform.core.web.search.IPagingResult;
import com.neusoft.talentbase.platform.core.web.search.PagingResult;

import java.math.BigDecimal;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang.ArrayUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.BatchUpdateUtils;
import org.springframework.jdbc.core.CallableStatementCreator;
import org.springframework.jdbc.core.ColumnMapRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.ResultSetExtractor;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.SingleColumnRowMapper;
import org.springframework.jdbc.core.SqlParameter;
import org.springframework.jdbc.core.simple.SimpleJdbcTemplate;
import org.springframework.jdbc.datasource.DataSourceUtils;
import org.springframework.jdbc.support.nativejdbc.NativeJdbcExtractor;

/**
 * 使用jdbc操作数据库的类
 */
public class JdbcOperator {

	/**
	 * Returns a result set's column names in column order without reading any rows, so it also
	 * works for an empty result. JDBC numbers columns from 1, so column i goes into array slot
	 * i-1.
	 */
	class ResultSetMetaDataExtractor implements ResultSetExtractor {

		public String[] extractData(ResultSet rs) throws SQLException,
				org.springframework.dao.DataAccessException {
			ResultSetMetaData metaData = rs.getMetaData();
			String[] columnNames = new String[metaData.getColumnCount()];
			for (int i = 1; i <= metaData.getColumnCount(); i++) {
				columnNames[i - 1] = metaData.getColumnName(i);
			}
			return columnNames;
		}
	}

	/**
	 * Rows per page when queryForIterator pages through its temporary table, and the divisor for
	 * its page count. The value is copied into each DataIterator when it is created, so later
	 * changes affect only iterators created afterwards.
	 */
	private int pageSizeForExport = 1000;

	/**
	 * 获取记录总数
	 * 
	 * @param sql
	 *            符合ExpandHSQLCriteria或DefaultHsqlConditionTranslator的Hql
	 * @param param
	 *            SQL语句中的参数
	 * @return 记录总数
	 */
	@Deprecated
	public int count(String sql, SQLParameter param) {
		// Takes the SQL before its last ORDER BY, in any letter case, as
		// StringUtil.substringBeforeLastIgnoreCase returns it, and wraps it as a subquery aliased
		// ALIASCOUNT.
		StringBuilder countSql = new StringBuilder("select count(*) from ( ")
				.append(StringUtil.substringBeforeLastIgnoreCase(sql, "ORDER BY"))
				.append(" ) ALIASCOUNT");
		// queryForInt goes through queryForSingleObject, which sends the SQL as given. The paging
		// callers therefore pass getPermissiveSql output into count themselves.
		return queryForInt(countSql.toString(), param);
	}

	/**
	 * @deprecated 此方法为外围模块支撑方法，不推荐使用,存在大结果集问题
	 * 批量导出专用方法，内部会创建一个临时表，然后分页检索数据。注意：临时表不会自动删除。
	 * @param sql
	 * @param classType
	 * @return
	 * @throws DataAccessException
	 */
	@Deprecated
	public <T> DataIterator<T> queryForIterator(String sql, Class<T> classType)
			throws DataAccessException {
		return queryForIterator(sql, classType, null, null);
	}

	/**
	 * @deprecated 此方法为外围模块支撑方法，不推荐使用,存在大结果集问题
	 * 批量导出专用方法，内部会创建一个临时表，然后分页检索数据。注意：临时表不会自动删除。
	 * @param sql
	 * @param classType
	 * @param columnMapping
	 * @return
	 * @throws DataAccessException
	 */
	@Deprecated
	public <T> DataIterator<T> queryForIterator(String sql, Class<T> classType,
			Properties columnMapping) throws DataAccessException {
		return queryForIterator(sql, classType, null, columnMapping);
	}

	/**
	 * 将查询结果的所有记录暂存到临时表，返回按页检索临时表数据的迭代器。
	 * @deprecated 此方法为外围模块支撑方法，不推荐使用
	 * @param sql
	 * @param classType
	 * @param param
	 * @param columnMapping
	 * @return
	 * @throws DataAccessException
	 */
	@Deprecated
	public <T> DataIterator<T> queryForIterator(String sql, Class<T> classType,
			SQLParameter param, Properties columnMapping)
			throws DataAccessException {
		try {
			LOG.debug(new StringBuilder("Sql:").append(sql).toString());
			LOG.debug(new StringBuilder("Class:").append(classType.getName())
					.toString());
			LOG.debug(new StringBuilder("SQLParam:").append(param).toString());
			LOG.debug(new StringBuilder("ColumnMapping:").append(columnMapping)
					.toString());
			// The temporary table name comes from the clock, advanced past the last name issued so
			// that calls within the same millisecond differ. The table is filled with the full query result
			// before counting. Nothing here drops it.
			String tempTableName = createTempTableName();
			JdbcUtils.createTemTableWithData(this, sql, param, tempTableName);
			String countSql = new StringBuilder("select count(*) from ")
					.append(tempTableName).toString();
			// Counting the temporary table rather than the original query gives exactly the number
			// of rows the iterator can page over.
			int totalSize = queryForInt(countSql);

			DataIterator<T> dataIterator = new DataIterator<T>();
			dataIterator.setTotalSize(totalSize);
			dataIterator.setClassType(classType);
			dataIterator.setPageSize(pageSizeForExport);
			dataIterator.setColumnMapping(columnMapping);
			dataIterator.setTempTableName(tempTableName);
			// Ceiling division. For example, 2500 rows at 1000 per page leave remainder 500, so 2
			// + 1 = 3 pages; 2000 rows give exactly 2 pages; 0 rows give 0 pages.
			dataIterator
					.setTotalPage((totalSize % pageSizeForExport) == 0 ? (totalSize / pageSizeForExport)
							: (totalSize / pageSizeForExport) + 1);
			return dataIterator;
		} catch (Exception e) {
			// Failures in table creation, counting or setup are all translated with the current
			// database type. A table created before a later step failed stays in place.
			throw ExceptionTranslator.translate("queryForIterator", sql,
					getDataBaseType(), e);
		}
	}

	/**
	 * Last number used in a temporary table name. It is static and only changed under the
	 * JdbcOperator class lock, so the names issued in one JVM rise strictly across all instances.
	 */
	private static long lastTempTableNum;

	private String createTempTableName() {
		// The candidate is the clock value plus a fixed offset. For example, if two calls in the
		// same millisecond both compute N, the first stores N and the second finds N <= N and
		// takes N+1.
		long num = (System.currentTimeMillis() + 1280385024L);
		synchronized (JdbcOperator.class) {
			if (num <= lastTempTableNum) {
				num = lastTempTableNum + 1;
			}
			lastTempTableNum = num;
		}
		return new StringBuilder("temp").append(num).toString();
	}

	@Deprecated
	public <T> DataIterator<T> queryForIterator(String sql, Class<T> classType,
			SQLParameter param) throws DataAccessException {
		return queryForIterator(sql, classType, param, null);
	}

	@Deprecated
	public <T> DataIterator<Map> queryForIterator(String sql, SQLParameter param)
			throws DataAccessException {
		return queryForIterator(sql, Map.class, param, null);
	}

	@Deprecated
	@SuppressWarnings("unchecked")
	/**
	 * 只能用于单表操作，若是视图或自连表则需要自己写SQL实现
	 */
	public <T> List<T> queryForList(String sql, SQLParameter params,
			Class<T> classType, Properties columnMapping)
			throws DataAccessException {
		// Only exactly Map.class selects column maps, and then columnMapping is ignored. Any other
		// type goes to queryForObjectList, which reads single values or builds beans.
		if (classType.equals(Map.class)) {
			return (List<T>) queryForMapList(sql, params);
		} else {
			return queryForObjectList(sql, params, classType, columnMapping);
		}
	}

	/**
	 * @deprecated 当结果为大结果集时就会产生内存溢出问题
	 * 
	 * @param sql
	 * @param classType
	 * @return
	 * @throws DataAccessException
	 */
	@Deprecated
	public <T> List<T> queryForObjectList(String sql, Class<T> classType)
			throws DataAccessException {
		// An empty Properties makes createColumnMapping fall back to the mapping that JdbcUtils
		// derives from the class.
		return queryForObjectList(sql, classType, new Properties());
	}

	/**
	 * @deprecated 当结果为大结果集时就会产生内存溢出问题
	 * 
	 * @param sql
	 * @param classType
	 * @param columnMapping
	 * @return
	 * @throws DataAccessException
	 */
	@SuppressWarnings("unchecked")
	@Deprecated
	public <T> List<T> queryForObjectList(String sql, Class<T> classType,
			Properties columnMapping) throws DataAccessException {
		LOG.debug(new StringBuilder("Sql:").append(sql).toString());
		LOG.debug(new StringBuilder("Class:").append(classType.getName())
				.toString());
		LOG.debug(new StringBuilder("ColumnMapping:").append(columnMapping)
				.toString());

		try {
			// Classes listed in primaryClassArray are read from each row's single column. Any
			// other class is built row by row by PropertyColumnMapper using the resolved column
			// mapping.
			if (isPrimaryType(classType)) {
				return (List<T>) jdbcTemplate.queryForList(
						getPermissiveSql(sql), classType);
			} else {
				return (List<T>) jdbcTemplate.query(getPermissiveSql(sql),
						new PropertyColumnMapper(classType,
								createColumnMapping(classType, columnMapping)));
			}

		} catch (Exception e) {
			// Spring or mapping exceptions leave as the platform's DataAccessException, carrying
			// the SQL and the current database type.
			throw ExceptionTranslator.translate("queryForObjectList", sql,
					getDataBaseType(), e);
		}
	}

	/**
	 * @deprecated 当结果为大结果集时就会产生内存溢出问题
	 * 
	 * @param sql
	 * @param param
	 * @param classType
	 * @return
	 * @throws DataAccessException
	 */
	@Deprecated
	public <T> List<T> queryForObjectList(String sql, SQLParameter param,
			Class<T> classType) throws DataAccessException {
		return queryForObjectList(sql, param, classType, null);
	}

	/**
	 * @deprecated 当结果为大结果集时就会产生内存溢出问题
	 * 
	 * @param sql
	 * @param param
	 * @param classType
	 * @param columnMapping
	 * @return
	 * @throws DataAccessException
	 */
	@SuppressWarnings("unchecked")
	@Deprecated
	public <T> List<T> queryForObjectList(String sql, SQLParameter param,
			Class<T> classType, Properties columnMapping)
			throws DataAccessException {
		LOG.debug(new StringBuilder("Sql:").append(sql).toString());
		LOG.debug(new StringBuilder("Class:").append(classType.getName())
				.toString());
		LOG.debug(new StringBuilder("SQLParam:").append(param).toString());
		LOG.debug(new StringBuilder("ColumnMapping:").append(columnMapping)
				.toString());
		try {
			// A null param falls back to the parameterless overload. Otherwise the SQLParameter's
			// values and SQL types are bound positionally to the rewritten SQL.
			if (param == null) {
				return queryForObjectList(sql, classType, columnMapping);
			} else {
				if (isPrimaryType(classType)) {
					return (List<T>) jdbcTemplate.queryForList(
							getPermissiveSql(sql), param.getValues(),
							param.getTypes(), classType);
				} else {
					return (List<T>) jdbcTemplate.query(
							getPermissiveSql(sql),
							param.getValues(),
							param.getTypes(),
							new PropertyColumnMapper(classType,
									createColumnMapping(classType, columnMapping)));
				}

			}
		} catch (Exception e) {
			throw ExceptionTranslator.translate("queryForObjectList", sql,
					getDataBaseType(), e);
		}
	}

	@Deprecated
	public <T> List<T> queryForObjectList(String sql, Class<T> classType,
			Properties columnMapping, Restriction filters)
			throws DataAccessException {
		RestrictionHelper fc = RestrictionHelper
				.createHelperByRestriction(filters);
		String sql2 = RestrictionHelper.buildHqlorSQL(sql, fc
				.getFilterQL(), true);
		SQLParameter param = createSQLParameter(fc.getValues());
		return queryForObjectList(sql2, param, classType, columnMapping);
	}

	/**
	 * @deprecated 当结果为大结果集时就会产生内存溢出问题
	 * 
	 * @param sql
	 * @param param
	 * @return
	 * @throws DataAccessException
	 */
	@Deprecated
	public List<Map<String, Object>> queryForMapList(String sql,
			SQLParameter param) throws DataAccessException {
		try {
			// param must be non-null: its values and types are read directly. The result holds one
			// map per row, keyed by column name.
			return jdbcTemplate.queryForList(getPermissiveSql(sql), param
					.getValues(), param.getTypes());
		} catch (Exception e) {
			throw ExceptionTranslator.translate("queryForMapList", sql,
					getDataBaseType(), e);
		}
	}

	@Deprecated
	public <T> T queryForSingleObject(String sql, Class<T> classType)
			throws DataAccessException {
		return queryForSingleObject(sql, classType, null);
	}

	@SuppressWarnings("unchecked")
	@Deprecated
	public <T> T queryForSingleObject(String sql, Class<T> classType,
			Properties columnMapping) throws DataAccessException {
		LOG.debug(new StringBuilder("Sql:").append(sql).toString());
		LOG.debug(new StringBuilder("Class:").append(classType.getName())
				.toString());
		LOG.debug(new StringBuilder("ColumnMapping:").append(columnMapping)
				.toString());
		try {
			// The SQL is sent as given, without getPermissiveSql. queryForMap and queryForObject
			// expect exactly one row; Spring signals any other row count with an exception, which
			// is translated below.
			if (classType.equals(Map.class)) {
				return (T) jdbcTemplate.queryForMap(sql);
			} else {
				if (isPrimaryType(classType)) {
					return (T) jdbcTemplate.queryForObject(sql, classType);
				} else {
					return (T) jdbcTemplate.queryForObject(sql,
							(new PropertyColumnMapper(classType,
									createColumnMapping(classType, columnMapping))));
				}
			}
		} catch (Exception e) {
			throw ExceptionTranslator.translate("queryForSingleObject", sql,
					getDataBaseType(), e);
		}
	}

	@Deprecated
	public <T> T queryForSingleObject(String sql, SQLParameter param,
			Class<T> classType) throws DataAccessException {
		return queryForSingleObject(sql, param, classType, null);
	}

	@SuppressWarnings("unchecked")
	@Deprecated
	public <T> T queryForSingleObject(String sql, SQLParameter param,
			Class<T> classType, Properties columnMapping)
			throws DataAccessException {
		LOG.debug(new StringBuilder("Sql:").append(sql).toString());
		LOG.debug(new StringBuilder("Class:").append(classType.getName())
				.toString());
		LOG.debug(new StringBuilder("SQLParam:").append(param).toString());
		LOG.debug(new StringBuilder("ColumnMapping:").append(columnMapping)
				.toString());
		try {
			// Same three-way split as the overload above, with param's values and types bound
			// positionally; param must be non-null.
			if (classType.equals(Map.class)) {
				return (T) jdbcTemplate.queryForMap(sql, param.getValues(),
						param.getTypes());
			} else {
				if (isPrimaryType(classType)) {
					return (T) jdbcTemplate.queryForObject(sql, param
							.getValues(), param.getTypes(), classType);
				} else {
					return (T) jdbcTemplate.queryForObject(
							sql,
							param.getValues(),
							param.getTypes(),
							(new PropertyColumnMapper(classType,
									createColumnMapping(classType, columnMapping))));
				}
			}
		} catch (Exception e) {
			throw ExceptionTranslator.translate("queryForSingleObject", sql,
					getDataBaseType(), e);
		}
	}

	@Deprecated
	public int queryForInt(String sql, SQLParameter param)
			throws DataAccessException {
		// The SQL must yield one row with one numeric column; its Integer value is unboxed here.
		return this.queryForSingleObject(sql, param, Integer.class).intValue();
	}

	@Deprecated
	public int queryForInt(String sql, Restriction filters)
			throws DataAccessException {
		RestrictionHelper fc = RestrictionHelper
				.createHelperByRestriction(filters);
		// The filter condition is merged into the SQL and its values are bound.
		return this.queryForInt(RestrictionHelper.buildHqlorSQL(sql, fc
				.getFilterQL(), true), createSQLParameter(fc.getValues()));
	}

	@Deprecated
	public long queryForLong(String sql, SQLParameter param)
			throws DataAccessException {
		// Same single-row rule as queryForInt, read as Long and unboxed.
		return this.queryForSingleObject(sql, param, Long.class).longValue();
	}

	/**
	 * @deprecated 推荐使用public int update(String sql,Object... args)
	 * @param sql
	 * @param param
	 * @return
	 * @throws DataAccessException
	 */
	@Deprecated
	public int update(String sql, SQLParameter param)
			throws DataAccessException {
		LOG.debug(new StringBuilder("Sql:").append(sql).toString());
		LOG.debug(new StringBuilder("SQLParam:").append(param).toString());
		try {
			// Binds explicit SQL types from param and translates failures. The update(String,
			// Object...) overload does neither.
			return jdbcTemplate.update(sql, param.getValues(), param.getTypes());
		} catch (Exception e) {
			throw ExceptionTranslator.translate("update", sql,
					getDataBaseType(), e);
		}
	}

	/**
	 * @deprecated 推荐使用public int[] batchUpdate(String sql, Map<String,
	 *             ?>[] batchValues)或public int[] batchUpdate(String sql,
	 *             List<Object[]> batchArgs)
	 * @param sqls
	 * @return
	 * @throws DataAccessException
	 */
	@Deprecated
	public int[] batchUpdate(String[] sqls) throws DataAccessException {

		// The per-statement logging loop runs only when debug logging is on.
		if (LOG.isDebugEnabled()) {
			for (int i = 0; i < sqls.length; i++) {
				LOG.debug(new StringBuilder("Sql[").append(i).append("]:")
						.append(sqls[i]).toString());
			}
		}
		try {
			// Each string is sent as its own statement in one JDBC batch. The result holds one
			// update count per statement, in order.
			return jdbcTemplate.batchUpdate(sqls);
		} catch (Exception e) {
			LOG.debug("batch update error!", e);
			// An empty string stands in for the SQL because the batch holds many statements.
			throw ExceptionTranslator.translate("batchUpdate", "",
					getDataBaseType(), e);
		}
	}

	/**
	 * 
	 * @deprecated 推荐使用public int[] batchUpdate(String sql, Map<String, ?>[]
	 *             batchValues)或public int[] batchUpdate(String sql,
	 *             List<Object[]> batchArgs)
	 * @param sql
	 * @param params
	 * @return
	 * @throws DataAccessException
	 */
	@Deprecated
	public int[] batchUpdate(String sql, SQLParameter[] params)
			throws DataAccessException {
		LOG.debug(new StringBuilder("Sql:").append(sql).toString());
		if (LOG.isDebugEnabled()) {
			for (int i = 0; i < params.length; i++) {
				LOG.debug(new StringBuilder("SQLParam[").append(i).append("]:")
						.append(params[i]).toString());
			}
		}

		// With no parameter sets the SQL runs once as a one-statement static batch, so the result
		// has a single count.
		if ((params == null) || (params.length == 0)) {
			return (batchUpdate(new String[] { sql }));
		} else {
			// Null entries are skipped. The SQL types of the first non-null parameter set are
			// applied to every row, so all sets must list their values in the same type order.
			List<Object[]> batchValues = new ArrayList<Object[]>(params.length);
			// types stays null if every entry is null, and batchValues is then empty.
			int[] types = null;
			for (SQLParameter param : params) {
				if (param != null) {
					if (types == null) {
						types = param.getTypes();
					}
					batchValues.add(param.getValues());
				}
			}

			try {
				// Values are bound per set, with the first non-null set's types.
				return BatchUpdateUtils.executeBatchUpdate(sql, batchValues,
						types, jdbcTemplate);
			} catch (Exception e) {
				LOG.debug("batch update error!", e);
				throw ExceptionTranslator.translate("batchUpdate", "",
						getDataBaseType(), e);
			}
		}
	}

	@SuppressWarnings("unchecked")
	private class PropertyColumnMapper<T> implements RowMapper<T> {
		private Class<T> beanClass;
		private Properties columnMapping;

		PropertyColumnMapper(Class<T> beanClass, Properties columnMapping) {
			this.beanClass = beanClass;
			this.columnMapping = columnMapping;
		}

		public T mapRow(ResultSet rs, int rowNum) throws SQLException {
			return (T) JdbcUtils.toBean(rs, beanClass, columnMapping);
		}
	}

	@SuppressWarnings("unchecked")
	private Properties createColumnMapping(Class classType,
			Properties columnMapping) {
		// A null or empty mapping is replaced by JdbcUtils.getMatchMapping for the class.
		// Otherwise the keys are lower-cased and the values kept; for example, USER_NAME=userName
		// becomes user_name=userName, whatever case the caller used.
		if ((columnMapping == null) || (columnMapping.size() == 0)) {
			return JdbcUtils.getMatchMapping(classType);
		} else {
			Properties result = new Properties();
			for (Object keyObj : columnMapping.keySet()) {
				String key = (String) keyObj;
				String value = (String) columnMapping.getProperty(key);
				result.setProperty(key.toLowerCase(), value);
			}
			return result;
		}
	}

	/**
	 * Produces the data-restricted SQL for the current user; it is used only by getPermissiveSql.
	 */
	private DataRestrictSQLHandler restrictSQLCreator;

	/**
	 * Tells getPermissiveSql whether the current user is a super admin.
	 */
	private UserTypeService userTypeService;

	/**
	 * Shared instance, created on the first getInstance call.
	 */
	private static JdbcOperator instance;

	/**
	 * Template behind the older methods, connection handling and database-type detection;
	 * simpleJdbcTemplate wraps it.
	 */
	private JdbcTemplate jdbcTemplate;

	/**
	 * Synchronized lazy creation. The first call runs the constructor, which fetches its
	 * collaborators from SpringContextHolder; every later call returns that same object.
	 */
	public static synchronized JdbcOperator getInstance() {
		if (instance == null) {
			instance = new JdbcOperator();
		}
		return instance;
	}

	/**
	 * simpleJdbcTemplate wraps the template fetched here. A later setJdbcTemplate replaces both
	 * jdbcTemplate and the simpleJdbcTemplate wrapping it.
	 */
	protected JdbcOperator() {
		jdbcTemplate = SpringContextHolder.getBean(JdbcTemplate.class);
		simpleJdbcTemplate = new SimpleJdbcTemplate(jdbcTemplate);
		// These two collaborators are looked up by bean name and cast, while the template is
		// looked up by type. Beans named dataRestrictSqlHandler and userTypeService must therefore
		// exist with these types.
		restrictSQLCreator = ((DataRestrictSQLHandler) SpringContextHolder
				.getBean("dataRestrictSqlHandler"));
		userTypeService = ((UserTypeService) SpringContextHolder
				.getBean("userTypeService"));
	}

	/**
	 * Affects the methods that use jdbcTemplate directly and those that use simpleJdbcTemplate,
	 * which is rebuilt around the given template.
	 */
	public void setJdbcTemplate(JdbcTemplate jdbcTemplate) {
		this.jdbcTemplate = jdbcTemplate;
		this.simpleJdbcTemplate = new SimpleJdbcTemplate(jdbcTemplate);
	}

	public NativeJdbcExtractor getNativeJdbcExtractor() {
		// Exposes the template's extractor so callers can reach vendor-specific JDBC objects.
		return jdbcTemplate.getNativeJdbcExtractor();
	}

	public int getPageSizeForExport() {
		return pageSizeForExport;
	}

	public void setPageSizeForExport(int pageSizeForExport) {
		this.pageSizeForExport = pageSizeForExport;
	}

	/**
	 * @deprecated 此方法为外围接口费，
	 * @param sql
	 * @return
	 */
	@Deprecated
	public List queryForListWithColumnName(String sql) {
		// The returned list starts with a String[] of column names, followed by one column map per
		// row.
		return processColumnNameResultSet(null, sql);
	}

	/**
	 * @deprecated 此方法为外围接口费，
	 * @param sql
	 * @param page
	 * @return
	 */
	@Deprecated
	public List queryForPageWithColumnName(String sql, Page page) {
		// 判断是否需要查询记录数
		if (page.isAutoCount()) {
			// The total is counted with an empty SQLParameter, so the SQL can contain no
			// placeholders.
			page.setTotal(count(sql, new SQLParameter()));
		}
		// 根据sql和分页创建 分页sql。
		String pageSql = createPageSql(sql, page.getPageSize(), page
				.getPage());
		// processColumnNameResultSet receives the plain SQL and the page, and pages through
		// queryPageForMapList itself.
		return processColumnNameResultSet(page, sql);
	}

	private List processColumnNameResultSet(Page page, String sql) {
		List<Map<String, Object>> rows;
		// With a page, the rows come from queryPageForMapList, which counts (if autoCount is set),
		// sorts and pages. Without a page, the whole rewritten SQL is read into column maps.
		if (page != null) {
			// 通过分页sql，查询数据
			rows = queryPageForMapList(page, sql);
		} else {
			rows = jdbcTemplate.queryForList(getPermissiveSql(sql));
		}
		List result = new ArrayList();
		String[] columnNames;
		// The column names are taken from the first row's keys. Spring's column maps keep keys in
		// select-list order.
		if (rows.size() > 0) {
			Map<String, Object> firstRow = rows.get(0);
			columnNames = new String[firstRow.keySet().size()];
			columnNames = (String[]) firstRow.keySet().toArray(columnNames);
		} else {
			// With no rows there are no keys, so the plain SQL is run again only to read column
			// names from its metadata.
			columnNames = (String[]) jdbcTemplate.query(sql,
					new ResultSetMetaDataExtractor());
		}
		result.add(columnNames);
		result.addAll(rows);
		return result;
	}

	/**
	 * 默认【使用内存分页】参数直接接收表格数据并论文传递
	 * 
	 * @deprecated 请调用 public <T> IPagingResult queryPagingForObjectList(Page<?>
	 *             page, String sql, Class<T> requiredType, Map<String, ?> args)
	 * @param page
	 * @param classType
	 * @param sql
	 * @param args
	 * @return
	 * @throws DataAccessException
	 */
	@Deprecated
	public <T> List<T> queryPageForObjectList(Page<T> page,
			Class<T> classType, String sql, Object... args)
			throws DataAccessException {
		// Every argument becomes a TBDate's SQL date, a Code's code, or its toString text, as
		// createSQLParameter shows.
		SQLParameter param = createSQLParameter(args);
		// The count runs on the permission-rewritten SQL, before paging is applied.
		if (page.isAutoCount()) {
			page
					.setTotal(count(getPermissiveSql(sql), param));
		}

		// createPageSql takes the page size before the page number and hands them to the dialect
		// in the reverse order.
		String pageSql = createPageSql(sql, page.getPageSize(), page
				.getPage());
		List<T> list = queryForObjectList(pageSql, param, classType);
		// When the dialect cannot skip rows, the page is cut out of the list starting at
		// page.getFirst(), with both bounds clamped to the list size. For example, with getFirst()
		// 20 and size 10, a 30-row list gives rows 20 to 29, a 25-row list gives 20 to 24, and a
		// first index past the end gives an empty list.
		if (!getDialect().supportOffset()
				&& (list.size() > page.getPageSize())) {
			int begin = (page.getFirst() > list.size()) ? list.size() : page
					.getFirst();
			int end = (page.getFirst() + page.getPageSize() > list.size()) ? list
					.size()
					: page.getFirst() + page.getPageSize();
			list = list.subList(begin, end);
		}
		return list;
	}

	/**
	 * 默认分页，分离【查询的SQL条件(带验证)】、【动态增加的查询条件】,并自动组合这几个部分成为完整的SQL
	 * 
	 * @deprecated 请调用 public <T> IPagingResult queryPagingForObjectList(Page<?>
	 *             page, String sql, Class<T> requiredType, Map<String, ?> args)
	 * @param page
	 * @param classType
	 * @param sql
	 * @param filters
	 * @param args
	 * @return
	 * @throws DataAccessException
	 */
	@Deprecated
	public <T> List<T> queryPageForObjectList(Page<T> page,
			Class<T> classType, String sql, Restriction filters, Object... args)
			throws DataAccessException {
		RestrictionHelper fc = RestrictionHelper
				.createHelperByRestriction(filters);
		// The filter's condition is merged into the SQL, and the caller's args and the filter's
		// values are concatenated in that order and bound positionally to the merged SQL.
		return queryPageForObjectList(page, classType, RestrictionHelper
				.buildHqlorSQL(sql, fc.getFilterQL(), true),
				ArrayUtils.addAll(args, fc.getValues()));

	}

	/**
	 * 默认分页，分离【查询的SQL条件(带验证)】、【动态增加的查询条件】,并自动组合这几个部分成为完整的SQL
	 * 
	 * @deprecated 请调用 public <T> IPagingResult queryPagingForObjectList(Page<?>
	 *             page, String sql, Class<T> requiredType, Map<String, ?> args)
	 * @param page
	 * @param classType
	 * @param sql
	 * @param filters
	 * @return
	 * @throws DataAccessException
	 */
	@Deprecated
	public <T> List<T> queryPageForObjectList(Page<T> page,
			Class<T> classType, String sql, Restriction filters)
			throws DataAccessException {
		RestrictionHelper fc = RestrictionHelper
				.createHelperByRestriction(filters);
		// Here only the filter's values are bound.
		return queryPageForObjectList(page, classType, RestrictionHelper
				.buildHqlorSQL(sql, fc.getFilterQL(), true), fc.getValues());

	}

	/**
	 * 查询分页对象列表,筛选条件【页面的查询条件】里必须至少包含一个要筛选的字段 删除分离【查询的SQL】，直接采用 [默认SQL条件(带验证) +
	 * 动态增加的查询条件] 的方式拼接成为要查询的SQL!
	 * 
	 * @param sql
	 * @param classType
	 * @param page
	 * @param columnMapping
	 * @param filters
	 * @return
	 */
	@SuppressWarnings("unchecked")
	@Deprecated
	public <T> List<T> queryPageForObjectList(String sql, Class<T> classType,
			Page<T> page, Properties columnMapping, Restriction filters) {
		RestrictionHelper fc = RestrictionHelper
				.createHelperByRestriction(filters);
		// jql and sql2 are built the same way. jql is counted without ordering, and sql2 receives
		// the page's sort clauses before paging.
		String jql = RestrictionHelper.buildHqlorSQL(sql, fc
				.getFilterQL(), true);
		SQLParameter param = createSQLParameter(fc.getValues());
		// 判断是否需要查询记录数
		if (page.isAutoCount()) {
			// 执行查询获取查询记录总数并赋值给分页对象
			page.setTotal(count(getPermissiveSql(jql), param));
		}
		String sql2 = RestrictionHelper.buildHqlorSQL(sql, fc
				.getFilterQL(), true);
		// 根据页面传递的排序字段，增加order by 字句。
		String orderSQL = getOrderSQL(sql2, page.getOrders());
		String pageSql = createPageSql(orderSQL, page.getPageSize(), page
				.getPage());
		// The caller's columnMapping is used for bean mapping; null or empty falls back to the
		// class-derived mapping.
		List<T> list = queryForObjectList(pageSql, param, classType,
				columnMapping);
		// 对list结果进行过滤
		if (!getDialect().supportOffset()) {
			if (list.size() > page.getPageSize()) {
				int begin = (page.getFirst() > list.size()) ? list.size()
						: page.getFirst();
				int end = (page.getFirst() + page.getPageSize() > list.size()) ? list
						.size()
						: page.getFirst() + page.getPageSize();
				list = list.subList(begin, end);
			}
		}
		return list;
	}

	/**
	 * Appends each Sort as "field asc" or "field desc". The first sort opens an order by clause
	 * unless the upper-cased SQL already contains ORDER BY after position 0; otherwise sorts are
	 * joined with commas. For example, "select * from t" with name ascending and id descending
	 * gives "select * from t order by name asc,id desc". With no sorts the SQL is returned
	 * unchanged.
	 */
	private String getOrderSQL(String sql, Sort... sorts) {
		boolean first = true;
		// 是否有order by字句
		boolean hasOrderBy = sql.toString().toUpperCase().indexOf("ORDER BY") > 0;
		StringBuilder ql = new StringBuilder();
		ql.append(sql);
		for (Sort sort : sorts) {
			if (first && !hasOrderBy) {
				ql.append(" order by ");
				first = false;
			} else {
				ql.append(",");
			}
			// Sort fields are spliced into the SQL text, so each one is first reduced to a checked
			// bare name.
			String field = checkSortField(sort.getField());
			if (sort.isAsc()) {// 升序
				ql.append(field).append(" asc");
			} else {// 降序
				ql.append(field).append(" desc");
			}
		}
		return ql.toString();
	}

	/**
	 * Rejects a null or blank name and any character other than a letter, digit, _, ., $ or #, and
	 * returns the trimmed name. For example, " t.name " gives "t.name", while "name desc" or "a,b"
	 * throw IllegalArgumentException. Character.isLetterOrDigit also accepts non-ASCII letters and
	 * digits.
	 */
	private String checkSortField(String field) {
		if (field == null || field.trim().length() == 0) {
			throw new IllegalArgumentException("Invalid sort field: " + field);
		}
		String name = field.trim();
		for (int i = 0; i < name.length(); i++) {
			char c = name.charAt(i);
			if (!Character.isLetterOrDigit(c) && c != '_' && c != '.'
					&& c != '$' && c != '#') {
				throw new IllegalArgumentException("Invalid sort field: "
						+ field);
			}
		}
		return name;
	}

	/**
	 * 多个值采用数组传参，而非一个一个的分开传
	 * 
	 * @deprecated 请调用 public <T> List<T> queryForObjectList(String sql, Class<T>
	 *             requiredType, Object... args) 来代替
	 * @param classType
	 * @param sql
	 * @param args
	 * @return
	 * @throws DataAccessException
	 */
	@Deprecated
	public <T> List<T> queryForObjectList(Class<T> classType, String sql,
			Object... args) throws DataAccessException {
		// Arguments are converted by createSQLParameter, so numbers and other plain values are
		// bound as their text.
		return queryForObjectList(sql, createSQLParameter(args), classType);
	}

	/**
	 * 通过过滤对象来过滤查询结果
	 * 
	 * @deprecated 请调用 public <T> List<T> queryForObjectList(String sql, Class<T>
	 *             requiredType, Map<String, ?> args) 来代替
	 * 
	 * @param classType
	 * @param sql
	 * @param filters
	 * @param args
	 * @return
	 * @throws DataAccessException
	 */
	@Deprecated
	public <T> List<T> queryForObjectList(Class<T> classType, String sql,
			Restriction filters, Object... args) throws DataAccessException {
		RestrictionHelper fc = RestrictionHelper
				.createHelperByRestriction(filters);
		// The caller's args come first, followed by the filter's values, for positional binding to
		// the merged SQL.
		return queryForObjectList(classType, RestrictionHelper.buildHqlorSQL(
				sql, fc.getFilterQL(), true), ArrayUtils.addAll(args, fc
				.getValues()));
	}

	/**
	 * 通过过滤对象来过滤查询结果
	 * 
	 * @deprecated 请调用 public <T> List<T> queryForObjectList(String sql, Class<T>
	 *             requiredType, Map<String, ?> args) 来代替
	 * @param classType
	 * @param sql
	 * @param filters
	 * @return
	 * @throws DataAccessException
	 */
	@Deprecated
	public <T> List<T> queryForObjectList(Class<T> classType, String sql,
			Restriction filters) throws DataAccessException {
		RestrictionHelper fc = RestrictionHelper
				.createHelperByRestriction(filters);
		// Only the filter's values are bound, after the filter condition is merged into the SQL.
		return queryForObjectList(classType, RestrictionHelper.buildHqlorSQL(
				sql, fc.getFilterQL(), true), fc.getValues());
	}

	/**
	 * 默认分页
	 * 
	 * @deprecated 请调用 public IPagingResult queryForMapList(Page<?> page, String sql,
	 *             Map<String, ?> args)
	 * @param page
	 * @param sql
	 * @param filters
	 * @return
	 */
	@Deprecated
	public List<Map<String, Object>> queryPageForMapList(Page page, String sql,
			Restriction filters) {
		RestrictionHelper fc = RestrictionHelper
				.createHelperByRestriction(filters);
		String jql = RestrictionHelper.buildHqlorSQL(sql, fc
				.getFilterQL(), true);
		// The filter's values become the varargs of the paging overload, which counts, sorts and
		// pages the merged SQL.
		return queryPageForMapList(page, jql, fc.getValues());
	}

	/**
	 * 默认分页
	 * 
	 * @deprecated 请调用 public IPagingResult queryForMapList(Page<?> page, String sql,
	 *             Map<String, ?> args)
	 * @param page
	 * @param sql
	 * @param filters
	 * @param args
	 * @return
	 */
	@Deprecated
	public List<Map<String, Object>> queryPageForMapList(Page page, String sql,
			Restriction filters, Object... args) {
		RestrictionHelper fc = RestrictionHelper
				.createHelperByRestriction(filters);
		// The caller's args and the filter's values are concatenated in that order before paging.
		return queryPageForMapList(page, RestrictionHelper.buildHqlorSQL(sql, fc
				.getFilterQL(), true), ArrayUtils.addAll(args, fc.getValues()));
	}

	@Deprecated
	public List<Map<String, Object>> queryPageForMapList(Page page, String sql,
			Object... args) {
		// Arguments pass through createSQLParameter, so they are bound as text, SQL dates or
		// codes.
		SQLParameter param = createSQLParameter(args);
		// 判断是否需要查询记录数
		if (page.isAutoCount()) {
			page.setTotal(count(getPermissiveSql(sql), param));
		}
		String orderSQL = getOrderSQL(sql, page.getOrders());
		String pageSql = createPageSql(orderSQL, page.getPageSize(), page
				.getPage());
		List<Map<String, Object>> list = null;
		// 若支持分页
		if (getDialect().supportOffset()) {
			list = this.queryForMapList(pageSql, param);
		} else { // 不支持分页，使用分页查询接口，避免内存溢出，但速度会慢一点
			// The same page SQL is read through PagingRowMapperResultSetExtractor, which is given
			// the page and a ColumnMapRowMapper, instead of through queryForMapList.
			list = (List<Map<String, Object>>) jdbcTemplate.query(
					getPermissiveSql(pageSql), param.getValues(), param
							.getTypes(),
					new PagingRowMapperResultSetExtractor(page,
							(RowMapper) new ColumnMapRowMapper()));
		}
		return list;
	}

	/**
	 * 查询列表对象Map格式
	 * 
	 * @deprecated 请调用 public List<Map<String, Object>> queryForMapList(String
	 *             sql, Map<String, ?> args)
	 * @param ql
	 * @param filters
	 * @return
	 */
	@Deprecated
	public List<Map<String, Object>> queryForMapList(String ql,
			Restriction filters) {
		RestrictionHelper fc = RestrictionHelper
				.createHelperByRestriction(filters);
		// The merged SQL and the filter's values go to the varargs map-list query below.
		return this.queryForMapList(RestrictionHelper.buildHqlorSQL(ql, fc
				.getFilterQL(), true), fc.getValues());
	}

	/**
	 * 查询列表对象Map格式
	 * 
	 * @deprecated 请调用 public List<Map<String, Object>> queryForMapList(String
	 *             sql, Map<String, ?> args)
	 * @param ql
	 * @param filters
	 * @param args
	 * @return
	 */
	@Deprecated
	public List<Map<String, Object>> queryForMapList(String ql,
			Restriction filters, Object... args) {
		RestrictionHelper fc = RestrictionHelper
				.createHelperByRestriction(filters);
		return this.queryForMapList(RestrictionHelper.buildHqlorSQL(ql, fc
				.getFilterQL(), true), ArrayUtils.addAll(args, fc.getValues()));
	}

	/**
	 * Converts varargs into an SQLParameter: TBDate becomes toSqlDate(), Code becomes getCode(),
	 * and anything else becomes toString(). For example, args (42, "A") are added as "42" and "A".
	 * A null args array yields an empty parameter.
	 */
	private SQLParameter createSQLParameter(Object... args) {
		SQLParameter param = new SQLParameter();

		if (args != null) {
			for (Object o : args) {
				if (o instanceof TBDate) {
					param.addParam(((TBDate) o).toSqlDate());
				} else if (o instanceof Code) {
					param.addParam(((Code) o).getCode());
				} else {
					param.addParam(o.toString());
				}
			}
			return param;
		} else {
			return param;
		}

	}

	private static final Logger LOG = LoggerFactory
			.getLogger(JdbcOperator.class);

	// 按数据源缓存数据库类型
	private static Map<String, EnumDataBase> dbTypeMap = new ConcurrentHashMap<String, EnumDataBase>();

	/**
	 * Wrapper used by the positional and named-parameter methods; setJdbcTemplate rebuilds it
	 * around the new template.
	 */
	private SimpleJdbcTemplate simpleJdbcTemplate;

	public int queryForInt(String sql, Object... args) {
		// Positional args are bound as given, with no TBDate or Code conversion.
		return this.simpleJdbcTemplate.queryForInt(getPermissiveSql(sql), args);
	}

	@SuppressWarnings("unchecked")
	public int queryForInt(String sql, Map<String, ?> args) {
		// Named args are converted by processMapData before binding.
		Map map = processMapData(args);
		return this.simpleJdbcTemplate.queryForInt(getPermissiveSql(sql), map);
	}

	/**
	 * Copies the named arguments into a new HashMap, replacing TBDate values with their SQL date
	 * and Code values with their code. Other values, including null, are kept. The args map itself
	 * must be non-null.
	 */
	private Map processMapData(Map<String, ?> args) {
		Map map = new HashMap();
		Iterator iter = args.entrySet().iterator();
		while (iter.hasNext()) {
			java.util.Map.Entry entry = (java.util.Map.Entry) iter.next();
			Object key = entry.getKey();
			Object value = entry.getValue();
			if (value instanceof TBDate) {
				value = ((TBDate) value).toSqlDate();
			} else if (value instanceof Code) {
				value = ((Code) value).getCode();
			}
			map.put(key, value);
		}
		return map;
	}

	public long queryForLong(String sql, Object... args) {
		return this.simpleJdbcTemplate.queryForLong(getPermissiveSql(sql), args);
	}

	public long queryForLong(String sql, Map<String, ?> args) {
		Map map = processMapData(args);
		return this.simpleJdbcTemplate.queryForLong(getPermissiveSql(sql), map);
	}

	public <T> T queryForObject(String sql, Class<T> requiredType,
			Object... args) throws DataAccessException {
		// Listed simple types are read from the single column through jdbcTemplate. Other types
		// are built by the private BeanPropertyRowMapper via JdbcUtils.toBean with no column
		// mapping. Both paths expect exactly one row.
		if (isPrimaryType(requiredType)) {
			return (T) jdbcTemplate.queryForObject(getPermissiveSql(sql),
					requiredType, args);
		} else {
			return (T) this.simpleJdbcTemplate.queryForObject(
					getPermissiveSql(sql), new BeanPropertyRowMapper(
							requiredType), args);
		}
	}

	public <T> T queryForObject(String sql, Class<T> requiredType,
			Map<String, ?> args) throws DataAccessException {
		if (isPrimaryType(requiredType)) {
			// Same split as the positional overload; the named args go to simpleJdbcTemplate as
			// given.
			return (T) this.simpleJdbcTemplate.queryForObject(getPermissiveSql(sql),
					requiredType, args);
		} else {
			return (T) this.simpleJdbcTemplate.queryForObject(
					getPermissiveSql(sql), new BeanPropertyRowMapper(
							requiredType), args);
		}
	}

	public <T> List<T> queryForObjectList(String sql, Class<T> requiredType,
			Object... args) throws DataAccessException {
		if (isPrimaryType(requiredType)) {
			// Simple types are read as one column per row; other types are built per row by the
			// private BeanPropertyRowMapper.
			return (List<T>) jdbcTemplate.queryForList(getPermissiveSql(sql),
					requiredType, args);
		} else {
			return (List<T>) this.simpleJdbcTemplate.query(
					getPermissiveSql(sql), new BeanPropertyRowMapper(
							requiredType), args);
		}
	}

	public <T> List<T> queryForObjectList(String sql, Class<T> requiredType,
			Map<String, ?> args) throws DataAccessException {
		// Named args are converted first. Then SingleColumnRowMapper reads simple types and
		// BeanPropertyRowMapper builds beans.
		Map map = processMapData(args);
		if (isPrimaryType(requiredType)) {
			return (List<T>) this.simpleJdbcTemplate.query(
					getPermissiveSql(sql), (RowMapper) new SingleColumnRowMapper(
							requiredType), map);
		} else {
			return (List<T>) this.simpleJdbcTemplate.query(
					getPermissiveSql(sql), new BeanPropertyRowMapper(
							requiredType), map);
		}
	}

	public <T> List<T> queryForObjectListForMatchAnnotation(String sql,
			Class<T> requiredType, Map<String, ?> args)
			throws DataAccessException {
		Map map = processMapData(args);
		if (isPrimaryType(requiredType)) {
			return (List<T>) this.simpleJdbcTemplate.query(
					getPermissiveSql(sql), (RowMapper) new SingleColumnRowMapper(
							requiredType), map);
		} else {
			// Beans are built with createColumnMapping(requiredType, null), i.e. the mapping
			// JdbcUtils.getMatchMapping gives for the class, rather than with no mapping as in
			// queryForObjectList.
			return (List<T>) this.simpleJdbcTemplate.query(
					getPermissiveSql(sql), new PropertyColumnMapper(
							requiredType, createColumnMapping(requiredType,
									null)), map);
		}
	}

	@SuppressWarnings("unchecked")
	private static class BeanPropertyRowMapper<T> implements RowMapper<T> {

		private Class<T> requiredType;

		BeanPropertyRowMapper(Class<T> requiredType) {
			this.requiredType = requiredType;
		}

		public T mapRow(ResultSet rs, int rowNum) throws SQLException {
			return (T) JdbcUtils.toBean(rs, requiredType, null);
		}
	}

	public <T> IPagingResult queryPagingForObjectList(Page<?> page, String sql,
			Class<T> requiredType, Object... args) {
		// 判断是否需要查询记录数
		if (page.isAutoCount()) {
			// Builds the same ORDER BY-stripped ALIASCOUNT wrapper as count(). queryForInt then
			// applies getPermissiveSql to the whole wrapper, and the int total is widened to long.
			StringBuilder countSql = new StringBuilder(sql.length() + 24);
			countSql.append("select count(*) from (").append(
					StringUtil.substringBeforeLastIgnoreCase(sql, "ORDER BY"))
					.append(") ALIASCOUNT");
			long total = queryForInt(countSql.toString(), args);
			page.setTotal(total);
		}

		String orderSQL = getOrderSQL(sql, page.getOrders());
		String pageSql = createPageSql(orderSQL, page.getPageSize(), page
				.getPage());
		List<T> dataList = null;
		// 若支持分页
		if (getDialect().supportOffset()) {
			// A dialect that supports offsets returns exactly one page, so the plain list query is
			// enough.
			dataList = queryForObjectList(pageSql, requiredType, args);
		} else { // 不支持分页，使用分页查询接口，避免内存溢出，但速度会慢一点
			RowMapper<T> rowMapper = getRowMapper(requiredType);
			// Otherwise PagingRowMapperResultSetExtractor receives the page and the per-type
			// mapper from getRowMapper, and args are bound positionally.
			dataList = (List<T>) jdbcTemplate.query(getPermissiveSql(pageSql),
					new PagingRowMapperResultSetExtractor(page, rowMapper), args);
		}
		// 构建分页结果对象
		IPagingResult pageResult = new PagingResult(page, dataList);
		return pageResult;
	}

	/**
	 * Uses the same type split as the query methods: SingleColumnRowMapper for classes in
	 * primaryClassArray, BeanPropertyRowMapper for everything else.
	 */
	private <T> RowMapper<T> getRowMapper(Class<T> requiredType) {
		RowMapper<T> rowMapper = null;
		if (isPrimaryType(requiredType)) {
			rowMapper = (RowMapper) new SingleColumnRowMapper(requiredType);
		} else {
			rowMapper = new BeanPropertyRowMapper<T>(requiredType);
		}
		return rowMapper;
	}

	@SuppressWarnings("unchecked")
	public <T> IPagingResult queryPagingForObjectList(Page<?> page, String sql,
			Class<T> requiredType, Map<String, ?> args) {
		// 判断是否需要查询记录数
		if (page.isAutoCount()) {
			StringBuilder countSql = new StringBuilder(sql.length() + 24);
			countSql.append("select count(*) from (").append(
					StringUtil.substringBeforeLastIgnoreCase(sql, "ORDER BY"))
					.append(") ALIASCOUNT");
			long total = queryForInt(countSql.toString(), args);
			page.setTotal(total);
		}

		String orderSql = getOrderSQL(sql, page.getOrders());
		String pageSql = createPageSql(orderSql, page.getPageSize(), page
				.getPage());
		List<T> dataList = null;
		// 若支持分页
		if (getDialect().supportOffset()) {
			dataList = queryForObjectList(pageSql, requiredType, args);
		} else { // 不支持分页，使用分页查询接口，避免内存溢出，但速度会慢一点
			// processMapData is needed only in this branch, because queryForObjectList(String,
			// Class, Map) converts the map itself. The named-parameter operations are used because
			// this query takes an extractor.
			Map map = processMapData(args);
			RowMapper<T> rowMapper = getRowMapper(requiredType);
			dataList = (List) this.simpleJdbcTemplate
					.getNamedParameterJdbcOperations().query(
							getPermissiveSql(pageSql), map,
							new PagingRowMapperResultSetExtractor(page, rowMapper));
		}
		// 构建分页结果对象
		IPagingResult pageResult = new PagingResult(page, dataList);
		return pageResult;
	}

	public Map<String, Object> queryForMap(String sql, Object... args)
			throws DataAccessException {
		return simpleJdbcTemplate.queryForMap(getPermissiveSql(sql), args);
	}

	public Map<String, Object> queryForMap(String sql, Map<String, ?> args)
			throws DataAccessException {
		return this.simpleJdbcTemplate.queryForMap(getPermissiveSql(sql), args);
	}

	public List<Map<String, Object>> queryForMapList(String sql, Object... args)
			throws DataAccessException {
		return this.simpleJdbcTemplate.queryForList(getPermissiveSql(sql), args);
	}

	@SuppressWarnings("unchecked")
	public IPagingResult queryForMapList(Page<?> page, String sql,
			Object... args) {
		// 判断是否需要查询记录数
		if (page.isAutoCount()) {
			StringBuilder countSql = new StringBuilder(sql.length() + 24);
			countSql.append("select count(*) from (").append(
					StringUtil.substringBeforeLastIgnoreCase(sql, "ORDER BY"))
					.append(") ALIASCOUNT");
			// Positional count through queryForInt, so the wrapper is permission-rewritten.
			long total = queryForInt(countSql.toString(), args);
			page.setTotal(total);
		}

		String orderSql = getOrderSQL(sql, page.getOrders());
		String pageSql = createPageSql(orderSql, page.getPageSize(), page
				.getPage());
		List<Map<String, Object>> dataList = null;
		// 若支持分页
		if (getDialect().supportOffset()) {
			dataList = queryForMapList(pageSql, args);
		} else { // 不支持分页，使用分页查询接口，避免内存溢出，但速度会慢一点
			dataList = (List<Map<String, Object>>) jdbcTemplate.query(
					getPermissiveSql(pageSql),
					new PagingRowMapperResultSetExtractor(page,
							(RowMapper) new ColumnMapRowMapper()), args);
		}
		// 构建分页结果对象
		IPagingResult pageResult = new PagingResult(page, dataList);
		return pageResult;
	}

	public List<Map<String, Object>> queryForMapList(String sql,
			Map<String, ?> args) throws DataAccessException {
		Map map = processMapData(args);
		// Named values are converted by processMapData before the rewritten SQL runs.
		return this.simpleJdbcTemplate.queryForList(getPermissiveSql(sql), map);
	}

	@SuppressWarnings("unchecked")
	public IPagingResult queryForMapList(Page<?> page, String sql,
			Map<String, ?> args) {
		// 判断是否需要查询记录数
		if (page.isAutoCount()) {
			StringBuilder countSql = new StringBuilder(sql.length() + 24);
			countSql.append("select count(*) from (").append(
					StringUtil.substringBeforeLastIgnoreCase(sql, "ORDER BY"))
					.append(") ALIASCOUNT");
			long total = queryForInt(countSql.toString(), args);
			page.setTotal(total);
		}

		String orderSql = getOrderSQL(sql, page.getOrders());
		String pageSql = createPageSql(orderSql, page.getPageSize(), page
				.getPage());
		List<Map<String, Object>> dataList = null;
		// 若支持分页
		if (getDialect().supportOffset()) {
			dataList = queryForMapList(pageSql, args);
		} else { // 不支持分页，使用分页查询接口，避免内存溢出，但速度会慢一点
			// Named values are converted here for the extractor query, since the offset branch
			// converts through queryForMapList.
			Map map = processMapData(args);
			dataList = (List) this.simpleJdbcTemplate.getNamedParameterJdbcOperations()
					.query(getPermissiveSql(pageSql), map,
							new PagingRowMapperResultSetExtractor(page,
									(RowMapper) new ColumnMapRowMapper()));
		}
		// 构建分页结果对象
		IPagingResult pageResult = new PagingResult(page, dataList);
		return pageResult;
	}

	/**
	 * The update methods send the SQL as given, without getPermissiveSql, and let Spring's
	 * exceptions through.
	 */
	public int update(String sql, Object... args) {
		return this.simpleJdbcTemplate.update(sql, args);
	}

	public int update(String sql, Map<String, ?> args)
			throws DataAccessException {
		return this.simpleJdbcTemplate.update(sql, args);
	}

	public int update(String sql, NamedSQLParameter sqlParameter) {
		return this.simpleJdbcTemplate.update(sql, sqlParameter);
	}

	/**
	 * Each Object[] holds one row's positional values; the result holds one update count per row.
	 */
	public int[] batchUpdate(String sql, List<Object[]> batchArgs) {
		return this.simpleJdbcTemplate.batchUpdate(sql, batchArgs);
	}

	/**
	 * argTypes holds one java.sql.Types code per placeholder, applied to every row.
	 */
	public int[] batchUpdate(final String sql, List<Object[]> batchArgs,
			int[] argTypes) {
		return this.simpleJdbcTemplate.batchUpdate(sql, batchArgs, argTypes);
	}

	/**
	 * Each map holds one row's named values, which are bound as given.
	 */
	public int[] batchUpdate(String sql, Map<String, ?>[] batchValues) {
		return this.simpleJdbcTemplate.batchUpdate(sql, batchValues);
	}

	public int[] batchUpdate(String sql, NamedSQLParameter[] batchArgs) {
		return this.simpleJdbcTemplate.batchUpdate(sql, batchArgs);
	}

	public Map<String, Object> call(final String sql,
			List<CallParameter> declaredParameters) throws DataAccessException {
		LOG.debug(new StringBuilder("Sql:").append(sql).toString());
		List<SqlParameter> params = new ArrayList<SqlParameter>();
		// The CallParameter list is copied into a List<SqlParameter>, the type Spring's call
		// method takes.
		params.addAll(declaredParameters);
		try {
			// The call is prepared from the SQL as given. Spring returns output parameters and
			// returned result sets in a map keyed by parameter name. Only Spring's
			// DataAccessException is caught and translated.
			return jdbcTemplate.call(new CallableStatementCreator() {
				public CallableStatement createCallableStatement(Connection con)
						throws SQLException {
					return con.prepareCall(sql);
				}
			}, params);
		} catch (org.springframework.dao.DataAccessException e) {
			LOG.debug("call Stored procedure error!", e);
			throw ExceptionTranslator.translate("call", sql, getDataBaseType(),
					e);
		}
	}

	/**
	 * Classes read as a single column value. The match is exact, so subclasses and unlisted types
	 * such as java.util.Date take the bean path.
	 */
	@SuppressWarnings("unchecked")
	private Class[] primaryClassArray = new Class[] { String.class,
			Boolean.TYPE, Boolean.class, Byte.TYPE, Byte.class, Short.TYPE,
			Short.class, Integer.TYPE, Integer.class, Long.TYPE, Long.class,
			Float.TYPE, Float.class, Double.TYPE, Double.class, byte[].class,
			java.sql.Date.class, Time.class, Timestamp.class,
			BigDecimal.class, Blob.class, Clob.class };

	private boolean isPrimaryType(Class classType) {
		for (Class c : primaryClassArray) {
			if (c.equals(classType)) {
				return true;
			}
		}
		return false;

	}

	/**
	 * 根据 sql得到分页sql
	 * 
	 * @param plainSql
	 * @param pageSize
	 * @param currentPage
	 * @return
	 */
	private String createPageSql(String plainSql, int pageSize, int currentPage) {
		// The dialect expects the page number before the page size, the reverse of this method's
		// parameter order.
		return getDialect().getSqlPaginate(plainSql, currentPage, pageSize);
	}

	@SuppressWarnings("unchecked")
	public void execute(String sql) throws DataAccessException {
		LOG.debug(new StringBuilder("Sql:").append(sql).toString());
		try {
			// Runs any single statement, such as DDL, with no parameters and no permission
			// rewrite.
			jdbcTemplate.execute(sql);
		} catch (Exception e) {
			LOG.debug("execute sql error!", e);
			throw ExceptionTranslator.translate("execute", sql,
					getDataBaseType(), e);
		}
	}

	/**
	 * 获取jdbc Connection，使用完后必须要closeConnection
	 * 
	 * @return
	 */
	public Connection getConnection() {
		// DataSourceUtils returns the connection bound to the current Spring transaction if there
		// is one, otherwise a new one. closeConnection is the matching release.
		return DataSourceUtils.getConnection(jdbcTemplate.getDataSource());
	}

	/**
	 * 关闭JdbcTemplate使用的jdbcConnection
	 * 
	 * @param conn
	 */
	public void closeConnection(Connection conn) {
		// Releases through the same data source; a connection bound to a transaction stays open
		// until that transaction ends.
		DataSourceUtils.releaseConnection(conn, jdbcTemplate.getDataSource());
	}

	/**
	 * 获得当前数据库类型
	 * 
	 * @return
	 */
	public EnumDataBase getDataBaseType() {

		// 数据库类型与当前数据源绑定
		String dataSource = SessionContext.getCurrentContext().getDataSource();
		// A cache hit for the session's data source name needs no lock.
		EnumDataBase result = dbTypeMap.get(dataSource);
		if (null == result) {
			// On a miss, a connection is opened, EnumDataBase reads the type from it, and the
			// connection is released in finally even if detection fails. The type is then cached
			// under the name.
			synchronized (dbTypeMap) {
				Connection con = getConnection();
				EnumDataBase temp;
				try {
					temp = EnumDataBase.getDataBaseType(con);
				} finally {
					closeConnection(con);
				}
				dbTypeMap.put(dataSource, temp);
				result = temp;
			}
		}
		return result;
	}

	/**
	 * 获得当前数据库类型的方言
	 * 
	 * @return
	 */
	public Dialect getDialect() {
		// The dialect follows the cached type of the current session's data source.
		return Dialect.getDialect(getDataBaseType());
	}

	/**
	 * 外围过来的SQL强制验证：非超级管理员时按当前登陆人的数据权限限制SQL。
	 */
	protected String getPermissiveSql(String sql) {
		// Blank SQL is checked with Assert.hasText before any rewrite.
		Assert.hasText(sql, "sql不能为空");
		// Super admins get the SQL unchanged; everyone else gets the SQL returned by
		// restrictSQLCreator.
		if (userTypeService.isSuperAdmin()) {
			return sql;
		} else {
			String returnSql = sql;
			returnSql = restrictSQLCreator.getRestrictedSql(sql);
			return returnSql;
		}
	}
}
