/*
 * Describes the error raised when a value is not a site address: bundle, message key, default
 * English text, and only the attribute as a message argument.
 */
package com.neusoft.talentbase.platform.core.validation.validator.site;

import com.neusoft.talentbase.platform.core.validation.error.ErrorArgsType;
import com.neusoft.talentbase.platform.core.validation.error.ErrorMessage;

public enum SiteErrorMessage implements ErrorMessage {
	INSTANCE;

	public ErrorArgsType[] getArgsNum() {
		return (new ErrorArgsType[] { ErrorArgsType.ATTRIBUTE });
	}

	public String getBundle() {
		return "messages.validate.message";
	}

	public String getMessageKey() {
		return "Site.Pattern.Error";
	}

	public String getDefaultMessage() {
		return "Field value not match site expression!";
	}

}
