/*
 * Unchecked validation error carrying at most a message; no constructor accepts a cause.
 */
package com.neusoft.talentbase.platform.core.validation;

import com.neusoft.talentbase.platform.core.exception.BaseException;

/**
 * 校验配置或校验过程出错（如校验器未注册、比较的类型不支持）。
 */
public class ValidException extends BaseException {

	private static final long serialVersionUID = 1L;

	public ValidException() {
		super();
	}

	public ValidException(String message) {
		super(message);
	}
}
