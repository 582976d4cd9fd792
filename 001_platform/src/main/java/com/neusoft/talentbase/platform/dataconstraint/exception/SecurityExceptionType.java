/*
 * Declares three security error codes as static constants with no message arguments, all tied to
 * one framework security message resource by getResource.
 */
package com.neusoft.talentbase.platform.dataconstraint.exception;

import com.neusoft.talentbase.platform.core.exception.ExceptionType;

public class SecurityExceptionType extends ExceptionType {

	private static final long	serialVersionUID	= -2389079647040545888L;

	/**
	 * 构造函数
	 * 
	 * @param ecode
	 *            异常编码
	 * @param argNum
	 *            参数数量
	 */
	private SecurityExceptionType(String ecode, int argNum) {
		// Private, so the three constants below are the only instances this class can create.
		super(ecode, argNum);
	}

	/**
	 * Key for a missing-permission error, taking 0 arguments.
	 */
	public static final SecurityExceptionType	NotEnoughPermission		= new SecurityExceptionType("TP_Common_Security_NotEnoughPermission", 0);

	/**
	 * 功能树中没有设置的模块抛出此异常
	 */
	public static final SecurityExceptionType	funcNotSetToFuncTree	= new SecurityExceptionType("TP_Common_Security_NotSetOnFuncTree", 0);

	/**
	 * 只支持select操作抛出此异常
	 */
	public static final SecurityExceptionType	SqlParserException		= new SecurityExceptionType("TP_Common_Security_SqlParserException", 0);

	@Override
	public String getResource() {
		return "messages.framework.security.security_msg_exception";
	}
}
