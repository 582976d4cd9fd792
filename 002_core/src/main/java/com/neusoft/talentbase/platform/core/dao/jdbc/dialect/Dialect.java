package com.neusoft.talentbase.platform.core.dao.jdbc.dialect;

import com.neusoft.talentbase.platform.core.dao.EnumDataBase;
import com.neusoft.talentbase.platform.core.dao.jdbc.indexandkey.EnumKeyIndex;
import com.neusoft.talentbase.platform.core.dao.jdbc.meta.ProcedureParamMetaData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <pre>
 * 功能描述：数据库方言抽象基类
 * 使用方法：继承该类进行数据库方言实现
 * </pre>
 */
public abstract class Dialect {
    /**
     * Integer类型数据标识码(0)
     */
    public final static int INTEGER = 0;
    /**
     * 浮点类型数据标识码(1)
     */
    public final static int FLOAT = 1;
    /**
     * 双精度浮点类型数据标识码(7)
     */
    public final static int DOUBLE = 7;
    /**
     * String类型数据标识码(2)
     */
    public final static int STRING = 2;
    /**
     * Blob类型数据标识码(3)
     */
    public final static int BLOB = 3;
    /**
     * Clob类型数据标识码(4)
     */
    public final static int CLOB = 4;
    /**
     * Date类型数据标识码(5)
     */
    public final static int DATE = 5;
    /**
     * Timestamp类型数据标识码(6)
     */
    public final static int TIMESTAMP = 6;
    /**
     * 未用类型数据标识码(-1)
     */
    public final static int UNUSED = -1;

    /**
     * 日标识(0)
     */
    public static final int DAY = 0;
    /**
     * 月标识(1)
     */
    public static final int MONTH = 1;
    /**
     * 年标识(2)
     */
    public static final int YEAR = 2;

    /**
     * like 匹配类型
     */
    public static enum LikeType{
        /**
         * 头匹配
         */
        HEAD,
        /**
         * 尾巴匹配
         */
        END,
        /**
         * between
         */
        BETWEEN
    }

    /**
     * 时间字段名
     */
    protected static final String[] TIME_FIELDS = {
            "DAY",//$NON-NLS-1$
            "MONTH",//$NON-NLS-1$
            "YEAR",//$NON-NLS-1$
    };

    /**
     * Holds one shared instance per database, built once at class initialization. Every caller
     * uses these same instances, so a dialect must keep no per-call state. The map is written only
     * here, and class initialization makes those writes visible to all threads.
     */
    private static Map<EnumDataBase, Dialect> dialectMap = new HashMap<EnumDataBase, Dialect>();
    static {
        // Any EnumDataBase value not put here makes getDialect return null.
        dialectMap.put(EnumDataBase.ORACLE, new OracleDialect());
        dialectMap.put(EnumDataBase.DB2, new DB2Dialect());
        dialectMap.put(EnumDataBase.SQLSERVER, new SQLServerDialect());
        dialectMap.put(EnumDataBase.MYSQL, new MySQLDialect());
        dialectMap.put(EnumDataBase.OPENBASED, new OpenBASEDialect());
    }

    /**
     * <pre>
     * 通过数据库类型枚举类获得Dialect实现类
     * </pre>
     * 
     * @param dbType
     *            数据库类型枚举类
     * @return 返回Dialect实现类
     */
    public static Dialect getDialect(EnumDataBase dbType) {
        // Returns null for an unregistered or null dbType, so callers must check.
        return dialectMap.get(dbType);
    }
    
    /**
     * <pre>
     * 创建临时表
     * </pre>
     * @param tabName
     *            表名
     * @param tabColumn
     *            列定义
     * @return 返回创建临时表的SQL串
     */
    public String createTempTableSql(String tabName, String tabColumn) {
        // Null means no temporary-table statement for this database; DB2 overrides it.
        return null;
    }

    /**
     * <pre>
     * 数据库中的getLength函数
     * </pre>
     * 
     * @return 返回该函数名
     */
    public String getLengthFuncName() {
        // Function name only; callers add the arguments.
        return "length"; //$NON-NLS-1$
    }

