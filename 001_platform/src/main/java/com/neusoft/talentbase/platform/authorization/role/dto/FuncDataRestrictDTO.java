/*
 * Describes one function or operation node and the restriction type that applies to it. It holds
 * the sc and dc codes, the function and operation codes, a function operation id, a restriction
 * type id and a node type code. Unlike the other DTOs here, it does not extend BasicDTO and
 * declares no serialVersionUID.
 */
package com.neusoft.talentbase.platform.authorization.role.dto;

import com.neusoft.talentbase.platform.core.code.Code;
import com.neusoft.talentbase.platform.core.code.CodeClass;

/**
 * 功能接口权限列表
 *
 *
 */
public class FuncDataRestrictDTO {

	private String scCode;

	private String dcCode;

	private String functionCode;

	private String operationCode;

	/**
	 * funcOperId and restrictTypeId are plain strings with no object links, so callers must match
	 * them to rows.
	 */
	private String funcOperId;

	private String restrictTypeId;

	/**
	 * CodeClass binds funcType to the CODE_FuncNodeType code table, so the node kind is stored as
	 * a Code rather than a string.
	 */
	@CodeClass(typeCode = "CODE_FuncNodeType")
	private Code funcType;

	public Code getFuncType() {
		return funcType;
	}

	public void setFuncType(Code funcType) {
		this.funcType = funcType;
	}

	public String getFuncOperId() {
		return funcOperId;
	}

	public void setFuncOperId(String funcOperId) {
		this.funcOperId = funcOperId;
	}

	public String getRestrictTypeId() {
		return restrictTypeId;
	}

	public void setRestrictTypeId(String restrictTypeId) {
		this.restrictTypeId = restrictTypeId;
	}

	/**
	 * @return the scCode
	 */
	public String getScCode() {
		return scCode;
	}

	/**
	 * @param scCode
	 *            the scCode to set
	 */
	public void setScCode(String scCode) {
		this.scCode = scCode;
	}

	/**
	 * @return the dcCode
	 */
	public String getDcCode() {
		return dcCode;
	}

	/**
	 * @param dcCode
	 *            the dcCode to set
	 */
	public void setDcCode(String dcCode) {
		this.dcCode = dcCode;
	}

	/**
	 * @return the functionCode
	 */
	public String getFunctionCode() {
		return functionCode;
	}

	/**
	 * @param functionCode
	 *            the functionCode to set
	 */
	public void setFunctionCode(String functionCode) {
		this.functionCode = functionCode;
	}

	public String getOperationCode() {
		return operationCode;
	}

	public void setOperationCode(String operationCode) {
		this.operationCode = operationCode;
	}

}
