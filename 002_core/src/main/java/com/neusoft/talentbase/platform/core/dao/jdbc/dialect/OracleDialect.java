/*
 * Builds Oracle SQL text for the generic Dialect contract. Most methods splice their arguments
 * into a fixed template and return the string without running it; a few map type codes to
 * java.sql.Types values or to key kinds. Several methods share codes and must stay in step.
 * getTypeString and getType(int) use the same numeric type codes. The dictionary queries return
 * CONSTRAINT_TYPE or UNIQUENESS values, which getKeyOrIndexType then reads. Apart from the
 * constant types array there is no state, so calls can be made in any order and from any thread.
 */
package com.neusoft.talentbase.platform.core.dao.jdbc.dialect;

import com.neusoft.talentbase.platform.core.dao.jdbc.indexandkey.EnumKeyIndex;
import com.neusoft.talentbase.platform.core.dao.jdbc.meta.ProcedureParamMetaData;
import com.neusoft.talentbase.platform.core.utils.StringUtil;

import java.sql.Types;
import java.util.List;

/**
 * oracle数据库方言
 */
public class OracleDialect extends Dialect {
	// oracle所支持的类型
	private final String[] types = { "bigint", "decimal",
			"blob", "clob", "varchar", "varchar2", "date", "timestamp" };

	/**
	 * 将字符串转化为标准的date类型
	 */
	@Override
	public String getToDate(String date, String format) {
		// The date and format are copied between single quotes as given, so for example
		// ("2020-01-31", "yyyy-mm-dd") gives to_date('2020-01-31', 'yyyy-mm-dd'); a quote inside
		// either argument ends the literal early.
		StringBuffer ds = new StringBuffer(40);
		String sql = ds.append("to_date('").append(date).append("', '")
				.append(format).append("')").toString();

		return sql;
	}

	/**
	 * 将字符串转化为标准的时间戳
	 */
	@Override
	public String getToTimestamp(String timestamp) {
		// The default mask uses HH24, so a value such as 2020-01-31 13:05:00 parses without an
		// AM/PM marker.
		return getToTimestamp(timestamp, "yyyy-MM-dd HH24:mi:ss");
	}

	/**
	 * 将字符串转化为标准的时间戳
	 */
	@Override
	public String getToTimestamp(String timestamp, String format) {
		// This builds a to_date call just like getToDate, so the SQL value it yields is an Oracle
		// DATE, which holds seconds but no fractional seconds.
		StringBuffer ds = new StringBuffer(60);
		String sql = ds.append("to_date('").append(timestamp).append("', '")
				.append(format).append("')").toString();

		return sql;
	}

	/**
	 * 将传进来的sql增加一个行限制功能
	 * 
	 * @param limit
	 *            查询记录数
	 * @param offset
	 *            查询起始位置
	 */
	@Override
	public String getLimitString(String sql, int limit, int offset) {
		// The buffer is sized from the SQL length plus the digit counts of both numbers plus slack
		// for the wrapper text, so appends normally need no regrowth.
		StringBuffer sqlBuf = new StringBuffer(sql.length() + 100
				+ String.valueOf(limit).length()
				+ String.valueOf(offset).length());
		// ROWNUM is assigned before ORDER BY results can be filtered, so the query is nested. The
		// inner level caps rows at rownum <= limit, and the outer level drops the first offset
		// rows using the aliased rownum_. Here limit acts as the last row number, not a count:
		// offset 20 with limit 30 returns rows 21 to 30, and the output gains an extra rownum_
		// column.
		if (offset > 0) {
			sqlBuf.append("select * from ( select row_.*, rownum rownum_ from ( ");
			sqlBuf.append(sql);
			sqlBuf.append(" ) row_ where rownum <=").append(limit).append(
					") where rownum_ > ").append(offset);
		} else {
			// With offset zero or negative, a single wrapper is enough and the first limit rows
			// come back, with no extra column.
			sqlBuf.append("select * from (");
			sqlBuf.append(sql);
			sqlBuf.append(") where rownum <=").append(limit);
		}
		return sqlBuf.toString();
	}

	/**
	 * 获取当前的系统时间，不包含时分秒
	 */
	@Override
	public String getSysDateFunc() {
		// trunc cuts sysdate to midnight of the current day, which drops the time part.
		return "trunc(sysdate)";
	}

