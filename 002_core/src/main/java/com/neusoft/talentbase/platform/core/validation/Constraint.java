package com.neusoft.talentbase.platform.core.validation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 字段的校验约束：必填、长度上下限，以及按名称指定的校验器和其规则。
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface Constraint {

	/** Name of the validator registered in ValidatorConfig; empty means none. */
	String type() default "";

	/** Rules in the form "validatorName:rule", e.g. "equals:userName1". */
	String[] value() default {};

	/** Whether the value must not be null. */
	boolean required() default false;

	/** Maximum length of a String value after trim; zero or below means no limit. */
	int maxLength() default 0;

	/** Minimum length of a String value after trim; zero or below means no limit. */
	int minLength() default 0;
}
