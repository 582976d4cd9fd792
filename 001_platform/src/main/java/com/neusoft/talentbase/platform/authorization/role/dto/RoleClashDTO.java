package com.neusoft.talentbase.platform.authorization.role.dto;

import com.neusoft.talentbase.platform.core.dto.BasicDTO;

/**
 * 角色互斥
 */
public class RoleClashDTO extends BasicDTO {

	/**
	 * The serialVersionUID is fixed so that serialized forms stay compatible. Changing it breaks
	 * deserialization of earlier instances.
	 */
	private static final long serialVersionUID = 7729136859042466955L;
	private String roleId;
	private String roleClashId;
	private String name;
	
	/**
	 * Getter method for property <tt>roleId</tt>.
	 * 
	 * @return property value of roleId
	 */
	public String getRoleId() {
		return roleId;
	}
	/**
	 * Setter method for property <tt>roleId</tt>.
	 * 
	 * @param roleId value to be assigned to property roleId
	 */
	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}
	/**
	 * Getter method for property <tt>roleClashId</tt>.
	 * 
	 * @return property value of roleClashId
	 */
	public String getRoleClashId() {
		// Nothing here checks that roleClashId differs from roleId. A pair with both set to the
		// same role is accepted by this DTO.
		return roleClashId;
	}
	/**
	 * Setter method for property <tt>roleClashId</tt>.
	 * 
	 * @param roleClashId value to be assigned to property roleClashId
	 */
	public void setRoleClashId(String roleClashId) {
		this.roleClashId = roleClashId;
	}
	/**
	 * Getter method for property <tt>name</tt>.
	 * 
	 * @return property value of name
	 */
	public String getName() {
		return name;
	}
	/**
	 * Setter method for property <tt>name</tt>.
	 * 
	 * @param name value to be assigned to property name
	 */
	public void setName(String name) {
		this.name = name;
	}

}
