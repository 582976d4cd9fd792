/*
 * Links one column of a business table to the restriction type that controls it, holding that type
 * both by its code and by its ID.
 */
package com.neusoft.talentbase.platform.dataconstraint.dto;

import com.neusoft.talentbase.platform.core.dto.BasicDTO;

/**
 * 数据约束表字段DTO（对应RestrictTableColumnPO）：业务表的哪一列受哪个约束类型控制
 */
public class RestrictTableColumnDTO extends BasicDTO {

	private static final long serialVersionUID = 4528890216672201936L;
	/** 表名 */
	private String tableName;
	/** 列名 */
	private String columnName;
	/** 约束类型代码 */
	private String restrictTypeCode;
	/** 约束类型ID */
	private String restrictTypeId;

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public String getColumnName() {
		return columnName;
	}

	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}

	/**
	 * The type code and the type ID are set independently; nothing here keeps them pointing at the
	 * same restriction type.
	 */
	public String getRestrictTypeCode() {
		return restrictTypeCode;
	}

	public void setRestrictTypeCode(String restrictTypeCode) {
		this.restrictTypeCode = restrictTypeCode;
	}

	public String getRestrictTypeId() {
		return restrictTypeId;
	}

	public void setRestrictTypeId(String restrictTypeId) {
		this.restrictTypeId = restrictTypeId;
	}
}
