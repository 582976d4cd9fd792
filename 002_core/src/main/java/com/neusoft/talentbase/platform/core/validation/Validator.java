/*
 * Runtime-retained type-level annotation with one required string value, so the value can be read
 * from the class by reflection.
 */
package com.neusoft.talentbase.platform.core.validation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface Validator {
	String value();
}
