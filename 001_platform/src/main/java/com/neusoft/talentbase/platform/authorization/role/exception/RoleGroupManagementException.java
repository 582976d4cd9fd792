/*
 * Signals failures in role-group management. Every constructor only passes its arguments to the
 * matching InternationalException constructor, so the exception carries some mix of an
 * ExceptionType (for example a RoleGroupManagementExcetionType constant), a String array of
 * message parameters, a message and a cause, in the combinations the overloads offer.
 */
package com.neusoft.talentbase.platform.authorization.role.exception;

import com.neusoft.talentbase.platform.core.exception.ExceptionType;
import com.neusoft.talentbase.platform.core.exception.InternationalException;

/**
 * 
 * 角色组管理异常类
 */

public class RoleGroupManagementException extends InternationalException{

	/**
	 * Fixed serialization version; changing it stops instances written with the old value from
	 * being deserialized.
	 */
	private static final long serialVersionUID = 1106890459969606451L;

	public RoleGroupManagementException() {
		super();
	}

	public RoleGroupManagementException(ExceptionType exceptionType,
			String[] parameters) {
		super(exceptionType, parameters);
	}

	public RoleGroupManagementException(ExceptionType exceptionType) {
		super(exceptionType);
	}

	public RoleGroupManagementException(String message, Throwable cause,
			ExceptionType exceptionType, String[] parameters) {
		super(message, cause, exceptionType, parameters);
	}

	public RoleGroupManagementException(String message, Throwable cause,
			ExceptionType exceptionType) {
		super(message, cause, exceptionType);
	}

	public RoleGroupManagementException(String message, Throwable cause) {
		super(message, cause);
	}

	public RoleGroupManagementException(String message) {
		super(message);
	}

	public RoleGroupManagementException(Throwable cause) {
		super(cause);
	}
      
}
