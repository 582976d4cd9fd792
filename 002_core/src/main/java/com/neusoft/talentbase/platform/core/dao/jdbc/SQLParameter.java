/*
 * Keeps SQL parameter values and their java.sql.Types codes in two parallel lists, in the order
 * they are added, for positional placeholders. Each add method appends to both lists and returns
 * this, so calls can be chained. getValues and getTypes turn the lists into arrays of equal
 * length. LOB values are stored wrapped in a SqlParameterValue holding a SqlLobValue, and the BLOB
 * handler is picked from the database type of the JdbcOperator passed in.
 */
package com.neusoft.talentbase.platform.core.dao.jdbc;

import com.neusoft.talentbase.platform.core.dao.EnumDataBase;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.Serializable;
import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import org.springframework.jdbc.core.SqlParameterValue;
import org.springframework.jdbc.core.support.SqlLobValue;
import org.springframework.jdbc.support.lob.DefaultLobHandler;
import org.springframework.jdbc.support.lob.LobHandler;
import org.springframework.jdbc.support.lob.OracleLobHandler;

/**
 * 按顺序保存SQL参数值及其类型
 * 
 */
public class SQLParameter implements Serializable{
	
	private static final long serialVersionUID = -4046850941105188148L;
	/**
	 * Index i here and index i in typeList describe the same placeholder; every add and
	 * clearParams change both lists, but replace changes only this one.
	 */
	private List<Object> valueList = new ArrayList<Object>();
	private List<Integer> typeList = new ArrayList<Integer>();
	
	/**
	 * 添加Blob参数
	 * @param blobValue
	 * @return
	 */
	public SQLParameter addBlobParam(byte[] blobValue, JdbcOperator jdbcOperator){
		// The whole array length is used as the content length, and a null array throws
		// NullPointerException here.
		return addBlobParam(new ByteArrayInputStream(blobValue), blobValue.length, jdbcOperator);
	}
	
	/**
	 * 添加Blob参数
	 * @param inputStream
	 * @param contentLength
	 * @return
	 */
	public SQLParameter addBlobParam(InputStream inputStream, 
													int contentLength, JdbcOperator jdbcOperator){
		LobHandler lobHandler = null;
        
        //Oracle使用OracleLobHandler，其他数据库使用DefaultLobHandler
        if (jdbcOperator.getDataBaseType() == EnumDataBase.ORACLE) {
            // The Oracle handler is given the operator's native JDBC extractor so it can reach the
            // driver's own connection.
            lobHandler = new OracleLobHandler();
            ((OracleLobHandler) lobHandler).setNativeJdbcExtractor(jdbcOperator.getNativeJdbcExtractor());
        }
        else {
            lobHandler = new DefaultLobHandler();
        }

        // The value is stored already wrapped with its type, so the BLOB code is carried both here
        // and in typeList.
        valueList.add(new SqlParameterValue(Types.BLOB,
                new SqlLobValue(inputStream, contentLength, lobHandler)));
        typeList.add(Types.BLOB);
		return this;
	}
	/**
	 * 添加Clob参数
	 * @param clobValue
	 * @return
	 */
	public SQLParameter addClobParam(String clobValue){
		valueList.add(new SqlParameterValue(Types.CLOB, new SqlLobValue(clobValue)));
        typeList.add(Types.CLOB);
		return this;
	}
	/**
	 * 添加String参数
	 * @param param
	 * @return
	 */
	public SQLParameter addParam(String param) {
		valueList.add(param);
		typeList.add(Types.VARCHAR);
		return this;
	}
	/**
	 * 添加Date参数
	 * @param param
	 * @return
	 */
	public SQLParameter addParam(java.sql.Date param) {
		valueList.add(param);
		typeList.add(Types.DATE);
		return this;
	}
	/**
	 * 添加Time参数
	 * @param param
	 * @return
	 */
	public SQLParameter addParam(java.sql.Time param) {
		valueList.add(param);
		typeList.add(Types.TIME);
		return this;
	}
	/**
	 * 添加Timestamp参数
	 * @param param
	 * @return
	 */
	public SQLParameter addParam(java.sql.Timestamp param) {
		valueList.add(param);
		typeList.add(Types.TIMESTAMP);
		return this;
	}
	/**
	 * 添加int参数
	 * @param param
	 * @return
	 */
	public SQLParameter addParam(int param){
		// The int is boxed to Integer, so getValue returns the boxed object.
		valueList.add(param);
		typeList.add(Types.INTEGER);
		return this;
	}
	/**
	 * 添加long参数
	 * @param param
	 * @return
	 */
	public SQLParameter addParam(long param){
		valueList.add(param);
		typeList.add(Types.BIGINT);
		return this;
	}
	/**
	 * 添加double参数
	 * @param param
	 * @return
	 */
	public SQLParameter addParam(double param){
		valueList.add(param);
		typeList.add(Types.DOUBLE);
		return this;
	}
	/**
	 * 添加bool参数
	 * @param param
	 * @return
	 */
	public SQLParameter addParam(boolean param){
		valueList.add(param);
		typeList.add(Types.BOOLEAN);
		return this;
	}
	/**
	 * 添加float参数
	 * @param param
	 * @return
	 */
	public SQLParameter addParam(float param){
		valueList.add(param);
		typeList.add(Types.FLOAT);
		return this;
	}
	/**
	 * 添加short参数
	 * @param param
	 * @return
	 */
	public SQLParameter addParam(short param){
		valueList.add(param);
		typeList.add(Types.SMALLINT);
		return this;
	}
	/**
	 * 获得一个值
	 * @param index
	 * @return 值
	 */
	public Object getValue(int index){
		return valueList.get(index);
	}
	/**
	 * 获得一个类型
	 * @param index
	 * @return 值类型
	 */
	public int getType(int index){
		return typeList.get(index);
	}
	
	/**
	 * Only the value is swapped and the type at that index stays, so a String put where an int was
	 * added is still reported as INTEGER; an index out of range throws IndexOutOfBoundsException.
	 */
	public void replace(int index, Object param){
		valueList.set(index, param);
	}
	
	/**
	 * 清除参数
	 */
	public void clearParams(){
		valueList.clear();
		typeList.clear();
	}
	/**
	 * 获得总量
	 * @return 总量
	 */
	public int getCountParams(){
		return valueList.size();
	}
	
	/**
	 * 获得SQL参数列表
	 * @return SQL参数列表
	 */
	public Object[] getValues(){
		// Each call builds a new array, so changing it does not change the stored list.
		return valueList.toArray(new Object[valueList.size()]);
	}
	
	/**
	 * 获得SQL参数类型列表
	 * @return SQL参数类型列表
	 */
	public int[] getTypes(){
		int[] values = new int[typeList.size()];
		
		// Unboxes each Integer into the primitive array, so getTypes()[i] lines up with
		// getValues()[i].
		for (int i = 0; i < typeList.size(); i++) {
			values[i] = typeList.get(i);
		}
		
		return values;
	}
	
	/**
	 * 获得"值,值"的表示形式
	 * @return
	 */
	@Override
	public String toString(){
		StringBuilder sb = new StringBuilder();
		
		for (Object obj : valueList) {
			if(obj == null){
				sb.append("null").append(",");
			}else{
				sb.append(obj.toString()).append(",");
			}
		}
		
		// Drops the trailing comma: values "a", null and 3 give a,null,3, and no values give an
		// empty string.
		if(sb.length() > 0) 
			sb.setLength(sb.length() - 1);
		
		return sb.toString();
	}
	
}
