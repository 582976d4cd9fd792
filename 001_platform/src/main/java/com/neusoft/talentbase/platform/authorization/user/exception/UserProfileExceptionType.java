/*
 * Exception types for user-profile errors, with one constant defined for a wrong password.
 */
package com.neusoft.talentbase.platform.authorization.user.exception;

import com.neusoft.talentbase.platform.core.exception.ExceptionType;

public class UserProfileExceptionType extends ExceptionType{


	private static final long serialVersionUID = 4335672960545379350L;
	/**
	 * Declared with zero message arguments, so it is raised through the constructor that takes
	 * only the type.
	 */
	public static final UserProfileExceptionType PASSWORD_IS_ERROR = new UserProfileExceptionType(
			"Tp_Password_Is_Error", 0);

	protected UserProfileExceptionType(String code, int argNum) {
		super(code, argNum);
	}

	@Override
	public String getResource() {
		// Every instance returns this same resource name whatever its code, so all codes of this
		// class share one message bundle.
		return "messages.common.baseinformation.baseinformation_msg_exception";
	}

}
