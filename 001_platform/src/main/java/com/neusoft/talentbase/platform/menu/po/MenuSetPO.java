/*
 * Maps a row of TP_SECURITY_MENUSET to a bean with plain getters and setters: a required name of
 * up to 256 characters, a required type converted by the custom "enumer" Hibernate type, and a
 * nullable default flag converted by the "code" type.
 */
package com.neusoft.talentbase.platform.menu.po;

import com.neusoft.talentbase.platform.core.code.Code;
import com.neusoft.talentbase.platform.core.dao.hibernate.entity.IdEntity;
import com.neusoft.talentbase.platform.menu.constants.EnumMenuSetType;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import org.hibernate.annotations.Parameter;
import org.hibernate.annotations.Type;

/**
 * 菜单集实体类
 */
@Entity
@Table(name = "TP_SECURITY_MENUSET")
public class MenuSetPO extends IdEntity {

	private static final long serialVersionUID = 2918374465021836471L;

	// 菜单集名称
	@Column(name = "C_NAME", nullable = false, length = 256)
	private String name;

	// 菜单集类型（自助/业务），按枚举名存储
	@Column(name = "C_TYPE", nullable = false, length = 32)
	@Type(type = "enumer", parameters = {@Parameter(name = "enumClass", value = "com.neusoft.talentbase.platform.menu.constants.EnumMenuSetType"),
			@Parameter(name = "type", value = "12")})
	private EnumMenuSetType type;

	// 是否默认菜单集
	@Column(name = "C_DEFAULT_TYPE", nullable = true, length = 32)
	@Type(type = "code", parameters = {@Parameter(name = "code", value = "CODE_WhetherType")})
	private Code defaultType;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public EnumMenuSetType getType() {
		return type;
	}

	public void setType(EnumMenuSetType type) {
		this.type = type;
	}

	/**
	 * May be null, since C_DEFAULT_TYPE is nullable; stored values are read against the
	 * CODE_WhetherType code set.
	 */
	public Code getDefaultType() {
		return defaultType;
	}

	public void setDefaultType(Code defaultType) {
		this.defaultType = defaultType;
	}
}
