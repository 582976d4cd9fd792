/*
 * Unchecked rule failure built from a message alone; it has no constructor that takes a cause.
 */
package com.neusoft.talentbase.platform.core.rule;

import com.neusoft.talentbase.platform.core.exception.BaseException;

/**
 * 规则编译或执行失败时抛出的异常。
 */
public class RuleException extends BaseException {

	private static final long serialVersionUID = 1L;

	public RuleException(String message) {
		super(message);
	}
}
