/*
 * Serializable value object for one code item within a code type, with default and common flags.
 * Identity rests only on the type code and the code: equals and hashCode use just those two
 * fields. Items that differ only in name, value, parent or flags therefore count as the same and
 * collapse into one entry when used as set members or map keys.
 */
package com.neusoft.talentbase.platform.core.code;

import java.io.Serializable;

/**
 * 代码项：一个代码类型下的一个代码值及其显示名称。
 */
public class Code implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 代码项的编码（存入数据库的值） */
	private String code;

	/** 代码项的显示名称 */
	private String name;

	/** 所属代码类型的编码 */
	private String typeCode;

	/** 代码项的取值 */
	private String value;

	/** 上级代码项的编码 */
	private String parentCode;

	/** 是否默认项 */
	private EnumWhetherType isDefault;

	/** 是否常用项 */
	private EnumWhetherType isCommon;

	public Code() {
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTypeCode() {
		return typeCode;
	}

	public void setTypeCode(String typeCode) {
		this.typeCode = typeCode;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getParentCode() {
		return parentCode;
	}

	public void setParentCode(String parentCode) {
		this.parentCode = parentCode;
	}

	public EnumWhetherType getIsDefault() {
		return isDefault;
	}

	public void setIsDefault(EnumWhetherType isDefault) {
		this.isDefault = isDefault;
	}

	public EnumWhetherType getIsCommon() {
		return isCommon;
	}

	public void setIsCommon(EnumWhetherType isCommon) {
		this.isCommon = isCommon;
	}

	/**
	 * 代码类型与代码编码都相同时视为同一代码项。
	 */
	@Override
	public boolean equals(Object obj) {
		// The same instance short-circuits to true; null or a non-Code fails the instanceof check
		// and gives false.
		if (this == obj)
			return true;
		if (!(obj instanceof Code))
			return false;
		Code other = (Code) obj;
		return eq(typeCode, other.typeCode) && eq(code, other.code);
	}

	/**
	 * Null-safe string comparison in which two nulls are equal, so items with an unset type code
	 * and code still equal each other.
	 */
	private static boolean eq(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}

	@Override
	public int hashCode() {
		// Mixes the same two fields that equals compares, with null counting as 0, so equal items
		// always hash alike.
		int result = 17;
		result = 31 * result + (typeCode == null ? 0 : typeCode.hashCode());
		result = 31 * result + (code == null ? 0 : code.hashCode());
		return result;
	}
}
