/*
 * Unchecked root exception whose four constructors only pass the message and cause up to
 * RuntimeException, so subclasses need no throws clauses.
 */
package com.neusoft.talentbase.platform.core.exception;

/**
 * 系统所有自定义异常的基类（非受检异常）。
 */
public class BaseException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public BaseException() {
		super();
	}

	public BaseException(String message, Throwable cause) {
		super(message, cause);
	}

	public BaseException(String message) {
		super(message);
	}

	public BaseException(Throwable cause) {
		super(cause);
	}
}
