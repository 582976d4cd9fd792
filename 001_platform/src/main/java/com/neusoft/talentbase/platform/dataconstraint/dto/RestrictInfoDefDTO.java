/*
 * Carries one data-restriction constraint definition between layers: its type code and name, role
 * scope, data source, three numbered relation slots, status and description, plus a list of
 * relation DTOs. Code-valued fields carry @CodeClass type codes that tie them to code tables such
 * as CODE_RestrictSourceType and CODE_StatusType, which RestrictSourceType and ValidType also
 * read. Accessors store and return references directly, with no copying, validation or cross-field
 * syncing.
 */
package com.neusoft.talentbase.platform.dataconstraint.dto;

import com.neusoft.talentbase.platform.core.code.Code;
import com.neusoft.talentbase.platform.core.code.CodeClass;
import com.neusoft.talentbase.platform.core.dto.BasicDTO;

import java.util.Collection;
import java.util.List;

/**
 * 数据权限约束定义DTO
 *
 */
public class RestrictInfoDefDTO extends BasicDTO {

	/**
	 * Fixed id for Java serialization; changing it makes instances serialized under the old value
	 * fail to deserialize.
	 */
	private static final long serialVersionUID = -133920042660492238L;
	/** 权限数据类型代码 */
	private String code;
	/** 权限数据类型名称 */
	private String restrictTypeName;
	/** 权限数据约束名称 */
	private String name;
	/** 是否是规则 */
	@CodeClass(typeCode = "CODE_WhetherType")
	private Code isRule;
	/** 权限数据结构名称 */
	private String dataStructureName;
	/** 有效角色 */
	private String forRoleType;
	/** 有效角色（集）*/
	private Collection<Code> forRoleTypeList;
	/** 有效角色 数组*/
	private String[] forRoleTypeArray;
	/** 数据源类型 */
	@CodeClass(typeCode = "CODE_RestrictSourceType")
	private Code dataOriginType;
	/** 数据源定义 */
	private String dataOriginDefinition;
	/** 数据定义HQL */
	private String dataDefinitionHql;
	/** 约束配置关系 1*/
	private String oneRalationName;
	/** 约束来源 1*/
	@CodeClass(typeCode = "CODE_DataSourceType")
	private Code oneRalationType;
	/** 约束来源定义 1*/
	private String oneRalationDefinition;
	/** 约束配置关系 2 */
	private String twoRalationName;
	/** 约束来源 2 */
	@CodeClass(typeCode = "CODE_DataSourceType")
	private Code twoRalationType;
	/** 约束来源定义 2 */
	private String twoRalationDefinition;
	/** 约束配置关系 3 */
	private String threeRalationName;
	/** 约束来源 3 */
	@CodeClass(typeCode = "CODE_DataSourceType")
	private Code threeRalationType;
	/** 约束来源定义 3 */
	private String threeRalationDefinition;
	/** 状态 */
	@CodeClass(typeCode = "CODE_StatusType")
	private Code status;
	/** 描述 */
	private String description;
	
	/** 数据权限查询树初始化选择根节点SQL */
	private String treeRootSql;

	/** 数据权限与业务配置关联关系 */
	private List<RelationDataDTO> relationDataSourceList;

	/**
	 * Returns the stored array itself, so changes made by a caller show through; it is kept apart
	 * from forRoleType and forRoleTypeList, and setting one leaves the others as they were.
	 */
	public String[] getForRoleTypeArray() {
		return forRoleTypeArray;
	}

	public void setForRoleTypeArray(String[] forRoleTypeArray) {
		this.forRoleTypeArray = forRoleTypeArray;
	}

	public Collection<Code> getForRoleTypeList() {
		return forRoleTypeList;
	}

	public void setForRoleTypeList(Collection<Code> forRoleTypeList) {
		this.forRoleTypeList = forRoleTypeList;
	}

	/**
	 * Raw SQL text kept as given; nothing here checks or runs it.
	 */
	public String getTreeRootSql() {
		return treeRootSql;
	}

	public void setTreeRootSql(String treeRootSql) {
		this.treeRootSql = treeRootSql;
	}

	/**
	 * Null until set; the list returned is the stored one, not a copy.
	 */
	public List<RelationDataDTO> getRelationDataSourceList() {
		return relationDataSourceList;
	}

