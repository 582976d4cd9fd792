/*
 * Wraps a table's list of column metadata. The list is null until setColumnMetaList is called and
 * is kept by reference, not copied.
 */
package com.neusoft.talentbase.platform.core.dao.jdbc.meta;

import java.util.List;

/**
 * 表的元数据：按列顺序的列元数据列表。
 */
public class TableMetaData {

	private List<ColumnMetaData> columnMetaList;

	public List<ColumnMetaData> getColumnMetaList() {
		return columnMetaList;
	}

	public void setColumnMetaList(List<ColumnMetaData> columnMetaList) {
		this.columnMetaList = columnMetaList;
	}
}
