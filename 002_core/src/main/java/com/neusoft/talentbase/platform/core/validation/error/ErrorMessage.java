/*
 * Describes a localizable error: its bundle, message key, argument kinds and fallback text.
 */
package com.neusoft.talentbase.platform.core.validation.error;

public interface ErrorMessage {
	String getBundle();
	String getMessageKey(); 
	ErrorArgsType[] getArgsNum();
	String getDefaultMessage();
}
