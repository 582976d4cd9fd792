/*
 * Records one failed check: the property it concerns, the rejected value, and the ErrorArgs that
 * build its message. ErrorsResult keys errors by property when they are put.
 */
package com.neusoft.talentbase.platform.core.validation.error;

public class SnarError {
	private String property;
	private	Object value;
	private ErrorArgs args ;
	
	public ErrorArgs getArgs() {
		return args;
	}
	public String getProperty() {
		return property;
	}


	public SnarError(String property, ErrorArgs args,Object value) {
		super();
		this.property = property;
		this.args = args;
		this.value = value;
	}


	/**
	 * Changing the property after the error is stored in an ErrorsResult leaves its map key
	 * unchanged.
	 */
	public void setProperty(String property) {
		this.property = property;
	}


	public Object getValue() {
		return value;
	}
	@Override
	public String toString() {
		return new StringBuilder("SnarError [args=").append(args).append(", property=").append(property).append("]").toString();
	}
	
	
	
}