	/**
	 * 获取日期的部分属性，如年月日
	 */
	@Override
	public String getExtractFunc(String columnName, int fieldCode) {
		// fieldCode indexes the inherited TIME_FIELDS array directly; a code outside its bounds
		// throws ArrayIndexOutOfBoundsException instead of returning SQL.
		String field = TIME_FIELDS[fieldCode];
		return new StringBuffer(20 + field.length() + columnName.length())
				.append("extract(").append(field).append(" from ").append(
						columnName).append(")").toString();
	}

	@Override
	public String getSubStringFuncName() {
		return "substr";
	}

	/**
	 * 返回使用oracle中的like语句，通常是like加||''，例如name like 'insider' || '%'
	 */
	@Override
	public String getAddStr(String columnName1, String columnName2) {
		// String.valueOf turns a null first column into the text null. The second operand is
		// concatenated with '%', which gives a prefix match.
		return new StringBuilder(String.valueOf(columnName1)).append(" like ")
				.append(columnName2).append("||'%'").toString();
	}

	/**
	 * 检查表存在的sql，例如mysql为show tables like
	 */
	@Override
	public String getTableExistCheck(String tableName) {
		// The escaped name is placed straight after TABLE_NAME= with no quotes added here. The
		// query counts rows of the cat view whose type is TABLE, so a C of 0 means the table does
		// not exist.
		String tn = StringUtil.singleQuotoAndEscape(tableName);
		return new StringBuffer(75 + tn.length())
				.append(
						"select count(*) as C from cat where TABLE_NAME=")
				.append(tn).append(" and TABLE_TYPE='TABLE'").toString();
	}

	/**
	 * 使用call来调用存储过程，形式为call procedureName(params)
	 */
	@Override
	public String getCallProcedure(String procName, String paramString) {
		// No braces or begin/end are added, so the caller's paramString must already be the
		// comma-separated argument list.
		return new StringBuffer(10 + procName.length() + paramString.length())
				.append("call ").append(procName).append("(").append(
						paramString).append(")").toString();
	}

	/**
	 * 获取更新存储过程的sql
	 * 
	 * @param procName
	 *            存储过程名称
	 * @param paramMetaData
	 *            参数集合 orale语法 <br>
	 *            create or replace procedure procedureName(a intger, b integer)
	 *            as begin ... end
	 */

	@Override
	public String getCreateProcedure(String procName,
			List<ProcedureParamMetaData> paramMetaData) {

		StringBuffer sb = new StringBuffer();
		sb.append("create or replace procedure ");
		sb.append(procName);
		sb.append("(");
		// Each parameter becomes "name type datatype", with a comma between entries. Two
		// parameters (a, IN, NUMBER) and (b, OUT, VARCHAR2) give (a IN NUMBER,b OUT VARCHAR2). An
		// empty list gives ().
		int size = paramMetaData.size();
		for (int i = 0; i < size; i++) {
			sb.append(paramMetaData.get(i).getParamName()).append(" ");
			sb.append(paramMetaData.get(i).getParamType()).append(" ");
			sb.append(paramMetaData.get(i).getParamDataType());
			if (i < size - 1) {
				sb.append(",");
			}
		}
		sb.append(")");
		// The body is just "as begin end", so the statement only declares the procedure signature.
		sb.append(" as begin ");
		sb.append(" end ");

		return sb.toString();
	}

	/**
	 * 不带表的select语句所使用的from子句
	 */
	@Override
	public String getFromHelperClause() {
		// Oracle requires a FROM clause, so table-less selects such as one reading
		// getNextValueOfSequence or sysdate borrow the one-row dual table.
		return " from dual";
	}

	/**
	 * 判断是否支持自增主键字段，如mysql有AUTO_INCREMENT关键字，oracle没有
	 */
	@Override
	public boolean supportIdentity() {
		// Returning false tells callers to draw key values from a sequence, for example through
		// getNextValueOfSequence, instead of relying on an identity column.
		return false;
	}

	/**
	 * 获取当前的系统时间,包括时分秒
	 */
	@Override
	public String getSysTimestampFunc() {
		// Unlike getSysDateFunc, this keeps the time of day.
		return "sysdate";
	}

