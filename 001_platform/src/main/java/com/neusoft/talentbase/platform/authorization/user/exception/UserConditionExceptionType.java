/*
 * Defines the error type for the TP_Common_Security_Condition_save code, with its message read
 * from the user-condition exception bundle returned by getResource.
 */
package com.neusoft.talentbase.platform.authorization.user.exception;

import com.neusoft.talentbase.platform.core.exception.ExceptionType;

public class UserConditionExceptionType extends ExceptionType {

	public static final UserConditionExceptionType CONDITION_ALREADYSAVE = new UserConditionExceptionType("TP_Common_Security_Condition_save" ,0);
	
	private static final long serialVersionUID = 1L;

	/**
	 * Protected, so subclasses can add further condition types.
	 */
	protected UserConditionExceptionType(String code, int argNum) {
		super(code, argNum);
	}

	@Override
	public String getResource() {
		return "messages.common.usermanagement.usercondition_msg_exception";
	}
}
