/*
 * Collects validation errors keyed by property name, so at most one SnarError per property is
 * kept. A later put for the same property replaces the earlier error.
 */
package com.neusoft.talentbase.platform.core.validation.error;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.springframework.util.Assert;

public class ErrorsResult {
	private Map<String,SnarError> errors = new HashMap<String,SnarError>();
	
	public ErrorsResult() {
		super();
	}
	public ErrorsResult put(SnarError error){
		// Spring's Assert.notNull rejects a null error with IllegalArgumentException before its
		// property is read.
		Assert.notNull(error);
		errors.put(error.getProperty(), error);
		return this;
	} 
	
	public SnarError get(String key){
		return errors.get(key);
	}
 
	public Collection<SnarError> getAll(){
		return errors.values();
	}
	
	public boolean isEmpty(){
		return errors.isEmpty();
	}
	public ErrorsResult putAll(Collection<SnarError> errors) {
		// A null collection is ignored rather than rejected.
		if(errors==null) return this;
		for(SnarError error : errors){
			this.put(error);
		}
		return this;
	}
	@Override
	public String toString() {
		return new StringBuilder("ErrorsResult [errors=").append(errors).append("]").toString();
	}
	
 
}
