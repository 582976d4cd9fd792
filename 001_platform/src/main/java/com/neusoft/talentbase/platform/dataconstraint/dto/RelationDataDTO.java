/*
 * Carries one parameter of a data restriction definition: the definition it belongs to, its name,
 * and where its value comes from. Its type is a Code whose @CodeClass annotation ties it to code
 * type CODE_DataSourceType.
 */
package com.neusoft.talentbase.platform.dataconstraint.dto;

import com.neusoft.talentbase.platform.core.code.Code;
import com.neusoft.talentbase.platform.core.code.CodeClass;
import com.neusoft.talentbase.platform.core.dto.BasicDTO;

/**
 * 约束关系数据DTO（对应RelationDataPO）
 */
public class RelationDataDTO extends BasicDTO {

	private static final long serialVersionUID = -2254796510931804725L;
	/** 所属约束定义ID */
	private String restrictInfoId;
	/** 参数名 */
	private String name;
	/** 参数值类型 */
	@CodeClass(typeCode = "CODE_DataSourceType")
	private Code type;
	/** 参数值来源 */
	private String source;

	public String getRestrictInfoId() {
		return restrictInfoId;
	}

	public void setRestrictInfoId(String restrictInfoId) {
		this.restrictInfoId = restrictInfoId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Returns the Code as it was set; nothing in this class checks that it belongs to
	 * CODE_DataSourceType.
	 */
	public Code getType() {
		return type;
	}

	public void setType(Code type) {
		this.type = type;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}
}
