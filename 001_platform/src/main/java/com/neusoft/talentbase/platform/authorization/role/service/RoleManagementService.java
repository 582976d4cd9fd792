package com.neusoft.talentbase.platform.authorization.role.service;

import com.neusoft.talentbase.platform.authorization.role.dto.AuthorizedFunctionDTO;
import com.neusoft.talentbase.platform.authorization.role.dto.DataRestrictDTO;
import com.neusoft.talentbase.platform.authorization.role.dto.DistributeFunctionDTO;
import com.neusoft.talentbase.platform.authorization.role.dto.RoleDTO;
import com.neusoft.talentbase.platform.functiontree.dto.FunctionTreeNodeDTO;

import java.util.List;
import java.util.Map;

/**
 * 角色服务接口
 *
 */
public interface RoleManagementService {
	
	/**
	 * 批量拷贝功能权限
	 * @param roleIdStr
	 * @param funcIdStr
	 * @return
	 */
	public String saveAllRestrictFuncAuthBatch(String roleIdStr,String funcIdStr);
	/**
	 * Batch form of the distribute copy, taking the same role id string and function id string as
	 * saveAllRestrictFuncAuthBatch.
	 */
	public String saveAllDistributeFuncAuthBatch(String roleIdStr,String funcIdStr);
	
	/**
	 * 获取全量子节点功能授权数据
	 * @return
	 */
	public DistributeFunctionDTO getInitDistributeFuncDto();
	
	/**
	 * 将权限向下继承到当前所有子功能
	 * @param ds
	 * @param ft
	 * @return
	 */
	public Map<String,String> saveDistributeFuncDtoToAllRelatedRoleBatch(DistributeFunctionDTO ds,FunctionTreeNodeDTO ft);
	
	/**
	 * 获取所有节点初始数据限制
	 * @return
	 */
	public AuthorizedFunctionDTO getInitTreeNodeRestrict();
	
	
	/**
	 * 把权限向下继承到当前所有子功能
	 * @param roleIdStr
	 * @param funcId
	 * @return
	 */
	public String saveAllRestrictToAllRelatedRole(String roleIdStr,String funcId);
	/**
	 * Distribute counterpart of saveAllRestrictToAllRelatedRole, with the same role id string and
	 * single function id.
	 */
	public String saveAllDistributeToAllRelatedRole(String roleIdStr,String funcId);
	
	/**
	 * Single-call form of saveDistributeFuncDtoToAllRelatedRoleBatch; it returns one String
	 * instead of a map.
	 */
	public String saveDistributeFuncDtoToAllRelatedRole(DistributeFunctionDTO ds,FunctionTreeNodeDTO ft);
	
	/**
	 * 获取基础数据权限
	 *
	 * @param roleId
	 * @param func_id
	 *
	 * @return
	 */
	public DataRestrictDTO getBasicDataRestrictList(String roleId, String func_id);

	/**
	 * 获取子功能授权数据
	 * @return
	 */
	public AuthorizedFunctionDTO getTreeNodeRestrict(String roleId,String func_id);
	
	
	/**
	 * Like getTreeNodeRestrict, keyed by role and function id, plus a type argument.
	 */
	public DistributeFunctionDTO getDistributeFuncDto(String roleId,String func_id,String type);
	
	/**
	 * 保存功能授权
	 */
	public String saveOrUpdateFuncRestrict (AuthorizedFunctionDTO functionRestrictDto);
	
	/**
	 * 保存功能授权
	 * @param ds
	 * @return
	 */
	public String saveDistributeFuncDto(DistributeFunctionDTO ds,FunctionTreeNodeDTO ft);
	
	/**
	 * 保存数据限制
	 *
	 * @param dataRestrictDto
	 *
	 * @return
	 */
	public String saveOrUpdateDataRestrict(DataRestrictDTO dataRestrictDto);

	/**
	 * 拷贝角色
	 * 
	 * 
	 * @param roleDto
	 * @return
	 */
	public RoleDTO copyRole(RoleDTO roleDto,String roleStartPrefix,String roleCodeStartPrefix);
	/**
	 * 保存角色
	 * 
	 * 
	 * @param roleDto
	 * @return
	 */
	public RoleDTO saveRole(RoleDTO roleDto);

	/**
	 * 删除角色
	 * 
	 * 
	 * @param roleIds
	 */
	public void deleteRole(String[] roleIds);

	/**
	 * 获取子角色
	 * 
	 * 
	 * @param parentRoleId
	 * @return
	 */
	public List<RoleDTO> getSubRoleList(String parentRoleId);

	/**
	 * 根据角色ID获取角色
	 * 
	 * 
	 * @param roleId
	 *            角色ID
	 * @return
	 */
	public RoleDTO getRole(String roleId);
	
	/**
	 * 保存全部数据限制
	 * @param roleIdStr
	 * @param funcId
	 * @return
	 */
	public String saveAllRestrict(String roleIdStr,String funcId);
	
	/**
	 * 保存全部功能授权
	 * @param roleIdStr
	 * @param funcId
	 * @return
	 */
	public String saveAllDistribute(String roleIdStr,String funcId);
}
