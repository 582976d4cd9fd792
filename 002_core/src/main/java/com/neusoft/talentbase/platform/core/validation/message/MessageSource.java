/*
 * Resolves message codes with arguments. The variants differ on a missing code: one takes
 * defaultMessage, and the others declare NoSuchMessageException.
 */
package com.neusoft.talentbase.platform.core.validation.message;

public interface MessageSource {
	String getMessage(String code, Object[] args, String defaultMessage);
	String getMessage(String code, Object[] args) throws NoSuchMessageException;
	String getMessage(MessageSourceResolvable resolvable) throws NoSuchMessageException;
}
