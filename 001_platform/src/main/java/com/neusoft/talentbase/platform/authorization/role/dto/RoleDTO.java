package com.neusoft.talentbase.platform.authorization.role.dto;

import com.neusoft.talentbase.platform.authorization.role.constants.RoleType;
import com.neusoft.talentbase.platform.core.code.Code;
import com.neusoft.talentbase.platform.core.code.CodeClass;
import com.neusoft.talentbase.platform.core.dto.BasicDTO;

import java.util.List;
import java.util.Map;

/**
 * 角色DTO
 */
public class RoleDTO extends BasicDTO {

	
	/**
	 * The serialVersionUID is fixed so that serialized forms stay compatible. Changing it breaks
	 * deserialization of instances written earlier.
	 */
	private static final long serialVersionUID = -531417533484279474L;
	
	private String name;
	// 是否为组
	private String isGroup;

	// 组ID
	private String groupId;
	/**
	 * 上级角色ID
	 */
	private String higherRoleId;
	
	/**
	 * 是否为动态角色：0：否，1：是
	 */
	@CodeClass(typeCode = "CODE_WhetherType")
	private Code isDynamicRole;
	
	/**
	 * 是否为共享角色：0：否，1：是
	 */
	@CodeClass(typeCode = "CODE_WhetherType")
	private Code isShareRole;
	
	/**
	 * 是否可派生：0：否，1：是
	 */
	@CodeClass(typeCode = "CODE_WhetherType")
	private Code isDerive;
	
	/**
	 * 角色主要程度：0：否，1：是
	 */
	@CodeClass(typeCode = "CODE_WhetherType")
	private Code isUnique;
	
	/**
	 * 是否是系统内置角色：0：否，1：是
	 * 1,0判断是否是系统内置角色
	 */
	@CodeClass(typeCode = "CODE_WhetherType")
	private Code isInternalRole;
	
	/**
	 * 角色业务类型
	 */
	private RoleType roleType;
	
	/**
	 * 角色说明
	 */
	private String description;
	
	/** 角色查询条件 */
	private Map<String, String> searchMap;
	
	/** 查询条件是否是自定义 */
	private boolean lowerShowFlag;
	
	/**
	 * Getter method for property <tt>lowerShowFlag</tt>.
	 * 
	 * @return property value of lowerShowFlag
	 */
	public boolean isLowerShowFlag() {
		// A primitive boolean, so it reads false when never set. It cannot express "not given" the
		// way the String and Code fields can with null.
		return lowerShowFlag;
	}
	/**
	 * Setter method for property <tt>lowerShowFlag</tt>.
	 * 
	 * @param lowerShowFlag value to be assigned to property lowerShowFlag
	 */
	public void setLowerShowFlag(boolean lowerShowFlag) {
		this.lowerShowFlag = lowerShowFlag;
	}
	
	/** 互斥角色 */
	private List<RoleClashDTO> roleClashList;
	
	/**单选多选标识*/
	private String single;
	/**角色设定标识*/
	private String  adminType;
	/**系统管理员*/
	private boolean supadmin ; 
	/**当前用户是否是系统管理员*/
	private boolean currentUserIsSupadmin;
	
	/**
	 * This field has no initializer and stays null until set. Callers must handle null as well as
	 * an empty list.
	 */
	private List<DataRestrictDTO> dataRestrictDtoList;
	
	private List<AuthorizedFunctionDTO> authorizedFunctionDtoList;
	
