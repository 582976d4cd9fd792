package com.neusoft.talentbase.platform.core.exception;

/**
 * 业务异常类
 *
 */
public abstract class BusinessException extends InternationalException{
	
	/**
	 * Abstract, so only concrete subclasses are thrown. The message text comes from the type's
	 * resource bundle.
	 */
	private static final long serialVersionUID = 9016857119440377665L;

    /**
     * 异常信息使用参考类。
     * 
     * @param type ExceptionType的实现类
     */
    public BusinessException(ExceptionType type) {
        super(type);
    }

    /**
     * 异常信息使用参考类。
     * 
     * @param type ExceptionType的实现类
     * @param args 用来对信息进行赋参数值
     */
    public BusinessException(ExceptionType type, String[] args) {
        // args fill the message placeholders. Their count is not checked against type.getArgNum()
        // here.
        super(type, args);
    }

    /**
     * 异常信息使用参考类。
     * 
     * @param message 显示错误
     * @param cause 异常
     * @param type ExceptionType的实现类
     */
    public BusinessException(String message, Throwable cause, ExceptionType type) {
        // message is used only when type is null; otherwise getLocalizedMessage reads the bundle.
        super(message, cause, type);
    }

    /**
     * 异常信息使用参考类。
     * 
     * @param message 显示错误
     * @param cause 异常
     * @param type ExceptionType的实现类
     * @param args 用来对信息进行赋参数值
     */
    public BusinessException(String message, Throwable cause, ExceptionType type, String[] args) {
        super(message, cause, type, args);
    }   

}
