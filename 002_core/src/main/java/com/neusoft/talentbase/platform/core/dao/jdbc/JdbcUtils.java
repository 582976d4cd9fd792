/*
 * Maps JDBC result-set rows onto bean instances by reflection, and copies a query's results into a
 * newly created temporary table. getMatchMapping turns @Match and @Column annotations into a
 * lower-cased column-to-field mapping, which it caches per class. toBean asks
 * getBeanInvokeAndTypes for the setter, field, converter and SQL type of every result column. It
 * then reads each column of the current row with getColumnValue, converts the value and calls the
 * setter. createTemTableWithData derives column definitions from the select list with
 * parzeTempColumn, has the dialect create the table, then inserts the query's rows under the names
 * from parzeColumnName.
 */
package com.neusoft.talentbase.platform.core.dao.jdbc;

import com.neusoft.talentbase.platform.core.code.Code;
import com.neusoft.talentbase.platform.core.code.CodeClass;
import com.neusoft.talentbase.platform.core.dao.jdbc.bean.Match;
import com.neusoft.talentbase.platform.core.dao.jdbc.dialect.Dialect;
import com.neusoft.talentbase.platform.core.utils.ReflectionUtil;
import com.neusoft.talentbase.platform.core.utils.converters.CodeConverter;
import com.neusoft.talentbase.platform.core.utils.converters.ConvertUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.persistence.Column;

import org.apache.commons.beanutils.Converter;

/**
 * 一些常用工具，供内部使用.
 * 
 */
class JdbcUtils {

    /**
     * 结果集各列对应的bean字段、setter方法、转换器及数据类型。
     * 
     */
    private static class MethodAndTypes {
        
        /** domain bean属性字段 */
        Field[] fields = null;
        
        /** domain bean setter方法 */
        Method[] invokes = null;
        
        /** 列名 */
        String[] columnNames = null;
        
        /** 数据转换器 */
        Converter[] converters = null;
        
        /** 每列的数据类型 */
        int[] types = null;
    }
    
    /** 映射缓存 */
    private static Map<Class, Properties> mappingCache = new ConcurrentHashMap<Class, Properties>();

    /** The keyword as between blanks in a select item. */
    private static final Pattern AS_PATTERN = Pattern.compile("\\sas\\s");

    /**
     * 根据@Match 及@Column注解，获取到bean与表字段的对应。
     * 
     * @param beanType
     *            javabean类型
     * @return 属性-字段对应
     * 
     */
    public static Properties getMatchMapping(Class beanType) {
        // The cache is keyed by bean class and never cleared. A class with no annotated fields
        // caches an empty Properties, which the return statement still reports as null.
        Properties result = mappingCache.get(beanType);
        if (result == null) {
            result = new Properties();
            Field[] fields = ReflectionUtil.getDeclaredFields(beanType);
            for (Field field : fields) {
                Match matchAnnotation = field.getAnnotation(Match.class);
                if (matchAnnotation != null) {
                    // Keys are lower-cased so they match the lower-cased column labels looked up
                    // in getBeanInvokeAndTypes, and values are Java field names. For example, a
                    // field name with @Column(name="C_NAME") gives c_name=name. Because @Column is
                    // read after @Match, it wins when both give the same key.
                    result.put(matchAnnotation.value().toLowerCase(),
                            field.getName());
                }
                Column columnhAnnotation = field.getAnnotation(Column.class);
                if (columnhAnnotation != null) {
                    result.put(columnhAnnotation.name().toLowerCase(),
                            field.getName());
                }
            }
            mappingCache.put(beanType, result);
        }

        // An empty mapping comes back as null. Passed to toBean, null selects matching by field
        // name; an empty Properties would instead skip every column, because getProperty would
        // find nothing.
        return result.size() == 0 ? null : result;
    }

