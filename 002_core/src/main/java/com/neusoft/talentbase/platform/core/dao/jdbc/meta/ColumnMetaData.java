/*
 * Holds one column's JDBC metadata, filled through setters and read back through getters with no
 * checks or derived values. columnType and nullAble hold raw int codes, and every int field stays
 * zero until it is set.
 */
package com.neusoft.talentbase.platform.core.dao.jdbc.meta;

/**
 * 列的元数据：名称、标签、类型、长度、精度、小数位及可否为空。
 */
public class ColumnMetaData {

	private String columnName;

	private String columnLabel;

	/**
	 * java.sql.Types值
	 */
	private int columnType;

	private String columnTypeName;

	private int columnLength;

	/**
	 * For a decimal column declared as (10,2), precision would be 10 and scale 2.
	 */
	private int columnPrecision;

	private int columnScale;

	/**
	 * ResultSetMetaData.columnNoNulls、columnNullable或columnNullableUnknown
	 */
	private int nullAble;

	public String getColumnName() {
		return columnName;
	}

	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}

	public String getColumnLabel() {
		return columnLabel;
	}

	public void setColumnLabel(String columnLabel) {
		this.columnLabel = columnLabel;
	}

	public int getColumnType() {
		return columnType;
	}

	public void setColumnType(int columnType) {
		this.columnType = columnType;
	}

	public String getColumnTypeName() {
		return columnTypeName;
	}

	public void setColumnTypeName(String columnTypeName) {
		this.columnTypeName = columnTypeName;
	}

	public int getColumnLength() {
		return columnLength;
	}

	public void setColumnLength(int columnLength) {
		this.columnLength = columnLength;
	}

	public int getColumnPrecision() {
		return columnPrecision;
	}

	public void setColumnPrecision(int columnPrecision) {
		this.columnPrecision = columnPrecision;
	}

	public int getColumnScale() {
		return columnScale;
	}

	public void setColumnScale(int columnScale) {
		this.columnScale = columnScale;
	}

	public int getNullAble() {
		return nullAble;
	}

	/**
	 * An instance whose nullAble was never set keeps 0, which equals
	 * ResultSetMetaData.columnNoNulls, so it reads as not nullable.
	 */
	public void setNullAble(int nullAble) {
		this.nullAble = nullAble;
	}
}
