/*
 * Hibernate entity for one data restriction info definition in TP_SECURITY_RESTRICT_INFO. A
 * definition holds a code and a name, a rule flag, the role type it applies to, and its data
 * origin as a type code plus a definition string. It also holds an optional generated HQL string,
 * up to three relation parameter slots, a tree root SQL string, a status and audit fields. Each
 * slot has a name, a type code and a definition, all nullable, so a record can use zero to three
 * slots. RelationDataPO keeps a restrictInfoId string that refers to such records.
 */
package com.neusoft.talentbase.platform.dataconstraint.po;

import com.neusoft.talentbase.platform.core.code.Code;
import com.neusoft.talentbase.platform.core.dao.hibernate.annotation.CurrentDateTime;
import com.neusoft.talentbase.platform.core.dao.hibernate.annotation.CurrentUser;
import com.neusoft.talentbase.platform.core.dao.hibernate.annotation.PersistType;
import com.neusoft.talentbase.platform.core.dao.hibernate.entity.IdEntity;
import com.neusoft.talentbase.platform.core.dao.hibernate.type.TBDateTimestampType;
import com.neusoft.talentbase.platform.core.time.TBDate;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import org.hibernate.annotations.Parameter;
import org.hibernate.annotations.Type;
import org.hibernate.annotations.TypeDef;
import org.hibernate.annotations.TypeDefs;

/**
 * 数据限制信息表
 */
@Entity
@Table(name = "TP_SECURITY_RESTRICT_INFO")
@TypeDefs(@TypeDef(name = "tbTimestamp", typeClass = TBDateTimestampType.class))
public class RestrictInfoDefPO extends IdEntity
{

	private static final long serialVersionUID = 3192013222411457868L;

	/**
	 * 数据限制编码
	 */
	@Column(name = "C_CODE", nullable = false, length = 64)
	private String code;

	/**
	 * 数据限制名称
	 */
	@Column(name = "C_NAME", nullable = false, length = 256)
	private String name;

	/**
	 * 是否规则
	 */
	@Column(name = "C_IS_RULE", nullable = false, length = 32)
	@Type(type = "code", parameters =
	{ @Parameter(name = "code", value = "CODE_WhetherType") })
	private Code isRule;

	/**
	 * 所适用角色
	 */
	@Column(name = "C_FOR_ROLE_TYPE", nullable = false, length = 32)
	private String forRoleType;

	/**
	 * 数据来源
	 */
	@Column(name = "C_DATA_ORIGIN_TYPE", nullable = false, length = 32)
	@Type(type = "code", parameters =
	{ @Parameter(name = "code", value = "CODE_RestrictSourceType") })
	private Code dataOriginType;

	/**
	 * 数据来源的定义
	 */
	@Column(name = "C_DATA_ORIGIN_DEFINITION", nullable = false, length = 4000)
	private String dataOriginDefinition;

	/**
	 * 生成的HQL
	 */
	@Column(name = "C_DATA_DEFINITION_HQL", nullable = true, length = 4000)
	private String dataDefinitionHql;

	/**
	 * 第一个关联参数
	 */
	@Column(name = "C_ONE_RALATION_NAME", nullable = true, length = 256)
	private String oneRalationName;

	/**
	 * 第一个关联参数类型
	 */
	@Column(name = "C_ONE_RALATION_TYPE", nullable = true, length = 32)
	@Type(type = "code", parameters =
	{ @Parameter(name = "code", value = "CODE_DataSourceType") })
	private Code oneRalationType;

	/**
	 * 第一个关联参数的定义
	 */
	@Column(name = "C_ONE_RALATION_DEFINITION", nullable = true, length = 4000)
	private String oneRalationDefinition;

	/**
	 * 第二个关联参数
	 */
	@Column(name = "C_TWO_RALATION_NAME", nullable = true, length = 256)
	private String twoRalationName;

	/**
	 * 第二个关联参数类型
	 */
	@Column(name = "C_TWO_RALATION_TYPE", nullable = true, length = 32)
	@Type(type = "code", parameters =
	{ @Parameter(name = "code", value = "CODE_DataSourceType") })
	private Code twoRalationType;

	/**
	 * 第二个关联参数的定义
	 */
	@Column(name = "C_TWO_RALATION_DEFINITION", nullable = true, length = 4000)
	private String twoRalationDefinition;

	/**
	 * 第三个关联参数
	 */
	@Column(name = "C_THREE_RALATION_NAME", nullable = true, length = 256)
	private String threeRalationName;

	/**
	 * 第三个关联参数类型
	 */
	@Column(name = "C_THREE_RALATION_TYPE", nullable = true, length = 32)
	@Type(type = "code", parameters =
	{ @Parameter(name = "code", value = "CODE_DataSourceType") })
	private Code threeRalationType;

	/**
	 * 第三个关联参数的定义
	 */
	@Column(name = "C_THREE_RALATION_DEFINITION", nullable = true, length = 4000)
	private String threeRalationDefinition;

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
	 * 构造树的数据来源
	 */
	@Column(name = "C_TREE_ROOT_SQL", nullable = true, length = 4000)
	private String treeRootSql;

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

