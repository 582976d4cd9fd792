/*
 * Carries one function assignment for a role: role id, menu function operation id, a yes or no
 * distribution code, the permission type, a list of data restrictions, a parent role id and a text
 * flag. It resembles AuthorizedFunctionDTO but keeps its restrictions in a List, which preserves
 * order and duplicates. It also adds parentRoleId and lacks the sc, dc, function and operation
 * codes. Fields are reached only through plain getters and setters.
 */
package com.neusoft.talentbase.platform.authorization.role.dto;

import com.neusoft.talentbase.platform.authorization.role.constants.FunctionPermissionType;
import com.neusoft.talentbase.platform.core.code.Code;
import com.neusoft.talentbase.platform.core.code.CodeClass;
import com.neusoft.talentbase.platform.core.dto.BasicDTO;

import java.util.List;

/**
 * 角色被分配功能
 *
 */
public class DistributeFunctionDTO extends BasicDTO {
	private static final long serialVersionUID = -5474862092469688669L;

	private String roleId;

	private String menuFuncOperId;

	/**
	 * CodeClass binds this Code to the CODE_WhetherType table, so it holds the same yes or no
	 * codes as isAuthorized in AuthorizedFunctionDTO.
	 */
	@CodeClass(typeCode = "CODE_WhetherType")
	private Code isDistribute;

	private String relationLower;

	// 功能对应权限类型
	private FunctionPermissionType isUsePermission;

	/**
	 * This has the same name as the field in AuthorizedFunctionDTO but is typed as a List, so code
	 * that copies between the two must convert the collection.
	 */
	private List<DataRestrictDTO> dataRestrictDTO;

	private String parentRoleId;

	/**
	 * Plain text with no checks; this class does not interpret its value.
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

	public String getParentRoleId() {
		return parentRoleId;
	}

	public void setParentRoleId(String parentRoleId) {
		this.parentRoleId = parentRoleId;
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

	/**
	 * @return the isDistribute
	 */
	public Code getIsDistribute() {
		return isDistribute;
	}

	/**
	 * @param isDistribute
	 *            the isDistribute to set
	 */
	public void setIsDistribute(Code isDistribute) {
		this.isDistribute = isDistribute;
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

	public FunctionPermissionType getIsUsePermission() {
		return isUsePermission;
	}

	public void setIsUsePermission(FunctionPermissionType isUsePermission) {
		this.isUsePermission = isUsePermission;
	}

	public List<DataRestrictDTO> getDataRestrictDTO() {
		return dataRestrictDTO;
	}

	public void setDataRestrictDTO(List<DataRestrictDTO> dataRestrictDTO) {
		this.dataRestrictDTO = dataRestrictDTO;
	}

}
