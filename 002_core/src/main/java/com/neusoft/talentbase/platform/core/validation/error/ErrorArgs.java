/*
 * Holds one ErrorMessage together with its parameters. Each parameter is an array of ErrorArg
 * fragments stored under an integer position, and putting to an occupied position replaces the
 * earlier array.
 */
package com.neusoft.talentbase.platform.core.validation.error;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class ErrorArgs {
	private Map<Integer,ErrorArg[]> args = new HashMap<Integer,ErrorArg[]>();
	private ErrorMessage message;
	public ErrorMessage getMessage() {
		return message;
	}
	public void setMessage(ErrorMessage message) {
		this.message = message;
	}
	public ErrorArgs(ErrorMessage message) {
		super();
		this.message = message;
	}
	
	/**
	 * Returns the HashMap's values view, whose iteration order is the map's own rather than sorted
	 * by position.
	 */
	public Collection<ErrorArg[]> getAll(){
		return args.values();
	}
	public ErrorArg[] getErrorArgs(int i) {
		return args.get(i);
	}
	/**
	 * Wraps a single fragment in a one-element array, so that every position holds an array.
	 */
	public void putErrorArg(int i,ErrorArg arg) {
		ErrorArg[] as = new ErrorArg[1];
		as[0] = arg;
		this.args.put(i, as);
	}
	public void putErrorArg(int i,ErrorArg[] arg) {
		this.args.put(i, arg);
	}
	@Override
	public String toString() {
		return new StringBuilder("ErrorArgs [args=").append(args).append(", message=").append(message).append("]").toString();
	}
	
}
