/*
 * One fragment of an error-message parameter, set once in the constructor. A RESOURCE fragment's
 * message is a key to look up in the named bundle, while an INPUT fragment's message is used as
 * literal text.
 */
package com.neusoft.talentbase.platform.core.validation.error;

public class ErrorArg {
	private MessageType type;
	private String bundle;
	private String message;
	public ErrorArg(MessageType type, String bundle,String message) {
		super();
		this.type = type;
		this.bundle = bundle;
		this.message = message;
	}
	public MessageType getType() {
		return type;
	}
	public String getMessage() {
		return message;
	}
	public String getBundle() {
		return bundle;
	}
	@Override
	public String toString() {
		return new StringBuilder("ErrorArg [bundle=").append(bundle).append(", message=").append(message).append(", type=")
				.append(type).append("]").toString();
	}
	
}
