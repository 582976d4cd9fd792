/*
 * Turns calls on the shared Dialect contract into MySQL SQL text. Each method concatenates its
 * arguments into a function call, a DDL statement or a catalog query, and no state is kept between
 * calls. The catalog queries read INFORMATION_SCHEMA limited to the current schema from
 * DATABASE(), and pass table and column names in as quoted literals through
 * StringUtil.singleQuotoAndEscape; most DDL builders splice names in as given. getlistUniqueKeySql
 * and getlistIndexSql tag each row with 'U' or 'NONUNIQUE', and getKeyOrIndexType turns those tags
 * back into EnumKeyIndex values. getDateAddFunc and getExtractFunc both take their unit word from
 * the inherited TIME_FIELDS table by fieldCode.
 */
package com.neusoft.talentbase.platform.core.dao.jdbc.dialect;

import com.neusoft.talentbase.platform.core.dao.jdbc.indexandkey.EnumKeyIndex;
import com.neusoft.talentbase.platform.core.dao.jdbc.meta.ProcedureParamMetaData;
import com.neusoft.talentbase.platform.core.utils.StringUtil;

import java.util.List;

/**
 * MySQL数据库的方言实现类
 */
public class MySQLDialect extends Dialect {

	@Override
	public String getCallProcedure(String procName, String paramString) {
		// paramString is inserted verbatim as the argument list, so ("p_calc", "?, ?") gives "call
		// p_calc(?, ?)". Placeholders and any quoting are the caller's job.
		return new StringBuffer(10 + procName.length() + paramString.length()).append("call ").append(procName).append("(")
				.append(paramString).append(")").toString();
	}

	@Override
	public String getCreateProcedure(String procName, List<ProcedureParamMetaData> paramMetaData) {
		return null;
	}

	/**
	 * 增加SQL DateAdd方法
	 * 
	 * @param columnNameOrFunc
	 *            列名或函数
	 * @param number
	 *            变化值
	 * @return 处理后的DateAdd方法
	 */
	@Override
	public String getDateAddFunc(String columnNameOrFunc, int number, int fieldCode) {
		String numStr = String.valueOf(number);
		// The unit word comes from TIME_FIELDS[fieldCode], so a fieldCode outside that array
		// throws ArrayIndexOutOfBoundsException. A negative number moves the date backwards:
		// ("hire_date", -2, code) gives "DATE_ADD(hire_date, INTERVAL -2 <unit>)".
		return new StringBuffer(30 + numStr.length() + columnNameOrFunc.length()).append("DATE_ADD(").append(columnNameOrFunc)
				.append(", INTERVAL ").append(numStr).append(" ").append(TIME_FIELDS[fieldCode]).append(")").toString();
	}

	@Override
	public String getExtractFunc(String columnName, int fieldCode) {
		// Uses the same TIME_FIELDS entry as getDateAddFunc, so one fieldCode names the same unit
		// in both functions.
		String field = TIME_FIELDS[fieldCode];
		return new StringBuffer(20 + field.length() + columnName.length()).append("extract(").append(field).append(" from ")
				.append(columnName).append(")").toString();
	}

	@Override
	public String getIndexOfFunc(String sourceString, String substring) {
		// The searched text becomes a quoted, escaped string literal, while sourceString goes in
		// as-is and may be a column or an expression. MySQL instr returns a 1-based position, or 0
		// when the text is absent.
		String sub = StringUtil.singleQuotoAndEscape(substring);
		return new StringBuffer(15 + sub.length() + sourceString.length()).append("instr(").append(sourceString).append(", ")
				.append(sub).append(")").toString();
	}

	@Override
	public String getIndexOfFunc(String sourceString, String substring, int startLocation) {
		String sub = StringUtil.singleQuotoAndEscape(substring);
		return new StringBuffer(15 + sub.length() + sourceString.length()).append("instr(").append(sourceString).append(", ").append(sub)
				.append(", ").append(startLocation).append(")").toString();
	}

	@Override
	public String getLimitString(String sql, int limit, int offset) {
		// MySQL puts the offset before the row count; limit is the last row (see getSqlPaginate):
		// limit=30, offset=20 gives " limit 20,10", which returns rows 21 to 30.
		return new StringBuffer(sql.length() + 20).append(sql).append(" limit ").append(offset).append(",").append(limit - offset).toString();
	}

