/*
 * Describes the error raised when a value fails a regular-expression rule: the message bundle and
 * key to look up, a default English text, and the argument types the message takes.
 */
package com.neusoft.talentbase.platform.core.validation.validator.regular;

import com.neusoft.talentbase.platform.core.validation.error.ErrorArgsType;
import com.neusoft.talentbase.platform.core.validation.error.ErrorMessage;

public enum RegularErrorMessage implements ErrorMessage {
    INSTANCE;

    @Override
    public ErrorArgsType[] getArgsNum() {
        // Two slots: the attribute, then the define argument that RegularValidator fills with the
        // rule.
        return new ErrorArgsType[] { ErrorArgsType.ATTRIBUTE, ErrorArgsType.DEFINE };
    }

    @Override
    public String getBundle() {
        return "messages.validate.message";
    }

    @Override
    public String getMessageKey() {
        return "Regular.Error";
    }

    @Override
    public String getDefaultMessage() {
        return "Field value not match regular expression!";
    }

}
