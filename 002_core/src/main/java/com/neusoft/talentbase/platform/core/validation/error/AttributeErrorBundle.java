/*
 * Runtime type-level annotation carrying two required strings, a bundle name and argsEx, which can
 * be read from the annotated class by reflection.
 */
package com.neusoft.talentbase.platform.core.validation.error;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface AttributeErrorBundle {
	String bundle();
	String argsEx();
}
