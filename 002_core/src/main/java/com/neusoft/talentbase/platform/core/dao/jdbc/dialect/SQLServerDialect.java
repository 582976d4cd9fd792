/*
 * Builds SQL Server flavoured SQL text for the platform's JDBC layer by overriding Dialect,
 * returning strings that callers run or splice into larger statements. Apart from the types array
 * read by getType(String), the methods keep no state and can be called in any order.
 * getLimitString and supportOffset work as a pair: paging is done with top alone, and callers
 * learn from supportOffset that no offset is applied. The index and key listing queries emit
 * labels that getKeyOrIndexType turns back into EnumKeyIndex values. getTypeString and
 * getType(int) share one platform type-code numbering.
 */
package com.neusoft.talentbase.platform.core.dao.jdbc.dialect;

import com.neusoft.talentbase.platform.core.dao.jdbc.indexandkey.EnumKeyIndex;
import com.neusoft.talentbase.platform.core.dao.jdbc.meta.ProcedureParamMetaData;
import com.neusoft.talentbase.platform.core.time.TBDate;
import com.neusoft.talentbase.platform.core.time.TBDateFormat;
import com.neusoft.talentbase.platform.core.utils.StringUtil;

import java.sql.Types;
import java.util.List;

/**
 * Inherits TIME_FIELDS and LikeType from Dialect; getExtractFunc and getDateAddFunc index
 * TIME_FIELDS directly.
 */
public class SQLServerDialect extends Dialect {

  /**
   * SQL Server类型名称，由getType(String)按下标对应到java.sql.Types中的类型编码
   */
  private final String[] types = {"numeric", "image", "text", "varchar","datetime","datetime"};

  /**
   * 获得获取字符串长度函数名称
   * 
   * @return 函数名称
   */
  @Override
  public String getLengthFuncName() {
    // SQL Server len counts characters and ignores trailing spaces.
    return "len";
  }

  /**
   * 获得时间常量 <br>
   * 将yyyyMMddHHmmss格式的时间字符串按指定的格式重新格式化，并用单引号括起作为SQL Server中的时间常量；
   * 空字符串时返回''
   * 
   * @param fieldname
   *            yyyyMMddHHmmss格式的时间字符串
   * @param format
   *            目标格式字符串
   * @return 时间常量字符串
   */
  @Override
  public String getToTimestamp(String fieldname, String format) {
    // The capacity is only a sizing hint; a null fieldname throws NullPointerException here before
    // any parsing.
    StringBuffer ts = new StringBuffer(5 + fieldname.length());
    String str = "";
    // An empty input skips parsing, so str stays empty and the result is the literal ''.
    if (!"".equals(fieldname)) {
      TBDateFormat sourceFormat = TBDateFormat.getInstance("yyyyMMddHHmmss");
      TBDate date = sourceFormat.parseTo(fieldname, TBDate.class);
      // The value is parsed as yyyyMMddHHmmss and then re-rendered in the caller's format.
      TBDateFormat targetFormat = TBDateFormat.getInstance(format);
      str = targetFormat.format(date);
    }

    // The formatted text is quoted but not escaped.
    ts.append("'").append(str).append("'");
    return ts.toString();
  }

  /**
   * 获得日期常量，仅将给定值用单引号括起
   * 
   * @param fieldname
   *            日期值
   * @param format
   *            格式字符串（未使用）
   * @return 日期常量字符串
   */
  @Override
  public String getToDate(String fieldname, String format) {
    StringBuffer ds = new StringBuffer(5 + fieldname.length());
    // The format argument is ignored and the value is wrapped unchanged, so it must already be in
    // a form SQL Server can convert.
    ds.append("'").append(fieldname).append("'");
    return ds.toString();
  }

