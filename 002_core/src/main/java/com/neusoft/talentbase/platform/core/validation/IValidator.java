package com.neusoft.talentbase.platform.core.validation;

import com.neusoft.talentbase.platform.core.validation.error.ErrorArgs;

import java.lang.reflect.Field;

/**
 * 校验器：校验一个字段的值，并给出校验失败时错误消息的参数。
 */
public interface IValidator {

	/**
	 * @param source 字段所在的对象
	 * @param fieldObject 字段的值
	 * @param field 字段
	 * @param rule 该校验器的规则（Constraint.value中本校验器名之后的部分），可为null
	 * @return 通过时返回true
	 */
	boolean valid(Object source, Object fieldObject, Field field, String rule);

	/**
	 * @param clazz 字段所在对象的类，带有AttributeErrorBundle
	 * @param field 字段
	 * @param rule 该校验器的规则
	 * @return 错误消息及其参数
	 */
	ErrorArgs getErrorArg(Class<?> clazz, Field field, String rule);
}
