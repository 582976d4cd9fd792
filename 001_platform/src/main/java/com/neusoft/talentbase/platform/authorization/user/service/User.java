package com.neusoft.talentbase.platform.authorization.user.service;

import com.neusoft.talentbase.platform.authorization.user.dto.UserAdditionInfoDTO;
import com.neusoft.talentbase.platform.authorization.user.dto.UserDTO;
import com.neusoft.talentbase.platform.authorization.user.dto.UserDefaultOrgUnitPermissionDTO;
import com.neusoft.talentbase.platform.authorization.user.dto.UserLoginModeDTO;
import com.neusoft.talentbase.platform.authorization.user.dto.UserRolePermissionDTO;
import com.neusoft.talentbase.platform.person.dto.UserEmployeeDTO;

import java.io.Serializable;
import java.util.List;

/**
 * 登陆用户信息类接口
 *
 */
public interface User extends Serializable {

	/**
	 * 取得用户基本信息
	 * 
	 * @return
	 */
	public UserDTO getUserInfo();

	/**
	 * 取得用户附加信息
	 * 
	 * @return
	 */
	public UserAdditionInfoDTO getUserAdditionInfo();

	/**
	 * 取得用户业务单元-部门权限列表
	 * 
	 * @return
	 */
	public List<UserDefaultOrgUnitPermissionDTO> getOrgUtilPermission();

	/**
	 * 取得用户登录方式列表
	 * 
	 * @return
	 */
	public List<UserLoginModeDTO> getUserLoginMode();

	/**
	 * 取得用户员工信息
	 * 
	 * @return
	 */
	public UserEmployeeDTO getEmployeeInfo();

	/**
	 * 取得用户角色指定定权（用户权限对象）列表-业务单元,功能,功能下的操作、数据权限
	 * 
	 * @return
	 */
	public List<UserRolePermissionDTO> getUserPermission();	
	
	/**
	 * 判断该User是否是系统管理员用户
	 * 
	 * @return
	 */
	public boolean isDevAdminUser();
}
