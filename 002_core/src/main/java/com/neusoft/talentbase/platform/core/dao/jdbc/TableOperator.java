/*
 * Builds single-table DELETE, SELECT, INSERT and UPDATE statements from a table name, a key column
 * and a column-to-value map, and runs them through the JdbcOperator singleton. Insert and update
 * fill the audit columns C_OID, C_OPERATE_TIME and C_OPERATOR themselves, writing them into the
 * caller's map before the named-parameter statement runs. Table and column names are pasted into
 * the SQL text; only values are bound.
 */
package com.neusoft.talentbase.platform.core.dao.jdbc;

import com.neusoft.talentbase.platform.core.context.SpringContextHolder;
import com.neusoft.talentbase.platform.core.dao.id.UuidGenerator;
import com.neusoft.talentbase.platform.core.dao.service.UserNameService;
import com.neusoft.talentbase.platform.core.time.TBDate;

import java.util.Map;

/**
 * 数据表操作类
 */
public class TableOperator {

    private JdbcOperator jdbcOperator;
    
    private static TableOperator instance;
    
    private UserNameService userNameService;
    
    private TableOperator(){
    	
    }
    
    /**
     * The operator and the user-name bean are set on the first call, so the Spring context must be
     * ready by then.
     */
    public static synchronized TableOperator getInstance() {
		if (instance == null) {
			instance = new TableOperator();
			instance.jdbcOperator = JdbcOperator.getInstance();
			instance.userNameService = SpringContextHolder.getBean("userNameService");
		}
		return instance;
	}

    /**
     * 删除实体记录
     * @param tableName 表名
     * @param key 表唯一键字段名
     * @param keyValue 表唯一键值
     * @return
     */
    public int delete(String tableName, String key, Object keyValue){
        StringBuffer sql = new StringBuffer();

        sql.append("DELETE FROM ");
        sql.append(tableName);
        sql.append(" WHERE ");
        sql.append(key);
        sql.append(" = ?");

        return jdbcOperator.update(sql.toString(), keyValue);
    }
    
    /**
     * 获取实体记录
     * @param tableName 表名
     * @param key 表唯一键字段名
     * @param keyValue 表唯一键值
     * @return
     */
    public Map<String, Object> get(String tableName, String key, Object keyValue){

        StringBuffer sql = new StringBuffer();
        sql.append("SELECT * FROM ").append(tableName);
        sql.append(" WHERE ").append(key).append(" = ").append(" ? ");
        return jdbcOperator.queryForMap(sql.toString(), keyValue);
    }
    
    /**
     * 插入实体记录
     * @param tableName 表名
     * @param record 记录数据，key：列名，value：列值
     * @return
     */
    public int insert(String tableName, Map<String, Object> record){

        StringBuffer sql = new StringBuffer();
        StringBuffer valuesSQL = new StringBuffer();      

        sql.append("INSERT INTO ").append(tableName);
        sql.append(" (C_OID, C_OPERATE_TIME, C_OPERATOR, ");
        valuesSQL.append(":C_OID, :C_OPERATE_TIME, :C_OPERATOR, ");
        
        // Audit columns in the map are skipped without regard to case because they are already
        // listed first; their map values are overwritten below.
        for(String columnName : record.keySet()){
	        if(!"C_OID".equalsIgnoreCase(columnName) && !"C_OPERATE_TIME".equalsIgnoreCase(columnName)&& 
	                !"C_OPERATOR".equalsIgnoreCase(columnName)){
	        	sql.append(columnName).append(", ");
	        	valuesSQL.append(":").append(columnName).append(", ");
	        }
        }
        
        // Removes the comma of the trailing ", ": with only NAME in the map, the SQL becomes
        // (C_OID, C_OPERATE_TIME, C_OPERATOR, NAME ) values ( :C_OID, :C_OPERATE_TIME,
        // :C_OPERATOR, :NAME ).
        sql.deleteCharAt(sql.length()-2);
        valuesSQL.deleteCharAt(valuesSQL.length()-2);
       
        sql.append(" ) values ( ");
        sql.append(valuesSQL);
        sql.append(" ) ");
        
        // The map is changed in place, so it must be mutable and the caller sees the new C_OID
        // afterwards.
        record.put("C_OID", UuidGenerator.getInstance().generateID());
        record.put("C_OPERATE_TIME", new TBDate().toSqlDate());
        record.put("C_OPERATOR", userNameService.getCurrentUserName());
        
        return jdbcOperator.update(sql.toString(),record);
    }
    
    /**
     * 修改实体记录
     * @param tableName 表名
     * @param key 表唯一键字段名
     * @param record 记录数据，key：列名，value：列值
     * @return
     */
    public int update(String tableName, String key, Map<String, Object> record){
        StringBuffer sql = new StringBuffer();
        sql.append("UPDATE ").append(tableName).append(" SET ");
        sql.append("C_OPERATE_TIME = :C_OPERATE_TIME, C_OPERATOR = :C_OPERATOR,");
        
        for(String columnName : record.keySet()){
	        // The key column is matched case-sensitively, unlike the audit columns, and is kept
	        // out of SET because it is bound only in WHERE.
	        if(!key.equals(columnName) && !"C_OPERATE_TIME".equalsIgnoreCase(columnName)&& 
	                !"C_OPERATOR".equalsIgnoreCase(columnName)){
	            sql.append(columnName);
	            sql.append(" = :");
	            sql.append(columnName);
	            sql.append(",");
	        }
        }
        
        // Drops the last comma; if the map holds only the key, this removes the comma after
        // C_OPERATOR.
        sql.deleteCharAt(sql.length()-1);
        sql.append(" WHERE ").append(key).append(" = :").append(key);
        
        record.put("C_OPERATE_TIME", new TBDate().toSqlDate());
        record.put("C_OPERATOR", userNameService.getCurrentUserName());
        return jdbcOperator.update(sql.toString(), record);
    }

}
