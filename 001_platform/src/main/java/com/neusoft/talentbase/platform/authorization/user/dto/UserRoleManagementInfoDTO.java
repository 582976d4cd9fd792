/*
 * Carries the data of a user's role and permission screen: the user and its extension, the default
 * organisation units, roles and information permissions granted, the linked employee or a list of
 * employees, and a single role with its enable and disable dates. For employee users, three
 * display checks (orgunitInfoCheck, roleInfoCheck, infoPermissionInfoCheck) each pair with a
 * default value field, while baseInfoCheck has none. The class is only private fields with
 * getter/setter pairs, so nothing is derived or validated here and no annotations declare checks.
 */
package com.neusoft.talentbase.platform.authorization.user.dto;

import com.neusoft.talentbase.platform.core.time.TBDate;
import com.neusoft.talentbase.platform.person.dto.UserEmployeeDTO;

import java.util.List;

public class UserRoleManagementInfoDTO {
	//用户信息
	private UserDTO userDto;
	//用户扩展信息
	private UserAdditionInfoDTO userAdditionInfoDto;
	//用户拥有默认组织单元的权限
	private List<UserDefaultOrgUnitPermissionDTO> defaultOrgUtilList;
	//用户拥有的角色
	private List<UserRolePermissionDTO> roleList;
	
	//角色名
	private String roleName;
	
	//信息权限列表
	private List<UserInfoPermissionDTO> infoPermissionList;
	
	//员工信息
	private UserEmployeeDTO employee;
	
	//员工列表
	private List<UserEmployeeDTO> employeeList;
	
	//是否是HR用户	
	private String isHrUser;
	//是否是自助用户
	private String isSelfUser;
	//是否显示基本信息（员工类人员）
	private String baseInfoCheck; 
	//是否显示组织单元信息（员工类人员）
	private String orgunitInfoCheck;
	//默认组织单元值
	private String orgunitValue;
	//是否显示角色信息（员工类人员）
	private String roleInfoCheck;
	//默认角色值
	private String roleInfoValue;
	//是否显示信息权限信息（员工类人员）
	private String infoPermissionInfoCheck;
	//默认的信息权限值
	private String infoPermissionInfoValue;
	//是否有改动
	private String isModifySend;
	
	//角色ID
	private String roleID;
	
	//启用日期
	private TBDate roleEnableDate;
	//禁用日期
	private TBDate roleDisableDate;
	
	/**
	 * orgunitValue and roleInfoValue are the default values matching orgunitInfoCheck and
	 * roleInfoCheck; each check and value is stored separately, and nothing here keeps them
	 * consistent.
	 */
	public String getOrgunitValue() {
		return orgunitValue;
	}

	public void setOrgunitValue(String orgunitValue) {
		this.orgunitValue = orgunitValue;
	}

	public String getRoleInfoValue() {
		return roleInfoValue;
	}

	public void setRoleInfoValue(String roleInfoValue) {
		this.roleInfoValue = roleInfoValue;
	}

	public String getBaseInfoCheck() {
		return baseInfoCheck;
	}

	public void setBaseInfoCheck(String baseInfoCheck) {
		this.baseInfoCheck = baseInfoCheck;
	}

	public String getOrgunitInfoCheck() {
		return orgunitInfoCheck;
	}

	public void setOrgunitInfoCheck(String orgunitInfoCheck) {
		this.orgunitInfoCheck = orgunitInfoCheck;
	}

	public String getRoleInfoCheck() {
		return roleInfoCheck;
	}

	public void setRoleInfoCheck(String roleInfoCheck) {
		this.roleInfoCheck = roleInfoCheck;
	}

	/**
	 * The getIsHrUser and getIsSelfUser naming makes the bean properties isHrUser and isSelfUser;
	 * both are Strings and are null until set.
	 */
	public String getIsHrUser() {
		return isHrUser;
	}

	public void setIsHrUser(String isHrUser) {
		this.isHrUser = isHrUser;
	}

	public String getIsSelfUser() {
		return isSelfUser;
	}

	public void setIsSelfUser(String isSelfUser) {
		this.isSelfUser = isSelfUser;
	}

	/**
	 * Unlike the employeeList of UserManagementInfoDTO, this list holds UserEmployeeDTO items.
	 */
	public List<UserEmployeeDTO> getEmployeeList() {
		return employeeList;
	}

	public void setEmployeeList(List<UserEmployeeDTO> employeeList) {
		this.employeeList = employeeList;
	}

	public String getIsModifySend() {
		return isModifySend;
	}

	public void setIsModifySend(String isModifySend) {
		this.isModifySend = isModifySend;
	}

	public UserEmployeeDTO getEmployee() {
		return employee;
	}

	public void setEmployee(UserEmployeeDTO employee) {
		this.employee = employee;
	}

	public UserDTO getUserDto() {
		return userDto;
	}

	public void setUserDto(UserDTO userDto) {
		this.userDto = userDto;
	}

	public UserAdditionInfoDTO getUserAdditionInfoDto() {
		return userAdditionInfoDto;
	}

	public void setUserAdditionInfoDto(UserAdditionInfoDTO userAdditionInfoDto) {
		this.userAdditionInfoDto = userAdditionInfoDto;
	}

	public List<UserDefaultOrgUnitPermissionDTO> getDefaultOrgUtilList() {
		return defaultOrgUtilList;
	}

	/**
	 * The property name is defaultOrgUtilList as written, so renaming the getter or setter changes
	 * what bean-based binding sees.
	 */
	public void setDefaultOrgUtilList(
			List<UserDefaultOrgUnitPermissionDTO> defaultOrgUtilList) {
		this.defaultOrgUtilList = defaultOrgUtilList;
	}

	public List<UserRolePermissionDTO> getRoleList() {
		return roleList;
	}

	public void setRoleList(List<UserRolePermissionDTO> roleList) {
		this.roleList = roleList;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	/**
	 * roleID and roleName describe one role apart from roleList, and the two dates below go with
	 * that role.
	 */
	public String getRoleID() {
		return roleID;
	}

	public void setRoleID(String roleID) {
		this.roleID = roleID;
	}

	/**
	 * Both dates are stored as given; no order between enable and disable date is checked here.
	 */
	public TBDate getRoleEnableDate() {
		return roleEnableDate;
	}

	public void setRoleEnableDate(TBDate roleEnableDate) {
		this.roleEnableDate = roleEnableDate;
	}

	public TBDate getRoleDisableDate() {
		return roleDisableDate;
	}

	public void setRoleDisableDate(TBDate roleDisableDate) {
		this.roleDisableDate = roleDisableDate;
	}

	public List<UserInfoPermissionDTO> getInfoPermissionList() {
		return infoPermissionList;
	}

	public void setInfoPermissionList(List<UserInfoPermissionDTO> infoPermissionList) {
		this.infoPermissionList = infoPermissionList;
	}

	public String getInfoPermissionInfoCheck() {
		return infoPermissionInfoCheck;
	}

	public void setInfoPermissionInfoCheck(String infoPermissionInfoCheck) {
		this.infoPermissionInfoCheck = infoPermissionInfoCheck;
	}

	public String getInfoPermissionInfoValue() {
		return infoPermissionInfoValue;
	}

	public void setInfoPermissionInfoValue(String infoPermissionInfoValue) {
		this.infoPermissionInfoValue = infoPermissionInfoValue;
	}
}
