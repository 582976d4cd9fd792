package com.neusoft.talentbase.platform.core.validation.message;

import com.neusoft.talentbase.platform.core.exception.InternationalException;

import java.util.Locale;

/**
 * Thrown when a code has no message for a locale.
 */
public class NoSuchMessageException extends InternationalException {
	private static final long serialVersionUID = -8936912415513236997L;

	private String code;
	private Locale locale;
	
	/**
	 * Constructor for NoSuchMessageException.
	 * @param code the code that could not be resolved for the given locale
	 * @param locale the Locale that was used to resolve the code
	 */
	public NoSuchMessageException(String code, Locale locale) {
		super(new StringBuilder().append("No message found under code '").append(code).append("' for locale '").append(locale).append("'.").toString());
		this.code = code;
		this.locale = locale;
	}

	/**
	 * The message names the JVM default locale, but getLocale will return null for this instance.
	 */
	public NoSuchMessageException(String code) {
		super(new StringBuilder().append("No message found under code '").append(code).append("' for locale '").append(Locale.getDefault()).append("'.").toString());
		this.code = code;
	}
	
	/**
	 * Return the code that could not be resolved.
	 */
	public String getCode() {
		return this.code;
	}

	/**
	 * Return the Locale that was used to resolve the code.
	 */
	public Locale getLocale() {
		return this.locale;
	}
}
