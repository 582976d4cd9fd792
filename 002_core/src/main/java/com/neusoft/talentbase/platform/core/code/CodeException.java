/*
 * Exception for code-set failures that carries an ExceptionType and optional message arguments,
 * both passed on unchanged to InternationalException.
 */
package com.neusoft.talentbase.platform.core.code;

import com.neusoft.talentbase.platform.core.exception.ExceptionType;
import com.neusoft.talentbase.platform.core.exception.InternationalException;

/**
 * 代码集相关异常类
 */
public class CodeException extends InternationalException {

    private static final long serialVersionUID = -5544203237325561569L;

    public CodeException(ExceptionType type) {
        super(type);
    }

    public CodeException(ExceptionType type, String[] args) {
        super(type, args);
    }

}
