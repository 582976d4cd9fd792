/*
 * Declares framework-level error types. Its one constant marks a missing-permission failure with
 * no message arguments, and every type here takes its text from the framework exception bundle.
 */
package com.neusoft.talentbase.platform.core.exception;

/**
 * 系统级错误的异常列表。
 * 
 */
public class FrameworkExceptionType extends ExceptionType {

    public static final FrameworkExceptionType noPermission = new FrameworkExceptionType(
            "TP_Common_Security_NotEnoughPermission", 0);

    private static final long serialVersionUID = 7941426306865506102L;

    /**
     * Protected, so new types come only from this class or its subclasses.
     */
    protected FrameworkExceptionType(String code, int argNum) {
        super(code, argNum);
    }

    @Override
    public String getResource() {
        return "messages.framework.framework_exception";
    }
}
