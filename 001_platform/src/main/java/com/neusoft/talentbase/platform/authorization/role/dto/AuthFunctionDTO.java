/*
 * Plain holder for one function entry: its id, two codes, entry URL, name and bean name, read and
 * written only through getters and setters. Its fields parallel the columns C_OID, C_SC_CODE,
 * C_DC_CODE, C_ENTRY_VIEW, C_NAME and C_BEANNAME that RoleDAO.getAuthFunctionList selects.
 */
package com.neusoft.talentbase.platform.authorization.role.dto;

public class AuthFunctionDTO {

	private String functionId;
	/**
	 * The two code fields start with a capital letter, but their accessors are named getScCode,
	 * setScCode, getDcCode and setDcCode.
	 */
	private String ScCode;
	private String DcCode;
	private String entryUrl;
	private String functionName;
	private String beanName;

	/**
	 *
	 * @return functionId
	 */
	public String getFunctionId() {
		return functionId;
	}

	/**
	 *
	 * @param functionId
	 */
	public void setFunctionId(String functionId) {
		this.functionId = functionId;
	}

	/**
	 *
	 * @return scCode
	 */
	public String getScCode() {
		return ScCode;
	}

	/**
	 *
	 * @param scCode
	 */
	public void setScCode(String scCode) {
		ScCode = scCode;
	}

	/**
	 *
	 * @return dcCode
	 */
	public String getDcCode() {
		return DcCode;
	}

	/**
	 *
	 * @param dcCode
	 */
	public void setDcCode(String dcCode) {
		DcCode = dcCode;
	}

	/**
	 *
	 * @return entryUrl
	 */
	public String getEntryUrl() {
		return entryUrl;
	}

	/**
	 *
	 * @param entryUrl
	 */
	public void setEntryUrl(String entryUrl) {
		this.entryUrl = entryUrl;
	}

	/**
	 *
	 * @return functionName
	 */
	public String getFunctionName() {
		return functionName;
	}

	/**
	 *
	 * @param functionName
	 */
	public void setFunctionName(String functionName) {
		this.functionName = functionName;
	}

	/**
	 *
	 * @return beanName
	 */
	public String getBeanName() {
		return beanName;
	}

	/**
	 *
	 * @param beanName
	 */
	public void setBeanName(String beanName) {
		this.beanName = beanName;
	}

}
