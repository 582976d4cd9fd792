/*
 * Middle level of the restriction tree for a granted function. It links up to an
 * AuthorizedFunctionDTO through functionRestrict and down to a set of RestrictDetailDTO entries,
 * each of which can link back through dataRestrict. It also carries the role id, a restriction
 * type definition id, an authorized function id, a string map of further ids and a single
 * restriction value. Only getters and setters touch the fields, so the caller must keep both link
 * directions consistent.
 */
package com.neusoft.talentbase.platform.authorization.role.dto;

import com.neusoft.talentbase.platform.core.dto.BasicDTO;

import java.util.Map;
import java.util.Set;

/**
 * 被授权功能的数据限制DTO
 *
 *
 */
public class DataRestrictDTO extends BasicDTO {
	private static final long serialVersionUID = -1613998618226962507L;
	private String roleId;
	/**
	 * Back-reference to the owning grant; setting it does not add this object to that grant's
	 * dataRestrictDTO set.
	 */
	private AuthorizedFunctionDTO functionRestrict;
	private String restrictTypeDefinitionId;
	/**
	 * Held as a Set, so RestrictDetailDTO equality decides which details count as duplicates.
	 */
	private Set<RestrictDetailDTO> restrictDetail;
	private String authorizedFunctionId;
	private String dataRestrictValue;
	private Map<String, String> authorizedFunctionIdMap;

	public String getAuthorizedFunctionId() {
		return authorizedFunctionId;
	}

	public void setAuthorizedFunctionId(String authorizedFunctionId) {
		this.authorizedFunctionId = authorizedFunctionId;
	}

	public Map<String, String> getAuthorizedFunctionIdMap() {
		return authorizedFunctionIdMap;
	}

	public void setAuthorizedFunctionIdMap(
			Map<String, String> authorizedFunctionIdMap) {
		this.authorizedFunctionIdMap = authorizedFunctionIdMap;
	}

	public String getDataRestrictValue() {
		return dataRestrictValue;
	}

	public void setDataRestrictValue(String dataRestrictValue) {
		this.dataRestrictValue = dataRestrictValue;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public AuthorizedFunctionDTO getFunctionRestrict() {
		return functionRestrict;
	}

	public void setFunctionRestrict(AuthorizedFunctionDTO functionRestrict) {
		this.functionRestrict = functionRestrict;
	}

	public String getRestrictTypeDefinitionId() {
		return restrictTypeDefinitionId;
	}

	public void setRestrictTypeDefinitionId(String restrictTypeDefinitionId) {
		this.restrictTypeDefinitionId = restrictTypeDefinitionId;
	}

	public Set<RestrictDetailDTO> getRestrictDetail() {
		return restrictDetail;
	}

	public void setRestrictDetail(Set<RestrictDetailDTO> restrictDetail) {
		this.restrictDetail = restrictDetail;
	}

}
