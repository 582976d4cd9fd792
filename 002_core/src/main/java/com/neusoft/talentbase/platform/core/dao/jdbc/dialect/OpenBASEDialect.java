/*
 * Builds OpenBASE SQL text for the shared Dialect contract by concatenating arguments into
 * function calls and statements, with no state kept between calls. Dates and timestamps go through
 * to_date and to_timestamp with an explicit format, paging uses limit and offset, and next values
 * come from nextval. Substring search is built on position(), with a case expression that maps a
 * position found in a tail back onto the whole string. getDateAddFunc and getExtractFunc take
 * their unit word from the inherited TIME_FIELDS table by fieldCode. Most of the catalog, key and
 * index builders return null, and the type lookups return 0.
 */
package com.neusoft.talentbase.platform.core.dao.jdbc.dialect;

import com.neusoft.talentbase.platform.core.dao.jdbc.indexandkey.EnumKeyIndex;
import com.neusoft.talentbase.platform.core.dao.jdbc.meta.ProcedureParamMetaData;
import com.neusoft.talentbase.platform.core.utils.StringUtil;

import java.util.List;

/**
 * OpenBASE数据库的方言实现类
 */
public class OpenBASEDialect extends Dialect {

	private final String[] types = { "timestamp", "date", "varchar", "bigint", "numeric" };

	@Override
	public String getToDate(String date, String format) {
		// Both date and format go inside single quotes exactly as given, giving to_date('<date>',
		// '<format>'). The initial capacity of 40 is only a starting size, and the buffer grows
		// for longer input.
		StringBuffer ds = new StringBuffer(40);
		ds.append("to_date('").append(date).append("', '").append(format).append("')");
		return ds.toString();
	}

	@Override
	public String getToTimestamp(String timestamp, String format) {
		StringBuffer ds = new StringBuffer(60);
		ds.append("to_timestamp('").append(timestamp).append("', '").append(format).append("')");
		return ds.toString();
	}

	@Override
	public String getLimitString(String sql, int limit, int offset) {
		// The order here is count then offset, the reverse of MySQL; limit is the last row (see
		// getSqlPaginate): limit=30, offset=20 gives " limit 10 offset 20".
		return new StringBuffer(sql.length() + 20 + String.valueOf(limit).length() + String.valueOf(offset).length()).append(sql)
				.append(" limit ").append(limit - offset).append(" offset ").append(offset).toString();
	}

	@Override
	public String getSysDateFunc() {
		// sysdate carries the time of day, as getSysTimestampFunc returns it; the cast keeps only
		// the date part.
		return "cast(sysdate as date)";
	}

	@Override
	public String getTableExistCheck(String tableName) {
		String tn = StringUtil.singleQuotoAndEscape(tableName);
		// Counts the rows in syssql.systables whose TNAME equals the escaped literal. The count is
		// read as column C, and 0 means the table is absent.
		return new StringBuffer(60 + tn.length()).append("select count(*) AS C from syssql.systables where TNAME=").append(tn)
				.toString();
	}

	@Override
	public String getCallProcedure(String procedureName, String paramExpression) {
		// The statement keeps the extra word "procedure" after call; the parameter list is
		// inserted verbatim, so ("p", "?") gives "call procedure p(?)".
		return new StringBuffer(20 + procedureName.length() + paramExpression.length()).append("call procedure ").append(procedureName)
				.append("(").append(paramExpression).append(")").toString();
	}

	@Override
	public String getCreateProcedure(String procedureName, List<ProcedureParamMetaData> paramMetaData) {
		return null;
	}

	@Override
	public String getExtractFunc(String columnNameOrFunc, int fieldCode) {
		String field = TIME_FIELDS[fieldCode];
		return new StringBuffer(20 + field.length() + columnNameOrFunc.length()).append("extract(").append(field).append(" from ")
				.append(columnNameOrFunc).append(")").toString();
	}

	@Override
	public String getSysTimestampFunc() {
		return "sysdate";
	}

	@Override
	public String getDateAddFunc(String columnNameOrFunc, int number, int fieldCode) {
		String numStr = String.valueOf(number);
		// The number and unit share one quoted interval literal: number 3 gives "(col+ interval'3
		// <unit>')", and -3 goes back in time. A fieldCode outside TIME_FIELDS throws
		// ArrayIndexOutOfBoundsException.
		return new StringBuffer(15 + numStr.length() + columnNameOrFunc.length()).append("(").append(columnNameOrFunc)
				.append("+ interval'").append(numStr).append(" ").append(TIME_FIELDS[fieldCode]).append("'").append(")").toString();
	}

	@Override
	public String getNextValueOfSequence(String sequenceName) {
		// The sequence name is passed to nextval as a string literal, so "seq_emp" gives
		// "nextval('seq_emp')".
		return new StringBuffer(sequenceName.length() + 15).append("nextval('").append(sequenceName).append("')").toString();
	}

