package com.neusoft.talentbase.platform.core.dao.jdbc;

import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Map;

import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.SqlParameterSource;

/**
 * Wraps a MapSqlParameterSource so each named value can be stored with an explicit JDBC type.
 * Adding the same name again replaces the earlier value.
 */
public class NamedSQLParameter implements SqlParameterSource{

	private MapSqlParameterSource sqlParameterSource = new MapSqlParameterSource(); 
	
	/**
	 * 添加String类型的参数
	 * 
	 * @param paramName
	 *            参数名
	 * @param value
	 *            参数值
	 */
	public void addParameter(String paramName , String value) {
		 sqlParameterSource.addValue(paramName, value, Types.VARCHAR);
	}
  
	/**
	 * 添加short类型的参数
	 * 
	 * @param paramName
	 *            参数名
	 * @param value
	 *            参数值
	 */
	public void addParameter(String paramName , short value) {
		// Primitive overloads autobox the value, so every stored value is an object carrying the
		// registered type.
		sqlParameterSource.addValue(paramName, value, Types.SMALLINT);
	}
	
	/**
	 * 添加int类型的参数
	 * 
	 * @param paramName
	 *            参数名
	 * @param value
	 *            参数值
	 */
	public void addParameter(String paramName , int value) {
		sqlParameterSource.addValue(paramName, value, Types.INTEGER);
	}
	
	/**
	 * 添加long类型的参数
	 * 
	 * @param paramName
	 *            参数名
	 * @param value
	 *            参数值
	 */
	
	public void addParameter(String paramName , long value) {
		sqlParameterSource.addValue(paramName, value, Types.BIGINT);
	}
  
	/**
	 * 添加BigDecimal类型的参数
	 * 
	 * @param paramName
	 *            参数名
	 * @param value
	 *            参数值
	 */
	public void addParameter(String paramName , BigDecimal value) {
		sqlParameterSource.addValue(paramName, value, Types.DECIMAL);
	}
	
	/**
	 * 添加float类型的参数
	 * 
	 * @param paramName
	 *            参数名
	 * @param value
	 *            参数值
	 */
	public void addParameter(String paramName , float value) {
		sqlParameterSource.addValue(paramName, value, Types.FLOAT);
	}
	/**
	 * 添加double类型的参数
	 * 
	 * @param paramName
	 *            参数名
	 * @param value
	 *            参数值
	 */
	public void addParameter(String paramName , double value) {
		sqlParameterSource.addValue(paramName, value, Types.DOUBLE);
	}
	
	/**
	 * 添加Date类型的参数
	 * 
	 * @param paramName
	 *            参数名
	 * @param value
	 *            参数值
	 */
	public void addParameter(String paramName , Date value) {
		sqlParameterSource.addValue(paramName, value, Types.DATE);
	}
	
	/**
	 * 添加Timestamp类型的参数
	 * 
	 * @param paramName
	 *            参数名
	 * @param value
	 *            参数值
	 */
	public void addParameter(String paramName , Timestamp value) {
		sqlParameterSource.addValue(paramName, value, Types.TIMESTAMP);
	}
  
	/**
	 * 添加自定义的参数
	 * 
	 * @param paramName
	 *            参数名
	 * @param value
	 *            参数值
	 */
	public void addObjectParameter(String paramName , Object value) {
		// No SQL type is registered here, so Spring works out the type from the value when it
		// binds it.
		sqlParameterSource.addValue(paramName, value);
	}
	
	/**
	 * 添加NULL参数
	 * @param paramName
	 * @param sqlType  
	 */
	public void addNull(String paramName , int sqlType) {
		// A null value carries no type of its own, so the caller's sqlType is registered for the
		// driver's null binding.
		sqlParameterSource.addValue(paramName, null);
		sqlParameterSource.registerSqlType(paramName, sqlType);
	}

	/**
	 * Lets the caller pick any java.sql.Types code, unlike the fixed-type overloads above.
	 */
	public void addValue(String paramName, Object value, int sqlType) {
		sqlParameterSource.addValue(paramName, value, sqlType);
	}

	public int getSqlType(String paramName) {
		return sqlParameterSource.getSqlType(paramName);
	}

	public String getTypeName(String paramName) {
		return sqlParameterSource.getTypeName(paramName);
	}

	/**
	 * Delegates to MapSqlParameterSource, which throws IllegalArgumentException for a name that
	 * was never added.
	 */
	public Object getValue(String paramName) throws IllegalArgumentException {
		return sqlParameterSource.getValue(paramName);
	}

	public Map<String, Object> getValues() {
		return sqlParameterSource.getValues();
	}

	public boolean hasValue(String paramName) {
		return sqlParameterSource.hasValue(paramName);
	}
	
}