	/**
	 * 取得对时间进行Add操作的sql语句
	 * 
	 * @param columnNameOrFunc
	 *            字段名或方法名
	 * @param number
	 *            相加数值
	 * @param fieldCode
	 *            相加成分在TIME_FIELDS中的下标
	 * @return String 取得日期add的sql.
	 */
	@Override
	public String getDateAddFunc(String columnNameOrFunc, int number,
			int fieldCode) {
		String numStr = String.valueOf(number);
		// Code 0 selects NUMTODSINTERVAL and any other code selects NUMTOYMINTERVAL. The same
		// fieldCode also picks the unit name from TIME_FIELDS, so both must agree. A negative
		// number produces subtraction, because the interval itself is negative.
		String funcName = fieldCode == 0 ? "NUMTODSINTERVAL" : "NUMTOYMINTERVAL";
		return new StringBuffer(columnNameOrFunc.length() + 30 + numStr
				.length()).append("(").append(columnNameOrFunc).append("+")
				.append(funcName).append("(").append(numStr).append(",'")
				.append(TIME_FIELDS[fieldCode]).append("'))").toString();
	}

	/**
	 * 取得Sequence的下一个值
	 * 
	 * @param sequenceName
	 *            sequence名称
	 */
	@Override
	public String getNextValueOfSequence(String sequenceName) {
		// The result is a pseudo-column reference such as ORDER_SEQ.NEXTVAL. Each evaluation
		// advances the sequence.
		return new StringBuffer(sequenceName.length() + 10).append(
				sequenceName).append(".").append("NEXTVAL").toString();
	}

	/**
	 * 获取当前字符串的字母所在的索引
	 * 
	 * @param sourceString
	 *            源字符串
	 * @param substring
	 *            要搜索的子字符串
	 * @return 子字符串在源字符串中的第一次出现的索引
	 */
	@Override
	public String getIndexOfFunc(String sourceString, String substring) {
		// instr positions start at 1 and the function returns 0 when the substring is absent. Both
		// arguments are raw SQL expressions, so literals must already carry their quotes.
		return new StringBuffer(15 + substring.length() + sourceString.length())
				.append("instr(").append(sourceString).append(", ").append(
						substring).append(")").toString();
	}

	/**
	 * 获取当前字符串的字母所在的索引
	 * 
	 * @param sourceString
	 *            源字符串
	 * @param substring
	 *            要搜索的子字符串
	 * @param startLocation
	 *            在源字符串中开始搜索的起始位置
	 * @return 子字符串在源字符串中的第一次出现的索引
	 */
	@Override
	public String getIndexOfFunc(String sourceString, String substring,
			int startLocation) {
		// startLocation is 1-based; in Oracle a negative value searches backwards from the end.
		return new StringBuffer(15 + substring.length() + sourceString.length())
				.append("instr(").append(sourceString).append(", ").append(
						substring).append(", ").append(startLocation).append(
						")").toString();
	}

	/**
	 * oracle临时表语句
	 * 
	 * @return String
	 */
	@Override
	public String createTempTableSql(String tabName, String tabColumn) {
		// ON COMMIT DELETE ROWS empties the table for the session at every commit, so data meant
		// to outlive a transaction must be read before committing.
		return new StringBuilder("create GLOBAL TEMPORARY table ").append(
				tabName).append("(").append(tabColumn).append(
				") ON COMMIT delete ROWS ").toString();
	}

	/**
	 * oracle删除索引sql
	 * 
	 * @param indexName
	 *            索引名称
	 */
	@Override
	public String getDeleteIndexSql(String tableName, String indexName) {
		// Oracle index names are unique per schema, so the table name is not used. The index name
		// is upper-cased to match how unquoted names are stored.
		return new StringBuffer().append("DROP INDEX ").append(
				indexName.toUpperCase()).toString();
	}

	/**
	 * Oracle的获取表主键字段的sql
	 * 
	 * @param tableName
	 *            表名
	 */
	@Override
	public String getQueryPKColumnSql(String tableName) {
		// The subquery must yield one constraint name. Oracle allows at most one primary key per
		// table, and when the table has none the outer query returns no rows.
		return new StringBuffer().append(
				"SELECT COLUMN_NAME FROM USER_CONS_COLUMNS WHERE CONSTRAINT_NAME ="
						+ "(SELECT CONSTRAINT_NAME FROM USER_CONSTRAINTS WHERE  "
						+ "TABLE_NAME =UPPER('").append(tableName.toUpperCase())
				.append("') AND CONSTRAINT_TYPE ='P')").toString();
	}