    /**
     * 使用Jdbc方式动态填充Javabean.
     * 
     * @param resultSet
     *            运行SQL读取的结果集
     * @param type
     *            javabean类型
     * @param columnMapping
     *            字段与属性名的对应，格式为:columnName=propertyName
     * @return javabean对象
     * @throws SQLException
     */
    public static Object toBean(ResultSet resultSet, Class type,
            final Properties columnMapping) throws SQLException {
        Object target = null;

        // Setter resolution reads only the result-set metadata, but it is redone on every call, so
        // mapping many rows repeats this reflection work per row. The result set must already be
        // positioned on the row to read.
        MethodAndTypes methodAndTypes = getBeanInvokeAndTypes(type, resultSet,
                columnMapping);
        target = ReflectionUtil.newInstance(type);

        int n = methodAndTypes.columnNames.length;
        int i;
        for (i = 0; i < n; i++) {
            Method invoke = methodAndTypes.invokes[i];
            // A null setter means the column was left out of the mapping or has no writable
            // property, so it is skipped.
            if (invoke != null) {
                Object value = getColumnValue(methodAndTypes.types[i],
                        resultSet, methodAndTypes.columnNames[i]);
                // SQL NULL leaves the property at the value the new instance already has. Blob and
                // Clob columns never reach here as null, because getColumnValue substitutes empty
                // values.
                if (value != null) {
                    // A Code-typed property is only filled when its field carries @CodeClass. The
                    // raw value is wrapped with the annotation's typeCode and the value's string
                    // form, then handed to the converter for the setter's type.
                    if (invoke.getParameterTypes()[0] == Code.class) {
                        CodeClass codeClass = methodAndTypes.fields[i].getAnnotation(CodeClass.class);                           
                        if (codeClass == null) {
                            continue;
                        }
                        value = new CodeConverter.CodeIdentity(codeClass.typeCode(), value.toString());  
                    }
                    // When no converter is registered for the setter's parameter type, the JDBC
                    // value is passed as is, so its Java type must already fit the setter.
                    Converter converter = methodAndTypes.converters[i];
                    if (converter != null) {
                        value = converter.convert(invoke.getParameterTypes()[0],
                                value);
                    }
                    ReflectionUtil.invokeMethod(invoke, target, value);
                }
            }
        }

        return target;
    }

    /**
     * 取ResultSet的对应字段的值
     * @param typeCode 数据类型
     * @param resultSet 结果集
     * @param columnName 字段名称
     * @return 字段值 
     * @throws SQLException SQL异常
     */
    private static Object getColumnValue(final int typeCode,
            final ResultSet resultSet, final String columnName)
            throws SQLException {
        Object value;
        // The getter is picked by the column's java.sql.Types code. Binary types, DATE and every
        // unlisted type go through getObject, so their Java type is whatever the driver returns.
        switch (typeCode) {
        case Types.LONGVARBINARY:
        case Types.VARBINARY:
        case Types.BINARY:
        case Types.DATE:
            value = resultSet.getObject(columnName);
            break;
        case Types.CHAR:
        case Types.VARCHAR:
            // 字符串类型
            value = resultSet.getString(columnName);
            break;
        case Types.TIME:
            // 时间
            value = resultSet.getTime(columnName);
            break;
        case Types.TIMESTAMP:
            // 日期
            value = resultSet.getTimestamp(columnName);
            break;
        case 2004:
            // Blob
            Blob blob = resultSet.getBlob(columnName);

            if (blob != null) {
                // LOB positions start at 1, so this reads the whole Blob. Its length is cast to
                // int, which limits the content that can be read this way to Integer.MAX_VALUE
                // bytes.
                value = blob.getBytes(1, (int) blob.length());
            } else {
                // A null Blob yields an empty array rather than null, so toBean still calls the
                // setter.
                value = new Byte[]{};
            }
            break;
        case 2005:
            // Clob
            Clob clob = resultSet.getClob(columnName);

            if (clob != null) {
                // A null Clob yields an empty string, so the property is set to "" rather than
                // left unset.
                value = clob.getSubString(1L, (int)clob.length());
            } else {
                value = "";
            }
            break;
        default:
            value = resultSet.getObject(columnName);
            break;
        }
        return value;
    }

    /**
     * 根据结果集找到 字段名对应的方法.
     * @param type 实体类型
     * @param resultSet sql执行结果集
     * @param columnMapping 字段对应逻辑属性
     * @return 字段对应方法
     * @throws SQLException 访问数据库异常
     */
    private static  MethodAndTypes getBeanInvokeAndTypes(
            final Class type, final ResultSet resultSet,
            final Properties columnMapping) throws SQLException {
    	
    	 // Maps each lower-cased field name to the real one so labels match fields regardless of
    	 // case; for example, label USERNAME becomes username and finds field userName.
    	 Field[] allFields = ReflectionUtil.getDeclaredFields(type);
    	 Map<String, String> fieldMap = new HashMap<String, String>();
    	 for(Field f: allFields) {
    		 fieldMap.put(f.getName().toLowerCase(), f.getName());
    	 }
    	 
    	 MethodAndTypes retResult = new MethodAndTypes();
         // This instance is only used for its class when looking up write methods.
         Object bean = ReflectionUtil.newInstance(type);
         ResultSetMetaData metaData = resultSet.getMetaData();
         // All five arrays are parallel and indexed by column position minus one, because JDBC
         // column indexes start at 1.
         int cols = metaData.getColumnCount();
         Field[] columnFields = new Field[cols];
         Method[] invokes = new Method[cols];
         String[] colNames = new String[cols];
         Converter[] converters = new Converter[cols];
         int[] types = new int[cols];
         
         for (int i = 0; i < cols; i++) {

             types[i] = metaData.getColumnType(i + 1);
             // The label is the alias when the query gives one, and it is lower-cased, so mapping
             // keys must be lower-case as getMatchMapping produces them.
             colNames[i] = metaData.getColumnLabel(i + 1).toLowerCase();
             String propName = colNames[i];
             // With a mapping, only the columns it lists are bound; the rest keep null entries and
             // toBean skips them. Without one, a label with no matching field is tried directly as
             // the property name.
             if (columnMapping != null) {
                 propName = columnMapping.getProperty(propName);
                 if (propName == null) {
                     continue;
                 }
             } else {
            	 propName = fieldMap.containsKey(propName)? fieldMap.get(propName) : propName;
                 
             }
             // This may yield null when the property has no setter; the converter then stays null
             // and toBean ignores the column.
             invokes[i] = ReflectionUtil.getWriteMethod(bean.getClass(),
                     propName);
          
             columnFields[i] = ReflectionUtil
                     .getDeclaredField(type, propName);

             if (invokes[i] != null) {
                 converters[i] = ConvertUtil
                         .getConverter(invokes[i].getParameterTypes()[0]);
             }

         }

         retResult.invokes = invokes;
         retResult.columnNames = colNames;
         retResult.converters = converters;
         retResult.types = types;
         retResult.fields = columnFields;
         return retResult;
     
    }