    /**
     * <pre>
     * 字符串局部抽取函数
     * </pre>
     * 
     * @return 返回该函数(如Oracle的substr)名
     */
    public String getSubStringFuncName() {
        // Default name for the substring function; DB2 returns "substr" instead.
        return "substring";
    }

    /**
     * <pre>
     * 获取Timestamp格式系统时间串
     * </pre>
     * 
     * @return 返回Timestamp格式系统时间串
     */
    public abstract String getSysTimestampFunc();

    /**
     * <pre>
     * 获取Date格式系统时间串
     * </pre>
     * 
     * @return 返回Date格式系统时间串
     */
    public abstract String getSysDateFunc();

    /**
     * <pre>
     * 获取Timestamp格式对应字符串
     * </pre>
     * 
     * @param timestamp
     *            timestamp字符串
     * @return 返回转Timestamp格式字符串
     */
    public String getToTimestamp(String timestamp) {
        // The default pattern is Java style, unlike the "YYYY-MM-DD" that getToDate(String)
        // passes. A subclass whose two-argument form calls back here must override this method, or
        // the two recurse without end.
        return getToTimestamp(timestamp, "yyyy-MM-dd HH:mm:ss"); //$NON-NLS-1$
    }

    /**
     * <pre>
     * 获取Timestamp格式对应字符串
     * </pre>
     * 
     * @param timestamp
     *            timestamp字符串
     * @param format
     *            该字符串对应的格式串
     * @return 返回转Timestamp格式字符串
     */
    public abstract String getToTimestamp(String timestamp, String format);

    /**
     * <pre>
     * 获取Date格式对应字符串
     * </pre>
     * 
     * @param date
     *            date字符串
     * @return 返回转Date格式字符串
     */
    public String getToDate(String date) {
        // A subclass that routes "YYYY-MM-DD" back to getToDate(String) must override this method,
        // or each calls the other without end.
        return getToDate(date, "YYYY-MM-DD"); //$NON-NLS-1$
    }

    /**
     * <pre>
     * 获取Date格式对应字符串
     * </pre>
     * 
     * @param date
     *            date字符串
     * @param format
     *            该字符串对应的格式串
     * @return 返回转Date格式字符串
     */
    public abstract String getToDate(String date, String format);
    
    /**
     * <pre>
     * 获取两个日期相差的月数
     * </pre>
     * 
     * @param date1 <= date2
     * @param date2
     * 
     * @return 两个日期相差的月数
     */
    public abstract String getMonthsbetween(String date1,String date2);

    /**
     * <pre>
     * 获取分页查询的SQL串
     * </pre>
     * 
     * @param sql
     *            原SQL
     * @param curPage
     *            目标页码
     * @param pageSize
     *            每页数据记录数
     * @return 返回分页查询的SQL串
     */
    public final String getSqlPaginate(String sql, int curPage, int pageSize) {
        // curPage is 1-based, and limit is passed as an end row rather than a count: page 3 of
        // size 10 gives limit 30 and offset 20, which is rows 21 to 30. Page 1 gives offset 0, the
        // dialect's no-offset path. This method is final, so paging changes belong in
        // getLimitString.
        return this.getLimitString(sql, curPage * pageSize, (curPage - 1) * pageSize);
    }

    /**
     * <pre>
     * 判断是否支持offset(默认支持)
     * </pre>
     * 
     * @return 返回boolean值(true表示支持offset)
     */
    public boolean supportOffset() {
        // Defaults to true; DB2 does not override it.
        return true;
    }

    /**
     * <pre>
     * 是否支持自增主键(默认支持)
     * </pre>
     * 
     * @return 返回boolean值(true表示支持自增主键)
     */
    public boolean supportIdentity() {
        return true;
    }

    /**
     * <pre>
     * 检查某表是否存在的SQL
     * </pre>
     * 
     * @param tableName
     *            表名称
     * @return 返回该SQL串
     */
    public abstract String getTableExistCheck(String tableName);

