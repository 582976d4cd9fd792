/*
 * Holds one record attribute as a type name plus an Object value, set separately and never
 * cross-checked. A value that is not Serializable makes serializing this DTO fail.
 */
package com.neusoft.talentbase.platform.core.dto;

import java.io.Serializable;

/**
 * 属性数据对象：声明的类型名及按该类型转换后的值，作为RecordDTO的一个属性。
 */
public class FieldDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 值的类型名 */
	private String type;

	/** 值 */
	private Object value;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}
}
