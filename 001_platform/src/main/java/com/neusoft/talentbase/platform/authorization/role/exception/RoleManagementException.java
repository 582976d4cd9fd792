/*
 * Signals failures in role management, such as the cases listed in RoleManagementExceptionType.
 * Each constructor forwards its arguments unchanged to the matching InternationalException
 * constructor, and the class adds no state or behavior of its own.
 */
package com.neusoft.talentbase.platform.authorization.role.exception;

import com.neusoft.talentbase.platform.core.exception.ExceptionType;
import com.neusoft.talentbase.platform.core.exception.InternationalException;

/**
 * 
 * 角色管理异常类
 */
public class RoleManagementException extends InternationalException {
	
	/**
	 * Fixed serialization version; changing it stops instances written with the old value from
	 * being deserialized.
	 */
	private static final long serialVersionUID = -7521684125397542769L;

	public RoleManagementException() {
		super();
	}

	public RoleManagementException(ExceptionType exceptionType,
			String[] parameters) {
		super(exceptionType, parameters);
	}

	public RoleManagementException(ExceptionType exceptionType) {
		super(exceptionType);
	}

	/**
	 * This is the fullest overload. The shorter ones pass on only the subset of message, cause,
	 * type and parameters that they take.
	 */
	public RoleManagementException(String message, Throwable cause,
			ExceptionType exceptionType, String[] parameters) {
		super(message, cause, exceptionType, parameters);
	}

	public RoleManagementException(String message, Throwable cause,
			ExceptionType exceptionType) {
		super(message, cause, exceptionType);
	}

	public RoleManagementException(String message, Throwable cause) {
		super(message, cause);
	}

	public RoleManagementException(String message) {
		super(message);
	}

	public RoleManagementException(Throwable cause) {
		super(cause);
	}

}