    /**
     * <pre>
     * 获取标准JDBC定义的执行存储过程字符串
     * </pre>
     * 
     * @param procName
     *            存储过程名
     * @param params
     *            参数字符串
     * @return 返回执行串
     */
    public String getCallProcedure(String procName, String[] params) {
        StringBuffer paramStr = new StringBuffer();
        if (params == null) {
            // A null array and an empty array both end in a call with no parameters, "call p()"
            // for DB2.
            return getCallProcedure(procName, ""); //$NON-NLS-1$
        }
        int paramNum = params.length;
        if (paramNum > 0) {
            paramStr.append(params[0]);
        }

        // Parameters are joined with commas and no spaces: {"?", "?"} gives "?,?". A null element
        // is written as "null".
        for (int i = 1; i < paramNum; i++) {
            paramStr.append(',');
            paramStr.append(params[i]);
        }
        return getCallProcedure(procName, paramStr.toString());
    }

    /**
     * <pre>
     * 获取标准JDBC定义的执行存储过程字符串
     * </pre>
     * 
     * @param procName
     *            存储过程名
     * @param paramString
     *            参数字符串(0-N个逗号分隔的参数)
     * @return 返回执行串
     */
    public abstract String getCallProcedure(String procName, String paramString);

    /**
     * <pre>
     * 获取创建存储过程的字符串
     * </pre>
     * 
     * @param procName
     *            存储过程名称
     * @param paramMetaData
     *            参数元数据列表
     * @return 返回创建存储过程的SQL串
     */
    public abstract String getCreateProcedure(String procName, List<ProcedureParamMetaData> paramMetaData);

    /**
     * <pre>
     * 获取字符出现位置
     * </pre>
     * 
     * @param sourceString
     *            原始字符串
     * @param substring
     *            需要检索的字符串
     * @return 返回获取字符出现位置的SQL串
     */
    public abstract String getIndexOfFunc(String sourceString, String substring);

    /**
     * <pre>
     * 获取字符出现位置
     * </pre>
     * 
     * @param sourceString
     *            原始字符串
     * @param substring
     *            需要检索的字符串
     * @param startLocation
     *            开始检索的起始点
     * @return 返回获取字符出现位置的SQL串
     */
    public abstract String getIndexOfFunc(String sourceString, String substring, int startLocation);

    /**
     * 
     * <pre>
     * 获取select语句的from的帮助DUAL表达式
     * </pre>
     * 
     * @return 返回该from后接的表达式实现的字符串
     */
    public String getFromHelperClause() {
        // Empty by default, for databases that allow a select without FROM; DB2 supplies its
        // one-row table.
        return ""; //$NON-NLS-1$
    }

    /**
     * <pre>
     * 对一个特定行进行limit限定(头limit行)
     * </pre>
     * 
     * @param sql
     *            原始SQL
     * @param limit
     *            最大行
     * @return 返回加limit的SQL串
     */
    public final String getLimitString(String sql, int limit) {
        // An offset of 0 means the first limit rows, which DB2 answers with its fetch-first form.
        return getLimitString(sql, limit, 0);
    }

    /**
     * <pre>
     * 对一个特定行进行limit限定(offset后的limit行)
     * </pre>
     * 
     * @param sql
     *            原始SQL
     * @param limit
     *            最大行
     * @param offset
     *            偏移量
     * @return 返回加limit的SQL串
     */
    public abstract String getLimitString(String sql, int limit, int offset);

    /**
     * <pre>
     * 获取删除INDEX语句
     * </pre>
     * 
     * @param relationName
     *            关联名字
     * @param indexName
     *            索引名字
     * @return 返回删除INDEX语句串
     */
    public String getDropIndex(String relationName, String indexName) {
        // relationName is ignored here, and needRelNameWhenDropIndex returns false to match. A
        // subclass that needs the table must override both. DB2 builds the same statement in
        // getDeleteIndexSql.
        return new StringBuilder("drop index ").append(indexName).toString(); //$NON-NLS-1$
    }

