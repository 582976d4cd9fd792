/*
 * Exception for data restriction info errors; each constructor only hands its arguments to
 * InternationalException, so it can carry a plain message, a cause, an ExceptionType such as the
 * DataRestrictInfoExceptionType constants, or such a type with an array of message parameters.
 */
package com.neusoft.talentbase.platform.dataconstraint.exception;

import com.neusoft.talentbase.platform.core.exception.ExceptionType;
import com.neusoft.talentbase.platform.core.exception.InternationalException;

public class DataRestrictInfoException extends InternationalException {

	/**
	 * The empty body still runs the no-argument InternationalException constructor implicitly.
	 */
	public DataRestrictInfoException() {

	}

	public DataRestrictInfoException(String message, Throwable e) {
		super(message, e);
	}

	public DataRestrictInfoException(String message) {
		super(message);
	}

	public DataRestrictInfoException(Throwable e) {
		super(e);
	}

	public DataRestrictInfoException(ExceptionType exceptionType) {
		super(exceptionType);
	}

	public DataRestrictInfoException(ExceptionType exceptionType, String[] params) {
		super(exceptionType, params);
	}

	public DataRestrictInfoException(String message, Throwable e, ExceptionType exceptionType) {
		super(message, e, exceptionType);
	}

	public DataRestrictInfoException(String message, Throwable e, ExceptionType exceptionType, String[] params) {
		super(message, e, exceptionType, params);
	}

	/**
	 * <code>serialVersionUID</code>
	 */
	private static final long	serialVersionUID	= 1771075932396368446L;

}
