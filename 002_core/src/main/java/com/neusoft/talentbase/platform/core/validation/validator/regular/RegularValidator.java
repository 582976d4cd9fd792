/*
 * Checks a field against the regular expression given as its rule, and reports failures through
 * RegularErrorMessage with the rule as the extra message argument.
 */
package com.neusoft.talentbase.platform.core.validation.validator.regular;

import com.neusoft.talentbase.platform.core.validation.IValidator;
import com.neusoft.talentbase.platform.core.validation.Validator;
import com.neusoft.talentbase.platform.core.validation.error.ErrorArg;
import com.neusoft.talentbase.platform.core.validation.error.ErrorMessage;
import com.neusoft.talentbase.platform.core.validation.error.MessageType;
import com.neusoft.talentbase.platform.core.validation.validator.AbstractValidator;

import java.lang.reflect.Field;

@Validator("regular")
public class RegularValidator extends AbstractValidator implements IValidator {

    @Override
    protected ErrorArg[] getDefineErrorArg(Class<?> clazz, Field field,
            String rule) {
        // The rule itself becomes the one define argument, so the message can show the expression
        // that was not matched.
        return new ErrorArg[] { new ErrorArg(MessageType.INPUT, null, rule) };
    }

    @Override
    protected ErrorMessage getErrorMessage() {
        return RegularErrorMessage.INSTANCE;
    }

    @Override
    public boolean valid(Object source, Object fieldObject, Field field,
            String rule) {
        // A null value passes; only a present value is tested.
        if (fieldObject == null) {
            return true;
        }
        if (String.class.isAssignableFrom(fieldObject.getClass())) {
            return this.getRegexResult(rule, String.valueOf(fieldObject));
        }
        // Any value that is not a String fails, e.g. an Integer 5 fails even against the rule
        // [0-9]+.
        return false;
    }

}
