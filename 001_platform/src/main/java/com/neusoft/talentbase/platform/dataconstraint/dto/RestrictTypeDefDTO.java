/*
 * Describes one data restriction type: its name, code and description, the table columns it
 * restricts, and two Code-valued fields bound by @CodeClass to CODE_WhetherType (default
 * permission) and CODE_StatusType (status).
 */
package com.neusoft.talentbase.platform.dataconstraint.dto;

import com.neusoft.talentbase.platform.core.code.Code;
import com.neusoft.talentbase.platform.core.code.CodeClass;
import com.neusoft.talentbase.platform.core.dto.BasicDTO;

import java.util.List;

/**
 * 数据约束类型定义DTO（对应RestrictTypeDefPO）
 */
public class RestrictTypeDefDTO extends BasicDTO {

	private static final long serialVersionUID = -6905183406250977412L;
	/** 类型名称 */
	private String name;
	/** 类型代码 */
	private String code;
	/** 默认权限 */
	@CodeClass(typeCode = "CODE_WhetherType")
	private Code defaultPermission;
	/** 状态 */
	@CodeClass(typeCode = "CODE_StatusType")
	private Code status;
	/** 描述 */
	private String description;
	/** 受该类型约束的表字段 */
	private List<RestrictTableColumnDTO> restrictTableColumns;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	/**
	 * WhetherType.YES() and NO() return the items of this code type.
	 */
	public Code getDefaultPermission() {
		return defaultPermission;
	}

	public void setDefaultPermission(Code defaultPermission) {
		this.defaultPermission = defaultPermission;
	}

	/**
	 * StatusType.ACTIVATED() returns the item of this code type that marks a type as enabled.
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
	 * Returned as stored; it is null until set, so callers that iterate over it must check for
	 * null.
	 */
	public List<RestrictTableColumnDTO> getRestrictTableColumns() {
		return restrictTableColumns;
	}

	public void setRestrictTableColumns(List<RestrictTableColumnDTO> restrictTableColumns) {
		this.restrictTableColumns = restrictTableColumns;
	}
}