	/**
	 * 生成外键语句
	 * 
	 * @param tableName
	 *            表名
	 * @param columnName
	 *            外键列名
	 * @param associatedTableName
	 *            关联的表名
	 * @param associatedColumnName
	 *            关联的列名
	 */
	@Override
	public String getCreateForeignKeySql(String tableName, String columnName,
			String associatedTableName, String associatedColumnName) {
		StringBuilder sqlBuilder = new StringBuilder();
		// No constraint name is given, so Oracle generates one. getQueryFKNameSql can look that
		// name up later so it can be dropped with getDeleteForeignKeySql.
		sqlBuilder.append("ALTER TABLE ").append(tableName.toUpperCase())
				.append(" ADD FOREIGN KEY (").append(columnName.toUpperCase())
				.append(") REFERENCES ").append(
						associatedTableName.toUpperCase()).append(" (").append(
						associatedColumnName.toUpperCase()).append(")")
				.toString();
		return sqlBuilder.toString();
	}

	/**
	 * Oracle的删除外键语句
	 * 
	 * @param tableName
	 *            表名
	 * @param pkName
	 *            约束名
	 */
	@Override
	public String getDeleteForeignKeySql(String tableName, String pkName) {
		// The same DROP CONSTRAINT form drops any constraint kind; only the name decides what
		// goes.
		return new StringBuffer().append(" ALTER TABLE ").append(
				tableName.toUpperCase()).append(" DROP CONSTRAINT ").append(
				pkName.toUpperCase()).toString();
	}

	/**
	 * Oracle的查询外键名称语句
	 * 
	 * @param tableName
	 *            表名
	 * @param columnName
	 *            字段名
	 */
	@Override
	public String getQueryFKNameSql(String tableName, String columnName) {
		StringBuilder sqlBuilder = new StringBuilder();
		// Foreign keys are constraints of type R. The join to USER_CONS_COLUMNS narrows them to
		// those covering the given column of the given table.
		sqlBuilder
				.append(
						"SELECT A.CONSTRAINT_NAME FROM USER_CONSTRAINTS A, USER_CONS_COLUMNS B WHERE A.CONSTRAINT_TYPE='R'")
				.append(
						"AND A.CONSTRAINT_NAME=B.CONSTRAINT_NAME AND A.TABLE_NAME='").append(
						tableName.toUpperCase())
				.append("'AND B.COLUMN_NAME='").append(
						columnName.toUpperCase()).append("'");
		return sqlBuilder.toString();
	}

	/**
	 * Oracle获取当前连接下的表名称语句
	 */
	@Override
	public String getQueryTableNameSql() {
		return "SELECT TABLE_NAME FROM USER_TABLES";
	}

	/**
	 * Oracle获取当前连接下的视图名称语句
	 */
	@Override
	public String getQueryViewNameSql() {
		return "SELECT VIEW_NAME FROM USER_VIEWS";
	}

	/**
	 * Oracle获取条目
	 * 
	 * @param tableName
	 *            表名
	 */
	@Override
	public String getQueryOneDataSql(String tableName) {
		// ROWNUM<2 limits the result to at most one row, which is enough to read the column layout
		// or check that the table can be queried.
		return new StringBuffer().append("SELECT * FROM ").append(
				tableName.toUpperCase()).append(" WHERE ROWNUM<2").toString();
	}

	/**
	 * Oracle获取某一列的语句
	 * 
	 * @param tableName
	 *            表名
	 * @param columnName
	 *            字段名
	 */
	@Override
	public String getQueryOneColumnSql(String tableName, String columnName) {
		return new StringBuffer().append("SELECT ").append(
				columnName.toUpperCase()).append(" FROM ").append(
				tableName.toUpperCase()).append(" WHERE ROWNUM<2").toString();
	}

	/**
	 * Oracle的设置某一个字段是否为空语句
	 */
	@Override
	public String getColumnNullableSql(String tableName, String columnName,
			boolean nullable) {
		// MODIFY with NULL or NOT NULL changes only nullability. Making a column NOT NULL fails in
		// Oracle while the column still holds nulls.
		String nullSQL = nullable ? " NULL" : " NOT NULL";
		return new StringBuffer().append("ALTER TABLE ").append(
				tableName.toUpperCase()).append(" MODIFY ").append(
				columnName.toUpperCase()).append(nullSQL).toString();
	}