    /**
     * 创建临时表，并将SQL执行结果写入临时表
     * 
     * @param jdbcOperator
     *            数据库操作
     * @param plainSql
     *            SQL语句
     * @param param
     *            SQL的SQLParameter
     * @param temTableName
     *            临时表的表名
     */
    public static void createTemTableWithData(JdbcOperator jdbcOperator, String plainSql, SQLParameter param, 
            String temTableName) {
        // The statement is lower-cased only to parse its select list; the original text is what
        // gets inserted.
        String sql = plainSql.toLowerCase();
        // Example: "select t.c_oid, t.c_name as nm from t" gives "c_oid varchar2(100),nm
        // varchar2(100)".
        String tempTableColumn = parzeTempColumn(sql);
        Dialect dialect = jdbcOperator.getDialect();
        // The table is created before the insert runs, so the INSERT below finds it.
        String tempTableSql = dialect.createTempTableSql(temTableName, tempTableColumn);
        jdbcOperator.execute(tempTableSql);

        StringBuilder sb = new StringBuilder();
        // insert into tempTableName(column1, column2) select ... from tableName
        sb.append("INSERT INTO ");
        sb.append(temTableName);

        sb.append("(");
        // Names keep select-list order, so each INSERT column lines up with the SELECT item in the
        // same position; for the example above, this gives "INSERT INTO tmp(c_oid,nm) select ...".
        sb.append(parzeColumnName(tempTableColumn));
        sb.append(") ");

        // The statement is appended in its original case, and its placeholders are bound from
        // param by update.
        sb.append(plainSql);
        String insertDataSql = sb.toString(); 

        jdbcOperator.update(insertDataSql, param);
        
    }

    /**
     * 解析临时表字段定义，得到字段名
     * 
     * @param columns
     *            临时表字段定义
     * @return column_name1,column_name2
     */
    private static String parzeColumnName(String columns) {
        StringBuilder result = new StringBuilder();
        String[] parts = columns.split(",");
        for (String part : parts) {
            // Each definition has the form "name type", so the text before the first blank is the
            // column name; parzeTempColumn trims names, so no part starts with a blank.
            int spaceIndex = part.indexOf(" ");
            String column = part.substring(0, spaceIndex);
            result.append(column).append(",");
        }
        // Removes the trailing comma left by the loop.
        if (result.length() > 1) {
            result.setLength(result.length() - 1);
        }
        return result.toString();
    }

    /**
     * 解析SQL，得到临时表字段
     * 
     * @param plainSql
     *            SQL语句
     * @return column_name1 varchar2(100),column_name2 varchar2(100)
     */
    private static String parzeTempColumn(String plainSql) {
        StringBuilder result = new StringBuilder();
        // The select list is the text between the first "select" and the first "from" of the
        // lower-cased statement; the +6 skips the keyword itself.
        String selectList = plainSql.substring(plainSql.indexOf("select") + 6, plainSql.indexOf("from"));
        String[] parts = selectList.split(",");
        for (String part : parts) {
            String columnName = "";
            // The first "as" between blanks in the item takes precedence over a dot. For example,
            // "t.c_name as nm" gives "nm", "t.c_oid" gives "c_oid", and "c_x" stays "c_x".
            Matcher asMatcher = AS_PATTERN.matcher(part);
            int dotIndex = part.indexOf(".");
            if (asMatcher.find()) {
                columnName = part.substring(asMatcher.end()).trim();
            } else if (dotIndex != -1) {
                columnName = part.substring(dotIndex + 1).trim();
            } else {
                columnName = part.trim();
            }
            // Every column is typed varchar2(100), whatever the type of its source expression.
            result.append(columnName).append(" ").append("varchar2(100)").append(",");
        }
        // Removes the trailing comma left by the loop.
        if (result.length() > 1) {
            result.setLength(result.length() - 1);
        }
        return result.toString();
    }

}
