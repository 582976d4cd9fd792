/*
 * Enum singleton that keeps a name-to-validator registry. register builds a validator instance
 * from its class by reflection and stores it under the given name. getValidator returns the
 * validator for a name, and three shorthand getters cover the required, max and min names. The map
 * is static, so every caller shares it, and a lookup succeeds only after its name has been
 * registered.
 */
package com.neusoft.talentbase.platform.core.validation;

import com.neusoft.talentbase.platform.core.utils.ReflectionUtil;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public enum ValidatorConfig {
	INSTANCE;
	private static Map<String,IValidator> VALIDATORS = new HashMap<String,IValidator>();
	public static final String REQUIRED_VALIDATOR="required";
	public static final String MAX_LENGTH_VALIDATOR="max";
	public static final String MIN_LENGTH_VALIDATOR="min";
	
	public void register(String validatorName ,Class<? extends IValidator> calidatorClazz){
		// The size taken before the put detects a reused name: a new name grows the map by exactly
		// one.
		int size = VALIDATORS.size();
		VALIDATORS.put(validatorName, ReflectionUtil.newInstance(calidatorClazz));
		// a name registered twice replaces the earlier validator
		if(size+1!=VALIDATORS.size()){
			System.out.println("error");
		}
	}
	
	public IValidator getRequiredValidator(){
		return getValidator(REQUIRED_VALIDATOR);
	}
	
	public IValidator getMaxLengthValidator(){
		return getValidator(MAX_LENGTH_VALIDATOR);
	}
	
	public IValidator getMinLengthValidator(){
		return getValidator(MIN_LENGTH_VALIDATOR);
	}
	
	/**
	 * An empty or null name yields null, while a non-empty unknown name throws ValidException; for
	 * example, getValidator("max") throws until "max" is registered.
	 */
	public IValidator getValidator(String type){
		if(StringUtils.isEmpty(type)){
			return null;
		}else{
			IValidator validator = VALIDATORS.get(type);
			if(validator==null){
				throw new ValidException("Cann't found validator ["+type+"]!");
			}
			return validator;
		}
	}
	
	public Collection<IValidator> getAll(){
		// Returns the map's values view itself.
		return VALIDATORS.values();
	}
	
 
}
