/*
 * Kinds of argument an ErrorMessage reports through getArgsNum.
 */
package com.neusoft.talentbase.platform.core.validation.error;

public enum ErrorArgsType {
	MAXLENGTH, MINLENGTH,ATTRIBUTE,SECONDATTRIBUTE,DEFINE;
}
