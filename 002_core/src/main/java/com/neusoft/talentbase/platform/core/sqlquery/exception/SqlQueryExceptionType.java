/*
 * Defines the two error kinds raised by the SQL query checks, each with a type code and zero
 * message arguments. Every instance points to the sqlquery message bundle for its text.
 */
package com.neusoft.talentbase.platform.core.sqlquery.exception;

import com.neusoft.talentbase.platform.core.exception.ExceptionType;

public class SqlQueryExceptionType extends ExceptionType {

	private static final long serialVersionUID = 7727409690309808237L;

	/**
	 * Every instance returns this same bundle name from getResource.
	 */
	private String resource = "messages.common.sqlquery.sqlquery-msg-exception";

	/**
	 * 构造器.
	 * 
	 * @param typeCode
	 *            typeCode
	 * @param argNum
	 *            argNum
	 */
	protected SqlQueryExceptionType(String typeCode, int argNum) {
		super(typeCode, argNum);
	}

	@Override
	public String getResource() {
		return this.resource;
	}

	/**
	 * sql语句含有数据库关键字
	 */
	public static final SqlQueryExceptionType SQLCONTAINKEYWORD = new SqlQueryExceptionType("SqlContainKeyWord", 0);

	/**
	 * sql语句有语法错误
	 */
	public static final SqlQueryExceptionType SQLSYNTAXERROR = new SqlQueryExceptionType("SqlSyntaxError", 0);

}