    /**
     * <pre>
     * 判断drop index时是否必须提供相关关系名
     * </pre>
     * 
     * @return 返回boolean
     */
    public boolean needRelNameWhenDropIndex() {
        // Keep this in step with any getDropIndex override, since it tells callers whether
        // relationName matters.
        return false;
    }

    /**
     * <pre>
     * 获取内部抽取函数
     * </pre>
     * 
     * @param columnName
     *            列名
     * @param fieldCode
     *            抽取标识码
     * @return 返回该抽取函数语句
     */
    public abstract String getExtractFunc(String columnName, int fieldCode);

    /**
     * <pre>
     * 日期增加一个时间量
     * </pre>
     * 
     * @param columnNameOrFunc
     *            合法日期列名或字符串
     * @param number
     *            位移量
     * @param fieldCode
     *            时间标识码
     * @return 返回该相加语句
     */
    public abstract String getDateAddFunc(String columnNameOrFunc, int number, int fieldCode);

    /**
     * <pre>
     * 获取sequence定义的下一个值的语句
     * </pre>
     * 
     * @param sequenceName
     *            序列名字
     * @return 返回新查询语句
     */
    @Deprecated
    public abstract String getNextValueOfSequence(String sequenceName);

    /**
     * <pre>
     * 判定是否支持自定义函数
     * </pre>
     * 
     * @return 返回boolean
     */
    public boolean supportUserDefinedFunction() {
        return true;
    }

    /**
     * <pre>
     * 获取默认转义字符串
     * </pre>
     * 
     * @return 返回转义字符串
     */
    public final String getEscapeString() {
        // The literal is a single backslash character. The method is final, so dialects adjust the
        // result only through getEscapeBlacklashString.
        return getEscapeBlacklashString("\\"); //$NON-NLS-1$
    }

    /**
     * <pre>
     * 获取普通场合的转义字符串,用于带有通配符的搜索
     * </pre>
     * 
     * @param string
     *            除反斜杠外的转移字符串
     * @return 返回转移字符串
     */
    public String getEscapeBlacklashString(String string) {
        // Returns the character unchanged; a dialect that needs further escaping overrides this.
        return string;
    }

    /**
     * <pre>
     * 转换成String类型
     * </pre>
     * 
     * @param columnName
     *            需要被转换的列名
     * @return 返回转换过后的SQL字符串
     */
    public String getHQLCastAsString(String columnName) {
        // "string" here is an HQL cast target, not an SQL column type.
        return new StringBuffer(20 + columnName.length()).append("cast(").append(columnName).append(" as string)").toString(); //$NON-NLS-1$
    }

    /**
     * <pre>
     * 执行表的重新组织碎片化清理方法
     * </pre>
     * 
     * @param tableName
     *            需要清理表名字
     * @return 返回清理语句
     */
    public String getReorgTable(String tableName) {
        // Null means no reorganize statement for this database, so callers must check. DB2 returns
        // an admin_cmd call.
        return null;
    }

    /**
     * <pre>
     * 执行表的索引的重新组织碎片化清理方法
     * </pre>
     * 
     * @param tableName
     *            需要清理表名字
     * @return 返回清理语句
     */
    public String getReorgIndex(String tableName) {
        // Follows the same null rule as getReorgTable.
        return null;
    }

    /**
     * <pre>
     * 获得字符串拼接符号
     * </pre>
     * 
     * @return 返回拼接符号
     */
    public String getAddStr() {
        // Returns only the operator placed between operands, as in a || b.
        return "||"; // default for oracle //$NON-NLS-1$
    }

    /**
     * 字符串连接
     * @param columnName
     *            字段名
     * @param columnName2
     *            字段名2
     * @return 返回拼接表达式
     */
    public String getAddStr(String columnName, String columnName2) {
        // The default ignores both arguments and returns only the operator. DB2's override returns
        // a full prefix-match predicate instead, so callers cannot assume either form.
        return "||"; // default for oracle //$NON-NLS-1$
    }

