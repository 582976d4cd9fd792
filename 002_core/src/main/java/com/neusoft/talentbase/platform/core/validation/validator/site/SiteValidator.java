/*
 * Checks that a string field looks like a site address, meaning a letter scheme followed by "://",
 * and reports failures with SiteErrorMessage.
 */
package com.neusoft.talentbase.platform.core.validation.validator.site;

import com.neusoft.talentbase.platform.core.validation.IValidator;
import com.neusoft.talentbase.platform.core.validation.Validator;
import com.neusoft.talentbase.platform.core.validation.error.ErrorArg;
import com.neusoft.talentbase.platform.core.validation.error.ErrorMessage;
import com.neusoft.talentbase.platform.core.validation.validator.AbstractValidator;

import java.lang.reflect.Field;
import java.util.regex.Pattern;

@Validator("site")
public class SiteValidator extends AbstractValidator implements IValidator {

	private static final Pattern SITE_REGEX_PATTERN = Pattern.compile(
			"[a-zA-Z]+://[^\\s]*", Pattern.CASE_INSENSITIVE);

	@Override
	protected ErrorArg[] getDefineErrorArg(Class<?> clazz, Field attribute,
			String param) {
		return null;
	}

	@Override
	protected ErrorMessage getErrorMessage() {
		return SiteErrorMessage.INSTANCE;
	}

	@Override
	public boolean valid(Object entity, Object propertyValue,
			Field attribute, String param) {
		// Null passes, and so does any value that is not a String; only strings are tested.
		if (propertyValue == null) {
			return true;
		}
		if (String.class.equals(propertyValue.getClass())) {
			return getRegexResult(SITE_REGEX_PATTERN, String
					.valueOf(propertyValue));
		}
		return true;
	}

}
