package com.neusoft.talentbase.platform.authorization.user.service;

import com.neusoft.talentbase.platform.authorization.user.dto.UserManagementSetDTO;
import com.neusoft.talentbase.platform.authorization.user.dto.UserRoleManagementInfoDTO;
import com.neusoft.talentbase.platform.core.web.search.PagingResult;
import com.neusoft.talentbase.platform.core.web.search.SearchCondition;

import java.util.List;

/**
 * 临时用户角色信息服务接口
 * 
 */
public interface TempUserRoleManagementService {
	/**
	 * 获得用户信息画面用户角色基本信息
	 * 
	 * @param userId
	 *            用户Id
	 * @return 用户信息画面用户角色基本信息 根据userId获得用户角色基本信息
	 * 
	 */
	public UserRoleManagementInfoDTO getTempUserRoleInfo(String userId);

	/**
	 * 保存用户信息画面用户角色信息
	 * 
	 * @param roleInfo
	 *            用户信息画面用户角色管理信息
	 * 
	 * @param userId
	 *            用户Id
	 * 
	 */
	public String modifyTempUserRole(UserRoleManagementInfoDTO roleInfo, String userId);

	/**
	 * 查询临时用户角色列表信息
	 * 
	 * @param searchCondition
	 *            搜索条件
	 * 
	 * @return 返回临时用户角色列表信息
	 * 
	 */
	public PagingResult getTempUserRoleList(SearchCondition searchCondition);

	/**
	 * 获得用户角色信息画面用户信息
	 * 
	 * @return 用户角色信息画面用户信息 点击新建返回画面用户信息
	 * 
	 */
	public UserRoleManagementInfoDTO initTempUserRoleInfo();

	/**
	 * 根据用户userId,获得该用的登录复合字段
	 * 
	 * @param userId
	 *            用户Id
	 * 
	 */
	public String getUserPassWord(String userId);

	/**
	 * 检查当前所选择的员工信息是否已经与其他用户发生关聯，当遇到已经发生关联的时候，页面将弹出提示窗
	 * 
	 * @param employeeId
	 *            员工id
	 * 
	 */
	public boolean checkEmpRelateMultiUser(String employeeId);

	/**
	 * 批量保存用户角色信息
	 * 
	 * @param roleId
	 *            角色Id
	 * @param userRole
	 *            用户角色管理信息
	 * 
	 */
	public String saveBatchRole(String roleId, UserRoleManagementInfoDTO userRole);

	/**
	 * 获得批量加用户角色的用户集合
	 * 
	 * @param qryCondition
	 *            查询参数
	 * @return 对应条件的的用户列表（已过滤掉已经拥有该角色的用户） 根据给定的查询条件获得用户集合
	 * 
	 */
	public List<UserManagementSetDTO> getBatchAddRoleUserList(String qryCondition);
}