    /**
     * <pre>
     * 获取删除索引的SQL
     * </pre>
     * 
     * @param tableName表名
     * @param indexName索引名
     * @return 返回删除SQL
     */
    public abstract String getDeleteIndexSql(String tableName, String indexName);

    /**
     * <pre>
     * 获取查询PK字段SQL
     * </pre>
     * 
     * @param tableName表名
     * @return 返回该查询SQL
     */
    public abstract String getQueryPKColumnSql(String tableName);

    /**
     * <pre>
     * 获取创建外键的SQL
     * </pre>
     * 
     * @param tableName表名
     * @param columnName列名
     * @param associatedTableName
     *            关联主键表名
     * @param associatedColumnName
     *            关联主键字段
     * @return 返回该创建SQL
     */
    public abstract String getCreateForeignKeySql(String tableName, String columnName, String associatedTableName,
            String associatedColumnName);

    /**
     * <pre>
     * 查询表中拥有外键的FK名字
     * </pre>
     * 
     * @param tableName表名
     * @param associatedTableName关联主键表
     * @return 返回该查询SQL
     */
    public abstract String getQueryFKNameSql(String tableName, String associatedTableName);

    /**
     * <pre>
     * 获取删除外键SQL
     * </pre>
     * 
     * @param tableName表名
     * @param fkName外键名
     * @return 返回SQL
     */
    public abstract String getDeleteForeignKeySql(String tableName, String fkName);

    /**
     * <pre>
     * 查询所有表名字的SQL
     * </pre>
     * 
     * @return 返回该查询SQL
     */
    public abstract String getQueryTableNameSql();

    /**
     * <pre>
     * 查询所有VIEW名字的SQL
     * </pre>
     * 
     * @return 返回该查询SQL
     */
    public abstract String getQueryViewNameSql();

    /**
     * <pre>
     * 查询表中一行记录SQL
     * </pre>
     * 
     * @param tableName表名
     * @return 返回该查询SQL
     */
    public abstract String getQueryOneDataSql(String tableName);

    /**
     * <pre>
     * 查询表中是否有该字段
     * </pre>
     * 
     * @param tableName表名
     * @param columnName列名
     * @return 返回该查询SQL
     */
    public abstract String getQueryOneColumnSql(String tableName, String columnName);

    /**
     * <pre>
     * 查询表中字段是否可为空
     * </pre>
     * 
     * @param tableName表名
     * @param columnName列名
     * @param nullable是否允许为空
     * @return 返回该查询SQL
     */
    public abstract String getColumnNullableSql(String tableName, String columnName, boolean nullable);

    /**
     * <pre>
     * 查询表的主键信息
     * </pre>
     * 
     * @param sql表名
     * @return 返回主键信息列表
     */
    public abstract String getQueryPKINFSql(String sql);

    /**
     * <pre>
     * 查询表的唯一约束列表
     * </pre>
     * 
     * @param tableName表名
     * @return 返回唯一约束列表
     */
    public abstract String getlistUniqueKeySql(String tableName);

    /**
     * <pre>
     * 查询表的唯一索引列表
     * </pre>
     * 
     * @param tableName表名
     * @return 返回唯一索引列表
     */
    public abstract String getlistUniqueIndexSql(String tableName);

    /**
     * <pre>
     * 查询表的非唯一索引列表
     * </pre>
     * 
     * @param tableName表名
     * @return 返回非唯一索引列表
     */
    public abstract String getlistNonUniqueIndexSql(String tableName);

    /**
     * <pre>
     * 查询表中主键是否存在
     * </pre>
     * 
     * @param tableName表名
     * @return 返回查询SQL
     */
    public abstract String getIsPKExistSql(String tableName);

    /**
     * <pre>
     * 查询主键名的SQL
     * </pre>
     * 
     * @param tableName表名
     * @return 返回查询SQL
     */
    public abstract String getQueryPKNameSql(String tableName);

    /**
     * <pre>
     * 获取删除主键的SQL
     * </pre>
     * 
     * @param tableName表名
     * @param pkName主键名字
     * @return 返回SQL
     */
    public abstract String getDeletePKSql(String tableName, String pkName);