	@Override
	public String getEscapeBlacklashString(String string) {
		// Both arguments are regular expressions: the pattern matches one backslash, and the
		// replacement text stands for two literal backslashes, so every backslash is doubled and
		// a\b becomes a\\b.
		return string.replaceAll("\\\\", "\\\\\\\\");
	}

	@Override
	public String getIndexOfFunc(String sourceString, String substring) {
		// Unlike the MySQL dialect, substring is not quoted here, so the caller must pass a quoted
		// literal or an expression. position returns a 1-based index, or 0 when the text is
		// absent.
		return new StringBuffer(20 + substring.length() + sourceString.length()).append("position(").append(substring).append(" in ")
				.append(sourceString).append(")").toString();
	}

	@Override
	public String getIndexOfFunc(String sourceString, String substring, int startLocation) {
		// Searches only the tail that starts at startLocation. Example: source 'abcabc', substring
		// 'c', start 4: the tail is 'abc' and position gives 3.
		String pos = new StringBuffer(40 + substring.length() + sourceString.length()).append("position(").append(substring)
				.append(" in substring(").append(sourceString).append(" from ").append(startLocation).append("))").toString();
		// Shifts the tail position back onto the whole string: 3 + (4 - 1) gives 6. A miss must
		// stay 0 rather than become 3, hence the case test. The position expression is written
		// twice into the SQL.
		return new StringBuffer(40 + 2 * pos.length()).append("(case when ").append(pos).append(" = 0 then 0 else ").append(pos)
				.append(" + ").append(startLocation - 1).append(" end)").toString();
	}

	@Override
	public String getCreateForeignKeySql(String tableName, String columnName, String associatedTableName, String associatedColumnName) {
		return null;
	}

	@Override
	public String getDeleteForeignKeySql(String tableName, String pkName) {
		return null;
	}

	@Override
	public String getDeleteIndexSql(String tableName, String indexName) {
		return null;
	}

	@Override
	public String getQueryFKNameSql(String tableName, String columnName) {
		return null;
	}

	@Override
	public String getQueryPKColumnSql(String tableName) {
		return null;
	}

	@Override
	public String getQueryTableNameSql() {
		return null;
	}

	@Override
	public String getQueryViewNameSql() {
		return null;
	}

	@Override
	public String getQueryOneDataSql(String tableName) {
		return null;
	}

	@Override
	public String getQueryPKINFSql(String tableName) {
		return null;
	}

	@Override
	public String getlistUniqueKeySql(String tableName) {
		return null;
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
		return null;
	}

	@Override
	public String getDeletePKSql(String tableName, String pkName) {
		return null;
	}

	@Override
	public String getDeleteUniqueKeySql(String tableName, String uniqueKeyName) {
		return null;
	}

	@Override
	public String getCreatePKSql(String tableName, String name, List<String> columns) {
		return null;
	}

	@Override
	public String getCreateUniqueKeySql(String tableName, String name, List<String> columns) {
		return null;
	}

	@Override
	public String getCreateNonUniqueIndexSql(String tableName, String name, List<String> columns) {
		return null;
	}

	@Override
	public String getCreateUniqueIndexSql(String tableName, String name, List<String> columns) {
		return null;
	}

	@Override
	public String getTypeString(int sqlType, int length, int precision) {
		return null;
	}

	@Override
	public String getlistIndexSql(String tableName) {
		return null;
	}

	@Override
	public String getlistKeySql(String tableName) {
		return null;
	}

	@Override
	public String getIsUKExistSql(String tableName, List<String> columns) {
		return null;
	}

	@Override
	public String getColumnNullableSql(String tableName, String columnName,
			boolean nullable) {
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
		return null;
	}

	@Override
	public String getNvl(String expression, String replaceValue) {
		return null;
	}

	@Override
	public String getLikeLocate(String src, String target, LikeType type) {
		return null;
	}

	@Override
	public String updateFieldName(String tableName, String fieldName,
			String oldFieldName, String fieldType) {
		// Only the column name changes; fieldType is not used, so the column keeps its type. The
		// result has the form "ALTER TABLE t RENAME old TO new".
		StringBuffer updateSqlBuf = new StringBuffer();
		updateSqlBuf.append("ALTER TABLE ");
		updateSqlBuf.append(tableName);
		updateSqlBuf.append(" RENAME ");
		updateSqlBuf.append(oldFieldName);
		updateSqlBuf.append(" TO ");
		updateSqlBuf.append(fieldName);
		return updateSqlBuf.toString();
	}
	@Override
	public String getMonthsbetween(String date1, String date2) {
		return null;
	}
}
