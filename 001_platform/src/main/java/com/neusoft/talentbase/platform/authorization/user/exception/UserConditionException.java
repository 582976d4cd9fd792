/*
 * Exception for user-condition failures whose one constructor takes only an ExceptionType, such as
 * UserConditionExceptionType.CONDITION_ALREADYSAVE.
 */
package com.neusoft.talentbase.platform.authorization.user.exception;

import com.neusoft.talentbase.platform.core.exception.ExceptionType;
import com.neusoft.talentbase.platform.core.exception.InternationalException;

public class UserConditionException extends InternationalException {

	private static final long serialVersionUID = 1L;

	public UserConditionException(ExceptionType type){
		super(type);
	}
}
