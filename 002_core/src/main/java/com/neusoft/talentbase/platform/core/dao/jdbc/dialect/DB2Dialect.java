/*
 * DB2 implementation of the dialect contract, producing DB2 SQL text for paging, date conversion,
 * catalog queries, key and index DDL and type mapping. Each method builds its text by
 * concatenating its arguments into SQL as given, so callers supply already-valid identifiers and
 * literals. The only instance state is the types array read by getType(String), and fieldCode
 * arguments index the base-class TIME_FIELDS array. The two-argument getToDate and getToTimestamp
 * convert a custom format and then delegate to the one-argument overrides here, which do the final
 * wrapping in TIMESTAMP('...').
 */
package com.neusoft.talentbase.platform.core.dao.jdbc.dialect;

import com.neusoft.talentbase.platform.core.dao.jdbc.indexandkey.EnumKeyIndex;
import com.neusoft.talentbase.platform.core.dao.jdbc.meta.ProcedureParamMetaData;

import java.sql.Types;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * <pre>
 * 功能描述：DB2数据库方言实现类
 * 使用方法：在指定DB2数据库时自动使用
 * </pre>
 */
public class DB2Dialect extends Dialect {
    /**
     * Lookup table for getType(String): the index order decides the match, and the entries are
     * checked front to back.
     */
    private final String[] types = {"bigint", "decimal", "blob", "clob", "varchar", "timestamp", "timestamp",};

