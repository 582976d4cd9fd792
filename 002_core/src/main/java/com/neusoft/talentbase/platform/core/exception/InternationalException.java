/*
 * Exception base that can carry an error type and message arguments as well as the usual message
 * and cause. When a type is set, getLocalizedMessage looks up the type's code in the type's
 * resource bundle and fills in the stored arguments. Without a type it falls back to the plain
 * message, so the type-less constructors behave like an ordinary exception.
 */
package com.neusoft.talentbase.platform.core.exception;

import com.neusoft.talentbase.platform.core.utils.I18nResourceUtil;

/**
 * 异常类的基类，能够保存参数、支持国际化。
 */
public class InternationalException extends BaseException {

    private static final long serialVersionUID = -3849688408787535205L;

    private ExceptionType type;

    private String[] args;

    public InternationalException() {
        super();
    }

    public InternationalException(String message, Throwable cause) {
        super(message, cause);
    }

    public InternationalException(String message) {
        super(message);
    }

    public InternationalException(Throwable cause) {
        super(cause);
    }

    public InternationalException(ExceptionType type) {
        super();
        this.type = type;
    }

    public InternationalException(ExceptionType type, String[] args) {
        super();
        this.type = type;
        this.args = args;
    }

    public InternationalException(String message, Throwable cause, ExceptionType type) {
        super(message, cause);
        this.type = type;
    }

    public InternationalException(String message, Throwable cause, ExceptionType type, String[] args) {
        super(message, cause);
        this.type = type;
        this.args = args;
    }

    public ExceptionType getType() {
        return type;
    }

    public String[] getArgs() {
        return args;
    }

    /**
     * 得到本地化异常的信息。
     * 
     * @return 本地化信息，不包含堆栈信息哟。
     */
    @Override
    public String getLocalizedMessage() {
        // The type is null for every constructor that takes no ExceptionType, so those report the
        // plain message, which may itself be null.
        if (type == null)
            return getMessage();
        // args stays null for the constructors without arguments and is passed on unchanged to the
        // lookup.
        return I18nResourceUtil.getMessage(type.getResource(), type.getCode(), args);
    }
}
