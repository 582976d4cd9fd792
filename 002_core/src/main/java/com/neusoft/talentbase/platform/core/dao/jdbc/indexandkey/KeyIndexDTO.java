/*
 * Carries one key or index of a table as a serializable DTO with its id from BasicDTO. getColumn
 * hands out the live mutable list, so callers can append column names straight to it.
 */
package com.neusoft.talentbase.platform.core.dao.jdbc.indexandkey;

import com.neusoft.talentbase.platform.core.dto.BasicDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * 表的一个键或索引：表名、名称、类型及其列。
 */
public class KeyIndexDTO extends BasicDTO {

	private static final long serialVersionUID = 4127796183404718163L;

	private String tableName;

	private String name;

	private EnumKeyIndex type;

	/**
	 * Starts empty; the DAO adds the columns in the order the database returns them.
	 */
	private List<String> column = new ArrayList<String>();

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public EnumKeyIndex getType() {
		return type;
	}

	public void setType(EnumKeyIndex type) {
		this.type = type;
	}

	public List<String> getColumn() {
		return column;
	}

	/**
	 * Replaces the list reference rather than copying it, so later changes to the passed list show
	 * through getColumn.
	 */
	public void setColumn(List<String> column) {
		this.column = column;
	}
}