    /**
     * <pre>
     * 获取删除唯一约束的SQL
     * </pre>
     * 
     * @param tableName表名
     * @param uniqueKeyName唯一约束名字
     * @return 返回SQL
     */
    public abstract String getDeleteUniqueKeySql(String tableName, String uniqueKeyName);

    /**
     * <pre>
     * 获取创建PK语句
     * </pre>
     * 
     * @param tableName表名
     * @param name主键名字
     * @param columns主键列名
     * @return 返回PKSQL
     */
    public abstract String getCreatePKSql(String tableName, String name, List<String> columns);

    /**
     * <pre>
     * 获取创建唯一约束语句
     * </pre>
     * 
     * @param tableName表名
     * @param name唯一约束名字
     * @param columns唯一约束列名
     * @return 返回SQL
     */
    public abstract String getCreateUniqueKeySql(String tableName, String name, List<String> columns);

    /**
     * <pre>
     * 获取创建唯一索引语句
     * </pre>
     * 
     * @param tableName表名
     * @param name索引名字
     * @param columns索引列名
     * @return 返回SQL
     */
    public abstract String getCreateUniqueIndexSql(String tableName, String name, List<String> columns);

    /**
     * <pre>
     * 获取创建非唯一性索引语句
     * </pre>
     * 
     * @param tableName表名
     * @param name索引名字
     * @param columns索引列名
     * @return 返回索引语句
     */
    public abstract String getCreateNonUniqueIndexSql(String tableName, String name, List<String> columns);

    /**
     * <pre>
     * 获取创建对应数据库时的列string
     * </pre>
     * 
     * @param sqlType类型
     * @param length长度
     * @param precision精度
     * @return 返回列string
     */
    public abstract String getTypeString(int sqlType, int length, int precision);

    /**
     * <pre>
     * 获取java sql type
     * </pre>
     * 
     * @param sqlType类型
     * @return 返回jdbc type
     */
    public abstract int getType(int sqlType);

    /**
     * <pre>
     * 通过某个数据库类型字符串转换成Java.sql.Types类。
     * </pre>
     * 
     * @param typeName 数据库type
     * @return 对应的数据库类型编码
     */
    public abstract int getType(String typeName);

    /**
     * <pre>
     * 获取key或者index
     * </pre>
     * 
     * @param type类型
     * @return 返回索引或者约束枚举
     */
    public abstract EnumKeyIndex getKeyOrIndexType(String type);

    /**
     * <pre>
     * 获取约束信息sql
     * </pre>
     * 
     * @param type名
     * @return 返回sql
     */
    public abstract String getlistKeySql(String type);

    /**
     * <pre>
     * 获取索引列说明
     * </pre>
     * 
     * @param type名
     * @return 返回sql
     */
    public abstract String getlistIndexSql(String type);

    /**
     * <pre>
     * 判断唯一约束是否存在sql
     * </pre>
     * 
     * @param tableName表名
     * @param columns列名
     * @return 返回sql
     */
    public abstract String getIsUKExistSql(String tableName, List<String> columns);

    /**
     * <pre>
     * 获取空值替换函数
     * </pre>
     * 
     * @param expression原值
     * @param replaceValue替换值
     * @return 返回替换SQL
     */
    public abstract String getNvl(String expression, String replaceValue);

    /**
     * <pre>
     * like匹配查询
     * </pre>
     * 
     * @param src原始字符串
     * @param target结果字符串
     * @param type类型
     * @return 返回匹配查询sql
     */
    public abstract String getLikeLocate(String src, String target, LikeType type);

    /**
     * <pre>
     * 修改字段
     * </pre>
     * 
     * @param tableName表名
     * @param fieldName字段名
     * @param oldFieldName原字段名
     * @param fieldType字段类型
     * @return 返回修改SQL
     */
    public abstract String updateFieldName(String tableName, String fieldName, String oldFieldName, String fieldType);
}
