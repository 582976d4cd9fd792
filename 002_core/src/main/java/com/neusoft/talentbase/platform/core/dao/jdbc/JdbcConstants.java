package com.neusoft.talentbase.platform.core.dao.jdbc;

/**
 * 常量.
 * 
 * 
 */
public class JdbcConstants {

	/** 主键 */
	public static String OID = "C_OID";
	/**
	 * 参照主键
	 */
	public static String REFERENCE_ID = "C_REFERENCE_ID";

	/**
	 * SETID字段名称
	 */
	public static String SETID = "C_SETID";

	/**
	 * 生效起始日期
	 */
	public static String EFFECTIVE_DATE_BEGIN = "C_EFFECTIVE_DATE_BEGIN";

	/**
	 * 生效截止日期
	 */
	public static String EFFECTIVE_DATE_END = "C_EFFECTIVE_DATE_END";
	/**
	 * HID字段名称
	 */
	public static String HID = "C_HID";

	/**
	 * 生效状态
	 */
	public static String EFFECTIVE_STATUS = "C_EFFECTIVE_STATUS";

	/**
	 * 用户
	 */
	public static String OPERATOR = "C_OPERATOR";

	/**
	 * 操作时间
	 */
	public static String OPERATE_TIME = "C_OPERATE_TIME";

	/**
	 * NULL字符串
	 */
	public static String NULL = "null";
}
