/*
 * Copies field values between DTOs and persistent entities by reflection, matching fields by name.
 * dtoToEntity and entityToDto walk the DTO's declared fields, find the entity field with the same
 * name, pass the value through the private convert, and write the result. The collection helpers
 * repeat this for each element on a fresh instance. convert decides per value whether to use a
 * ConvertUtil converter, copy a collection shallowly, reuse the reference, or write null, so
 * nested DTOs and entities are never copied.
 */
package com.neusoft.talentbase.platform.core.utils.converters;

import com.neusoft.talentbase.platform.core.dao.hibernate.entity.IdEntity;
import com.neusoft.talentbase.platform.core.dto.BasicDTO;
import com.neusoft.talentbase.platform.core.utils.Assert;
import com.neusoft.talentbase.platform.core.utils.ReflectionUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;

import org.apache.commons.beanutils.Converter;

/**
 * 
 * DTO与Entity相互转换的辅助类.
 * 
 */
public class DtoEntityConvert {
	/**
	 * 将BasicDTO转换成持久化类.
	 * 
	 * 只转换非BasicDTO类型的属性.
	 */
	@SuppressWarnings("unchecked")
    public static <X extends BasicDTO, T extends IdEntity> T dtoToEntity(BasicDTO dto, T enttiy) {
		Assert.notNull(dto);
		Assert.notNull(enttiy);
		Class<?> dtoClazz = dto.getClass();
		Class<?> entityClazz = enttiy.getClass();
		Field[] fields = ReflectionUtil.getDeclaredFields(dtoClazz);
		for (Field field : fields) {
			// TODO 先简单处理，不支持BasicDTO的转换
			if(BasicDTO.class.isAssignableFrom(field.getType()))
				continue;
			
			String fieldName = field.getName();
			Field en_field = ReflectionUtil.getDeclaredField(entityClazz, fieldName);
			
			//TODO 1. 需要抛异常
			if (en_field == null || Modifier.isFinal(en_field.getModifiers())) 
				continue;
			
			Object fieldValue = ReflectionUtil.getFieldValue(dto, field.getName());
			
			Object newFieldValue = convert(fieldValue, en_field.getType());
			ReflectionUtil.setFieldValue(en_field, enttiy, newFieldValue);
		}

		return enttiy;
	}

	/**
	 * 将对象的属件转换为另一对象的属件
	 */
	public static <X extends BasicDTO, T extends IdEntity> X entityToDto(T enttiy, X dto) {
		Assert.notNull(dto);
		Assert.notNull(enttiy);

		Class<?> dtoClazz = dto.getClass();
		Class<?> entityClazz = enttiy.getClass();
		Field[] dtoFields = ReflectionUtil.getDeclaredFields(dtoClazz);
		for (Field dtoField : dtoFields) {
			// Here finality is checked on the DTO field, because the DTO is the object being
			// written.
			if (BasicDTO.class.isAssignableFrom(dtoField.getType()) || Modifier.isFinal(dtoField.getModifiers()))
				continue;

			String fieldName = dtoField.getName();
			Field entityField = ReflectionUtil.getDeclaredField(entityClazz, fieldName);
			
			//TODO 1. 需要抛异常
			if (entityField == null)
				continue;

			Object entityFieldValue = ReflectionUtil.getFieldValue(enttiy, entityField);

			Object newDtoFieldValue = convert(entityFieldValue, dtoField.getType());
			ReflectionUtil.setFieldValue(dtoField, dto, newDtoFieldValue);
		}

		return dto;
	}

	/**
	 * 将实体类或者数组里的值做sample深度复制保存。 如果是实体类或者实体类的数组，则删除实体类
	 */
	private static Object convert(Object srcValue, Class<?> targetClazz) {
		if (srcValue == null)
			return null;

		// 理论上需要对集合重新写一个convert方法
		if (Collection.class.isAssignableFrom(srcValue.getClass())
			&& Collection.class.isAssignableFrom(targetClazz)) {

			// Collection pairs are handled first. If ReflectionUtil.getSuperClassGenricType
			// reports an IdEntity type for the target class, or an IdEntity or BasicDTO type for
			// the source class, null is written instead of a copy.
			if (IdEntity.class.isAssignableFrom(ReflectionUtil.getSuperClassGenricType(targetClazz, 0)))
				return null;

			if (IdEntity.class.isAssignableFrom(ReflectionUtil.getSuperClassGenricType(srcValue.getClass()))
				|| BasicDTO.class.isAssignableFrom(ReflectionUtil.getSuperClassGenricType(srcValue.getClass()))) {
				return null;
			}

			Collection<Object> result = null;
			// Picks the container. Collection itself copies the source's class, a concrete target
			// class is instantiated, an interface gets an ArrayList or HashSet if it accepts one,
			// and otherwise the source class is used. For example, a List target gets an ArrayList
			// and a Set target gets a HashSet.
			if (targetClazz == Collection.class)
				result = (Collection<Object>) ReflectionUtil.newInstance(srcValue.getClass());
			else if (!targetClazz.isInterface())
				result = (Collection<Object>) ReflectionUtil.newInstance(targetClazz);
			else if (targetClazz.isAssignableFrom(ArrayList.class))
				result = new ArrayList<Object>();
			else if (targetClazz.isAssignableFrom(HashSet.class))
				result = new HashSet<Object>();
			else
				result = (Collection<Object>) ReflectionUtil.newInstance(srcValue.getClass());

			Collection<Object> coll = (Collection<Object>) srcValue;
			for (Object item : coll) {
				// Entity and DTO elements are replaced by null rather than dropped.
				if (IdEntity.class.isAssignableFrom(item.getClass())
					|| BasicDTO.class.isAssignableFrom(item.getClass())) {
					result.add(null);
				} else {
					result.add(item);
				}
			}
			return result;
		}

    	// Non-collection values go through the registry, which covers enum subtypes via
    	// getConverter. With no converter, the same reference is reused if it fits the target
    	// type, and otherwise null is written.
    	Converter converter = ConvertUtil.getConverter(targetClazz);
		if (converter == null) {
			if (targetClazz.isAssignableFrom(srcValue.getClass()))
				return srcValue;
			else
				return null;
		}

		return converter.convert(targetClazz, srcValue);
	}

	/**
	 * 将持久化对象的集合转化为BasicDTO的集合.
	 */
	public static <X extends BasicDTO> Collection<X> entitiesToDtos(
		Collection<? extends IdEntity> entities, Class<X> dtoClazz) {
		Assert.notNull(entities);
		Assert.notNull(dtoClazz);

		// The results follow the input's iteration order, with one new DTO per entity created
		// through ReflectionUtil.newInstance.
		Collection<X> dtos = new ArrayList<X>(entities.size());
		for (IdEntity entity : entities) {
			dtos.add(entityToDto(entity, ReflectionUtil.newInstance(dtoClazz)));
		}
		
		return dtos;
	}

	/**
	 * 将BasicDTO的集合转化为持久化对象的集合.
	 * 
	 * 只转化非BasicDTO型属性.
	 */
	public static <X extends BasicDTO, T extends IdEntity> Collection<T> dtosToEntitys(
		Collection<X> dtos, Class<T> entityClazz) {
		Assert.notNull(dtos);
		Assert.notNull(entityClazz);

		Collection<T> entities = new ArrayList<T>(dtos.size());
		for (X dto : dtos) {
			entities.add(dtoToEntity(dto, ReflectionUtil.newInstance(entityClazz)));
		}

		return entities;
	}
}
