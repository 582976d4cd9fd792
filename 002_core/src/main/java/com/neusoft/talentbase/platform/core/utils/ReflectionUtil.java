/*
 * Wraps Java reflection for field access, setter lookup, method calls, instantiation and
 * superclass type arguments. Field lookups walk from the given class up through its superclasses
 * and stop before Object, so inherited private fields are found and a subclass field hides a
 * parent field of the same name. Lookups by field name go through requireField, which turns a
 * missing field into IllegalArgumentException, and each field or method access first forces
 * accessibility.
 */
package com.neusoft.talentbase.platform.core.utils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 反射工具类：访问域（含父类中声明的域）、查找setter、创建实例、取得父类泛型参数。
 * 反射的受检异常均转为非受检异常抛出。
 */
public class ReflectionUtil {

	/**
	 * 取得类及其所有父类（不含Object）中声明的域，子类的域在前。
	 */
	public static Field[] getDeclaredFields(Class<?> clazz) {
		List<Field> fields = new ArrayList<Field>();
		// Fields are added class by class, so for B extends A the array holds B's fields first,
		// then A's. Static and synthetic fields are included, because getDeclaredFields returns
		// them too.
		for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				fields.add(field);
			}
		}
		return fields.toArray(new Field[fields.size()]);
	}

	/**
	 * 在类及其父类中按名称查找域，子类优先；找不到时返回null。
	 */
	public static Field getDeclaredField(Class<?> clazz, String fieldName) {
		// Class.getDeclaredField throws instead of returning null when the field is absent, so the
		// catch is what moves the walk on to the parent. A null clazz, or Object itself, yields
		// null at once.
		for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
			try {
				return c.getDeclaredField(fieldName);
			} catch (NoSuchFieldException e) {
				// 继续在父类中查找
			}
		}
		return null;
	}

	/**
	 * 直接读取对象的域值（忽略访问修饰符）；域不存在时抛出IllegalArgumentException。
	 */
	public static Object getFieldValue(Object target, String fieldName) {
		// target must not be null, since requireField calls target.getClass().
		return getFieldValue(target, requireField(target, fieldName));
	}

	/**
	 * 直接读取对象的域值（忽略访问修饰符）。
	 */
	public static Object getFieldValue(Object target, Field field) {
		makeAccessible(field);
		try {
			// For a static field, target is ignored. If target is not an instance of the field's
			// class, Field.get throws IllegalArgumentException, which passes through unwrapped.
			return field.get(target);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException("Can't read field " + field.getName(), e);
		}
	}

	/**
	 * 直接设置对象的域值（忽略访问修饰符）。
	 */
	public static void setFieldValue(Field field, Object target, Object value) {
		makeAccessible(field);
		try {
			field.set(target, value);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException("Can't write field " + field.getName(), e);
		}
	}

	/**
	 * 直接设置对象的域值（忽略访问修饰符）；域不存在时抛出IllegalArgumentException。
	 */
	public static void setFieldValue(Object target, String fieldName, Object value) {
		setFieldValue(requireField(target, fieldName), target, value);
	}

	/**
	 * 按属性名查找只有一个参数的public setter；找不到时返回null。
	 */
	public static Method getWriteMethod(Class<?> clazz, String propertyName) {
		if (propertyName == null || propertyName.length() == 0)
			return null;
		// Only the first letter is capitalised, so "userName" looks for setUserName and "URL"
		// looks for setURL.
		String setterName = "set" + Character.toUpperCase(propertyName.charAt(0))
				+ propertyName.substring(1);
		// getMethods lists only public methods, inherited ones included. When overloads share the
		// name, the first one returned wins, and that order is not fixed.
		for (Method method : clazz.getMethods()) {
			if (method.getName().equals(setterName) && method.getParameterTypes().length == 1
					&& !Modifier.isStatic(method.getModifiers())) {
				return method;
			}
		}
		return null;
	}

	/**
	 * 调用方法；被调方法抛出的非受检异常原样抛出，其他异常包装后抛出。
	 */
	public static Object invokeMethod(Method method, Object target, Object... args) {
		try {
			makeAccessible(method);
			return method.invoke(target, args);
		} catch (InvocationTargetException e) {
			// Unwrapping lets callers catch the invoked method's own runtime exceptions and errors
			// directly; only its checked exceptions get wrapped.
			Throwable cause = e.getTargetException();
			if (cause instanceof RuntimeException)
				throw (RuntimeException) cause;
			if (cause instanceof Error)
				throw (Error) cause;
			throw new IllegalStateException("Invoke method " + method.getName() + " failed", cause);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException("Can't invoke method " + method.getName(), e);
		}
	}

	/**
	 * 用无参构造函数创建实例。
	 */
	public static <T> T newInstance(Class<T> clazz) {
		try {
			// Class.newInstance also passes on, unwrapped, any checked exception the constructor
			// throws.
			return clazz.newInstance();
		} catch (InstantiationException e) {
			throw new IllegalArgumentException("Can't instantiate " + clazz.getName(), e);
		} catch (IllegalAccessException e) {
			throw new IllegalArgumentException("Can't instantiate " + clazz.getName(), e);
		}
	}

	/**
	 * 按类名加载类并用无参构造函数创建实例。
	 */
	public static Object newInstance(String className) {
		try {
			return newInstance(Class.forName(className));
		} catch (ClassNotFoundException e) {
			throw new IllegalArgumentException("Class not found: " + className, e);
		}
	}

	/**
	 * 取得父类声明的第一个泛型参数的类型，无法确定时返回Object.class。
	 */
	@SuppressWarnings("rawtypes")
	public static Class getSuperClassGenricType(Class clazz) {
		return getSuperClassGenricType(clazz, 0);
	}

	/**
	 * 取得父类声明的第index个泛型参数的类型，如 class A extends B&lt;X, Y&gt; 中index为1时返回Y；
	 * 无法确定时返回Object.class。
	 */
	@SuppressWarnings("rawtypes")
	public static Class getSuperClassGenricType(Class clazz, int index) {
		// Only the direct superclass is read. For C extends B and B extends A<X>, passing C gives
		// Object.class, because B is not parameterised.
		Type genType = clazz.getGenericSuperclass();
		if (!(genType instanceof ParameterizedType))
			return Object.class;
		Type[] params = ((ParameterizedType) genType).getActualTypeArguments();
		// A type argument that is itself generic, such as List<String>, or a type variable is not
		// a Class, so it also yields Object.class.
		if (index < 0 || index >= params.length || !(params[index] instanceof Class))
			return Object.class;
		return (Class) params[index];
	}

	private static Field requireField(Object target, String fieldName) {
		Field field = getDeclaredField(target.getClass(), fieldName);
		if (field == null)
			throw new IllegalArgumentException("Field [" + fieldName + "] not found on "
					+ target.getClass().getName());
		return field;
	}

	private static void makeAccessible(Field field) {
		if (!field.isAccessible())
			field.setAccessible(true);
	}

	private static void makeAccessible(Method method) {
		if (!method.isAccessible())
			method.setAccessible(true);
	}
}
