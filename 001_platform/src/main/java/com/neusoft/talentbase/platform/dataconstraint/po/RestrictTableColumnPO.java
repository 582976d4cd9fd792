/*
 * Hibernate entity for one row of TP_SECURITY_RESTRICT_TABLE_COL. Each row names a table and a
 * column that a data restriction type applies to. It refers to the type by its code and optionally
 * by its id, and it records who last wrote the row and when.
 */
package com.neusoft.talentbase.platform.dataconstraint.po;

import com.neusoft.talentbase.platform.core.dao.hibernate.annotation.CurrentDateTime;
import com.neusoft.talentbase.platform.core.dao.hibernate.annotation.CurrentUser;
import com.neusoft.talentbase.platform.core.dao.hibernate.annotation.PersistType;
import com.neusoft.talentbase.platform.core.dao.hibernate.entity.IdEntity;
import com.neusoft.talentbase.platform.core.dao.hibernate.type.TBDateTimestampType;
import com.neusoft.talentbase.platform.core.time.TBDate;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import org.hibernate.annotations.Type;
import org.hibernate.annotations.TypeDef;
import org.hibernate.annotations.TypeDefs;

/**
 * 数据限制表配置表
 */
@Entity
@Table(name = "TP_SECURITY_RESTRICT_TABLE_COL")
@TypeDefs(@TypeDef(name = "tbTimestamp", typeClass = TBDateTimestampType.class))
public class RestrictTableColumnPO extends IdEntity
{

	private static final long serialVersionUID = 7978443667472743819L;

	/**
	 * 表名
	 */
	@Column(name = "C_TABLE_NAME", nullable = false, length = 256)
	private String tableName;

	/**
	 * 字段名
	 */
	@Column(name = "C_COLUMN_NAME", nullable = false, length = 256)
	private String columnName;

	/**
	 * 数据限制编码
	 */
	@Column(name = "C_RESTRICT_TYPE_CODE", nullable = false, length = 64)
	private String restrictTypeCode;

	/**
	 * 数据限制ID
	 */
	@Column(name = "C_RESTRICT_TYPE_ID", nullable = true, length = 32)
	private String restrictTypeId;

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

	public String getTableName()
	{
		return tableName;
	}

	/**
	 * Table and column names are both required, up to 256 characters each, and are stored as
	 * given; this mapping does not check them against the database schema.
	 */
	public void setTableName(String tableName)
	{
		this.tableName = tableName;
	}

	public String getColumnName()
	{
		return columnName;
	}

	public void setColumnName(String columnName)
	{
		this.columnName = columnName;
	}

	public String getRestrictTypeCode()
	{
		return restrictTypeCode;
	}

	/**
	 * restrictTypeCode is required and, at 64 characters, matches the length of the unique code
	 * column in RestrictTypeDefPO.
	 */
	public void setRestrictTypeCode(String restrictTypeCode)
	{
		this.restrictTypeCode = restrictTypeCode;
	}

	public String getRestrictTypeId()
	{
		return restrictTypeId;
	}

	/**
	 * restrictTypeId is nullable, so a row can name its type by code alone; neither field is a
	 * mapped association.
	 */
	public void setRestrictTypeId(String restrictTypeId)
	{
		this.restrictTypeId = restrictTypeId;
	}

	public TBDate getOpertime()
	{
		return opertime;
	}

	/**
	 * opertime uses the tbTimestamp type registered on this class and is marked with
	 * CurrentDateTime for INSERT and UPDATE; operator is marked with CurrentUser for the same two
	 * operations.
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