	public void setRelationDataSourceList(
			List<RelationDataDTO> relationDataSourceList) {
		this.relationDataSourceList = relationDataSourceList;
	}

	/**
	 * Holds the restriction type code, the value DataRestrictInfoDAO joins definitions and types
	 * on, while restrictTypeName holds the matching type's name.
	 */
	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getRestrictTypeName() {
		return restrictTypeName;
	}

	public void setRestrictTypeName(String restrictTypeName) {
		this.restrictTypeName = restrictTypeName;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Value from the CODE_WhetherType code table.
	 */
	public Code getIsRule() {
		return isRule;
	}

	public void setIsRule(Code isRule) {
		this.isRule = isRule;
	}

	public String getDataStructureName() {
		return dataStructureName;
	}

	public void setDataStructureName(String dataStructureName) {
		this.dataStructureName = dataStructureName;
	}

	public String getForRoleType() {
		return forRoleType;
	}

	public void setForRoleType(String forRoleType) {
		this.forRoleType = forRoleType;
	}

	/**
	 * Typed against CODE_RestrictSourceType, so RestrictSourceType.url(), sql(), classType(),
	 * definition() and other() give fitting values.
	 */
	public Code getDataOriginType() {
		return dataOriginType;
	}

	public void setDataOriginType(Code dataOriginType) {
		this.dataOriginType = dataOriginType;
	}

	public String getDataOriginDefinition() {
		return dataOriginDefinition;
	}

	public void setDataOriginDefinition(String dataOriginDefinition) {
		this.dataOriginDefinition = dataOriginDefinition;
	}

	/**
	 * HQL text stored apart from dataOriginDefinition; the two are not derived from each other
	 * here.
	 */
	public String getDataDefinitionHql() {
		return dataDefinitionHql;
	}

	public void setDataDefinitionHql(String dataDefinitionHql) {
		this.dataDefinitionHql = dataDefinitionHql;
	}

	/**
	 * Slot one of three fixed relation slots, each a name, a CODE_DataSourceType type and a
	 * definition; the slots sit beside relationDataSourceList and are not filled from it here.
	 */
	public Code getOneRalationType() {
		return oneRalationType;
	}

	public void setOneRalationType(Code oneRalationType) {
		this.oneRalationType = oneRalationType;
	}

	public String getOneRalationDefinition() {
		return oneRalationDefinition;
	}

	public void setOneRalationDefinition(String oneRalationDefinition) {
		this.oneRalationDefinition = oneRalationDefinition;
	}

	public Code getTwoRalationType() {
		return twoRalationType;
	}

	public void setTwoRalationType(Code twoRalationType) {
		this.twoRalationType = twoRalationType;
	}

	public String getTwoRalationDefinition() {
		return twoRalationDefinition;
	}

	public void setTwoRalationDefinition(String twoRalationDefinition) {
		this.twoRalationDefinition = twoRalationDefinition;
	}

	public Code getThreeRalationType() {
		return threeRalationType;
	}

	public void setThreeRalationType(Code threeRalationType) {
		this.threeRalationType = threeRalationType;
	}

	public String getThreeRalationDefinition() {
		return threeRalationDefinition;
	}

	public void setThreeRalationDefinition(String threeRalationDefinition) {
		this.threeRalationDefinition = threeRalationDefinition;
	}

	/**
	 * Typed against CODE_StatusType, the table ValidType reads, so ValidType.YES() ("1") and NO()
	 * ("0") fit here.
	 */
	public Code getStatus() {
		return status;
	}

	public void setStatus(Code status) {
		this.status = status;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Name of relation slot one, paired with oneRalationType and oneRalationDefinition.
	 */
	public String getOneRalationName() {
		return oneRalationName;
	}

	public void setOneRalationName(String oneRalationName) {
		this.oneRalationName = oneRalationName;
	}

	public String getTwoRalationName() {
		return twoRalationName;
	}

	public void setTwoRalationName(String twoRalationName) {
		this.twoRalationName = twoRalationName;
	}

	public String getThreeRalationName() {
		return threeRalationName;
	}

	/**
	 * Name of slot three; slots left unset stay null.
	 */
	public void setThreeRalationName(String threeRalationName) {
		this.threeRalationName = threeRalationName;
	}

	


}