  /**
   * 为给定sql的分页处理，仍然应该返回一个sql。
   * SQL Server下只在select之后插入top，offset不使用。
   * 
   * @param sql
   *            the SQL statement to page
   * @param limit
   *            the number of records if a page
   * @param offset
   *            not used
   * @return the paging SQL statement
   */
  @Override
  public String getLimitString(String sql, int limit, int offset) {
    // Example: "select a from t" with limit 10 gives insert point 6, which yields "select top 10 a
    // from t". The offset is never used, which matches supportOffset returning false.
    return new StringBuffer(sql.length() + 5 + String.valueOf(limit).length())
        .append(sql)
        .insert(getAfterSelectInsertPoint(sql), " top " + limit).toString();
  }

  /**
   * 返回sql中查询语句中"select"位置 之后的一个位置。
   * 若为"select distinct"，则返回"distinct"之后的位置
   * 
   * @param sql
   *            Select Query which offset is to be checked.<br>
   *            待检查的查询语句
   * @return The position after first "select" keyword.<br>
   *         在其中插入新的字符串或表达式的位置
   */
  protected int getAfterSelectInsertPoint(String sql) {
    // The search runs on a lowercased copy, so SELECT in any case is found, but only the first
    // occurrence counts.
    int selectIndex = sql.toLowerCase().indexOf("select");
    // This matches only when a single space separates select and distinct.
    final int selectDistinctIndex = sql.toLowerCase().indexOf("select distinct");
    // 15 is the length of "select distinct" and 6 the length of "select". For "SELECT DISTINCT x"
    // with limit 5 the point is 15, giving "SELECT DISTINCT top 5 x". If neither word occurs, both
    // indexes are -1, they compare equal, and the result is 14.
    return selectIndex + (selectDistinctIndex == selectIndex ? 15 : 6);
  }
  
  /**
   * 获取返回当前系统日期（时间部分为0点）的函数
   * @return
   */
  @Override
  public String getSysDateFunc()
  {
      // Style 126 renders getdate() as ISO 8601, and varchar(10) keeps only the yyyy-mm-dd part.
      // Appending midnight and converting back yields today's date with a zero time.
      return "convert(datetime, convert(varchar(10), getdate(), 126) + ' 00:00:00.000')";
  }
  
  
  @Override
  public boolean supportOffset()
  {
    // Tells callers that getLimitString drops the offset, so any skipping of rows must be done
    // some other way.
    return false;
  }

  @Override
  public String getTableExistCheck(String tableName) {
    // The name goes through StringUtil.singleQuotoAndEscape and is appended directly after name=,
    // so that helper's output forms the whole literal.
    String tn = StringUtil.singleQuotoAndEscape(tableName);
    // xtype='U' limits sysobjects to user tables. The single count column is aliased C.
    return new StringBuffer(65 + tn.length())
      .append("select count(*) AS C from sysobjects where xtype='U' and name=")
      .append(tn)
      .toString();
  }
  
  /**
   * 获取调用过程的语句
   * @param procName 过程名称
   * @param paramString 参数字符串
   * @return
   */
  @Override
  public String getCallProcedure(String procName, String paramString)
  {
    // Example: procName "p" and paramString "1,2" give "exec p 1,2". The parameter text is
    // inserted verbatim.
    return new StringBuffer(10 + procName.length() + paramString.length()).append("exec ")
           .append(procName)
           .append(" ")
           .append(paramString)
           .toString();
  }
   
  /**
   * 生成创建过程的原始语句
   * @param procName 过程名称
   * @param paramMetaData 参数列表
   * @return
   */
   @Override
  public String getCreateProcedure(
    String procName, java.util.List<ProcedureParamMetaData> paramMetaData)
   {
     return null;
   }
   
   /**
    * 删除索引的sql
    * @param relationName 关系的名称
    * @param indexName 索引的名称
    * @return
    */
   @Override
  public String getDropIndex(String relationName, String indexName)
   {
     // Uses the table.index form of DROP INDEX, which is why needRelNameWhenDropIndex returns
     // true.
     return new StringBuffer(20 + relationName.length() + indexName.length())
     .append("drop index ")
     .append(relationName)
     .append(".")
     .append(indexName)
     .toString();
   }
   
