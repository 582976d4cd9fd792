/*
 * Hibernate entity for one row of TP_SECURITY_RELATION_DATA. Each row ties a named parameter to a
 * data restriction info record through that record's id, and it stores the parameter's type code,
 * its optional source text, and who last wrote the row and when.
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
 * The TypeDef registers the name tbTimestamp for TBDateTimestampType so the opertime field can
 * refer to it; the class also declares Serializable.
 */
@Entity
@Table(name = "TP_SECURITY_RELATION_DATA")
@TypeDefs(@TypeDef(name = "tbTimestamp", typeClass = TBDateTimestampType.class))
public class RelationDataPO extends IdEntity implements Serializable
{

	private static final long serialVersionUID = 1L;

	/**
	 * 数据限制信息表ID
	 */
	@Column(name = "C_RESTRICT_INFO_ID", nullable = false, length = 32)
	private String restrictInfoId;

	/**
	 * 名称
	 */
	@Column(name = "C_NAME", nullable = false, length = 256)
	private String name;

	/**
	 * 参数值类型
	 */
	@Column(name = "C_TYPE", nullable = false, length = 32)
	@Type(type = "code", parameters =
	{ @Parameter(name = "code", value = "CODE_DataSourceType") })
	private Code type;

	/**
	 * 参数值来源
	 */
	@Column(name = "C_SOURCE", nullable = true, length = 4000)
	private String source;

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

	public String getRestrictInfoId()
	{
		return restrictInfoId;
	}

	/**
	 * Stored as a plain 32-character string column with no mapped association, so this mapping
	 * does not check that the id exists in TP_SECURITY_RESTRICT_INFO.
	 */
	public void setRestrictInfoId(String restrictInfoId)
	{
		this.restrictInfoId = restrictInfoId;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public Code getType()
	{
		return type;
	}

	/**
	 * The Code is persisted through the custom code type against the CODE_DataSourceType list, in
	 * a non-null column of at most 32 characters.
	 */
	public void setType(Code type)
	{
		this.type = type;
	}

	public String getSource()
	{
		return source;
	}

	/**
	 * source may be null and holds up to 4000 characters.
	 */
	public void setSource(String source)
	{
		this.source = source;
	}

	public TBDate getOpertime()
	{
		return opertime;
	}

	/**
	 * opertime and operator are marked with CurrentDateTime and CurrentUser for both INSERT and
	 * UPDATE, and both columns are non-null.
	 */
	public void setOpertime(TBDate opertime)
	{
		this.opertime = opertime;
	}

	public String getOperator()
	{
		return operator;
	}

	public void setOperator(String operator)
	{
		this.operator = operator;
	}
}
