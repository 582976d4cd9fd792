/*
 * Makes Spring's Assert helpers available from this package through plain inheritance, adding
 * nothing.
 */
package com.neusoft.talentbase.platform.core.utils;

public class Assert extends org.springframework.util.Assert {
	
}
