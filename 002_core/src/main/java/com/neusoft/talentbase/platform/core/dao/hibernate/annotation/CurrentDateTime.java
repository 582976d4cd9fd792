package com.neusoft.talentbase.platform.core.dao.hibernate.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.persistence.TemporalType;

/**
 * 标记由持久化事件自动填入当前日期时间的字段
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface CurrentDateTime {

	/**
	 * 在哪些持久化动作时填充，默认新增和更新
	 */
	PersistType[] persistType() default { PersistType.INSERT, PersistType.UPDATE };

	/**
	 * 填入的时间精度：DATE为当天零点，TIME和TIMESTAMP为当前时刻，默认TIMESTAMP
	 */
	TemporalType dateType() default TemporalType.TIMESTAMP;
}