   @Override
  public boolean needRelNameWhenDropIndex()
   {
     // Signals callers that getDropIndex needs the relation name as well as the index name.
     return true;
   }
   
   @Override
  public String getExtractFunc(String item, int field)
   {
     // field is an index into TIME_FIELDS; a value outside that array throws
     // ArrayIndexOutOfBoundsException.
     String s = TIME_FIELDS[field];
     return new StringBuffer(15 + s.length() + item.length())
            .append("datepart(")
            .append(s)
            .append(",")
            .append(item)
            .append(")")
            .toString();
   }
   
   @Override
  public String getSysTimestampFunc(){
       // Returns the current date and time, unlike getSysDateFunc, which zeroes the time.
       return "getdate()";
   }

  @Override
  public String getDateAddFunc(String current, int dat, int scale){
       // Example: dat 3 and current "col" give DATEADD(<TIME_FIELDS[scale]>,3,col). A negative dat
       // moves backwards in time.
       String s = String.valueOf(dat);
       return new StringBuffer(15 + s.length() + current.length())
              .append("DATEADD(")
              .append(TIME_FIELDS[scale])
              .append(",")
              .append(s)
              .append(",")
              .append(current)
              .append(")")
              .toString();
  }

  @Override
  public String getNextValueOfSequence(String seqname) throws UnsupportedOperationException {
    // Always throws, so callers must obtain keys some other way on this database.
    throw new UnsupportedOperationException("SQL Server dont support sequence!");
  }
  
   @Override
  public String getIndexOfFunc(String item, String str)
   {
     // charindex takes the searched-for text first, so str comes before item, the reverse of the
     // parameter order. The result is 1-based, and 0 means no match.
     return new StringBuffer(20 + str.length() + item.length())
            .append("charindex(")
            .append(str)
            .append(", ")
            .append(item)
            .append(")")
            .toString();
   }

   @Override
  public String getIndexOfFunc(String item, String str, int start)
   {
     // The third charindex argument is the 1-based start position of the search.
     return new StringBuffer(20 + str.length() + item.length())
       .append("charindex(")
       .append(str)
       .append(", ")
       .append(item)
       .append(", ")
       .append(start)
       .append(")")
       .toString();
   }

   @Override
  public String getAddStr()
   {
     // SQL Server joins strings with +, not ||.
     return "+";
   }

   @Override
  public String getAddStr(String str1, String str2){
     // Builds a prefix match, "str1 like str2+'%'". A null str1 becomes the text "null" through
     // String.valueOf.
     return new StringBuilder(String.valueOf(str1)).append(" like ").append(str2).append("+'%'").toString();
   }

   @Override
  public String createTempTableSql(String tabName, String tabColumn){
     // The # prefix makes a local temporary table that is visible only to the current session.
     return new StringBuilder("create table #").append(tabName).append("(").append(tabColumn).append(")").toString();
   }
   
   /**
    * <p>
    * Description:获得删除索引sql<br>
    * </p>
    * @param tableName
    * @param indexName
    * @return
    */
   @Override
  public String getDeleteIndexSql(String tableName, String indexName)
   {
     // Uses the DROP INDEX name ON table form, unlike the table.index form built by getDropIndex.
     return new StringBuffer()
     .append("DROP INDEX ")
     .append(indexName)
     .append(" ON ")
     .append(tableName)
     .toString();
   }

   /**
    * <p>
    * Description:生成新增外键SQL语句<br>
    * </p>
    * @param tableName
    * @param columnName
    * @param associatedTableName
    * @param associatedColumnName
    * @return
    */
   @Override
  public String getCreateForeignKeySql(String tableName, String columnName,
     String associatedTableName, String associatedColumnName)
   {
     StringBuilder sqlBuilder = new StringBuilder();
     // All names are uppercased. With no CONSTRAINT clause the server generates the key name, so
     // getDeleteForeignKeySql needs that generated name to drop it.
     sqlBuilder.append("ALTER TABLE ").append(tableName.toUpperCase())
     .append(" ADD FOREIGN KEY (")
     .append(columnName.toUpperCase())
     .append(") REFERENCES ")
     .append(associatedTableName.toUpperCase())
     .append(" (")
     .append(associatedColumnName.toUpperCase())
     .append(")").toString();
     return sqlBuilder.toString();
   }
   
