/*
 * Declares the fixed set of error codes for data restriction info, each a static constant pairing
 * a message key with an argument count, and names one message resource for all of them through
 * getResource.
 */
package com.neusoft.talentbase.platform.dataconstraint.exception;

import com.neusoft.talentbase.platform.core.exception.ExceptionType;

public class DataRestrictInfoExceptionType extends ExceptionType 
{

	
	/**
	 * 数据结构异常
	 */
	public static final DataRestrictInfoExceptionType DATASTRUCTUREEXCEPTION = new DataRestrictInfoExceptionType(
			"dataOriginTypeErr", 1);

	
	/**
	 * 存在同名异常
	 */
	public static final DataRestrictInfoExceptionType SAMENAMEEXCEPTION = new DataRestrictInfoExceptionType(
			"TP_Console_Security_SameName", 1);
	/**
	 * 关联数据类型为空
	 */
	public static final DataRestrictInfoExceptionType RELATION_DATA_TYPE_IS_NULL = new DataRestrictInfoExceptionType(
			"TP_RelationDataType_Is_null", 0);
	
	/**
	 * 关联数据对应的名称为空
	 */
	public static final DataRestrictInfoExceptionType RELATION_DATA_NAME_IS_NULL = new DataRestrictInfoExceptionType(
			"TP_RelationDataName_Is_null", 0);
	
	/**
	 * 关联数据对应的名称类型为空
	 */
	public static final DataRestrictInfoExceptionType RELATION_DATA_NAMETYPE_IS_NULL = new DataRestrictInfoExceptionType(
			"TP_RelationDataNameType_Is_null", 0);
	
	/**
	 * 数据限制信息定义正在被使用,不能进行删除
	 */
	public static final DataRestrictInfoExceptionType DATA_RESTRICTINFO_IS_USED =new DataRestrictInfoExceptionType(
			"TP_DataRestrictInfo_Is_used", 0);

	/**
	 * Protected, so new codes can come only from this class, its package or subclasses; argNum
	 * goes to ExceptionType unchanged, giving 1 for the structure and same-name codes and 0 for
	 * the four null or in-use codes.
	 */
	protected DataRestrictInfoExceptionType(String ecode, int argNum) {
		super(ecode, argNum);
	}

	@Override
	public String getResource() 
	{	
		return"messages.common.datarestrictinfo.datarestrictinfo_msg_exception";
	}

	private static final long serialVersionUID = -1389024090273753988L;

}
