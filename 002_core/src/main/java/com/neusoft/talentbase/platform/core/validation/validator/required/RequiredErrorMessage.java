/*
 * Describes the error raised when a required field has no value: bundle, message key, default
 * English text, and a single attribute argument.
 */
package com.neusoft.talentbase.platform.core.validation.validator.required;

import com.neusoft.talentbase.platform.core.validation.error.ErrorArgsType;
import com.neusoft.talentbase.platform.core.validation.error.ErrorMessage;

public enum RequiredErrorMessage implements ErrorMessage {
    INSTANCE;

    @Override
    public String getBundle() {
        return "messages.validate.message";
    }

    @Override
    public String getMessageKey() {
        return "Is.Required";
    }

    @Override
    public ErrorArgsType[] getArgsNum() {
        // Only the attribute slot, matching RequiredValidator, which supplies no define arguments.
        return new ErrorArgsType[] { ErrorArgsType.ATTRIBUTE };
    }

    @Override
    public String getDefaultMessage() {
        return "Field value is required!";
    }

}