   /**
    * <p>
    * Description:获得删除外键sql<br>
    * </p>
    * @param tableName
    * @param fkName
    * @return
    */
   @Override
  public String getDeleteForeignKeySql(String tableName, String fkName){
     // The output starts with a space, which is harmless when the statement is run on its own or
     // appended.
     return new StringBuffer()
     .append(" alter table ")
     .append(tableName)
     .append(" drop constraint ")
     .append(fkName)
     .toString();
   }
   
   @Override
   public String getQueryFKNameSql(String tableName, String columnName){
     return null;
   }
   
   @Override
   public String getQueryPKColumnSql(String tableName){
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
     // TOP 1 returns at most one row. The table name keeps its case here, unlike in
     // getQueryOneColumnSql.
     return new StringBuffer()
     .append("SELECT TOP 1 * FROM ")
     .append(tableName).toString();
   }
   
   @Override
   public String getQueryPKINFSql(String tableName) {
     // Returns one row per primary-key column, giving the index name and then the column name. The
     // table name sits inside quotes as given, so an exact name match depends on the server's
     // collation.
     return new StringBuffer()
     .append("SELECT idx.name,col.name FROM sys.indexes idx ")
     .append("JOIN sys.index_columns idxCol ")
     .append("ON (idx.object_id = idxCol.object_id AND idx.index_id = idxCol.index_id AND idx.is_primary_key = 1) ")
     .append("JOIN sys.tables tab ON (idx.object_id = tab.object_id) ")
     .append("JOIN sys.columns col ON (idx.object_id = col.object_id AND idxCol.column_id = col.column_id) ")
     .append("AND tab.name = '")
     .append(tableName)
     .append("'").toString();
   }
   
   @Override
   public String getlistUniqueKeySql(String tableName) {
     // Same join as the primary-key query, but filtered to unique constraints. The constant 'U' in
     // the third column maps to UNIQUE_KEY in getKeyOrIndexType.
     return new StringBuffer()
     .append("SELECT idx.name,col.name,'U' FROM sys.indexes idx ")
     .append("JOIN sys.index_columns idxCol ")
     .append("ON (idx.object_id = idxCol.object_id AND idx.index_id = idxCol.index_id AND idx.is_unique_constraint = 1) ")
     .append("JOIN sys.tables tab ON (idx.object_id = tab.object_id) ")
     .append("JOIN sys.columns col ON (idx.object_id = col.object_id AND idxCol.column_id = col.column_id) ")
     .append("AND tab.name = '")
     .append(tableName)
     .append("'").toString();
   }
   
   @Override
   public String getlistUniqueIndexSql(String tableName) {
     // is_unique = 1 also covers the indexes that back primary keys and unique constraints, not
     // only standalone unique indexes.
     return "SELECT idx.name,col.name FROM sys.indexes idx "+
     "JOIN sys.index_columns idxCol "+
     "ON (idx.object_id = idxCol.object_id AND idx.index_id = idxCol.index_id AND idx.is_unique = 1) "+
     "JOIN sys.tables tab ON (idx.object_id = tab.object_id) "+
     "JOIN sys.columns col ON (idx.object_id = col.object_id AND idxCol.column_id = col.column_id) "+
     "AND tab.name = '"+tableName+"'";
   }
   
   @Override
   public String getlistNonUniqueIndexSql(String tableName) {
     // Lists the columns of non-unique indexes, one row per index column.
     return "SELECT idx.name,col.name FROM sys.indexes idx "+
     "JOIN sys.index_columns idxCol "+
     "ON (idx.object_id = idxCol.object_id AND idx.index_id = idxCol.index_id AND idx.is_unique = 0) "+
     "JOIN sys.tables tab ON (idx.object_id = tab.object_id) "+
     "JOIN sys.columns col ON (idx.object_id = col.object_id AND idxCol.column_id = col.column_id) "+
     "AND tab.name = '"+tableName+"'";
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
     // Both names are uppercased, so this relies on the server treating names case-insensitively.
     return "ALTER TABLE "+tableName.toUpperCase()+" DROP CONSTRAINT "+uniqueKeyName.toUpperCase();
   }
   