	/**
	 * Oracle的查询主键信息SQL句
	 * 
	 * @param tableName
	 *            表名
	 */
	@Override
	public String getQueryPKINFSql(String tableName) {
		// This returns one row per primary-key column, each paired with the constraint name, so a
		// composite key yields several rows.
		return new StringBuilder()
				.append(
						"SELECT COL.CONSTRAINT_NAME,COL.COLUMN_NAME FROM USER_CONSTRAINTS CON,USER_CONS_COLUMNS COL ")
				.append(
						"WHERE CON.CONSTRAINT_NAME = COL.CONSTRAINT_NAME AND "
								+ "CON.CONSTRAINT_TYPE='P' AND COL.TABLE_NAME ='").append(
						tableName.toUpperCase()).append("'").toString();
	}

	/**
	 * Oralce的获得唯一键的Sql
	 * 
	 * @param tableName
	 *            表名
	 */
	@Override
	public String getlistUniqueKeySql(String tableName) {
		return "SELECT COL.CONSTRAINT_NAME, COL.COLUMN_NAME, CON.CONSTRAINT_TYPE"
				+ " FROM USER_CONSTRAINTS CON, USER_CONS_COLUMNS COL WHERE"
				+ " CON.CONSTRAINT_NAME = COL.CONSTRAINT_NAME AND "
				+ "CON.CONSTRAINT_TYPE = 'U'"
				+ " AND COL.TABLE_NAME = '"
				+ tableName.toUpperCase() + "'";
	}

	/**
	 * Oracle中获得唯一索引的Sql
	 * 
	 * @param tableName
	 *            表名
	 */
	@Override
	public String getlistUniqueIndexSql(String tableName) {
		// This filters on UNIQUENESS='UNIQUE'. Oracle also lists indexes that back primary and
		// unique keys here, so they can overlap with getlistKeySql results.
		return "SELECT T.INDEX_NAME,T.COLUMN_NAME"
				+ " FROM USER_IND_COLUMNS T,USER_INDEXES I WHERE T.INDEX_NAME = I.INDEX_NAME"
				+ " AND I.UNIQUENESS='UNIQUE' AND T.TABLE_NAME='"
				+ tableName.toUpperCase() + "'";
	}

	/**
	 * Oracle中获得非唯一索引Sql
	 * 
	 * @param tableName
	 *            表名
	 */
	@Override
	public String getlistNonUniqueIndexSql(String tableName) {
		return "SELECT T.INDEX_NAME,T.COLUMN_NAME"
				+ " FROM USER_IND_COLUMNS T,USER_INDEXES I WHERE T.INDEX_NAME = I.INDEX_NAME"
				+ " AND I.UNIQUENESS='NONUNIQUE' AND T.TABLE_NAME='"
				+ tableName.toUpperCase() + "'";
	}

	/**
	 * Oracle中判断主键是否存在的语句
	 * 
	 * @param tableName
	 *            表名
	 */
	@Override
	public String getIsPKExistSql(String tableName) {
		// Any returned row means a primary key exists; a composite key returns its name once per
		// column.
		return "SELECT COL.CONSTRAINT_NAME"
				+ " FROM USER_CONSTRAINTS CON, USER_CONS_COLUMNS COL WHERE CON.CONSTRAINT_NAME = COL.CONSTRAINT_NAME "
				+ "AND CON.CONSTRAINT_TYPE='P' AND COL.TABLE_NAME ='"
				+ tableName.toUpperCase() + "'";
	}

	/**
	 * Oracle中查询主键名语句
	 * 
	 * @param tableName
	 *            表名
	 */
	@Override
	public String getQueryPKNameSql(String tableName) {
		return "SELECT COL.CONSTRAINT_NAME"
				+ " FROM USER_CONSTRAINTS CON,USER_CONS_COLUMNS COL WHERE CON.CONSTRAINT_NAME = COL.CONSTRAINT_NAME "
				+ "AND CON.CONSTRAINT_TYPE='P' AND COL.TABLE_NAME ='"
				+ tableName.toUpperCase() + "'";
	}

	/**
	 * Oracle中删除主键语句
	 */
	@Override
	public String getDeletePKSql(String tableName, String pkName) {
		return "ALTER TABLE " + tableName.toUpperCase() + " DROP CONSTRAINT "
				+ pkName.toUpperCase();
	}

	/**
	 * Oracle中删除唯一键语句
	 */
	@Override
	public String getDeleteUniqueKeySql(String tableName, String uniqueKeyName) {
		return "ALTER TABLE " + tableName.toUpperCase() + " DROP CONSTRAINT "
				+ uniqueKeyName.toUpperCase();
	}

