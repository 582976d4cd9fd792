/*
 * Caches data restriction DTOs one per entry in "roleDataRestrictCache", keyed by
 * roleId-typeId-functionId, with the literal "null" as the last part when there is no function.
 * There is no per-role index, so the role-wide reads and checkHasRoleInCache scan every key and
 * compare each DTO's roleId. loadAllCache fills a role only when none of its entries are cached,
 * and changeDataRestrictDto refreshes only roles that already have entries. Only
 * getAllRestrictFromDb falls back to the DAO, and it does not cache what it reads.
 */
package com.neusoft.talentbase.platform.authorization.role.service;

import com.neusoft.talentbase.platform.authorization.role.dao.CacheDataRestrictDAO;
import com.neusoft.talentbase.platform.authorization.role.dto.DataRestrictDTO;
import com.neusoft.talentbase.platform.authorization.role.po.DataRestrictPO;
import com.neusoft.talentbase.platform.core.cache.service.CacheService;
import com.neusoft.talentbase.platform.core.context.SpringContextHolder;
import com.neusoft.talentbase.platform.core.initialization.ApplicationContextListener;
import com.neusoft.talentbase.platform.core.utils.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * com.neusoft.talentbase.platform.authorization.role.service.RoleDataRestrictionCacheImpl
 * 
 * key: roleId + "-" + typeId + "-" + (functionId == null ? "null" : functionId) 
 * 角色数据限制缓存接口实现
 * 
 */