   @Override
   public String getCreatePKSql(String tableName, String pkName, List<String> columns) {
     return null;
   }
   
   @Override
   public String getCreateUniqueKeySql(String tableName, String uKName, List<String> columns) {
     StringBuilder tempSB = new StringBuilder();
     // The constraint name keeps its case, while the table and column names are uppercased.
     // Columns [a, b] give "UNIQUE (A,B)", and an empty list gives "UNIQUE ()".
     tempSB.append("ALTER TABLE ").append(tableName.toUpperCase()).append(" ADD CONSTRAINT ").append(uKName).append(" UNIQUE (");
     for(int i=0; i<columns.size(); i++){
       tempSB.append(columns.get(i).toUpperCase());
       if (i!=columns.size()-1) {
         tempSB.append(",");
       }
     }
     tempSB.append(")");
     return tempSB.toString();
   }
   
   @Override
   public String getCreateNonUniqueIndexSql(String tableName, String indexName, List<String> columns) {
     StringBuilder tempSB = new StringBuilder();
     // The index and column names are uppercased, but the table name is left as given.
     tempSB.append("CREATE INDEX ").append(indexName.toUpperCase()).append(" ON ").append(tableName)
     .append(" (");
     for(int i=0; i<columns.size(); i++){
       tempSB.append(columns.get(i).toUpperCase());
       if (i!=columns.size()-1) {
         tempSB.append(",");
       }
     }
     tempSB.append(")");
     return tempSB.toString();
   }
   
   @Override
   public String getCreateUniqueIndexSql(String tableName, String uIndexName, List<String> columns) {
     StringBuilder tempSB = new StringBuilder();
     // Same layout as getCreateNonUniqueIndexSql with UNIQUE added. An empty column list gives
     // "()".
     tempSB.append("CREATE UNIQUE INDEX ").append(uIndexName.toUpperCase()).append(" ON ").append(tableName).append(" (");
     for(int i=0; i<columns.size(); i++){
       tempSB.append(columns.get(i).toUpperCase());
       if (i!=columns.size()-1) {
         tempSB.append(",");
       }
     }
     tempSB.append(")");
     return tempSB.toString();
   }
   
   // type为平台内部的类型编码，与getType(int)中的编码相同
   @Override
   public String getTypeString(int type, int digital, int decimal) {
     // An unknown code leaves the builder empty, so the result is "".
     StringBuilder tempSB = new StringBuilder();
     switch (type) {
     case 0:
       tempSB.append("NUMERIC");
       // Precision is added only between 1 and 38; otherwise bare NUMERIC is emitted and the
       // server default applies.
       if(digital>0&&digital<39){
         tempSB.append("(").append(digital).append(")");
       }
       break;
     case 1:
     case 7:
       tempSB.append("NUMERIC");
       // Precision and scale are added together only when both fall within the bounds checked
       // here; otherwise bare NUMERIC is emitted.
       if(digital>0&&digital<39&&decimal>-85&&decimal<128){
         tempSB.append("(").append(digital).append(",").append(decimal).append(")");
       }
       break;
     case 2:
       tempSB.append("VARCHAR");
       // A length of 0 or less gives bare VARCHAR, and lengths above 4000 are capped. For example,
       // 5000 gives VARCHAR(4000).
       if(digital>0){
         if (digital>4000) {
           tempSB.append("(4000)");
         }else{
           tempSB.append("(").append(digital).append(")");
         }
       }
       break;
     case 3:
       tempSB.append("IMAGE");
       break;
     case 4:
       tempSB.append("TEXT");
       break;
     case 5:
       // Codes 5 and 6 both produce DATETIME, even though getType(int) maps them to DATE and
       // TIMESTAMP.
       tempSB.append("DATETIME");
       break;
     case 6:
       tempSB.append("DATETIME");
       break;
     default:
       break;
     }
     return tempSB.toString();
   }
   