	/**
	 * Oracle中创建主键语句
	 * 
	 * @param tableName
	 *            表名
	 * @param name
	 *            约束名，为空时不指定
	 * @param columns
	 *            按顺序排列的字段集合
	 */
	@Override
	public String getCreatePKSql(String tableName, String name,
			List<String> columns) {
		StringBuilder tempSB = new StringBuilder();
		tempSB.append("ALTER TABLE ").append(tableName.toUpperCase());
		// A null or empty name falls back to an unnamed constraint. A given name is kept in its
		// original case while table and column names are upper-cased.
		if (name != null && !name.equals("")) {
			tempSB.append(" ADD CONSTRAINT ").append(name)
					.append(" PRIMARY KEY (");
		} else {
			tempSB.append(" ADD PRIMARY KEY (");
		}
		// Columns are joined in list order, which sets the key column order; an empty list yields
		// the text ().
		for (int i = 0; i < columns.size(); i++) {
			tempSB.append(columns.get(i).toUpperCase());
			if (i != columns.size() - 1) {
				tempSB.append(",");
			}
		}
		tempSB.append(")");
		return tempSB.toString();
	}

	/**
	 * Oracle创建唯一键语句
	 * 
	 * @param tableName
	 *            表名
	 * @param name
	 *            约束名
	 * @param columns
	 *            字段列表
	 */
	@Override
	public String getCreateUniqueKeySql(String tableName, String name,
			List<String> columns) {
		StringBuilder tempSB = new StringBuilder();
		tempSB.append("ALTER TABLE ").append(tableName.toUpperCase()).append(
				" ADD CONSTRAINT ").append(name).append(" UNIQUE (");
		for (int i = 0; i < columns.size(); i++) {
			tempSB.append(columns.get(i).toUpperCase());
			if (i != columns.size() - 1) {
				tempSB.append(",");
			}
		}
		tempSB.append(")");
		return tempSB.toString();
	}

	/**
	 * Oracle中创建非唯一索引语句
	 * 
	 * @param tableName
	 *            表名
	 * @param name
	 *            索引名
	 * @param columns
	 *            字段列表
	 */
	@Override
	public String getCreateNonUniqueIndexSql(String tableName, String name,
			List<String> columns) {
		StringBuilder tempSB = new StringBuilder();
		// The index name is upper-cased here but the table name is kept as passed.
		tempSB.append("CREATE INDEX ").append(name.toUpperCase()).append(" ON ")
				.append(tableName).append(" (");
		for (int i = 0; i < columns.size(); i++) {
			tempSB.append(columns.get(i).toUpperCase());
			if (i != columns.size() - 1) {
				tempSB.append(",");
			}
		}
		tempSB.append(")");
		return tempSB.toString();
	}

	/**
	 * Oracle中创建唯一索引语句
	 */
	@Override
	public String getCreateUniqueIndexSql(String tableName, String name,
			List<String> columns) {
		StringBuilder tempSB = new StringBuilder();
		tempSB.append("CREATE UNIQUE INDEX ").append(name.toUpperCase()).append(
				" ON ").append(tableName).append(" (");
		for (int i = 0; i < columns.size(); i++) {
			tempSB.append(columns.get(i).toUpperCase());
			if (i != columns.size() - 1) {
				tempSB.append(",");
			}
		}
		tempSB.append(")");
		return tempSB.toString();
	}

	/**
	 * 获取字段数据类型描述
	 * 
	 * @param type
	 *            需要获取类型的类型标识
	 */
	@Override
	public String getTypeString(int type, int length, int precision) {
		StringBuilder tempSB = new StringBuilder();
		// The numeric type codes match those in getType(int). Any code outside 0 to 7 gives an
		// empty string.
		switch (type) {
		case 0:
			tempSB.append("NUMBER");
			// Oracle NUMBER precision runs from 1 to 38, so other lengths fall back to bare
			// NUMBER.
			if (length > 0 && length < 39) {
				tempSB.append("(").append(length).append(")");
			}
			break;
		case 1:
		case 7:
			tempSB.append("NUMBER");
			// The scale must lie within Oracle's -84 to 127 range. For example, length 10 with
			// precision 2 gives NUMBER(10,2), while length 50 gives plain NUMBER.
			if (length > 0 && length < 39 && precision > -85 && precision < 128) {
				tempSB.append("(").append(length).append(",").append(precision)
						.append(")");
			}
			break;
		case 2:
			tempSB.append("VARCHAR2");

			// Lengths over 4000 are capped, so 5000 becomes VARCHAR2(4000). A zero or negative
			// length leaves VARCHAR2 with no size.
			if (length > 0) {
				if (length > 4000) {
					tempSB.append("(4000)");
				} else {
					tempSB.append("(").append(length).append(")");
				}
			}
			break;
		case 3:
			tempSB.append("BLOB");
			break;
		case 4:
			tempSB.append("CLOB");
			break;
		case 5:
			tempSB.append("DATE");
			break;
		case 6:
			tempSB.append("TIMESTAMP");
			break;
		default:
			break;
		}
		return tempSB.toString();
	}

