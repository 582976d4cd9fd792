/*
 * Security exception carrying an ExceptionType, optionally with message arguments, a message text
 * and a cause; each constructor passes its values unchanged to InternationalException.
 */
package com.neusoft.talentbase.platform.authorization.user.exception;

import com.neusoft.talentbase.platform.core.exception.ExceptionType;
import com.neusoft.talentbase.platform.core.exception.InternationalException;

/**
 * 处理权限异常类
 */
public class TbSecurityException extends InternationalException {
	
	private static final long serialVersionUID = -7935817512383715014L;

	public TbSecurityException(ExceptionType type){
		super(type);
	}
	
	public TbSecurityException(ExceptionType type, String[] args){
		super(type, args);
	}
	
	/**
	 * The message and cause are passed along with the type, keeping the underlying failure
	 * attached.
	 */
	public TbSecurityException(String message, Throwable cause, ExceptionType type){
		super(message, cause, type);
	}
	
	public TbSecurityException(String message, Throwable cause, ExceptionType type, String[] args) {
		super(message, cause, type, args);
	}
}