@Service("roleDataRestrictionCache")
public class RoleDataRestrictionCacheImpl implements RoleDataRestrictionCache,
		ApplicationContextListener {

	/**
	 * Shared by all instances and resolved at class initialization, so SpringContextHolder must
	 * already hold the bean then.
	 */
	private static CacheService cacheService = (CacheService) SpringContextHolder.getBean("cacheService");
	private static String ROLE_DATARESTRICT_CACHE_NAME = "roleDataRestrictCache";
	
	@Autowired
	private CacheDataRestrictDAO cacheDataRestrictDao;
	
	
	@Override
	public List<DataRestrictDTO> getAllDataRestrict(String roleId) {
		
		List<Serializable> keys = cacheService.getKeys(ROLE_DATARESTRICT_CACHE_NAME);
		List<DataRestrictDTO> dataRestrictDtoList = new ArrayList<DataRestrictDTO>();
		// A full scan whose cost grows with every cached restriction of every role; a role with no
		// cached entries gives an empty list, never null.
		for (Serializable key : keys) {
			DataRestrictDTO dto = (DataRestrictDTO)cacheService.get(ROLE_DATARESTRICT_CACHE_NAME, key);
			if (roleId.equals(dto.getRoleId())) {
				dataRestrictDtoList.add(dto);
			}
		}
		
		return dataRestrictDtoList;
	}
	
	
	@Override
	public DataRestrictDTO getDataRestrict(String roleId, String typeId, String functionId) {
		
		String key = null;
		
		// For example, roleId R1, typeId T2 and a blank functionId give key R1-T2-null, while
		// functionId F3 gives R1-T2-F3.
		if (!StringUtil.isNullString(functionId)) {
			//functionId不为空
			key = roleId + "-" + typeId + "-" + functionId;
		}else{
			key = roleId + "-" + typeId + "-" + "null";
		}
		
		DataRestrictDTO dataRestrictDto = (DataRestrictDTO)cacheService.get(ROLE_DATARESTRICT_CACHE_NAME, key);
		
		return dataRestrictDto;
	}
	
	

	@Override
	public void changeDataRestrictDto(DataRestrictPO po) {
		
		// A role with no cached entry is ignored, so an edit never starts caching a role; only
		// loadAllCache does that.
		if (checkHasRoleInCache(po.getRoleId())) {
			loadDataRestrictCache(po);
		}
	}


	@Override
	public void removeDataRestrictDto(DataRestrictPO po) {
		
		String key = null;
		
		// Here the last part depends on whether the PO has a function restriction, not on a string
		// test. It must match the key loadDataRestrictCache built, or the remove misses.
		if (po.getFunctionRestrict() != null) {
			//functionId不为空
			key = po.getRoleId() + "-" + po.getRestrictTypeDefinitionId() + "-" + po.getFunctionRestrict().getId();
		}else{
			key = po.getRoleId() + "-" + po.getRestrictTypeDefinitionId() + "-" + "null";
		}
		
		cacheService.remove(ROLE_DATARESTRICT_CACHE_NAME, key);
	}
	
	
	private void loadDataRestrictCache(DataRestrictPO po) {
		
		DataRestrictDTO dataRestrictDto = SecurityDtoEntityConvertor
				.convertDataRestrictPOToDTO(po);
		
		String key = null;
		
		// Same key rule as removeDataRestrictDto, so a put for an existing role, type and function
		// replaces the earlier entry.
		if (dataRestrictDto.getFunctionRestrict() != null) {
			//functionId不为空
			key = dataRestrictDto.getRoleId() + "-" + dataRestrictDto.getRestrictTypeDefinitionId() + "-" + dataRestrictDto.getFunctionRestrict().getId();
		}else{
			key = dataRestrictDto.getRoleId() + "-" + dataRestrictDto.getRestrictTypeDefinitionId() + "-" + "null";
		}
		
		cacheService.put(ROLE_DATARESTRICT_CACHE_NAME, key, dataRestrictDto);
	}
	
	
	@Override
	public void loadAllCache(String roleId) {
		
		// Skipped when any entry for the role exists, so a role already partly cached does not
		// pick up missing rows here.
		if (!checkHasRoleInCache(roleId)) {
			List<DataRestrictPO> dataRestrictPoList = cacheDataRestrictDao
					.get("roleId", roleId);
			for (DataRestrictPO po : dataRestrictPoList) {
				loadDataRestrictCache(po);
			}
		}
	}

	
	private boolean checkHasRoleInCache(String roleId) {
		
		List<Serializable> keys = cacheService.getKeys(ROLE_DATARESTRICT_CACHE_NAME);
		for (Serializable key : keys) {
			DataRestrictDTO dto = (DataRestrictDTO)cacheService.get(ROLE_DATARESTRICT_CACHE_NAME, key);
			if (roleId.equals(dto.getRoleId())) {
				return true;
			}
		}
		return false;
	}

	

	public void init() {
		
		// Both branches end without changing the cache; unlike the whole-role cache, nothing is
		// cleared on a false status.
		if(cacheService.checkStatus(ROLE_DATARESTRICT_CACHE_NAME)){
			return;
		}

	}

	public void destroy() {
	}


	@Override
	public List<DataRestrictDTO> getAllRestrictFromDb(String roleId) {
		
		List<Serializable> keys = cacheService.getKeys(ROLE_DATARESTRICT_CACHE_NAME);
		List<DataRestrictDTO> dataRestrictDtoList = new ArrayList<DataRestrictDTO>();
		for (Serializable key : keys) {
			DataRestrictDTO dto = (DataRestrictDTO)cacheService.get(ROLE_DATARESTRICT_CACHE_NAME, key);
			if (roleId.equals(dto.getRoleId())) {
				dataRestrictDtoList.add(dto);
			}
		}
		
		// The database fallback runs only when the cache holds nothing for the role, and the
		// converted DTOs are returned without being put into the cache.
		if (dataRestrictDtoList.size() == 0) {
			List<DataRestrictPO> dataRestrictPoList = cacheDataRestrictDao.get("roleId", roleId);
			for (DataRestrictPO po : dataRestrictPoList) {
				dataRestrictDtoList.add(SecurityDtoEntityConvertor.convertDataRestrictPOToDTO(po));
			}
			return dataRestrictDtoList;
		}
		
		return dataRestrictDtoList;
	}

}