	@Override
	public String getAddStr(String columnName1, String columnName2) {
		// A prefix match, as in the Oracle dialect: MySQL has no concatenation operator (|| is OR).
		return new StringBuilder(String.valueOf(columnName1)).append(" like concat(").append(columnName2).append(", '%')").toString();
	}

	@Override
	public String getNextValueOfSequence(String sequenceName) {
		// MySQL has no sequence objects, so any caller that asks for a next value gets this
		// exception instead of SQL.
		throw new UnsupportedOperationException("MySQL dont support sequence!");
	}

	@Override
	public String getSysDateFunc() {
		// curdate() yields the date alone; getSysTimestampFunc uses now(), which keeps the time of
		// day.
		return "curdate()";
	}

	@Override
	public String getSysTimestampFunc() {
		return "now()";
	}

	@Override
	public String getTableExistCheck(String tableName) {
		String tn = StringUtil.singleQuotoAndEscape(tableName);
		// Only the current schema is searched, so C counts tables of this name in DATABASE().
		return new StringBuffer(110 + tn.length()).append("select count(*) AS C from `INFORMATION_SCHEMA`.`TABLES` where TABLE_SCHEMA = DATABASE() and TABLE_NAME=")
				.append(tn).toString();
	}

	@Override
	public String getToDate(String date, String format) {
		// The format argument is not consulted; the date is only wrapped in single quotes, so it
		// must already be in a form MySQL reads as a date literal.
		StringBuffer ds = new StringBuffer(5 + date.length());
		ds.append("'").append(date).append("'");
		return ds.toString();
	}

	@Override
	public String getToTimestamp(String timestamp, String format) {
		// As in getToDate, format is not consulted and the value becomes a plain quoted literal
		// that MySQL converts on comparison or insert.
		StringBuffer ts = new StringBuffer(5 + timestamp.length());
		ts.append("'").append(timestamp).append("'");
		return ts.toString();
	}

	private final String[] types = { "timestamp", "timestamp", "varchar", "numeric", "numeric" };

	@Override
	public String getDeleteIndexSql(String tableName, String indexName) {
		// getDeleteUniqueKeySql also calls this, because MySQL stores a unique key as an index
		// under the key's name.
		return new StringBuffer().append("ALTER TABLE ").append(tableName).append(" DROP INDEX ").append(indexName).toString();
	}

	@Override
	public String getCreateForeignKeySql(String tableName, String columnName, String associatedTableName, String associatedColumnName) {
		StringBuilder sqlBuilder = new StringBuilder();
		// Unlike the other DDL builders here, all four names are upper-cased. No constraint name
		// is given, so MySQL generates one for the new key.
		sqlBuilder.append("ALTER TABLE ").append(tableName.toUpperCase()).append(" ADD FOREIGN KEY (")
				.append(columnName.toUpperCase()).append(") REFERENCES ").append(associatedTableName.toUpperCase())
				.append(" (").append(associatedColumnName.toUpperCase()).append(")");
		return sqlBuilder.toString();
	}

	@Override
	public String getDeleteForeignKeySql(String tableName, String pkName) {
		return new StringBuffer().append(" alter table ").append(tableName).append(" drop foreign key ").append(pkName).toString();
	}

	@Override
	public String getQueryFKNameSql(String tableName, String columnName) {
		return null;
	}

	@Override
	public String getQueryPKColumnSql(String tableName) {
		// MySQL names every primary key constraint PRIMARY, so that name selects the key. Ordering
		// by ORDINAL_POSITION returns the columns of a composite key in key order.
		return "SELECT COLUMN_NAME FROM INFORMATION_SCHEMA.KEY_COLUMN_USAGE WHERE TABLE_SCHEMA = DATABASE() AND CONSTRAINT_NAME = 'PRIMARY' AND TABLE_NAME = "
				+ StringUtil.singleQuotoAndEscape(tableName) + " ORDER BY ORDINAL_POSITION";
	}

	@Override
	public String getQueryTableNameSql() {
		return "SELECT TABLE_NAME FROM INFORMATION_SCHEMA.TABLES WHERE TABLE_SCHEMA = DATABASE() AND TABLE_TYPE = 'BASE TABLE' ORDER BY TABLE_NAME";
	}

	@Override
	public String getQueryViewNameSql() {
		return "SELECT TABLE_NAME FROM INFORMATION_SCHEMA.VIEWS WHERE TABLE_SCHEMA = DATABASE() ORDER BY TABLE_NAME";
	}

