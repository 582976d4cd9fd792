package com.neusoft.talentbase.platform.authorization.role.service;

import com.neusoft.talentbase.platform.authorization.role.dto.AuthorizedFunctionDTO;
import com.neusoft.talentbase.platform.authorization.role.po.AuthorizedFunctionPO;

import java.util.List;

/**
 * com.neusoft.talentbase.platform.authorization.role.service.RoleFuncRestrictionCache
 * 
 * key:  roleId + "-" + menuFuncOperId
 * 角色功能限制缓存接口
 * 
 */
public interface RoleFuncRestrictionCache {

	/**
	 * 获取用户角色的所有功能限制
	 * @param roleId
	 * @return 角色的所有功能限制
	 */
	public List<AuthorizedFunctionDTO> getAuthFuncDtoList(String roleId);
	
	/**
	 * 获取角色的某个功能限制
	 * @param roleId, menuFuncOperId
	 * @return 某条功能限制
	 */
	public AuthorizedFunctionDTO getAuthFunctionDto(String roleId, String menuFuncOperId);
	
	/**
	 * 修改角色的某个功能限制
	 * @param po
	 */
	public void changeAuthFuncDto(AuthorizedFunctionPO po);
	
	/**
	 * 删除角色的某个功能限制
	 * @param po
	 */
	public void removeAuthFuncDto(AuthorizedFunctionPO po);
	
	
	/**
	 * 缓存某个角色的所有功能限制
	 * @param roleId
	 */
	public void loadAllCache(String roleId);
	
}
