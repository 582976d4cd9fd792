/*
 * Caches authorized function DTOs in "roleFuncRestrictCache", one per entry keyed by
 * roleId-menuFuncOperId, for example R1-M5. getAuthFunctionDto reads through the cache and stores
 * whatever it finds in the DAO, while getAuthFuncDtoList always queries the DAO. loadAllCache
 * decides whether to load by looking for the role id among the keys of "roleCache", the whole-role
 * cache, not this one. changeAuthFuncDto refreshes only entries already present, and
 * removeAuthFuncDto drops one key.
 */
package com.neusoft.talentbase.platform.authorization.role.service;

import com.neusoft.talentbase.platform.authorization.role.dao.CacheFunctionRestrictDAO;
import com.neusoft.talentbase.platform.authorization.role.dto.AuthorizedFunctionDTO;
import com.neusoft.talentbase.platform.authorization.role.po.AuthorizedFunctionPO;
import com.neusoft.talentbase.platform.core.cache.service.CacheService;
import com.neusoft.talentbase.platform.core.context.SpringContextHolder;
import com.neusoft.talentbase.platform.core.initialization.ApplicationContextListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * com.neusoft.talentbase.platform.authorization.role.service.RoleFuncRestrictionCacheImpl
 * 
 * key:  roleId + "-" + menuFuncOperId
 * 角色功能限制缓存接口实现
 * 
 */
@Service("roleFuncRestrictionCache")
public class RoleFuncRestrictionCacheImpl implements RoleFuncRestrictionCache,
		ApplicationContextListener {

	private static CacheService cacheService = (CacheService) SpringContextHolder.getBean("cacheService");
	private static String ROLE_FUNCRESTRICT_CACHE_NAME = "roleFuncRestrictCache";
	/**
	 * Same name the whole-role cache uses; read only by checkHasRoleInCache.
	 */
	private static String ROLE_CACHE_NAME = "roleCache";	//角色缓存
	
	@Autowired
	private CacheFunctionRestrictDAO cacheFunctionRestrictDao;
	
	
	@Override
	public List<AuthorizedFunctionDTO> getAuthFuncDtoList(String roleId) {
		
		List<AuthorizedFunctionDTO> authFuncDtoList = new ArrayList<AuthorizedFunctionDTO>();
		// Always a DAO read; this cache is neither consulted nor filled here.
		List<AuthorizedFunctionPO> authorizedFunctionPoList = cacheFunctionRestrictDao
				.get("roleId", roleId);
		for (AuthorizedFunctionPO authFuncPo : authorizedFunctionPoList) {
			authFuncDtoList.add(SecurityDtoEntityConvertor
					.convertFunctionRestrictPOToDTO(authFuncPo));
		}
		return authFuncDtoList;
	}

	@Override
	public AuthorizedFunctionDTO getAuthFunctionDto(String roleId, String menuFuncOperId) {
		
		String key = roleId + "-" + menuFuncOperId;
		AuthorizedFunctionDTO authFuncDto = (AuthorizedFunctionDTO)cacheService.get(ROLE_FUNCRESTRICT_CACHE_NAME, key);
		// On a miss, looks up the single row matching both ids and caches it. With no row, null is
		// returned and nothing is cached, so the next call queries again.
		if (authFuncDto == null) {
			Map<String, Object> searchMap = new HashMap<String, Object>();
			searchMap.put("roleId", roleId);
			searchMap.put("menuFuncOperId", menuFuncOperId);
			AuthorizedFunctionPO po = (AuthorizedFunctionPO) cacheFunctionRestrictDao.getUnique(searchMap);
			if (po != null) {
				authFuncDto = SecurityDtoEntityConvertor.convertFunctionRestrictPOToDTO(po);
				cacheService.put(ROLE_FUNCRESTRICT_CACHE_NAME, key, authFuncDto);
				return authFuncDto;
			}
		}
		
		return authFuncDto;
	}

	
	@Override
	public void loadAllCache(String roleId) {
		
		// Loads only when the role is absent from the role cache. A role present there gets
		// nothing loaded here, even if this cache has no entries for it.
		if (!checkHasRoleInCache(roleId)) {
			List<AuthorizedFunctionPO> authorizedFunctionPoList = cacheFunctionRestrictDao
					.get("roleId", roleId);
			for (AuthorizedFunctionPO authFuncPo : authorizedFunctionPoList) {
				loadAllAuthFuncDto(authFuncPo);
			}
		}
	}
	

	private void loadAllAuthFuncDto(AuthorizedFunctionPO authFuncPo) {
		
		String key = authFuncPo.getRoleId() + "-" + authFuncPo.getMenuFuncOperId();
		AuthorizedFunctionDTO authFuncDto = SecurityDtoEntityConvertor
				.convertFunctionRestrictPOToDTO(authFuncPo);
		cacheService.put(ROLE_FUNCRESTRICT_CACHE_NAME, key, authFuncDto);
	}
	
	

	private boolean checkHasRoleInCache(String roleId) {
		
		List<Serializable> keys = cacheService.getKeys(ROLE_CACHE_NAME);
		for (Serializable key : keys) {
			// Compares the role id with each key directly, since the role cache is keyed by role
			// id.
			if (roleId.equals(key)) {
				return true;
			}
		}
		return false;
	}

	public void init() {
		
		// Both branches end without changing this cache.
		if(cacheService.checkStatus(ROLE_FUNCRESTRICT_CACHE_NAME)){
			return;
		}

	}

	public void destroy() {
	}


	@Override
	public void changeAuthFuncDto(AuthorizedFunctionPO po) {
		
		loadAuthFuncDto(po);
	}


	// 只更新已在缓存中的功能限制
	private void loadAuthFuncDto(AuthorizedFunctionPO authFuncPo) {

		String key = authFuncPo.getRoleId() + "-" + authFuncPo.getMenuFuncOperId();
		AuthorizedFunctionDTO authFuncDto = (AuthorizedFunctionDTO)cacheService.get(ROLE_FUNCRESTRICT_CACHE_NAME, key);
		// Entries not yet cached are left out, so a changed record appears only after a later
		// getAuthFunctionDto or loadAllCache.
		if (authFuncDto != null) {
			authFuncDto = SecurityDtoEntityConvertor
					.convertFunctionRestrictPOToDTO(authFuncPo);
			cacheService.put(ROLE_FUNCRESTRICT_CACHE_NAME, key, authFuncDto);
		}
	}


	@Override
	public void removeAuthFuncDto(AuthorizedFunctionPO po) {
		
		// Removes only this cache's entry; the role's snapshot in the role cache is not changed
		// here.
		String key = po.getRoleId() + "-" + po.getMenuFuncOperId();
		cacheService.remove(ROLE_FUNCRESTRICT_CACHE_NAME, key);
	}

}