	/**
	 * 将类型标识转换为java.sql.Types中的类型
	 * 
	 * @param sqlType
	 *            类型标识
	 */
	@Override
	public int getType(int sqlType) {
		int result;
		// Codes 0, 1 and 7 all render as NUMBER in getTypeString, so all three map to NUMERIC. An
		// unknown code returns 0.
		switch (sqlType) {
		case 0:
		case 1:
		case 7:
			result = Types.NUMERIC;
			break;
		case 2:
			result = Types.VARCHAR;
			break;
		case 3:
			result = Types.BLOB;
			break;
		case 4:
			result = Types.CLOB;
			break;
		case 5:
			result = Types.DATE;
			break;
		case 6:
			result = Types.TIMESTAMP;
			break;
		default:
			result = 0;
			break;
		}
		return result;
	}

	/**
	 * 将数据库字段类型转换成java.sql.Types中的类型
	 * 
	 */
	@Override
	public int getType(String typeName) {
		// The checks read the types array by position, so reordering that array changes the
		// mapping. Both varchar spellings map to VARCHAR. A null or unknown name matches nothing
		// and returns 0.
		if (types[0].equalsIgnoreCase(typeName)) {
			return Types.BIGINT;
		}
		if (types[1].equalsIgnoreCase(typeName)) {
			return Types.DECIMAL;
		}
		if (types[2].equalsIgnoreCase(typeName)) {
			return Types.BLOB;
		}
		if (types[3].equalsIgnoreCase(typeName)) {
			return Types.CLOB;
		}
		if (types[4].equalsIgnoreCase(typeName)) {
			return Types.VARCHAR;
		}
		if (types[5].equalsIgnoreCase(typeName)) {
			return Types.VARCHAR;
		}
		if (types[6].equalsIgnoreCase(typeName)) {
			return Types.DATE;
		}
		if (types[7].equalsIgnoreCase(typeName)) {
			return Types.TIMESTAMP;
		}
		return 0;
	}

	/**
	 * 判断是什么类型的索引或者键
	 * 
	 * @param type
	 *            类型
	 */
	@Override
	public EnumKeyIndex getKeyOrIndexType(String type) {
		// U and P are CONSTRAINT_TYPE values and UNIQUE and NONUNIQUE are UNIQUENESS values, as
		// returned by getlistKeySql and getlistIndexSql. Anything else, including R for foreign
		// keys, gives null, and a null type throws NullPointerException.
		if (type.equalsIgnoreCase("U")) {
			return EnumKeyIndex.UNIQUE_KEY;
		} else if (type.equalsIgnoreCase("P")) {
			return EnumKeyIndex.PRIMARY_KEY;
		} else if (type.equalsIgnoreCase("UNIQUE")) {
			return EnumKeyIndex.UNIQUE_INDEX;
		} else if (type.equalsIgnoreCase("NONUNIQUE")) {
			return EnumKeyIndex.NON_UNIQUE_INDEX;
		}
		return null;
	}

	/**
	 * Oracle中获得索引信息Sql
	 * 
	 * @param tableName
	 *            表名
	 */
	@Override
	public String getlistIndexSql(String tableName) {
		// Rows are ordered by column position, so the columns of a multi-column index arrive in
		// index order.
		return new StringBuilder()
				.append(
						"SELECT T.INDEX_NAME,T.COLUMN_NAME,I.UNIQUENESS FROM USER_IND_COLUMNS T,USER_INDEXES I"
								+ " WHERE T.INDEX_NAME = I.INDEX_NAME  AND T.TABLE_NAME='").append(
						tableName.toUpperCase()).append("'").append(
						"  ORDER BY T.COLUMN_POSITION").toString();
	}

