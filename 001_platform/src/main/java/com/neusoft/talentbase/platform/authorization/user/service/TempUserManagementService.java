package com.neusoft.talentbase.platform.authorization.user.service;

import com.neusoft.talentbase.platform.authorization.user.dto.UserManagementInfoDTO;
import com.neusoft.talentbase.platform.authorization.user.dto.UserRoleManagementInfoDTO;
import com.neusoft.talentbase.platform.core.web.search.PagingResult;
import com.neusoft.talentbase.platform.core.web.search.SearchCondition;

/**
 * 临时用户信息服务接口
 *
 */
public interface TempUserManagementService {
	/**
	 * 获得临时用户信息画面用户信息
	 *
	 * @return 临时用户信息画面用户信息 点击新建返回画面用户信息
	 *
	 */
	public UserManagementInfoDTO initTempUserInfo();

	/**
	 * 保存临时用户信息
	 *
	 * @param userInfo
	 *            User管理信息
	 *
	 */
	public UserManagementInfoDTO saveTempUser(UserManagementInfoDTO userInfo);

	/**
	 * Variant of saveTempUser that also takes a role ID.
	 */
	public UserManagementInfoDTO saveTempUser(UserManagementInfoDTO userInfo, String roleId);

	/**
	 * Saves the temp user together with its role information for the given role ID.
	 */
	public UserManagementInfoDTO saveTempUserAndRoleInfo(UserRoleManagementInfoDTO userRoleInfo, UserManagementInfoDTO userInfo, String roleId);

	/**
	 * 更新临时用户信息
	 *
	 * @param userInfo
	 *            User管理信息
	 *
	 */
	public String modifyTempUser(UserManagementInfoDTO userInfo);

	/**
	 * Updates the temp user together with its role information. The parameter order differs from
	 * saveTempUserAndRoleInfo, with roleId second here.
	 */
	public String modifyTempUserAndRoleInfo(UserRoleManagementInfoDTO userRoleInfo, String roleId, UserManagementInfoDTO userInfo);

	/**
	 * 删除临时用户信息
	 *
	 * @param tempUserIds
	 *            临时用户Id
	 *
	 */
	public String deleteTempUser(String[] tempUserIds);

	/**
	 * 查询临时用户列表信息
	 *
	 * @param searchCondition
	 *            搜索条件
	 *
	 * @return 返回临时用户列表信息封装的PagingResult
	 *
	 */
	public PagingResult getTempUserList(SearchCondition searchCondition);

	/**
	 * 根据用户Id，获得当前用户Id对应临时用户的详细信息
	 *
	 * @param userId
	 *            用户ID
	 *
	 * @return 用户详细信息
	 *
	 */
	public UserManagementInfoDTO getTempUserInfo(String userId);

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
}
