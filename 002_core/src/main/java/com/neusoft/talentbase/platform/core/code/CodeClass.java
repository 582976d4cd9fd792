/*
 * Marks an entity field with the code type its values come from; kept at runtime so reflection can
 * read typeCode.
 */
package com.neusoft.talentbase.platform.core.code;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 代码注解
 * 
 * 使用方法： 在实体的字段上配置代码注解即可。
 */
@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface CodeClass {
	String typeCode();
}
