/*
 * Marks a field as failing when its value is null, and reports the failure with
 * RequiredErrorMessage.
 */
package com.neusoft.talentbase.platform.core.validation.validator.required;

import com.neusoft.talentbase.platform.core.validation.IValidator;
import com.neusoft.talentbase.platform.core.validation.Validator;
import com.neusoft.talentbase.platform.core.validation.error.ErrorArg;
import com.neusoft.talentbase.platform.core.validation.error.ErrorMessage;
import com.neusoft.talentbase.platform.core.validation.validator.AbstractValidator;

import java.lang.reflect.Field;

@Validator("required")
public class RequiredValidator extends AbstractValidator implements IValidator {

    @Override
    public boolean valid(Object source, Object fieldObject, Field field,
            String rule) {
        // Only null fails; an empty string or zero passes, since no content check is made.
        if (fieldObject == null) {
            return false;
        }
        return true;
    }

    @Override
    protected ErrorArg[] getDefineErrorArg(Class<?> clazz, Field field,
            String rule) {
        // No define arguments: the message needs only the attribute.
        return null;
    }

    @Override
    protected ErrorMessage getErrorMessage() {
        return RequiredErrorMessage.INSTANCE;
    }

}
