/*
 * Login failure exception built on BusinessException rather than on InternationalException like
 * the other exceptions here; its four constructors pass type, arguments, message and cause
 * straight to the parent.
 */
package com.neusoft.talentbase.platform.authorization.user.exception;

import com.neusoft.talentbase.platform.core.exception.BusinessException;
import com.neusoft.talentbase.platform.core.exception.ExceptionType;

public class UserLoginException extends BusinessException{

	private static final long serialVersionUID = 1L;

	public UserLoginException(ExceptionType type){
		super(type);
	}
	
	public UserLoginException(ExceptionType type, String[] args){
		super(type, args);
	}
	
	public UserLoginException(String message, Throwable cause, ExceptionType type){
		super(message, cause, type);
	}
	
	public UserLoginException(String message, Throwable cause, ExceptionType type, String[] args){
		super(message, cause, type, args);
	}
}