	/**
	 * treeRootSql is a nullable column of up to 4000 characters, kept apart from
	 * dataOriginDefinition and dataDefinitionHql.
	 */
	public String getTreeRootSql()
	{
		return treeRootSql;
	}

	public void setTreeRootSql(String treeRootSql)
	{
		this.treeRootSql = treeRootSql;
	}

	public String getCode()
	{
		return code;
	}

	/**
	 * code is non-null and up to 64 characters but, unlike RestrictTypeDefPO.code, has no unique
	 * flag in this mapping.
	 */
	public void setCode(String code)
	{
		this.code = code;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public Code getIsRule()
	{
		return isRule;
	}

	/**
	 * isRule is mapped through the CODE_WhetherType code list and may not be null.
	 */
	public void setIsRule(Code isRule)
	{
		this.isRule = isRule;
	}

	public String getForRoleType()
	{
		return forRoleType;
	}

	/**
	 * forRoleType is a plain 32-character string, not a Code, so no code list constrains its
	 * values here.
	 */
	public void setForRoleType(String forRoleType)
	{
		this.forRoleType = forRoleType;
	}

	public Code getDataOriginType()
	{
		return dataOriginType;
	}

	/**
	 * dataOriginType uses the CODE_RestrictSourceType list and, like dataOriginDefinition, is
	 * required.
	 */
	public void setDataOriginType(Code dataOriginType)
	{
		this.dataOriginType = dataOriginType;
	}

	public String getDataOriginDefinition()
	{
		return dataOriginDefinition;
	}

	/**
	 * dataOriginDefinition is required and capped at 4000 characters by the column length.
	 */
	public void setDataOriginDefinition(String dataOriginDefinition)
	{
		this.dataOriginDefinition = dataOriginDefinition;
	}

	public String getDataDefinitionHql()
	{
		return dataDefinitionHql;
	}

	/**
	 * dataDefinitionHql is nullable, so a record can be saved before any HQL is set on it.
	 */
	public void setDataDefinitionHql(String dataDefinitionHql)
	{
		this.dataDefinitionHql = dataDefinitionHql;
	}

	public Code getOneRalationType()
	{
		return oneRalationType;
	}

	/**
	 * Each relation type slot maps to CODE_DataSourceType, the same list RelationDataPO.type uses.
	 */
	public void setOneRalationType(Code oneRalationType)
	{
		this.oneRalationType = oneRalationType;
	}

	public String getOneRalationDefinition()
	{
		return oneRalationDefinition;
	}

	/**
	 * Relation definitions allow up to 4000 characters and may be null.
	 */
	public void setOneRalationDefinition(String oneRalationDefinition)
	{
		this.oneRalationDefinition = oneRalationDefinition;
	}

	public Code getTwoRalationType()
	{
		return twoRalationType;
	}

	public void setTwoRalationType(Code twoRalationType)
	{
		this.twoRalationType = twoRalationType;
	}

	public String getTwoRalationDefinition()
	{
		return twoRalationDefinition;
	}

	public void setTwoRalationDefinition(String twoRalationDefinition)
	{
		this.twoRalationDefinition = twoRalationDefinition;
	}

	public Code getThreeRalationType()
	{
		return threeRalationType;
	}

	/**
	 * The third slot uses the same mapping as the first two: a CODE_DataSourceType type and a
	 * 4000-character definition, both nullable.
	 */
	public void setThreeRalationType(Code threeRalationType)
	{
		this.threeRalationType = threeRalationType;
	}

	public String getThreeRalationDefinition()
	{
		return threeRalationDefinition;
	}

	public void setThreeRalationDefinition(String threeRalationDefinition)
	{
		this.threeRalationDefinition = threeRalationDefinition;
	}

	public Code getStatus()
	{
		return status;
	}

	/**
	 * status uses the CODE_StatusType list and is required.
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
	 * description is optional, at most 512 characters.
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
	 * opertime is stored with the tbTimestamp type registered on this class and is marked with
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
	 * operator is marked with CurrentUser for INSERT and UPDATE and must fit a non-null
	 * 32-character column.
	 */
	public void setOperator(String operator)
	{
		this.operator = operator;
	}

	public String getOneRalationName()
	{
		return oneRalationName;
	}

	/**
	 * Each relation name is nullable with up to 256 characters; a slot's name, type and definition
	 * are set independently, so nothing here keeps the three in step.
	 */
	public void setOneRalationName(String oneRalationName)
	{
		this.oneRalationName = oneRalationName;
	}

	public String getTwoRalationName()
	{
		return twoRalationName;
	}

	public void setTwoRalationName(String twoRalationName)
	{
		this.twoRalationName = twoRalationName;
	}

	public String getThreeRalationName()
	{
		return threeRalationName;
	}

	public void setThreeRalationName(String threeRalationName)
	{
		this.threeRalationName = threeRalationName;
	}

}
