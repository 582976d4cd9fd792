package com.neusoft.talentbase.platform.authorization.user.service;

import com.neusoft.talentbase.platform.authorization.user.dto.UserManagementSetDTO;
import com.neusoft.talentbase.platform.authorization.user.dto.UserRoleManagementInfoDTO;
import com.neusoft.talentbase.platform.core.web.search.PagingResult;
import com.neusoft.talentbase.platform.core.web.search.SearchCondition;

import java.util.List;

/**
 * 添加管理者用户相关信息Service
 * 
 *
 */
public interface AddAdminUserRoleManagementService {
	
	/**
	 * 取得管理者用户和角色对应情报
	 * 
	 * @param searchCondition 检索条件
	 * @return 取得管理者用户和角色对应一览情报
	 */
	public PagingResult getAdminUserRoleList(SearchCondition searchCondition);
	
	/**
	 * 取得管理者用户和角色关系详细
	 * @param userRoleRefId 主键
	 * @return 角色情报
	 */
	public UserRoleManagementInfoDTO getAdminUserRoleInfo(String userRoleRefId);
	
	/**
	 * 更新管理者用户和角色关系详细
	 * @param userRoleManagementInfoDTO UserRoleManagementInfoDTO
	 * @param userRoleRefId user_role_ref主键
	 * @return 更新是否成功
	 */
	public String modifyAdminUserRoleInfo(UserRoleManagementInfoDTO userRoleManagementInfoDTO , String userRoleRefId);
	
	/**
	 * 删除管理者用户情报
	 * @param checkedIds 角色管理者Id
	 * @return 删除是否成功
	 */
	public String deleteAdminUser(String[] checkedIds);
	
	/**
	 * 判断是否存在一人对应多个用户的情况
	 * 
	 * @param id post主键
	 * @return true或者false
	 */
	public boolean checkEmpRelateMultiAdminUser(String id);
	
	/**
	 * 保存批量角色
	 * 
	 * @param uerId userId
	 * @param userRoleManagementInfoDTO UserRoleManagementInfoDTO
	 * @return 添加是否成功
	 */
	public String saveBatchRole(String uerId ,UserRoleManagementInfoDTO userRoleManagementInfoDTO);

	/**
	 * 取得批量追加用户一览情报
	 * 
	 * @param roleId 角色Id
	 * @return 批量追加用户一览情报
	 */
	public List<UserManagementSetDTO> getBatchAddRoleUserList(String roleId);
	
	/**
	 * 判断是否开发管理者账户
	 * 
	 * @return true:是开发管理者账户 false：不是
	 */
	public boolean isDevAdminUser();
	
	/**
     * 初期化管理者用户和角色对应情报
     * @return UserRoleManagementInfoDTO
     */
    public UserRoleManagementInfoDTO initAdminUserRoleInfo();
}
