/*
 * Holds one index's name, its column names and the NON_UNIQUE text. A multi-column index is built
 * up one column at a time through addColumnName, and getColumnNames returns the live list.
 */
package com.neusoft.talentbase.platform.core.dao.jdbc.meta;

import java.util.ArrayList;
import java.util.List;

/**
 * 索引的元数据：索引名、按驱动返回顺序的列名及NON_UNIQUE标记。
 */
public class IndexMetaData {

	private String indexName;

	private List<String> columnNames = new ArrayList<String>();

	/**
	 * getIndexInfo的NON_UNIQUE列的文本值
	 */
	private String nonUnique;

	public String getIndexName() {
		return indexName;
	}

	public void setIndexName(String indexName) {
		this.indexName = indexName;
	}

	public List<String> getColumnNames() {
		return columnNames;
	}

	/**
	 * Each call appends, and duplicates are not filtered.
	 */
	public void addColumnName(String columnName) {
		columnNames.add(columnName);
	}

	public String getNonUnique() {
		return nonUnique;
	}

	public void setNonUnique(String nonUnique) {
		this.nonUnique = nonUnique;
	}
}
