package com.neusoft.talentbase.platform.authorization.role.service;

import com.neusoft.talentbase.platform.authorization.role.dto.DataRestrictDTO;
import com.neusoft.talentbase.platform.authorization.role.po.DataRestrictPO;

import java.util.List;

/**
 * com.neusoft.talentbase.platform.authorization.role.service.RoleDataRestrictionCache
 * 
 * key: roleId + "-" + typeId + "-" + (functionId == null ? "null" : functionId)
 * 角色数据限制缓存接口
 * 
 */
public interface RoleDataRestrictionCache {

	/**
	 * 获取用户角色的所有数据限制
	 * @param roleId
	 * @return 角色的所有数据限制
	 */
	public List<DataRestrictDTO> getAllDataRestrict(String roleId);
	
	/**
	 * 获取用户角色的所有数据限制（当缓存中没有数据，那么去数据库找）
	 * @param roleId
	 * @return 角色的所有数据限制
	 */
	public List<DataRestrictDTO> getAllRestrictFromDb(String roleId);
	
	/**
	 * 获取角色某个数据约束信息
	 * @param roleId
	 * @return 某条数据限制
	 */
	public DataRestrictDTO getDataRestrict(String roleId, String typeId, String functionId);
	
	/**
	 * 修改角色某个数据限制
	 * @param po
	 */
	public void changeDataRestrictDto(DataRestrictPO po);
	
	/**
	 * 删除角色某个数据限制
	 * @param po
	 */
	public void removeDataRestrictDto(DataRestrictPO po);
	
	/**
	 * 缓存某个角色的所有数据限制
	 * @param roleId
	 */
	public void loadAllCache(String roleId);
	
}
