/*
 * Keeps one shared registry that maps a target class to a beanutils Converter, and sends
 * conversions through it. The static block fills the registry once. Primitive and wrapper types
 * get separate instances, and SQL date types, TBDate, String, Enum and Code are added too. convert
 * looks up the exact class only. getConverter also resolves any enum subtype to the Enum converter
 * and stores that mapping, so later convert calls for the same enum class find it.
 */
package com.neusoft.talentbase.platform.core.utils.converters;

import com.neusoft.talentbase.platform.core.code.Code;
import com.neusoft.talentbase.platform.core.time.TBDate;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.beanutils.Converter;
import org.apache.commons.beanutils.converters.BigDecimalConverter;
import org.apache.commons.beanutils.converters.BigIntegerConverter;
import org.apache.commons.beanutils.converters.BooleanConverter;
import org.apache.commons.beanutils.converters.ByteConverter;
import org.apache.commons.beanutils.converters.CharacterConverter;
import org.apache.commons.beanutils.converters.DoubleConverter;
import org.apache.commons.beanutils.converters.FloatConverter;
import org.apache.commons.beanutils.converters.IntegerConverter;
import org.apache.commons.beanutils.converters.LongConverter;
import org.apache.commons.beanutils.converters.ShortConverter;
import org.apache.commons.beanutils.converters.SqlDateConverter;
import org.apache.commons.beanutils.converters.SqlTimeConverter;
import org.apache.commons.beanutils.converters.SqlTimestampConverter;
import org.apache.commons.beanutils.converters.StringConverter;

/**
 * 
 * Converter工具类.
 * 
 */
public class ConvertUtil {

	/**
	 * Wrapped with Collections.synchronizedMap because getConverter writes to it after class
	 * initialisation, possibly from several threads at once.
	 */
	@SuppressWarnings("rawtypes")
	static Map<Class<?>, Converter> converts = Collections.synchronizedMap(new HashMap<Class<?>, Converter>());
	static {
		converts.put(BigDecimal.class, new BigDecimalConverter());
		converts.put(BigInteger.class, new BigIntegerConverter());
		converts.put(boolean.class, new BooleanConverter());
		converts.put(Boolean.class, new BooleanConverter());
		converts.put(byte.class, new ByteConverter());
		converts.put(Byte.class, new ByteConverter());
		converts.put(char.class, new CharacterConverter());
		converts.put(Character.class, new CharacterConverter());
		converts.put(double.class, new DoubleConverter());
		converts.put(Double.class, new DoubleConverter());
		converts.put(float.class, new FloatConverter());
		converts.put(Float.class, new FloatConverter());
		converts.put(int.class, new IntegerConverter());
		converts.put(Integer.class, new IntegerConverter());
		converts.put(long.class, new LongConverter());
		converts.put(Long.class, new LongConverter());
		converts.put(short.class, new ShortConverter());
		converts.put(Short.class, new ShortConverter());
		converts.put(Date.class, new SqlDateConverter());
		converts.put(Time.class, new SqlTimeConverter());
		converts.put(TBDate.class, new TBDateConverter());
		converts.put(Timestamp.class, new SqlTimestampConverter());
		converts.put(String.class, new StringConverter());
		converts.put(Enum.class, new EnumConverter());
        converts.put(Code.class, new CodeConverter());
	}

	/**
	 * 转换属性值
	 */
	@SuppressWarnings("rawtypes")
	public static Object convert(Object value, Class<?> theClass) {
		// This is an exact-class lookup. For an enum class that getConverter has not yet cached it
		// finds nothing, so the value comes back unconverted.
		Converter converter = converts.get(theClass);
		if (converter != null) {
			return converter.convert(theClass, value);
		} else {
			// TODO 应该抛异常
			return value;
		}
	}

	@SuppressWarnings("rawtypes")
	public static Converter getConverter(Class<?> clazz) {
		Converter result = converts.get(clazz);
		// Enum.class is registered in the static block, so any enum subtype gets the shared
		// EnumConverter. For other unregistered classes the null result goes back to the caller.
		if (result == null && Enum.class.isAssignableFrom(clazz)) {
			result = converts.get(Enum.class);
			converts.put(clazz, result); // 提高效率
		}
		return result;
	}
}
