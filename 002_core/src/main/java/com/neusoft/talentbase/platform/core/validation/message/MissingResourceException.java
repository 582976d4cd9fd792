/*
 * Rewraps the JDK MissingResourceException as an InternationalException, copying its message and
 * keeping it as the cause. The class name and key it held can be reached only through getCause.
 */
package com.neusoft.talentbase.platform.core.validation.message;

import com.neusoft.talentbase.platform.core.exception.InternationalException;

/**
 * 找不到消息资源文件；包装JDK的java.util.MissingResourceException。
 */
public class MissingResourceException extends InternationalException {

	private static final long serialVersionUID = 1L;

	public MissingResourceException(java.util.MissingResourceException cause) {
		super(cause.getMessage(), cause);
	}
}
