/*
 * Business exception for user-profile failures. Each constructor passes its exception type, and
 * when given a message, a cause or message arguments, hands them straight to BusinessException;
 * the class adds no state of its own.
 */
package com.neusoft.talentbase.platform.authorization.user.exception;

import com.neusoft.talentbase.platform.core.exception.BusinessException;
import com.neusoft.talentbase.platform.core.exception.ExceptionType;

public class UserProfileException extends BusinessException{


	private static final long serialVersionUID = -45815415862032676L;

	public UserProfileException(ExceptionType type) {
		super(type);
	}

	/**
	 * The args array fills the message placeholders of the given type, so its length should match
	 * the type's declared argument count.
	 */
	public UserProfileException(ExceptionType type,String[] args) {
		super(type,args);
	}

	public UserProfileException(String message, Throwable cause, ExceptionType type) {
		super(message, cause, type);
	}

	public UserProfileException(String message, Throwable cause, ExceptionType type,String[] args) {
		super(message, cause, type,args);
	}

}
