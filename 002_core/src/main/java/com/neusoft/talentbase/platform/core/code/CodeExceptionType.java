/*
 * Defines the code-set error types as shared constants. Each constant pairs a message code with
 * the number of message arguments it takes, and all of them point at one code message resource.
 */
package com.neusoft.talentbase.platform.core.code;

import com.neusoft.talentbase.platform.core.exception.ExceptionType;

/**
 * 代码集异常类型
 */
public class CodeExceptionType extends ExceptionType {

    private static final long serialVersionUID = 5128166281503696836L;

    /**
     * Every instance reports this bundle through getResource, so each constant resolves its text
     * from the same resource.
     */
    private String resource = "messages.framework.code.code_msg_exception";

    public CodeExceptionType(String code, int argNum) {
        super(code, argNum);
    }

    @Override
    public String getResource() {
        return resource;
    }

    public static final CodeExceptionType CODECLASS_NOTDEFINED =
            new CodeExceptionType("TP_Framework_Code_CodeClassNotDefined", 1);

    /**
     * Takes two arguments, while the other constants take one or none.
     */
    public static final CodeExceptionType CODEITEM_NOTEXIST =
            new CodeExceptionType("TP_Framework_Code_CodeItemNotExist", 2);

    public static final CodeExceptionType CLASS_NOTCODECLASS =
            new CodeExceptionType("TP_Framework_Code_NotCodeClass", 0);

    public static final CodeExceptionType CODETYPE_NOTEXIST =
            new CodeExceptionType("TP_Framework_Code_CodeTypeNotExist", 1);

    public static final CodeExceptionType ENUMTYPE_FILEDERROR =
            new CodeExceptionType("TP_Framework_Code_EnumType_CodeFieldNotExist", 0);
}