	/**
	 * oracle获得键信息Sql
	 * 
	 * @param tableName
	 *            表名
	 */
	@Override
	public String getlistKeySql(String tableName) {
		// Type C constraints, which include NOT NULL checks, are excluded. The remaining rows are
		// ordered by column position within each key.
		return new StringBuilder()
				.append(
						"SELECT COL.CONSTRAINT_NAME,COL.COLUMN_NAME,CON.CONSTRAINT_TYPE"
								+ " FROM USER_CONSTRAINTS CON, USER_CONS_COLUMNS COL WHERE"
								+ " CON.CONSTRAINT_NAME = COL.CONSTRAINT_NAME  AND CON.CONSTRAINT_TYPE<>'C'"
								+ "  AND COL.TABLE_NAME = '").append(
						tableName.toUpperCase()).append("'").append(
						"  ORDER BY COl.POSITION").toString();
	}

	/**
	 * Oracle判断唯一键是否存在Sql
	 */
	@Override
	public String getIsUKExistSql(String tableName, List<String> columns) {
		StringBuilder sb = new StringBuilder();
		String commonSql = new StringBuilder(
				"SELECT COL.CONSTRAINT_NAME FROM USER_CONSTRAINTS CON,"
						+ " USER_CONS_COLUMNS COL WHERE CON.CONSTRAINT_NAME = COL.CONSTRAINT_NAME AND "
						+ "CON.CONSTRAINT_TYPE = 'U' AND COL.TABLE_NAME = '")
				.append(tableName.toUpperCase()).append("'").toString();

		// Each column adds one copy of the base query filtered to that column, followed by
		// INTERSECT, so only constraint names present for every listed column survive. Removing
		// the final 10 characters drops the last "INTERSECT " and leaves the closing quote. An
		// empty list leaves nothing to trim, and the substring call then throws
		// StringIndexOutOfBoundsException.
		for (String col : columns) {
			col = col.trim().toUpperCase();
			sb.append(commonSql);
			sb.append(new StringBuilder(" AND COL.COLUMN_NAME='").append(col)
					.append("' INTERSECT ").toString());
		}

		// 去掉最后一个" INTERSECT"
		return sb.substring(0, sb.length() - 10);
	}
	
	/**
	 * 将null值转换为其他值
	 */
	@Override
	public String getNvl(String expression, String replaceValue) {
		StringBuffer nvlSql = new StringBuffer();
		// nvl returns replaceValue only when expression is null. Both arguments are raw SQL, so
		// text literals need their own quotes.
		nvlSql.append("nvl(").append(expression).append(",").append(
				replaceValue).append(")");
		return nvlSql.toString();
	}

	/**
	 * 实际使用时请传入列的英文名称
	 */
	@Override
	public String getLikeLocate(String src, String target, LikeType type) {
		StringBuffer sql = new StringBuffer(" ");
		sql.append(src).append(" like ");
		// HEAD appends % after target for a prefix match, END prepends it for a suffix match, and
		// any other value, null included, wraps target on both sides. For example, name with HEAD
		// gives " name like target||'%' ".
		if (LikeType.HEAD == type) {
			sql.append(target).append("||'%' ");
		} else if (LikeType.END == type) {
			sql.append("'%'||").append(target).append(" ");
		} else {
			sql.append("'%'||").append(target).append("||'%' ");
		}
		return sql.toString();
	}

	/**
	 * 更改表字段名,注意不同的数据库修改表字段名的语句不一样
	 */
	@Override
	public String updateFieldName(String tableName, String fieldName,
			String oldFieldName, String fieldType) {
		// Oracle renames a column without a type, so fieldType is not used here.
		StringBuilder buf = new StringBuilder();
		buf.append(" ALTER TABLE ");
		buf.append(tableName);
		buf.append(" RENAME COLUMN ");
		buf.append(oldFieldName);
		buf.append(" TO ");
		buf.append(fieldName);
		return buf.toString();
	}
	

	/**
	 * 根据2个时间（date）取得它们相差的月数
	 * 
	 * @param date1
	 *            第一个时间
	 * @param date2
	 *            第二个时间
	 * @return String
	 */
	@Override
	public String getMonthsbetween(String date1, String date2) {
		StringBuffer monthsb = new StringBuffer();
		monthsb.append(" months_between");
		monthsb.append("(");
		// months_between subtracts its second argument from its first. Placing date2 first gives
		// date2 minus date1 in months: positive when date2 is later, and fractional for partial
		// months.
		monthsb.append(date2);
		monthsb.append(",");
		monthsb.append(date1);
		monthsb.append(")");
		return monthsb.toString();
	}

}