   @Override
   public String getlistIndexSql(String tableName) {
     // The CASE expression emits UNIQUE or NONUNIQUE, which getKeyOrIndexType maps to UNIQUE_INDEX
     // and NON_UNIQUE_INDEX.
     return "SELECT idx.name,col.name,case idx.is_unique when 0 then 'NONUNIQUE' when 1 then 'UNIQUE' end FROM sys.indexes idx "+
     "JOIN sys.index_columns idxCol ON (idx.object_id = idxCol.object_id AND idx.index_id = idxCol.index_id) "+
     "JOIN sys.tables tab ON (idx.object_id = tab.object_id) "+
     "JOIN sys.columns col ON (idx.object_id = col.object_id AND idxCol.column_id = col.column_id) "+
     "AND tab.name = '"+tableName+"'";
   }
   
   @Override
  public String getlistKeySql(String tableName) {
      // Always returns an empty string.
      return new StringBuilder().append("").toString();
  }
   
   @Override
  public String getIsUKExistSql(String tableName, List<String> columns) {
     StringBuilder sb = new StringBuilder();
     // The table name is uppercased here, while the other listing queries use it as given.
     final String commonSql = new StringBuilder("SELECT idx.name FROM sys.indexes idx ")
     .append("JOIN sys.index_columns idxCol ")
     .append("ON (idx.object_id = idxCol.object_id AND idx.index_id = idxCol.index_id AND idx.is_unique_constraint = 1) ")
     .append("JOIN sys.tables tab ON (idx.object_id = tab.object_id) ")
     .append("JOIN sys.columns col ON (idx.object_id = col.object_id AND idxCol.column_id = col.column_id) ")
     .append("AND tab.name = '")
     .append(tableName.toUpperCase())
     .append("'").toString();
      // Each column adds its own copy of the query plus " UNION ", and the seven characters of the
      // last " UNION " are then cut off. Columns a and b give q AND col.name='A' UNION q AND
      // col.name='B'. An empty list leaves sb empty, and the final substring call then throws
      // StringIndexOutOfBoundsException.
      for (String col : columns) {
     col = col.trim().toUpperCase();
     sb.append(commonSql);
        sb.append(new StringBuilder(" AND col.name='").append(col).append("' UNION ").toString());
      }
      // 去掉最后多余的" UNION "
      return sb.substring(0, sb.length() - 7);
  }
   
   @Override
  public String getColumnNullableSql(String tableName, String columnName, boolean isNull) {
       return null;
  }
   
   @Override
   public String getQueryOneColumnSql(String tableName, String columnName) {
    // Both names are uppercased, and TOP 1 limits the result to one row.
    return new StringBuffer()
     .append("SELECT TOP 1 ")
     .append(columnName.toUpperCase())
     .append(" FROM ")
     .append(tableName.toUpperCase()).toString();
  }
   
   @Override
   public int getType(int sqlType) {
    // Uses the same codes as getTypeString. Codes 0, 1 and 7 all become NUMERIC, and any unknown
    // code gives Types.NULL.
    switch (sqlType) {
    case 0://NUMERIC
    case 1://NUMERIC
    case 7:
      return Types.NUMERIC;
    case 2://VARCHAR
      return Types.VARCHAR;
    case 3://IMAGE
      return Types.BLOB;
    case 4://TEXT
      return Types.CLOB;
    case 5://DATETIME
      return Types.DATE;
    case 6://DATETIME
      return Types.TIMESTAMP;
    default:
      return Types.NULL;
    }
  }
   
