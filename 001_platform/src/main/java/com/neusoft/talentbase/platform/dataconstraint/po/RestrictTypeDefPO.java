/*
 * Hibernate entity for one data restriction type in TP_SECURITY_RESTRICT_TYPE, holding a name, a
 * unique code, a default permission flag, a status, an optional description and audit fields.
 * Other records refer to a type by this code, as RestrictTableColumnPO does with restrictTypeCode,
 * or by its id.
 */
package com.neusoft.talentbase.platform.dataconstraint.po;

import com.neusoft.talentbase.platform.core.code.Code;
import com.neusoft.talentbase.platform.core.dao.hibernate.annotation.CurrentDateTime;
import com.neusoft.talentbase.platform.core.dao.hibernate.annotation.CurrentUser;
import com.neusoft.talentbase.platform.core.dao.hibernate.annotation.PersistType;
import com.neusoft.talentbase.platform.core.dao.hibernate.entity.IdEntity;
import com.neusoft.talentbase.platform.core.dao.hibernate.type.TBDateTimestampType;
import com.neusoft.talentbase.platform.core.time.TBDate;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import org.hibernate.annotations.Parameter;
import org.hibernate.annotations.Type;
import org.hibernate.annotations.TypeDef;
import org.hibernate.annotations.TypeDefs;

/**
 * 数据限制类型表
 */
@Entity
@Table(name = "TP_SECURITY_RESTRICT_TYPE")
@TypeDefs(@TypeDef(name = "tbTimestamp", typeClass = TBDateTimestampType.class))
public class RestrictTypeDefPO extends IdEntity implements Serializable
{

	private static final long serialVersionUID = 1112976764104194550L;

	/**
	 * 名称
	 */
	@Column(name = "C_NAME", nullable = false, length = 256)
	private String name;

	/**
	 * 编码
	 */
	@Column(name = "C_CODE", nullable = false, length = 64, unique = true)
	private String code;

	/**
	 * 默认权限
	 */
	@Column(name = "C_DEFAULT_PERMISSION", nullable = false, length = 32)
	@Type(type = "code", parameters =
	{ @Parameter(name = "code", value = "CODE_WhetherType") })
	private Code defaultPermission;

	/**
	 * 状态
	 */
	@Column(name = "C_STATUS", nullable = false, length = 32)
	@Type(type = "code", parameters =
	{ @Parameter(name = "code", value = "CODE_StatusType") })
	private Code status;

	/**
	 * 描述
	 */
	@Column(name = "C_DESCRIPTION", nullable = true, length = 512)
	private String description;

	/**
	 * 操作时间
	 */
	@Column(name = "C_OPERTIME", nullable = false)
	@Type(type = "tbTimestamp")
	@CurrentDateTime(persistType =
	{ PersistType.INSERT, PersistType.UPDATE })
	private TBDate opertime;

	/**
	 * 操作人
	 */
	@Column(name = "C_OPERATOR", nullable = false, length = 32)
	@CurrentUser(persistType =
	{ PersistType.INSERT, PersistType.UPDATE })
	private String operator;

	public String getName()
	{
		return name;
	}

	/**
	 * name is required and up to 256 characters; unlike code it has no unique flag, so as far as
	 * this mapping goes two types may share a name.
	 */
	public void setName(String name)
	{
		this.name = name;
	}

	public String getCode()
	{
		return code;
	}

	/**
	 * code is required, up to 64 characters and marked unique, so a schema built from this mapping
	 * rejects a second type with the same code.
	 */
	public void setCode(String code)
	{
		this.code = code;
	}

	public Code getDefaultPermission()
	{
		return defaultPermission;
	}

	/**
	 * defaultPermission uses the CODE_WhetherType list, the same list as RestrictInfoDefPO.isRule,
	 * and is required.
	 */
	public void setDefaultPermission(Code defaultPermission)
	{
		this.defaultPermission = defaultPermission;
	}

	public Code getStatus()
	{
		return status;
	}

	/**
	 * status uses the CODE_StatusType list, as in RestrictInfoDefPO, and may not be null.
	 */
	public void setStatus(Code status)
	{
		this.status = status;
	}

	public String getDescription()
	{
		return description;
	}

	/**
	 * description is optional and capped at 512 characters.
	 */
	public void setDescription(String description)
	{
		this.description = description;
	}

	public TBDate getOpertime()
	{
		return opertime;
	}

	/**
	 * opertime is stored with the tbTimestamp type registered on this class and marked with
	 * CurrentDateTime for INSERT and UPDATE.
	 */
	public void setOpertime(TBDate opertime)
	{
		this.opertime = opertime;
	}

	public String getOperator()
	{
		return operator;
	}

	/**
	 * operator is marked with CurrentUser for INSERT and UPDATE and fills a required 32-character
	 * column.
	 */
	public void setOperator(String operator)
	{
		this.operator = operator;
	}

}
