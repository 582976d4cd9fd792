package com.neusoft.talentbase.platform.authorization.user.service;

import com.neusoft.talentbase.platform.authorization.user.dto.UserManagementInfoDTO;
import com.neusoft.talentbase.platform.authorization.user.dto.UserRoleManagementInfoDTO;
import com.neusoft.talentbase.platform.core.web.search.PagingResult;
import com.neusoft.talentbase.platform.core.web.search.SearchCondition;

/**
 * 用户管理画面Service
 * 
 * 
 */
public interface AdminUserManagementService {

	/**
	 * 分页查询管理者用户情报
	 * 
	 * @param searchCondition SearchCondition
	 * @return PagingResult 返回分页查询的管理者用户情报
	 */
	public PagingResult getAdminUserList(SearchCondition searchCondition);
	
	/**
	 * 取得管理者用户详细情报
	 * 
	 * @param id 管理者主键
	 * @return UserManagementInfoDTO 管理者用户详细情报
	 */
	public UserManagementInfoDTO getAdminUserInfo(String id);
	
	/**
	 * 更新管理者用户和用户信息关系
	 * @param userRoleManagementInfoDTO UserRoleManagementInfoDTO
	 * @param userId id
	 * @param userManagementInfoDTO UserManagementInfoDTO
	 * @return 更新是否成功
	 */
	public String modifyAdminUserInfoAndRoleInfo(UserRoleManagementInfoDTO userRoleManagementInfoDTO , String userId , UserManagementInfoDTO userManagementInfoDTO);
	
	/**
	 * 保存管理者用户和用户信息关系
	 * @param userRoleManagementInfoDTO UserRoleManagementInfoDTO
	 * @param userManagementInfoDTO UserManagementInfoDTO
	 * @param roleId roleId
	 * @return UserManagementInfoDTO 添加是否成功
	 */
	public UserManagementInfoDTO saveAdminUserInfoAndRoleInfo(UserRoleManagementInfoDTO userRoleManagementInfoDTO , UserManagementInfoDTO userManagementInfoDTO , String roleId);

	/**
	 * 保存用户记录
	 * 
	 * @param userManagementInfoDTO UserManagementInfoDTO
	 * @param selectRoleId 角色Id
	 * @return 保存是否成功
	 */
	public UserManagementInfoDTO saveAdminUserInfo(UserManagementInfoDTO userManagementInfoDTO , String selectRoleId);
	
	/**
	 * 删除管理者用户情报
	 * @param checkedIds 角色管理者Id
	 * @return 删除是否成功
	 */
	public String deleteAdminUser(String[] checkedIds);
	
	/**
	 * 更新管理者用户 
	 * 
	 * @param userManagementInfoDTO UserManagementInfoDTO
	 * @return 修改是否成功
	 */
	public String modifyAdminUserInfo(UserManagementInfoDTO userManagementInfoDTO);
	
	/**
	 * 判断是否存在一人对应多个用户的情况
	 * 
	 * @param id post主键
	 * @return true或者false
	 */
	public boolean checkEmpRelateMultiAdminUser(String id);
	
	/**
	 * 判断是否开发管理者账户
	 * 
	 * @return true:是开发管理者账户 false：不是
	 */
	public boolean isDevAdminUser();
}
