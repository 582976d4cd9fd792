package com.neusoft.talentbase.platform.core.validation;

import com.neusoft.talentbase.platform.core.validation.error.ErrorsResult;
import com.neusoft.talentbase.platform.core.validation.error.SnarError;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * 按字段上的Constraint校验对象，并递归校验带Valid注解的字段所引用的对象。
 */
public class BeanValidate {

	/**
	 * Checks every field carrying Constraint, superclass fields included. Per field the checks run
	 * in the order required, maxLength, minLength, then the validator named by type, and the first
	 * failure becomes the field's error. A field carrying Valid has its bean, or each element of
	 * its collection or array, checked too, with errors keyed like "be.userName" or
	 * "list[0].userName". A null bean gives an empty result.
	 *
	 * @throws ValidException if a validator the constraints need is not registered
	 */
	public static ErrorsResult validate(Object bean) {
		ErrorsResult result = new ErrorsResult();
		validate(bean, "", result, new IdentityHashMap<Object, Boolean>());
		return result;
	}

	private static void validate(Object bean, String path, ErrorsResult result, Map<Object, Boolean> visited) {
		// each object is checked once, so beans that refer to each other do not loop
		if (bean == null || visited.containsKey(bean)) {
			return;
		}
		visited.put(bean, Boolean.TRUE);
		Class<?> clazz = bean.getClass();
		for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				Constraint constraint = field.getAnnotation(Constraint.class);
				boolean nested = field.isAnnotationPresent(Valid.class);
				if (constraint == null && !nested) {
					continue;
				}
				Object value = getFieldValue(bean, field);
				if (constraint != null) {
					SnarError error = check(bean, clazz, field, constraint, value, path + field.getName());
					if (error != null) {
						result.put(error);
					}
				}
				if (nested) {
					validateNested(value, path + field.getName(), result, visited);
				}
			}
		}
	}

	private static void validateNested(Object value, String property, ErrorsResult result, Map<Object, Boolean> visited) {
		if (value == null) {
			return;
		}
		if (value instanceof Collection) {
			int i = 0;
			for (Object element : (Collection<?>) value) {
				validate(element, property + "[" + i++ + "].", result, visited);
			}
		} else if (value instanceof Object[]) {
			Object[] elements = (Object[]) value;
			for (int i = 0; i < elements.length; i++) {
				validate(elements[i], property + "[" + i + "].", result, visited);
			}
		} else {
			validate(value, property + ".", result, visited);
		}
	}

	private static SnarError check(Object bean, Class<?> clazz, Field field, Constraint constraint, Object value,
			String property) {
		ValidatorConfig config = ValidatorConfig.INSTANCE;
		SnarError error = null;
		if (constraint.required()) {
			error = run(config.getRequiredValidator(), ValidatorConfig.REQUIRED_VALIDATOR, bean, clazz, field,
					constraint, value, property);
		}
		if (error == null && constraint.maxLength() > 0) {
			error = run(config.getMaxLengthValidator(), ValidatorConfig.MAX_LENGTH_VALIDATOR, bean, clazz, field,
					constraint, value, property);
		}
		if (error == null && constraint.minLength() > 0) {
			error = run(config.getMinLengthValidator(), ValidatorConfig.MIN_LENGTH_VALIDATOR, bean, clazz, field,
					constraint, value, property);
		}
		if (error == null && StringUtils.isNotEmpty(constraint.type())) {
			error = run(config.getValidator(constraint.type()), constraint.type(), bean, clazz, field, constraint,
					value, property);
		}
		return error;
	}

	private static SnarError run(IValidator validator, String validatorName, Object bean, Class<?> clazz, Field field,
			Constraint constraint, Object value, String property) {
		String rule = parseRule(constraint.value(), validatorName);
		if (validator.valid(bean, value, field, rule)) {
			return null;
		}
		return new SnarError(property, validator.getErrorArg(clazz, field, rule), value);
	}

	/**
	 * The part after the first colon of the first entry starting with "validatorName:", trimmed;
	 * null if there is none.
	 */
	private static String parseRule(String[] values, String validatorName) {
		String prefix = validatorName.trim() + ":";
		for (String value : values) {
			if (value.startsWith(prefix)) {
				return value.substring(prefix.length()).trim();
			}
		}
		return null;
	}

	private static Object getFieldValue(Object bean, Field field) {
		try {
			field.setAccessible(true);
			return field.get(bean);
		} catch (IllegalAccessException e) {
			throw new ValidException("Cann't read field [" + field.getName() + "] of " + bean.getClass().getName());
		}
	}
}