	@Override
	public String getQueryOneDataSql(String tableName) {
		// Reads at most one row, whatever the size of the table.
		return "SELECT * FROM " + tableName + " LIMIT 1";
	}

	@Override
	public String getQueryPKINFSql(String tableName) {
		return "SELECT CONSTRAINT_NAME, COLUMN_NAME FROM INFORMATION_SCHEMA.KEY_COLUMN_USAGE WHERE TABLE_SCHEMA = DATABASE() AND CONSTRAINT_NAME = 'PRIMARY' AND TABLE_NAME = "
				+ StringUtil.singleQuotoAndEscape(tableName) + " ORDER BY ORDINAL_POSITION";
	}

	@Override
	public String getlistUniqueKeySql(String tableName) {
		// MySQL keeps every unique constraint as a unique index, so unique indexes are listed here as unique keys.
		return "SELECT K.CONSTRAINT_NAME, K.COLUMN_NAME, 'U' FROM INFORMATION_SCHEMA.TABLE_CONSTRAINTS C, INFORMATION_SCHEMA.KEY_COLUMN_USAGE K"
				+ " WHERE C.CONSTRAINT_SCHEMA = K.CONSTRAINT_SCHEMA AND C.TABLE_NAME = K.TABLE_NAME AND C.CONSTRAINT_NAME = K.CONSTRAINT_NAME"
				+ " AND C.CONSTRAINT_TYPE = 'UNIQUE' AND C.TABLE_SCHEMA = DATABASE() AND C.TABLE_NAME = " + StringUtil.singleQuotoAndEscape(tableName) + " ORDER BY K.ORDINAL_POSITION";
	}

	@Override
	public String getlistUniqueIndexSql(String tableName) {
		return null;
	}

	@Override
	public String getlistNonUniqueIndexSql(String tableName) {
		return null;
	}

	@Override
	public String getIsPKExistSql(String tableName) {
		return null;
	}

	@Override
	public String getQueryPKNameSql(String tableName) {
		// On MySQL the name returned is PRIMARY, the fixed name that getQueryPKColumnSql filters
		// on.
		return "SELECT CONSTRAINT_NAME FROM INFORMATION_SCHEMA.TABLE_CONSTRAINTS WHERE TABLE_SCHEMA = DATABASE() AND CONSTRAINT_TYPE = 'PRIMARY KEY' AND TABLE_NAME = "
				+ StringUtil.singleQuotoAndEscape(tableName);
	}

	@Override
	public String getDeletePKSql(String tableName, String pkName) {
		// pkName is not used: a MySQL table has at most one primary key, so DROP PRIMARY KEY needs
		// no name.
		return "ALTER TABLE " + tableName + " DROP PRIMARY KEY";
	}

	@Override
	public String getDeleteUniqueKeySql(String tableName, String uniqueKeyName) {
		// Dropping the index of the same name removes the unique key, which matches the name that
		// getCreateUniqueKeySql gives it.
		return getDeleteIndexSql(tableName, uniqueKeyName);
	}

	@Override
	public String getCreatePKSql(String tableName, String name, List<String> columns) {
		// The name argument is not used, because MySQL always names the key PRIMARY. The columns
		// are joined with commas by StringUtil.combineToString.
		return "ALTER TABLE " + tableName + " ADD PRIMARY KEY (" + StringUtil.combineToString(columns, ",") + ")";
	}

	@Override
	public String getCreateUniqueKeySql(String tableName, String name, List<String> columns) {
		// The constraint name also becomes the name of the backing unique index, so
		// getDeleteUniqueKeySql can later drop it by that name.
		return "ALTER TABLE " + tableName + " ADD CONSTRAINT " + name + " UNIQUE (" + StringUtil.combineToString(columns, ",") + ")";
	}

	@Override
	public String getCreateNonUniqueIndexSql(String tableName, String name, List<String> columns) {
		return "CREATE INDEX " + name + " ON " + tableName + " (" + StringUtil.combineToString(columns, ",") + ")";
	}

	@Override
	public String getCreateUniqueIndexSql(String tableName, String name, List<String> columns) {
		return "CREATE UNIQUE INDEX " + name + " ON " + tableName + " (" + StringUtil.combineToString(columns, ",") + ")";
	}

	@Override
	public String getTypeString(int sqlType, int length, int precision) {
		return null;
	}