  @Override
  public int getType(String typeName) {
    // Names are compared without regard to case. "datetime" matches types[4] first, so it returns
    // Types.DATE. A null or unknown name returns Types.NULL.
    if (types[0].equalsIgnoreCase(typeName)) {
      return Types.NUMERIC;
    } else if (types[1].equalsIgnoreCase(typeName)) 
      return Types.BLOB;
    else if (types[2].equalsIgnoreCase(typeName)) 
      return Types.CLOB;
    else if (types[3].equalsIgnoreCase(typeName)) 
      return Types.VARCHAR;
    else if (types[4].equalsIgnoreCase(typeName)) 
      return Types.DATE;
    else if (types[5].equalsIgnoreCase(typeName)) 
      return Types.TIMESTAMP;
    else
      return Types.NULL;
  }

  @Override
  public EnumKeyIndex getKeyOrIndexType(String type)  {
    // A null type throws NullPointerException. Unrecognised labels return null, so callers must
    // check the result.
    if (type.equalsIgnoreCase("U")) {
      return EnumKeyIndex.UNIQUE_KEY;
    }else if (type.equalsIgnoreCase("P")) {
      return EnumKeyIndex.PRIMARY_KEY;
    }else if (type.equalsIgnoreCase("UNIQUE")) {
      return EnumKeyIndex.UNIQUE_INDEX;
    }else if (type.equalsIgnoreCase("NONUNIQUE")) {
      return EnumKeyIndex.NON_UNIQUE_INDEX;
    }else {
      return null;
    }
  }
  
  /**
   * 获取判断空值的函数
   * 
   * @param expression
   *            要判断是否空的值
   * 
   * @param replaceValue
   *            当为空时，如果replaceValue包含的是字段名，则应该在字段名两边添加""
   * 
   * @return 函数
   */
  @Override
  public String getNvl(String expression, String replaceValue) {
    StringBuffer str = new StringBuffer();
    // isnull returns replaceValue when expression is NULL.
    str.append("isnull(").append(expression).append(",").append(replaceValue).append(")");
    return str.toString();
  }
  
  /**
   * 获得like的字符串
   * 
   * @param get_field
   *            待查询的字段 如："xpc.UNT_PRC_CD"
   * @param define_value
   *            待查询的值 ，如果是hql字段名，则要加"" 如："''05'"或xpc.UNT_PRC_CD""
   * @param type
   *            like类型 HEAD：匹配开头，END：匹配结尾，其他：任意位置
   * @return
   */
  @Override
  public String getLikeLocate(String get_field, String define_value, LikeType type){
    // Example: field f with value 'ab' and HEAD gives " f like 'ab'+'%' ", END gives " f like
    // '%'+'ab' ", and any other type, null included, matches anywhere.
    StringBuffer s = new StringBuffer(" ");
    s.append(get_field).append(" like ");
    if (LikeType.HEAD == type) {
      s.append(define_value).append("+'%' ");
    }else if (LikeType.END == type) {
      s.append("'%'+").append(define_value).append(" ");
    }else {
      s.append("'%'+").append(define_value).append("+'%' ");
    }
    return s.toString();
  }

  /*
   * @param tableName 表名
   * @param newName 新列名
   * @param oldName 原列名
   * @param propertyType 新列属性类型（未使用）
   */
  @Override
  public String updateFieldName(String tableName, String newName, String oldName,String propertyType){
    // Produces EXEC sp_rename 'table.old','new','COLUMN'. propertyType is not used.
    StringBuilder buf = new StringBuilder();
    buf.append("EXEC sp_rename '");
    buf.append(tableName).append(".");
    buf.append(oldName).append("',");
    buf.append("'").append(newName).append("','COLUMN'");
    return buf.toString();
  }

  @Override
  public String getMonthsbetween(String date1, String date2) {
    StringBuffer monthsb = new StringBuffer();
    // DATEDIFF(month, date1, date2) counts month boundaries crossed, so it is positive when date2
    // is later. The output starts with a space so it can be appended directly.
    monthsb.append(" DATEDIFF");
    monthsb.append("(month,");
    monthsb.append(date1);
    monthsb.append(",");
    monthsb.append(date2);
    monthsb.append(")");
    return monthsb.toString();
  }
	 
}
