/*
 * Reports a failed cache operation, passing a message and, when given, the underlying cause on to
 * BaseException.
 */
package com.neusoft.talentbase.platform.core.cache.exception;

import com.neusoft.talentbase.platform.core.exception.BaseException;

/**
 * 缓存操作异常。
 */
public class CacheException extends BaseException {

	private static final long serialVersionUID = 1L;

	public CacheException(String message) {
		super(message);
	}

	public CacheException(String message, Throwable cause) {
		super(message, cause);
	}
}