	@Override
	public String getlistIndexSql(String tableName) {
		// Unique indexes are unique keys here (see getlistUniqueKeySql); only non-unique indexes are listed.
		return "SELECT INDEX_NAME, COLUMN_NAME, 'NONUNIQUE' FROM INFORMATION_SCHEMA.STATISTICS WHERE TABLE_SCHEMA = DATABASE() AND NON_UNIQUE = 1 AND TABLE_NAME = "
				+ StringUtil.singleQuotoAndEscape(tableName) + " ORDER BY INDEX_NAME, SEQ_IN_INDEX";
	}

	@Override
	public String getlistKeySql(String tableName) {
		return null;
	}

	/**
	 * Example: columns [A, B] give IN ('A','B') and HAVING COUNT(*) = 2, so only a key that
	 * contains both columns is returned, even if it has more. A list that repeats a column raises
	 * the count target beyond the distinct matches, so that list finds no key.
	 */
	@Override
	public String getIsUKExistSql(String tableName, List<String> columns) {
		// A unique key whose columns include all the given ones.
		return "SELECT K.CONSTRAINT_NAME FROM INFORMATION_SCHEMA.TABLE_CONSTRAINTS C, INFORMATION_SCHEMA.KEY_COLUMN_USAGE K"
				+ " WHERE C.CONSTRAINT_SCHEMA = K.CONSTRAINT_SCHEMA AND C.TABLE_NAME = K.TABLE_NAME AND C.CONSTRAINT_NAME = K.CONSTRAINT_NAME"
				+ " AND C.CONSTRAINT_TYPE = 'UNIQUE' AND C.TABLE_SCHEMA = DATABASE() AND C.TABLE_NAME = " + StringUtil.singleQuotoAndEscape(tableName)
				+ " AND K.COLUMN_NAME IN (" + StringUtil.combineToString(java.util.Arrays.asList(StringUtil.singleQuotoAndEscape(columns.toArray(new String[columns.size()]))), ",")
				+ ") GROUP BY K.CONSTRAINT_NAME HAVING COUNT(*) = " + columns.size();
	}

	@Override
	public String getColumnNullableSql(String tableName, String columnName, boolean nullable) {
		return null;
	}

	@Override
	public String getQueryOneColumnSql(String tableName, String columnName) {
		return null;
	}

	@Override
	public int getType(int sqlType) {
		return 0;
	}

	@Override
	public int getType(String typeName) {
		return 0;
	}

	@Override
	public EnumKeyIndex getKeyOrIndexType(String type) {
		// Matching ignores case. 'U' is the tag written by getlistUniqueKeySql and 'NONUNIQUE' the
		// tag written by getlistIndexSql. Any other string yields null, and a null type throws
		// NullPointerException.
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

	@Override
	public String getNvl(String expression, String replaceValue) {
		StringBuffer str = new StringBuffer();
		// replaceValue goes in verbatim, so getNvl("salary", "0") gives "IFNULL(salary,0)". A text
		// fallback must already be quoted by the caller.
		str.append("IFNULL(").append(expression).append(",").append(replaceValue).append(")");
		return str.toString();
	}

	@Override
	public String getLikeLocate(String src, String target, LikeType type) {
		return null;
	}

	@Override
	public String updateFieldName(String tableName, String fieldName, String oldFieldName, String fieldType) {
		// CHANGE COLUMN renames and redefines in one step and requires the full column type, which
		// is why fieldType is appended. For example, ("emp", "NAME2", "NAME", "varchar(50)") gives
		// "ALTER TABLE emp CHANGE COLUMN NAME NAME2 varchar(50)".
		StringBuffer updateSQLBuf = new StringBuffer();
		updateSQLBuf.append("ALTER TABLE "); // 更改列属性
		updateSQLBuf.append(tableName);
		updateSQLBuf.append(" CHANGE COLUMN "); // 更改列属性
		updateSQLBuf.append(oldFieldName).append(" ").append(fieldName);
		updateSQLBuf.append(" ").append(fieldType);
		return updateSQLBuf.toString();
	}
	@Override
	public String getMonthsbetween(String date1, String date2) {
		StringBuffer monthsb = new StringBuffer();
		// PERIOD_DIFF works on periods in YYMM or YYYYMM form and returns date1 minus date2 in
		// months, so both arguments must already be such periods rather than full dates.
		monthsb.append(" PERIOD_DIFF");
		monthsb.append("(");
		monthsb.append(date1);
		monthsb.append(",");
		monthsb.append(date2);
		monthsb.append(")");
		return monthsb.toString();
	}
}