    /**
     * {@inheritDoc}
     */
    @Override
    public String getCallProcedure(String procName, String paramString) {
        // Produces "call name(params)"; the base class joins a String[] of parameters with commas
        // and calls this, and a null array yields "call name()".
        return new StringBuffer(10 + procName.length() + paramString.length()).append("call ").append(procName).append("(")
                .append(paramString).append(")").toString();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getCreateProcedure(String procName, List<ProcedureParamMetaData> paramMetaData) {
        // TODO DB2 getCreateProcedure
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getSubStringFuncName() {
        return "substr";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getSysDateFunc() {
        return "current_date";
    }

    /**
     * Returns a predicate rather than a concatenation operator: it is true when columnName1 begins
     * with columnName2.
     */
    @Override
    public String getAddStr(String columnName1, String columnName2) {
        //对于DB2来说，LOCATE如果只有两个参数的话，是从第一个位置查找第二个的，没有第三个参数等于从下标0开始全部匹配
        return new StringBuilder("locate(").append(columnName2).append(",").append(columnName1).append(")=1").toString();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getTableExistCheck(String tableName) {
        // The caller reads the count from column c, where 0 means no catalog row matched; the name
        // is compared exactly as passed, with no case change.
        return new StringBuffer(60 + tableName.length()).append("select count(*) as c from syscat.tables where tabname='")
                .append(tableName).append("'").toString();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getToDate(String date) {
        // A plain date is widened to midnight, so "yyyy-MM-dd" input becomes TIMESTAMP('yyyy-MM-dd
        // 00:00:00').
        String time = " 00:00:00";
        return new StringBuffer(15 + date.length() + time.length()).append("TIMESTAMP('").append(date).append(time).append("')")
                .toString();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getToDate(String date, String format) {
        // Only the exact string "YYYY-MM-DD" skips conversion; any other format is translated,
        // parsed and re-emitted as yyyy-MM-dd.
        if (!format.equals("YYYY-MM-DD")) {
            try {
                // Translates an Oracle-style mask to a SimpleDateFormat pattern. For example,
                // "YYYY-MM-DD HH24:MI:SS" lowercases, its first mm becomes MM (month), mi becomes
                // mm (minutes), h becomes H, and 24 is dropped, giving "yyyy-MM-dd HH:mm:ss".
                String format2 = format.toLowerCase().replaceFirst("mm", "MM").replaceFirst("mi", "mm") //$NON-NLS-1$ //$NON-NLS-2$
                        .replace('h', 'H').replaceFirst("24", ""); //$NON-NLS-1$
                Date myDate = new SimpleDateFormat(format2).parse(date);
                // Calls the one-argument override directly, so the base-class default that calls
                // back into this method is not reached.
                return getToDate(new SimpleDateFormat("yyyy-MM-dd").format(myDate)); //$NON-NLS-1$
            } catch (ParseException e) {
                // With assertions disabled, a parse failure falls through and the raw input string
                // is wrapped unchanged.
                assert (false);
            }
        }
        return getToDate(date);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getToTimestamp(String timestamp, String format) {
        // Same translation as getToDate, but the pass-through format is "YYYY-MM-DD HH:MI:SS" and
        // the output keeps seconds.
        if (!format.equals("YYYY-MM-DD HH:MI:SS")) { //$NON-NLS-1$
            try {
                String format2 = format.toLowerCase().replaceFirst("mm", "MM").replaceFirst("mi", "mm") //$NON-NLS-1$ //$NON-NLS-2$
                        .replace('h', 'H').replaceFirst("24", ""); //$NON-NLS-1$
                Date myDate = new SimpleDateFormat(format2).parse(timestamp);
                return getToTimestamp(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(myDate)); //$NON-NLS-1$
            } catch (ParseException e) {
                assert (false);
            }
        }
        return getToTimestamp(timestamp);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getToTimestamp(String timestamp) {
        return new StringBuffer(15 + timestamp.length()).append("TIMESTAMP('").append(timestamp).append("')").toString();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getLimitString(String sql, int limit, int offset) {

        // getSqlPaginate passes limit as the absolute last row (curPage*pageSize) and offset as
        // the rows to skip, so limit is an end position, not a count.
        StringBuffer sqlBuf = new StringBuffer(sql.length() + 100 + String.valueOf(limit).length() + String.valueOf(offset).length());
        // An offset of 0 uses the cheaper FETCH FIRST form; only a positive offset needs row
        // numbering.
        boolean hasOffset = offset > 0;
        if (hasOffset) {
            sqlBuf.append("select * from ( "); //$NON-NLS-1$
            // rownumber() over() ，从1开始，数值不确定，尽量避免使用。
            sqlBuf.append("select row_.*, rownumber()over() rownum_ from ( "); //$NON-NLS-1$
        }

        sqlBuf.append(sql);

        if (hasOffset) {
            // For page 3 with a page size of 10, limit is 30 and offset is 20, so rownum_ values
            // 21 to 30 are returned.
            sqlBuf.append(" ) as row_ ) as a__ where rownum_ <= ").append(limit).append(" and rownum_ > ").append(offset); //$NON-NLS-1$
        } else {
            // This form is used when offset is 0, for example through getLimitString(sql, limit).
            sqlBuf.append(" fetch first ").append(limit).append(" rows only"); //$NON-NLS-1$
        }
        return sqlBuf.toString();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getExtractFunc(String columnName, int fieldCode) {
        // fieldCode is the base DAY/MONTH/YEAR code used as an index, so MONTH gives "MONTH(col)";
        // a code outside 0..2 throws ArrayIndexOutOfBoundsException.
        String field = TIME_FIELDS[fieldCode];
        return new StringBuffer(5 + field.length() + columnName.length()).append(field).append("(").append(columnName)
                .append(")").toString();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getSysTimestampFunc() {
        return "current_timestamp"; //$NON-NLS-1$
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getDateAddFunc(String columnNameOrFunc, int number, int fieldCode) {
        String numberString = String.valueOf(number);
        // Builds a DB2 labeled-duration addition; for number 3 with MONTH it gives "(col+3
        // MONTH)", and a negative number yields "+-3", which subtracts.
        return new StringBuffer(10 + columnNameOrFunc.length() + numberString.length()).append("(").append(columnNameOrFunc)
                .append("+").append(numberString).append(" ").append(TIME_FIELDS[fieldCode]).append(")").toString(); //$NON-NLS-1$
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getNextValueOfSequence(String sequenceName) {
        // The returned expression is used inside a select, typically with getFromHelperClause.
        return new StringBuffer(20 + sequenceName.length()).append("next value for ").append(sequenceName).toString();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getFromHelperClause() {
        // sysibm.sysdummy1 is DB2's one-row table, used so expressions can be selected without a
        // real table.
        return " from sysibm.sysdummy1"; //$NON-NLS-1$
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getHQLCastAsString(String columnName) {
        // char() turns the value into a character string and trim removes the blanks around it.
        return new StringBuffer(15 + columnName.length()).append("trim(char(").append(columnName).append("))").toString();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getReorgTable(String tableName) {
        // CALL sysproc.admin_cmd ('REORG TABLE sample') or call
        // sysproc.admin_cmd ('REORG INDEXES ALL for TABLE sample')
        return new StringBuffer(40 + tableName.length()).append("call sysproc.admin_cmd ('reorg table ").append(tableName)
                .append("')").toString();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getReorgIndex(String tableName) {
        // REORG is a DB2 command rather than SQL, so it is run through the sysproc.admin_cmd
        // procedure with a CALL.
        return new StringBuffer(60 + tableName.length()).append("call sysproc.admin_cmd ('reorg indexes all for table ")
                .append(tableName).append("')").toString();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getIndexOfFunc(String sourceString, String substring) {
        // DB2 locate takes the search string first, so the arguments come out in the reverse of
        // this method's parameter order.
        return new StringBuffer(15 + substring.length() + sourceString.length()).append("locate(").append(substring)
                .append(", ").append(sourceString).append(")").toString();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getIndexOfFunc(String sourceString, String substring, int startLocation) {
        // startLocation is passed straight through as locate's 1-based start position.
        return new StringBuffer(15 + substring.length() + sourceString.length()).append("locate(").append(substring)
                .append(", ").append(sourceString).append(", ").append(startLocation).append(")").toString();
    }

    /**
     * Declares a session temporary table whose rows are discarded at commit; "with replace" lets
     * the same name be declared again in the session without an error.
     */
    @Override
    public String createTempTableSql(String tabName, String tabColumn) {
        return new StringBuilder("DECLARE GLOBAL TEMPORARY TABLE ").append(tabName).append("(") //$NON-NLS-1$ //$NON-NLS-2$
                .append(tabColumn).append(") NOT LOGGED ON COMMIT delete ROWS with replace").toString(); //$NON-NLS-1$
    }

    @Override
    public String getDeleteIndexSql(String tableName, String indexName) {
        // DB2 drops an index by name alone, so tableName is not used.
        return new StringBuffer().append("DROP INDEX ").append(indexName).toString();//$NON-NLS-1$
    }

    @Override
    public String getCreateForeignKeySql(String tableName, String columnName, String associatedTableName,
            String associatedColumnName) {
        return null;
    }

    @Override
    public String getDeleteForeignKeySql(String tableName, String pkName) {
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
        StringBuffer sqlBuffer = new StringBuffer();
        sqlBuffer.append("select * from ");
        // Limits the result to a single row so the caller can read column metadata or sample data
        // cheaply.
        sqlBuffer.append(tableName).append(" fetch first 1 rows only");
        return sqlBuffer.toString();
    }

    @Override
    public String getQueryPKINFSql(String tableName) {
        // Primary keys show up in SYSCAT.INDEXES as indexes with UNIQUERULE 'P'; COLNAMES holds
        // the key columns.
        return "SELECT INDNAME, COLNAMES, UNIQUERULE FROM SYSCAT.INDEXES WHERE UNIQUERULE = 'P' AND TABNAME='" + tableName + "'";
    }

    @Override
    public String getlistUniqueKeySql(String tableName) {
        // Joins constraint columns to the index of the same name, keeping only unique ('U')
        // indexes of the table.
        return "SELECT CONSTNAME,COLNAME,UNIQUERULE FROM SYSCAT.KEYCOLUSE K ,SYSCAT.INDEXES I WHERE K.CONSTNAME = I.INDNAME AND UNIQUERULE = 'U' AND I.TABNAME='"
                + tableName + "'";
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
        // Both names are uppercased to match how DB2 stores unquoted identifiers in its catalog.
        return "ALTER TABLE " + tableName.toUpperCase() + " DROP CONSTRAINT " + pkName.toUpperCase();
    }

    @Override
    public String getDeleteUniqueKeySql(String tableName, String uniqueKeyName) {
        return "ALTER TABLE " + tableName.toUpperCase() + " DROP CONSTRAINT " + uniqueKeyName.toUpperCase();
    }

    @Override
    public String getCreatePKSql(String tableName, String name, List<String> columns) {
        StringBuilder tempSB = new StringBuilder();
        tempSB.append("ALTER TABLE ").append(tableName.toUpperCase());
        // A null or empty name leaves the constraint unnamed, so DB2 assigns the name.
        if (name != null && !name.equals("")) {
            tempSB.append(" ADD CONSTRAINT ").append(name).append(" PRIMARY KEY (");
        }else{
            tempSB.append(" ADD PRIMARY KEY (");
        }
        // Column names are uppercased and comma-joined; an empty list produces "()".
        for (int i = 0; i < columns.size(); i++) {
            tempSB.append(columns.get(i).toUpperCase());
            if (i != columns.size() - 1) {
                tempSB.append(",");
            }
        }
        tempSB.append(")");
        return tempSB.toString();
    }

    @Override
    public String getCreateUniqueKeySql(String tableName, String name, List<String> columns) {
        StringBuilder tempSB = new StringBuilder();
        // Unlike getCreatePKSql, a name is always emitted here, and it is not uppercased.
        tempSB.append("ALTER TABLE ").append(tableName.toUpperCase()).append(" ADD CONSTRAINT ").append(name)
                .append(" UNIQUE (");
        for (int i = 0; i < columns.size(); i++) {
            tempSB.append(columns.get(i).toUpperCase());
            if (i != columns.size() - 1) {
                tempSB.append(",");
            }
        }
        tempSB.append(")");
        return tempSB.toString();
    }

    @Override
    public String getCreateNonUniqueIndexSql(String tableName, String name, List<String> columns) {
        StringBuilder tempSB = new StringBuilder();
        // The index name is uppercased but the table name is used as passed.
        tempSB.append("CREATE INDEX ").append(name.toUpperCase()).append(" ON ").append(tableName).append(" (");
        for (int i = 0; i < columns.size(); i++) {
            tempSB.append(columns.get(i).toUpperCase());
            if (i != columns.size() - 1) {
                tempSB.append(",");
            }
        }
        tempSB.append(")");
        return tempSB.toString();
    }

    @Override
    public String getCreateUniqueIndexSql(String tableName, String name, List<String> columns) {
        StringBuilder tempSB = new StringBuilder();
        tempSB.append("CREATE UNIQUE INDEX ").append(name.toUpperCase()).append(" ON ").append(tableName).append(" (");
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
     * Maps the base INTEGER/FLOAT/DOUBLE/STRING/BLOB/CLOB/DATE/TIMESTAMP codes to a DB2 column
     * type; an unlisted code returns an empty string.
     */
    @Override
    public String getTypeString(int sqlType, int length, int precision) {
        StringBuilder tempSB = new StringBuilder();
        switch(sqlType) {
            //BIGINT
            case INTEGER:
                tempSB.append("BIGINT");
                break;
            //DECIMAL
            case FLOAT:
            case DOUBLE:
                tempSB.append("DECIMAL");
                // The (length,precision) suffix is added only when length is 1 to 38 and precision
                // is within -84 to 127; otherwise a bare DECIMAL is emitted.
                if(length > 0 && length < 39 && precision > -85 && precision < 128){
                    tempSB.append("(").append(length).append(",").append(precision).append(")");
                }
                break;
            // BLOB
            case BLOB:
                tempSB.append("BLOB");
                break;
            // CLOB
            case CLOB:
                tempSB.append("CLOB");
                break;
            // VARCHAR
            case STRING:
                tempSB.append("VARCHAR");
                if(length > 0){
                    // Lengths above 4000 are capped, so 6000 becomes VARCHAR(4000); a length of 0
                    // or less emits VARCHAR without a size.
                    if(length > 4000){
                        tempSB.append("(4000)");
                    }else{
                        tempSB.append("(").append(length).append(")");
                    }
                }
                break;
            // TIMESTAMP
            case TIMESTAMP:
                tempSB.append("TIMESTAMP");
                break;
            // DATE
            case DATE:
                // DATE columns are created as TIMESTAMP, so getToDate's midnight timestamp
                // literals fit them.
                tempSB.append("TIMESTAMP");
                break;
            default:
                break;
        }
        return tempSB.toString();
    }

    /**
     * The CASE labels 'UNIQUE' and 'NONUNI' are what getKeyOrIndexType turns back into enum
     * values; a primary-key index ('P') is also labelled UNIQUE here.
     */
    @Override
    public String getlistIndexSql(String tableName) {
        // 索引说明
        return "SELECT INDNAME, COLNAMES, CASE UNIQUERULE WHEN 'P' THEN 'UNIQUE' WHEN 'U' THEN 'UNIQUE' WHEN 'D' THEN 'NONUNI' END FROM SYSCAT.INDEXES WHERE TABNAME='"
                + tableName + "'";
    }

    /**
     * The UNIQUERULE column ('P' or 'U') of each row is read back through getKeyOrIndexType.
     */
    @Override
    public String getlistKeySql(String tableName) {
        // 约束说明
        return "SELECT CONSTNAME,COLNAME,UNIQUERULE FROM SYSCAT.KEYCOLUSE K ,SYSCAT.INDEXES I WHERE K.CONSTNAME = I.INDNAME AND I.TABNAME ='" + tableName + "'";
    }

    @Override
    public String getIsUKExistSql(String tableName, List<String> columns) {
        StringBuilder sb = new StringBuilder();
        // One copy of this query is added per column, each requiring the index to contain that
        // column, and the copies are joined by INTERSECT.
        String commonSql = new StringBuilder("SELECT idx.INDNAME FROM SYSCAT.INDEXES idx,SYSCAT.INDEXCOLUSE idxCol WHERE idx.INDNAME = idxCol.INDNAME AND idx.UNIQUERULE = 'U' AND idx.TABNAME = '").append(tableName.toUpperCase()).append("'").toString();
        // Each column is trimmed and uppercased before it is compared with the catalog's COLNAME.
        for(String col : columns){
            col = col.trim().toUpperCase();
            sb.append(commonSql);
            sb.append(new StringBuilder(" AND idxCol.COLNAME='").append(col).append("' INTERSECT ").toString());
        }
        // Drops the "INTERSECT " left after the last copy; an empty column list makes the end
        // index negative and throws StringIndexOutOfBoundsException.
        return sb.substring(0, sb.length()-10);
    }

    @Override
    public String getColumnNullableSql(String tableName, String columnName, boolean nullable) {
        return null;
    }

    @Override
    public String getQueryOneColumnSql(String tableName, String columnName) {
        return null;
    }

    /**
     * Maps the base type codes to java.sql.Types, matching getTypeString: INTEGER becomes BIGINT
     * and FLOAT/DOUBLE become DECIMAL; an unknown code gives 0.
     */
    @Override
    public int getType(int sqlType) {
        int type = 0;
        switch (sqlType) {
            //整型
            case INTEGER: type = Types.BIGINT; break;
            //浮点型
            case FLOAT:
            case DOUBLE: type = Types.DECIMAL; break;
            //大字节型
            case BLOB: type = Types.BLOB; break;
            //大文本类型
            case CLOB: type = Types.CLOB; break;
            //字符串
            case STRING: type = Types.VARCHAR; break;
            //日期型
            case DATE: type = Types.DATE; break;
            //时间型
            case TIMESTAMP: type = Types.TIMESTAMP; break;
            default: type = 0; break;
        }
        return type;
    }

    /**
     * The match is case-insensitive against the types array in index order, and the first match
     * decides the result; a name that matches nothing gives 0.
     */
    @Override
    public int getType(String typeName) {
        int tempInt;
        if (types[0].equalsIgnoreCase(typeName)) {
            tempInt = Types.BIGINT;
        } else if (types[1].equalsIgnoreCase(typeName)) {
            tempInt = Types.DECIMAL;
        } else if (types[2].equalsIgnoreCase(typeName)) {
            tempInt = Types.BLOB;
        } else if (types[3].equalsIgnoreCase(typeName)) {
            tempInt = Types.CLOB;
        } else if (types[4].equalsIgnoreCase(typeName)) {
            tempInt = Types.VARCHAR;
        } else if (types[5].equalsIgnoreCase(typeName)) {
            // Because index 5 is checked before index 6, "timestamp" resolves here, to Types.DATE.
            tempInt = Types.DATE;
        } else if (types[6].equalsIgnoreCase(typeName)) {
            tempInt = Types.TIMESTAMP;
        } else {
            tempInt = 0;
        }
        return tempInt;
    }

    /**
     * Accepts the catalog codes 'U' and 'P' and the labels from getlistIndexSql, ignoring case;
     * any other string returns null.
     */
    @Override
    public EnumKeyIndex getKeyOrIndexType(String type) {
        if (type.equalsIgnoreCase("U")) {
            return EnumKeyIndex.UNIQUE_KEY;
        }
        if (type.equalsIgnoreCase("P")) {
            return EnumKeyIndex.PRIMARY_KEY;
        }
        if (type.equalsIgnoreCase("UNIQUE")) {
            return EnumKeyIndex.UNIQUE_INDEX;
        }
        if (type.equalsIgnoreCase("NONUNI")) {
            return EnumKeyIndex.NON_UNIQUE_INDEX;
        }
        return null;
    }

    /**
     * Returns the internal array itself, so a caller that changes an element also changes what
     * getType(String) matches.
     */
    public String[] getTypes() {
        return types;
    }

    @Override
    public String getNvl(String expression, String replaceValue) {
        // coalesce returns the first non-null argument, giving the same result as an NVL of two
        // values.
        StringBuffer result = new StringBuffer();
        result.append("coalesce(").append(expression).append(",").append(replaceValue).append(")");
        return result.toString();
    }

    @Override
    public String getLikeLocate(String src, String target, LikeType type) {
        StringBuffer sb = new StringBuffer();
        sb.append(" locate(");
        sb.append(target);
        sb.append(",");
        sb.append(src);
        sb.append(",");
        sb.append("1");
        sb.append(")");
        // HEAD requires target at position 1, meaning src starts with target; END and BETWEEN only
        // require target to occur somewhere in src.
        if (LikeType.HEAD == type) {
            sb.append(" = 1 ");
        } else {
            sb.append(" > 0 ");
        }
        return sb.toString();
    }

    /** {@inheritDoc} */
    @Override
    public String updateFieldName(String tableName, String fieldName,
    		String oldFieldName, String fieldType) {
    	String sqlString = "DB2 didn't support the function";
    	return sqlString;
    }
    
    /**
     * Approximates months from the day difference; a gap of 182 days gives 182/365.0*12 ≈ 5.98,
     * which floors to 5.
     */
    @Override
    public String getMonthsbetween(String date1, String date2) {
    	StringBuffer monthsb = new StringBuffer();
    	monthsb.append(new StringBuilder(" floor ((days(").append(date2).append(") - days(").append(date1).append("))/365.0*12) ").toString());
		return monthsb.toString();
	}
    
    
}
