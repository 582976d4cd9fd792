package com.neusoft.talentbase.platform.dataconstraint.exception;

import com.neusoft.talentbase.platform.core.exception.ExceptionType;
import com.neusoft.talentbase.platform.core.exception.InternationalException;

/**
 * Pairs with DataRestrictTypeExceptionType. Every constructor forwards straight to
 * InternationalException and adds no state.
 */
public class DataRestrictTypeException extends InternationalException {
	
	/**
	 * <code>serialVersionUID</code>
	 */
	private static final long	serialVersionUID	= 5598179293795158674L;

	/**
	 * 构造函数
	 */
	public DataRestrictTypeException() {
		// Message, cause and exception type all stay unset.
		super();
	}

	/**
	 * 构造函数
	 * 
	 * @param message
	 *            异常信息
	 * @param cause
	 *            原因异常
	 */
	public DataRestrictTypeException(String message, Throwable cause) {
		super(message, cause);
	}

	/**
	 * 构造函数
	 * 
	 * @param message
	 *            异常信息
	 */
	public DataRestrictTypeException(String message) {
		super(message);
	}

	/**
	 * 构造函数
	 * 
	 * @param cause
	 *            异常
	 */
	public DataRestrictTypeException(Throwable cause) {
		super(cause);
	}

	/**
	 * 构造函数
	 * 
	 * @param et
	 *            异常类型
	 */
	public DataRestrictTypeException(ExceptionType et) {
		super(et);
	}

	/**
	 * 构造函数
	 * 
	 * @param et
	 *            异常类型
	 * @param params
	 *            参数
	 */
	public DataRestrictTypeException(ExceptionType et, String[] params) {
		// The length of params should match the argNum of et. For example, SAMECODEEXCEPTION is
		// declared with 1, so it takes one value.
		super(et, params);
	}

	/**
	 * 构造函数
	 * 
	 * @param message
	 *            异常信息
	 * @param cause
	 *            原因异常
	 * @param et
	 *            异常类型
	 */
	public DataRestrictTypeException(String message, Throwable cause, ExceptionType et) {
		super(message, cause, et);
	}

	/**
	 * 构造函数
	 * 
	 * @param message
	 *            异常信息
	 * @param cause
	 *            原因异常
	 * @param et
	 *            异常类型
	 * @param params
	 *            参数
	 */
	public DataRestrictTypeException(String message, Throwable cause, ExceptionType et, String[] params) {
		super(message, cause, et, params);
	}

}
