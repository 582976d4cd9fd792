/*
 * Holds the string status codes getSqlQueryState returns: "0" for empty SQL up to "4" for a failed
 * rule check, with "3" when every check passes.
 */
package com.neusoft.talentbase.platform.core.sqlquery.service;

public class CommonCode {
	
	/**
	 * 未填写sql语句
	 */
	public static final String NOT_FILL_CODE ="0";
	
	/**
	 * 查询SQL语句错误
	 */
	public static final String SQL_STATEMENT_ERROR ="1";
	
	/**
	 * 查询SQL语句中含有数据库关键字
	 */
	public static final String SQL_CONTAIN_KEY_WORD ="2";
	
	/**
	 * 查询SQL语句执行成功
	 */
	public static final String SQL_EXCUTE_SUCCESS ="3";
	
	/**
	 * 查询SQL语句规则排查未通过
	 */
	public static final String SQL_RULECHECK_FAIL ="4";
}
