/*
 * Declares the error codes for data restriction types as shared static constants, each built from
 * a message key and an argument count: duplicate code or name, and a delete, update or save that
 * is blocked. getResource gives all seven the same message resource.
 */
package com.neusoft.talentbase.platform.dataconstraint.exception;

import com.neusoft.talentbase.platform.core.exception.ExceptionType;

public class DataRestrictTypeExceptionType extends ExceptionType {
	
	/**
	 * <code>serialVersionUID</code>
	 */
	private static final long	serialVersionUID	= 1L;

	/**
	 * 存在同编码异常
	 */
	public static final DataRestrictTypeExceptionType SAMECODEEXCEPTION = new DataRestrictTypeExceptionType(
			"TP_Common_Security_SameCode", 1);

	/**
	 * 存在同名异常
	 */
	public static final DataRestrictTypeExceptionType SAMENAMEEXCEPTION = new DataRestrictTypeExceptionType(
			"TP_Common_Security_SameName", 1);

	/**
	 * 数据限制类型被引用无法进行删除
	 */
	public static final DataRestrictTypeExceptionType TYPE_IS_REFERENCE_FORDELETE = new DataRestrictTypeExceptionType(
			"TP_Common_Security_Type_Is_REFERENCE_ForDelete", 0);

	/**
	 * 数据限制类型正在被使用,不能进行删除
	 */
	public static final DataRestrictTypeExceptionType TYPE_IS_RESTRICTED = new DataRestrictTypeExceptionType(
			"TP_Common_Security_Type_Is_Restricted", 0);
	/**
	 * 配置项已经存在,不能保存
	 */
	public static final DataRestrictTypeExceptionType CONDITION_ALREADYSAVE = new DataRestrictTypeExceptionType(
			"TP_Common_Security_Condition_save", 0);

	/**
	 * 数据限制类型被引用无法进行更新
	 */
	public static final DataRestrictTypeExceptionType TYPE_IS_REFERENCE_FORUPDATE = new DataRestrictTypeExceptionType(
			"TP_Common_Security_Type_Is_REFERENCE_ForUpdate", 0);

	/**
	 * 数据限制信息被引用无法进行更新
	 */
	public static final DataRestrictTypeExceptionType RESTRICINFO_IS_REFERENCE_FORUPDATE = new DataRestrictTypeExceptionType(
			"TP_Common_Security_RESTRICINFO_Is_REFERENCE_ForUpdate", 0);
	
	/**
	 * 构造函数
	 * 
	 * @param ecode
	 *            异常编码
	 * @param argNum
	 *            参数数量
	 */
	protected DataRestrictTypeExceptionType(String ecode, int argNum) {
		// Passes the key and count to ExceptionType unchanged: the same-code and same-name
		// constants take 1 argument, while the five reference, restricted and already-saved
		// constants take 0.
		super(ecode, argNum);
	}

	/**
	 * @see com.neusoft.talentbase.platform.core.exception.ExceptionType#getResource()
	 */
	@Override
	public String getResource() {
		// Shared by all seven constants and different from the resource named in
		// DataRestrictInfoExceptionType, so each class's keys are looked up in its own message
		// resource.
		return "messages.common.datarestricttype.datarestricttype_msg_exception";
	}
}
