/*
 * Unchecked exception for data access failures that carries an int code alongside the usual
 * message and cause.
 */
package com.neusoft.talentbase.platform.core.dao.exception;

/**
 * 数据访问异常，携带 {@link ExceptionCode} 中的异常代码。
 */
public class DataAccessException extends RuntimeException {

	private static final long serialVersionUID = -5170553618306346582L;

	/**
	 * 异常代码，未指定时为UNKNOWN
	 */
	private int exceptionCode = ExceptionCode.UNKNOWN;

	public DataAccessException() {
		super();
	}

	public DataAccessException(String message) {
		super(message);
	}

	public DataAccessException(Throwable cause) {
		super(cause);
	}

	public DataAccessException(String message, Throwable cause) {
		super(message, cause);
	}

	/**
	 * Only this constructor and the next one set the code; the four others leave it at
	 * ExceptionCode.UNKNOWN.
	 */
	public DataAccessException(String message, int exceptionCode) {
		super(message);
		this.exceptionCode = exceptionCode;
	}

	public DataAccessException(String message, Throwable cause, int exceptionCode) {
		super(message, cause);
		this.exceptionCode = exceptionCode;
	}

	public int getExceptionCode() {
		return exceptionCode;
	}
}
