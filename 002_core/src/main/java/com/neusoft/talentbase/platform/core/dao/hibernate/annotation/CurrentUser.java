package com.neusoft.talentbase.platform.core.dao.hibernate.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标记由持久化事件自动填入当前用户名的字段
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface CurrentUser {

	/**
	 * 在哪些持久化动作时填充，默认新增和更新
	 */
	PersistType[] persistType() default { PersistType.INSERT, PersistType.UPDATE };
}
