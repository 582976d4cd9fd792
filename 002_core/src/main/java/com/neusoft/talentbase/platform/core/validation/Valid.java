/*
 * Runtime-retained marker annotation for parameters and fields; it has no members, so its presence
 * alone is what reflection can detect.
 */
package com.neusoft.talentbase.platform.core.validation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.PARAMETER,ElementType.FIELD})
public @interface Valid {

}
