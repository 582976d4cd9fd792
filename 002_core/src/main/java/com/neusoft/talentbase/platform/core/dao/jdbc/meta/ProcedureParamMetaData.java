/*
 * Holds one stored procedure parameter in three string fields that are set and read independently.
 * Nothing checks that the direction or data type is valid.
 */
package com.neusoft.talentbase.platform.core.dao.jdbc.meta;

/**
 * 存储过程参数的元数据：参数名、参数方向（如IN/OUT）及数据类型，按此顺序拼入建过程语句。
 */
public class ProcedureParamMetaData {

	private String paramName;

	/**
	 * Holds the direction, such as IN or OUT, not the data type, which is kept in paramDataType.
	 */
	private String paramType;

	private String paramDataType;

	public String getParamName() {
		return paramName;
	}

	public void setParamName(String paramName) {
		this.paramName = paramName;
	}

	public String getParamType() {
		return paramType;
	}

	public void setParamType(String paramType) {
		this.paramType = paramType;
	}

	public String getParamDataType() {
		return paramDataType;
	}

	public void setParamDataType(String paramDataType) {
		this.paramDataType = paramDataType;
	}
}
