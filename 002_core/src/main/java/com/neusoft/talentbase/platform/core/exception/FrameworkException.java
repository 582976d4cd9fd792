/*
 * Framework-level exception built either from a plain message, optionally with a cause, or from an
 * ExceptionType handed to InternationalException. It adds no state of its own.
 */
package com.neusoft.talentbase.platform.core.exception;

/**
 * 框架级异常，消息可直接给出或由FrameworkExceptionType国际化取得。
 */
public class FrameworkException extends InternationalException {

	private static final long serialVersionUID = 1L;

	public FrameworkException(String message) {
		super(message);
	}

	public FrameworkException(String message, Throwable cause) {
		super(message, cause);
	}

	public FrameworkException(ExceptionType type) {
		super(type);
	}
}
