/*
 * Lists security error types, each a message code with no arguments, resolved against the security
 * exception bundle returned by getResource.
 */
package com.neusoft.talentbase.platform.authorization.user.exception;

import com.neusoft.talentbase.platform.core.exception.ExceptionType;

public class SecurityExceptionType extends ExceptionType {

	private static final long serialVersionUID = -2389079647040545888L;

	/**
	 * Private, so the three constants below are the only instances.
	 */
	private SecurityExceptionType(String code, int argNum) {
		super(code, argNum);
	}

	@Override
	public String getResource() {
		return "messages.framework.security.security_msg_exception";
	}

	public static final SecurityExceptionType NotEnoughPermission = new SecurityExceptionType(
			"TP_Common_Security_NotEnoughPermission", 0);

	public static final SecurityExceptionType funcNotSetToFuncTree = new SecurityExceptionType(
			"TP_Common_Security_NotSetOnFuncTree", 0);
	
	public static final SecurityExceptionType SqlParserException = new SecurityExceptionType(
			"TP_Common_Security_SqlParserException", 0);
}
