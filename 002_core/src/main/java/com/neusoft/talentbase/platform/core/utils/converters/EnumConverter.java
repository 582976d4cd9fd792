/*
 * Converts numbers and names to constants of a requested enum type under the beanutils Converter
 * contract. A Number is treated as an ordinal and used as an index into the enum's values array.
 * initEnumValues fetches that array by reflection once per enum class and keeps it in a static map
 * shared by all instances. Any other value is read as a constant name through Enum.valueOf.
 */
package com.neusoft.talentbase.platform.core.utils.converters;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.beanutils.Converter;

/**
 * 
 * 基于<code>Converter</code>,按ordinal或者name转换成枚举类型
 * 
 */
public class EnumConverter implements Converter {
	/**
	 * 枚举类型对应的值, 避免多次反射调用,提高性能
	 */
	@SuppressWarnings("rawtypes")
    private static Map<Class<Enum<?>>, Object[]> enumValuesMap = new ConcurrentHashMap<Class<Enum<?>>, Object[]>();

	@Override
	@SuppressWarnings({ "rawtypes", "unchecked" })
    public Object convert(Class enumType, Object object) {
		if (!Enum.class.isAssignableFrom(enumType)) {
			throw new IllegalArgumentException("need enum type,but now is "
				+ enumType.getName());
		}
		// A null value, or one that is already of the enum type, is returned as is.
		if (object == null || enumType.isAssignableFrom(object.getClass())) {
			return object;
		} else {
			if (object instanceof Number) {
                Object[] enumValues = initEnumValues(enumType);
                // intValue truncates, so 1.9 selects ordinal 1. For an enum with three constants,
                // only 0 to 2 pass the check below.
                int ordinal = ((Number)object).intValue();
                
                if (ordinal < 0 || ordinal >= enumValues.length) {
                    throw new IllegalArgumentException("Unknown ordinal value for enum "
                        + enumType + ": " + ordinal);
                }
                return enumValues[ordinal];
            } else {
				// A value that is neither a Number nor a String fails this cast with
				// ClassCastException.
				String name = (String) object;
				try {
					return Enum.valueOf(enumType, name); // 使用jdk内置的标准方法
				} catch (IllegalArgumentException iae) {
					IllegalArgumentException iaeWithMessage =
						new IllegalArgumentException("Unknown name value for enum "
							+ enumType + ": " + name);
					// The original exception is kept as the cause, so the new message still
					// carries the detail from Enum.valueOf.
					iaeWithMessage.initCause(iae);
					throw iaeWithMessage;
				}
            }
		}
	}

	/**
	 * 利用反射调用获取枚举值(多次反复调用性能较低,所以进行了缓存获取,只初始化一次,提高性能)
	 */
	private Object[] initEnumValues(Class<Enum<?>> enumClass) {
        Object[] result = enumValuesMap.get(enumClass);
        if (result == null) {
            try {
                Method method = enumClass.getDeclaredMethod("values");
                result = (Object[])method.invoke(null);
                enumValuesMap.put(enumClass, result);
            } catch (Exception e) {
				throw new RuntimeException("Error while accessing enum.values(): "
					+ enumClass, e);
            }
        }
        return result;
    }  
}
