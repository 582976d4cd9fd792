/*
 * Marks an ErrorArg message as either a bundle key (RESOURCE) or literal text (INPUT).
 */
package com.neusoft.talentbase.platform.core.validation.error;

public enum MessageType {
	RESOURCE,INPUT;
}
