/*
 * Carries one function granted to a role. It holds the role id, the menu function operation id,
 * the codes that name the function and operation, a yes or no authorization code, the permission
 * type and a set of data restrictions. Each DataRestrictDTO in that set can point back to an
 * AuthorizedFunctionDTO through functionRestrict, so the two form a linked graph. All state lives
 * in private fields reached through plain getters and setters, with no checks on the values.
 */
package com.neusoft.talentbase.platform.authorization.role.dto;

import com.neusoft.talentbase.platform.authorization.role.constants.FunctionPermissionType;
import com.neusoft.talentbase.platform.core.code.Code;
import com.neusoft.talentbase.platform.core.code.CodeClass;
import com.neusoft.talentbase.platform.core.dto.BasicDTO;

import java.util.Set;

/**
 * 角色被授权功能
 *
 */
public class AuthorizedFunctionDTO extends BasicDTO {
	private static final long serialVersionUID = 314876838172397498L;

	private String roleId;

	private String menuFuncOperId;

	private String scCode;

	private String dcCode;

	private String functionCode;

	private String operationCode;

	/**
	 * The CodeClass annotation ties this Code to the CODE_WhetherType code table, the same yes or
	 * no codes that RoleDAO uses for its flags.
	 */
	@CodeClass(typeCode = "CODE_WhetherType")
	private Code isAuthorized;

	private String relationLower;

	// 功能对应权限类型
	private FunctionPermissionType isUsePermission;

	/**
	 * This is a Set, unlike the List in DistributeFunctionDTO, so DataRestrictDTO equality decides
	 * which restrictions count as duplicates. Code that follows functionRestrict back from each
	 * element must not recurse without end.
	 */
	private Set<DataRestrictDTO> dataRestrictDTO;

	/**
	 * Held as plain text; this class neither checks nor interprets its value.
	 */
	private String insertOrUpdate;

	/**
	 * @return the insertOrUpdate
	 */
	public String getInsertOrUpdate() {
		return insertOrUpdate;
	}

	/**
	 * @param insertOrUpdate
	 *            the insertOrUpdate to set
	 */
	public void setInsertOrUpdate(String insertOrUpdate) {
		this.insertOrUpdate = insertOrUpdate;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	/**
	 * @return the menuFuncOperId
	 */
	public String getMenuFuncOperId() {
		return menuFuncOperId;
	}

	/**
	 * @param menuFuncOperId
	 *            the menuFuncOperId to set
	 */
	public void setMenuFuncOperId(String menuFuncOperId) {
		this.menuFuncOperId = menuFuncOperId;
	}

	public String getFunctionCode() {
		return functionCode;
	}

	public void setFunctionCode(String functionCode) {
		this.functionCode = functionCode;
	}

	public FunctionPermissionType getIsUsePermission() {
		return isUsePermission;
	}

	public void setIsUsePermission(FunctionPermissionType isUsePermission) {
		this.isUsePermission = isUsePermission;
	}

	public Set<DataRestrictDTO> getDataRestrictDTO() {
		return dataRestrictDTO;
	}

	public void setDataRestrictDTO(Set<DataRestrictDTO> dataRestrictDTO) {
		this.dataRestrictDTO = dataRestrictDTO;
	}

	public String getOperationCode() {
		return operationCode;
	}

	public void setOperationCode(String operationCode) {
		this.operationCode = operationCode;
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
	 * @return the isAuthorized
	 */
	public Code getIsAuthorized() {
		return isAuthorized;
	}

	/**
	 * @param isAuthorized
	 *            the isAuthorized to set
	 */
	public void setIsAuthorized(Code isAuthorized) {
		this.isAuthorized = isAuthorized;
	}

	/**
	 * @return the relationLower
	 */
	public String getRelationLower() {
		return relationLower;
	}

	/**
	 * @param relationLower
	 *            the relationLower to set
	 */
	public void setRelationLower(String relationLower) {
		this.relationLower = relationLower;
	}

}
