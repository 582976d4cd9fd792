/*
 * Exception for user management failures whose constructors mirror InternationalException: four
 * take only a message and/or cause with no ExceptionType, and four take a type, optionally with
 * arguments, message and cause.
 */
package com.neusoft.talentbase.platform.authorization.user.exception;

import com.neusoft.talentbase.platform.core.exception.ExceptionType;
import com.neusoft.talentbase.platform.core.exception.InternationalException;

public class UserManagementException extends InternationalException {

	private static final long serialVersionUID = 2186484060438955819L;

	public UserManagementException() {
		super();
	}

	public UserManagementException(String message, Throwable cause) {
		super(message, cause);
	}

	public UserManagementException(String message) {
		super(message);
	}

	public UserManagementException(Throwable cause) {
		super(cause);
	}

	/**
	 * Use this group when a UserManagementExceptionType or another ExceptionType should select the
	 * message.
	 */
	public UserManagementException(ExceptionType type) {
		super(type);
	}

	public UserManagementException(ExceptionType type, String[] args) {
		super(type, args);
	}

	public UserManagementException(String message, Throwable cause,
			ExceptionType type) {
		super(message, cause, type);
	}

	public UserManagementException(String message, Throwable cause,
			ExceptionType type, String[] args) {
		super(message, cause, type, args);
	}

}