	/**
	 * Getter method for property <tt>isGroup</tt>.
	 * 
	 * @return property value of isGroup
	 */
	public String getIsGroup() {
		// isGroup is a plain String, unlike the Code flags below. It is not bound to
		// CODE_WhetherType, so its values are not constrained here.
		return isGroup;
	}
	/**
	 * Setter method for property <tt>isGroup</tt>.
	 * 
	 * @param isGroup value to be assigned to property isGroup
	 */
	public void setIsGroup(String isGroup) {
		this.isGroup = isGroup;
	}
	/**
	 * Getter method for property <tt>groupId</tt>.
	 * 
	 * @return property value of groupId
	 */
	public String getGroupId() {
		return groupId;
	}
	/**
	 * Setter method for property <tt>groupId</tt>.
	 * 
	 * @param groupId value to be assigned to property groupId
	 */
	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}
	/**
	 * Getter method for property <tt>authorizedFunctionDtoList</tt>.
	 * 
	 * @return property value of authorizedFunctionDtoList
	 */
	public List<AuthorizedFunctionDTO> getAuthorizedFunctionDtoList() {
		// This returns the list held by the DTO, not a copy. Changes through the returned
		// reference alter this DTO.
		return authorizedFunctionDtoList;
	}
	/**
	 * Setter method for property <tt>authorizedFunctionDtoList</tt>.
	 * 
	 * @param authorizedFunctionDtoList value to be assigned to property authorizedFunctionDtoList
	 */
	public void setAuthorizedFunctionDtoList(
			List<AuthorizedFunctionDTO> authorizedFunctionDtoList) {
		// This stores the caller's list reference as given. Later changes to that list show
		// through here.
		this.authorizedFunctionDtoList = authorizedFunctionDtoList;
	}
	/**
	 * Getter method for property <tt>dataRestrictDtoList</tt>.
	 * 
	 * @return property value of dataRestrictDtoList
	 */
	public List<DataRestrictDTO> getDataRestrictDtoList() {
		return dataRestrictDtoList;
	}
	/**
	 * Setter method for property <tt>dataRestrictDtoList</tt>.
	 * 
	 * @param dataRestrictDtoList value to be assigned to property dataRestrictDtoList
	 */
	public void setDataRestrictDtoList(List<DataRestrictDTO> dataRestrictDtoList) {
		this.dataRestrictDtoList = dataRestrictDtoList;
	}
	/**
	 * Getter method for property <tt>supadmin</tt>.
	 * 
	 * @return property value of supadmin
	 */
	public boolean isSupadmin() {
		// supadmin and currentUserIsSupadmin are separate flags. Setting one never changes the
		// other. Both default to false.
		return supadmin;
	}
	/**
	 * Setter method for property <tt>supadmin</tt>.
	 * 
	 * @param supadmin value to be assigned to property supadmin
	 */
	public void setSupadmin(boolean supadmin) {
		this.supadmin = supadmin;
	}
	/**
	 * Getter method for property <tt>adminType</tt>.
	 * 
	 * @return property value of adminType
	 */
	public String getAdminType() {
		return adminType;
	}
	/**
	 * Setter method for property <tt>adminType</tt>.
	 * 
	 * @param adminType value to be assigned to property adminType
	 */
	public void setAdminType(String adminType) {
		this.adminType = adminType;
	}
	/**
	 * Getter method for property <tt>single</tt>.
	 * 
	 * @return property value of single
	 */
	public String getSingle() {
		// single is a String rather than a boolean. Its allowed values are not checked here.
		return single;
	}
	/**
	 * Setter method for property <tt>single</tt>.
	 * 
	 * @param single value to be assigned to property single
	 */
	public void setSingle(String single) {
		this.single = single;
	}
	/**
	 * Getter method for property <tt>searchMap</tt>.
	 * 
	 * @return property value of searchMap
	 */
	public Map<String, String> getSearchMap() {
		// This returns the held map itself. Entries added or removed by a caller change this DTO's
		// search conditions. It is null until set.
		return searchMap;
	}
	/**
	 * Setter method for property <tt>searchMap</tt>.
	 * 
	 * @param searchMap value to be assigned to property searchMap
	 */
	public void setSearchMap(Map<String, String> searchMap) {
		this.searchMap = searchMap;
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
	/**
	 * Getter method for property <tt>higherRoleId</tt>.
	 * 
	 * @return property value of higherRoleId
	 */
	public String getHigherRoleId() {
		return higherRoleId;
	}
	/**
	 * Setter method for property <tt>higherRoleId</tt>.
	 * 
	 * @param higherRoleId value to be assigned to property higherRoleId
	 */
	public void setHigherRoleId(String higherRoleId) {
		// This is not validated here. It may be null, point to a missing role, or equal this
		// role's own id.
		this.higherRoleId = higherRoleId;
	}
	/**
	 * Getter method for property <tt>isDynamicRole</tt>.
	 * 
	 * @return property value of isDynamicRole
	 */
	public Code getIsDynamicRole() {
		// The Code is typed by CODE_WhetherType; per the field comment, 0 means no and 1 means
		// yes. A null return means the flag was never set.
		return isDynamicRole;
	}
	/**
	 * Setter method for property <tt>isDynamicRole</tt>.
	 * 
	 * @param isDynamicRole value to be assigned to property isDynamicRole
	 */
	public void setIsDynamicRole(Code isDynamicRole) {
		this.isDynamicRole = isDynamicRole;
	}
	/**
	 * Getter method for property <tt>isShareRole</tt>.
	 * 
	 * @return property value of isShareRole
	 */
	public Code getIsShareRole() {
		return isShareRole;
	}
	/**
	 * Setter method for property <tt>isShareRole</tt>.
	 * 
	 * @param isShareRole value to be assigned to property isShareRole
	 */
	public void setIsShareRole(Code isShareRole) {
		this.isShareRole = isShareRole;
	}
	/**
	 * Getter method for property <tt>isDerive</tt>.
	 * 
	 * @return property value of isDerive
	 */
	public Code getIsDerive() {
		return isDerive;
	}
	/**
	 * Setter method for property <tt>isDerive</tt>.
	 * 
	 * @param isDerive value to be assigned to property isDerive
	 */
	public void setIsDerive(Code isDerive) {
		this.isDerive = isDerive;
	}
	/**
	 * Getter method for property <tt>isUnique</tt>.
	 * 
	 * @return property value of isUnique
	 */
	public Code getIsUnique() {
		return isUnique;
	}
	/**
	 * Setter method for property <tt>isUnique</tt>.
	 * 
	 * @param isUnique value to be assigned to property isUnique
	 */
	public void setIsUnique(Code isUnique) {
		this.isUnique = isUnique;
	}
	/**
	 * Getter method for property <tt>isInternalRole</tt>.
	 * 
	 * @return property value of isInternalRole
	 */
	public Code getIsInternalRole() {
		return isInternalRole;
	}
	/**
	 * Setter method for property <tt>isInternalRole</tt>.
	 * 
	 * @param isInternalRole value to be assigned to property isInternalRole
	 */
	public void setIsInternalRole(Code isInternalRole) {
		this.isInternalRole = isInternalRole;
	}
	/**
	 * Getter method for property <tt>roleType</tt>.
	 * 
	 * @return property value of roleType
	 */
	public RoleType getRoleType() {
		return roleType;
	}
	/**
	 * Setter method for property <tt>roleType</tt>.
	 * 
	 * @param roleType value to be assigned to property roleType
	 */
	public void setRoleType(RoleType roleType) {
		this.roleType = roleType;
	}
	/**
	 * Getter method for property <tt>description</tt>.
	 * 
	 * @return property value of description
	 */
	public String getDescription() {
		return description;
	}
	/**
	 * Setter method for property <tt>description</tt>.
	 * 
	 * @param description value to be assigned to property description
	 */
	public void setDescription(String description) {
		this.description = description;
	}
	/**
	 * Getter method for property <tt>roleClashList</tt>.
	 * 
	 * @return property value of roleClashList
	 */
	public List<RoleClashDTO> getRoleClashList() {
		// This is null until set, and the list reference is shared with the caller in the same way
		// as the other list fields.
		return roleClashList;
	}
	/**
	 * Setter method for property <tt>roleClashList</tt>.
	 * 
	 * @param roleClashList value to be assigned to property roleClashList
	 */
	public void setRoleClashList(List<RoleClashDTO> roleClashList) {
		this.roleClashList = roleClashList;
	}
	/**
	 * Getter method for property <tt>currentUserIsSupadmin</tt>.
	 * 
	 * @return property value of currentUserIsSupadmin
	 */
	public boolean isCurrentUserIsSupadmin() {
		return currentUserIsSupadmin;
	}
	/**
	 * Setter method for property <tt>currentUserIsSupadmin</tt>.
	 * 
	 * @param currentUserIsSupadmin value to be assigned to property currentUserIsSupadmin
	 */
	public void setCurrentUserIsSupadmin(boolean currentUserIsSupadmin) {
		this.currentUserIsSupadmin = currentUserIsSupadmin;
	}
	
}
