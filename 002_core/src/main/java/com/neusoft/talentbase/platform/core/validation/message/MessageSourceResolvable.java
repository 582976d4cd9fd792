/*
 * Bundles candidate codes, arguments and a default message for one lookup.
 */
package com.neusoft.talentbase.platform.core.validation.message;

public interface MessageSourceResolvable {
	String[] getCodes();
	
	Object[] getArguments();
	
	String getDefaultMessage();
}
