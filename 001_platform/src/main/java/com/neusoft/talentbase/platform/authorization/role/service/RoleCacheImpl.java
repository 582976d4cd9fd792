/*
 * Keeps whole-role snapshots in the "roleCache" cache, keyed by role id, where each cached RoleDTO
 * carries its data restrictions and authorized function records. loadRole and loadRoleForLogin
 * build a snapshot from the role DAO, then loadDataRestrict and loadFunctionRestrict fill its two
 * lists before it is put. loadRole always rebuilds, while loadRoleForLogin only fills misses.
 * Lookups through getRole fall back to the DAOs on a cache miss without storing the result, while
 * getAllDataRestrict and getDataRestrict read the cache alone. changeRole, removeRole and
 * removeAuthorized keep cached entries in step with edits.
 */
package com.neusoft.talentbase.platform.authorization.role.service;

import com.neusoft.talentbase.platform.authorization.role.dao.CacheDataRestrictDAO;
import com.neusoft.talentbase.platform.authorization.role.dao.CacheFunctionRestrictDAO;
import com.neusoft.talentbase.platform.authorization.role.dao.CacheRoleDAO;
import com.neusoft.talentbase.platform.authorization.role.dto.AuthorizedFunctionDTO;
import com.neusoft.talentbase.platform.authorization.role.dto.DataRestrictDTO;
import com.neusoft.talentbase.platform.authorization.role.dto.RoleDTO;
import com.neusoft.talentbase.platform.authorization.role.po.DataRestrictPO;
import com.neusoft.talentbase.platform.authorization.role.po.RolePO;
import com.neusoft.talentbase.platform.core.cache.service.CacheService;
import com.neusoft.talentbase.platform.core.context.SpringContextHolder;
import com.neusoft.talentbase.platform.core.initialization.ApplicationContextListener;
import com.neusoft.talentbase.platform.core.utils.StringUtil;
import com.neusoft.talentbase.platform.core.utils.converters.DtoEntityConvert;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * com.neusoft.talentbase.platform.authorization.role.service.RoleCacheImpl.java
 * 
 * Cache The role entity contains :
 * role,dataRestrict,functionRestrict.
 * 
 */
@Service(value = "roleCache")
@Transactional
public class RoleCacheImpl implements RoleCache, ApplicationContextListener {

	/* role cache name */
	private static String ROLE_CACHE_NAME = "roleCache";
	/**
	 * Resolved once when the class is initialized, so SpringContextHolder must already be able to
	 * return the cacheService bean before this class is first loaded; every instance shares it.
	 */
	private static CacheService cacheService = (CacheService) SpringContextHolder.getBean("cacheService");

	/* DAO */
	@Autowired
	private CacheRoleDAO cacheRoleDao;
	@Autowired
	private CacheDataRestrictDAO cacheDataRestrictDao;
	@Autowired
	private CacheFunctionRestrictDAO cacheFunctionRestrictDao;

	/**
	 * @see com.neusoft.talentbase.platform.core.initialization.ApplicationContextListener#destroy()
	 */
	public void destroy() throws Exception {

	}

	/**
	 * @see com.neusoft.talentbase.platform.core.initialization.ApplicationContextListener#init()
	 */
	public void init() throws Exception {
		// When checkStatus reports true for the role cache name, the existing entries are kept;
		// otherwise every entry under that name is cleared at startup.
		if (cacheService.checkStatus(ROLE_CACHE_NAME)) {
			return;
		}
		cacheService.removeAll(ROLE_CACHE_NAME);
	}

	/**
	 * 角色对象修改缓存.
	 * 
	 * @param roleId
	 *            .
	 * @see com.neusoft.talentbase.platform.authorization.role.service.RoleCache#changeRole(java.lang.String)
	 */
	@Override
	public void changeRole(String roleId) {
		// 校验角色是否已经在缓存中 是:重新缓存新的角色对象到缓存中 否:不做处理
		RoleDTO roleDto = (RoleDTO) cacheService.get(ROLE_CACHE_NAME, roleId);
		// Only roles already cached are rebuilt. An uncached role stays out of the cache until
		// loadRole or loadRoleForLogin puts it, so editing a role never adds it.
		if (roleDto != null) {
			// 角色已经存在缓存中,重新缓存角色到缓存中
			loadRole(new String[]{roleId});
		}
	}

	/**
	 * 查看指定对象是否在缓存中 是:返回缓存中的对象 否:从DB中查找该角色，加载数据约束、功能约束后返回这个角色(不放入缓存).
	 * 
	 * @see com.neusoft.talentbase.platform.authorization.role.service.RoleCache#getRoleFromCache(java.lang.String)
	 */
	@Override
	public RoleDTO getRoleFromCache(String roleId) {
		// Served by getRole, so a miss reads the database each time and the built DTO is not
		// cached; repeated calls for an uncached role hit the DAOs again.
		RoleDTO roleDto = getRole(roleId);
		return roleDto;
	}

	/**
	 * 角色移除时候：从缓存中移除该角色.
	 * 
	 * @see com.neusoft.talentbase.platform.authorization.role.service.RoleCache#removeRole(java.lang.String)
	 */
	@Override
	public void removeRole(String roleId) {
		// Only the whole-role entry is dropped; the entries in roleDataRestrictCache and
		// roleFuncRestrictCache are not changed here.
		cacheService.remove(ROLE_CACHE_NAME, roleId);
	}

	/**
	 * 角色加载缓存.
	 * 
	 * @see com.neusoft.talentbase.platform.authorization.role.service.RoleCache#loadRole(java.lang.String[])
	 */
	@Override
	public void loadRole(String[] roleIds) {
		// 遍历角色id
		for (String roleId : roleIds) {
			// 查找出角色po.
			RolePO rolePo = (RolePO) cacheRoleDao.get(roleId);
			// Ids with no matching row are skipped silently, and any entry the cache already holds
			// for that id is left in place.
			RoleDTO roleDto = null;
			if (rolePo != null) {
				// 将角色po转为role-dto.
				roleDto = new RoleDTO();
				// The cache key below is the converted DTO's id rather than the loop's roleId, so
				// a lookup by roleId finds it only when the two match.
				roleDto = (RoleDTO) DtoEntityConvert.entityToDto(rolePo, roleDto);
				// 将该该角色的数据约束加载到dto内.
				loadDataRestrict(roleDto);
				// 将该该角色的功能约束加载到dto内.
				loadFunctionRestrict(roleDto);
				// 将角色dto放入缓存.
				cacheService.put(ROLE_CACHE_NAME, roleDto.getId(), roleDto);
			}
		}
	}

	/**
	 * Same build steps as loadRole, but an id already in the cache is left as is, so repeated
	 * logins reuse existing snapshots instead of querying the DAOs.
	 */
	@Override
	public void loadRoleForLogin(String[] roleIds) {
		// 遍历角色id
		for (String roleId : roleIds) {
			// 查询缓存
			RoleDTO roleDto = (RoleDTO) cacheService.get(ROLE_CACHE_NAME, roleId);
			if (roleDto == null) {
				// 查找出角色po.
				RolePO rolePo = (RolePO) cacheRoleDao.get(roleId);
				if (rolePo != null) {
					// 将角色po转为role-dto.
					roleDto = new RoleDTO();
					roleDto = (RoleDTO) DtoEntityConvert.entityToDto(rolePo, roleDto);
					// 将该该角色的数据约束加载到dto内.
					loadDataRestrict(roleDto);
					// 将该该角色的功能约束加载到dto内.
					loadFunctionRestrict(roleDto);
					// 将角色dto放入缓存.
					cacheService.put(ROLE_CACHE_NAME, roleDto.getId(), roleDto);
				}
			}
		}
	}

	/* 私有方法 */

	/**
	 * 查看指定对象是否在缓存中 是:返回缓存中的对象 否:从DB中查找该角色，加载数据约束、功能约束后返回这个角色(不放入缓存).
	 * 
	 * @param roleId
	 * @return RoleDTO.
	 */
	private RoleDTO getRole(String roleId) {
		// 查询缓存
		RoleDTO roleDto = (RoleDTO) cacheService.get(ROLE_CACHE_NAME, roleId);
		// On a cache miss the snapshot is built as in loadRole but returned without a put; a role
		// missing from the database yields null.
		if (roleDto == null) {
			// 查找出角色po.
			RolePO rolePo = (RolePO) cacheRoleDao.get(roleId);
			if (rolePo != null) {
				// 将角色po转为role-dto.
				roleDto = new RoleDTO();
				roleDto = (RoleDTO) DtoEntityConvert.entityToDto(rolePo, roleDto);
				// 将该该角色的数据约束加载到dto内.
				loadDataRestrict(roleDto);
				// 将该该角色的功能约束加载到dto内.
				loadFunctionRestrict(roleDto);
			}
		}
		return roleDto;
	}

	/**
	 * 将数据约束加载到dto内.
	 * 
	 * @param roleDto
	 *            ：角色dto.
	 */
	private void loadDataRestrict(RoleDTO roleDto) {
		// 查找出该角色的所有数据约束po
		List<DataRestrictPO> dataRestrictPoList = cacheDataRestrictDao.get("roleId", roleDto.getId());
		// With null or empty results the setter is skipped, leaving the DTO's data restriction
		// list as the conversion produced it.
		if (dataRestrictPoList != null && dataRestrictPoList.size() > 0) {
			List<DataRestrictDTO> dtoList = new LinkedList<DataRestrictDTO>();
			// 将数据约束po转为dto并设置到角色dto中
			for (DataRestrictPO po : dataRestrictPoList) {
				DataRestrictDTO dataRestrictDto = SecurityDtoEntityConvertor.convertDataRestrictPOToDTO(po);
				dtoList.add(dataRestrictDto);
			}
			roleDto.setDataRestrictDtoList(dtoList);
		}
	}

	/**
	 * 将功能约束加载到dto内.
	 * 
	 * @param roleDto
	 *            ：角色dto.
	 */
	private void loadFunctionRestrict(RoleDTO roleDto) {
		// 查询该角色的功能约束记录
		List<Map<String, Object>> authorizedFunctionList = cacheFunctionRestrictDao.getFunctionRestrictList(roleDto
				.getId());
		// Skipped for null or empty results, so the authorized function list is set only when the
		// role has at least one record.
		if (authorizedFunctionList != null && authorizedFunctionList.size() > 0) {
			List<AuthorizedFunctionDTO> authFuncDtoList = new ArrayList<AuthorizedFunctionDTO>();
			// 转换功能约束记录为dto
			for (Map<String, Object> map : authorizedFunctionList) {
				// Rows come back as column-name maps, and each becomes one DTO. A null column
				// leaves the matching field unset instead of calling toString on null.
				AuthorizedFunctionDTO dto = new AuthorizedFunctionDTO();
				/* 以下3个字段，防止空指针 */
				if (map.get("C_OID") != null) {
					dto.setId(map.get("C_OID").toString());
				}
				if (map.get("C_ROLE_ID") != null) {
					dto.setRoleId(map.get("C_ROLE_ID").toString());
				}
				if (map.get("C_MENU_FUNC_OPER_ID") != null) {
					dto.setMenuFuncOperId(map.get("C_MENU_FUNC_OPER_ID").toString());
				}
				// A row with all three columns null still adds an empty DTO, which never matches
				// in isAuthorized because equals is called on the requested id.
				authFuncDtoList.add(dto);
			}
			roleDto.setAuthorizedFunctionDtoList(authFuncDtoList);
		}
	}

	/**
	 * 判断该角色有没有该功能的权限.
	 * 
	 * @see com.neusoft.talentbase.platform.authorization.role.service.RoleCache#isAuthorized(java.lang.String,
	 *      java.lang.String)
	 */
	@Override
	public boolean isAuthorized(String roleId, String menuFuncOperId) {
		// 查询角色缓存
		RoleDTO roleDto = getRole(roleId);
		// getRole may query the database on a miss, so this works for uncached roles too, at the
		// cost of a lookup per call. A null menuFuncOperId with a non-empty list throws
		// NullPointerException at equals.
		if (roleDto != null && roleDto.getAuthorizedFunctionDtoList() != null && roleDto.getAuthorizedFunctionDtoList().size() > 0) {
			// 查找指定功能是否有该角色的授权约束
			for (AuthorizedFunctionDTO authorizedDto : roleDto.getAuthorizedFunctionDtoList()) {
				// First match wins. For example, records for F1 and F2 with a request for F2
				// return true on the second pass.
				if (menuFuncOperId.equals(authorizedDto.getMenuFuncOperId())) {
					return true;
				}
			}
		}
		// An unknown role, an empty list or no matching id all give false.
		return false;
	}

	/**
	 * 获得该角色某个功能的授权对象.
	 * 
	 * @param roleId
	 *            :查找的角色,menuFuncOperId:功能.
	 * @see com.neusoft.talentbase.platform.authorization.role.service.RoleCache#getAuthorizedDTO(java.lang.String,
	 *      java.lang.String)
	 */
	@Override
	public AuthorizedFunctionDTO getAuthorizedDTO(String roleId, String menuFuncOperId) {
		// 查询角色缓存
		RoleDTO roleDto = getRole(roleId);
		// Same search as isAuthorized, but it returns the matching record itself, or null when the
		// role, the list or a match is missing.
		if (roleDto != null && roleDto.getAuthorizedFunctionDtoList() != null && roleDto.getAuthorizedFunctionDtoList().size() > 0) {
			// 查找指定功能是否有该角色的授权约束
			AuthorizedFunctionDTO authorized = null;
			for (AuthorizedFunctionDTO authorizedDto : roleDto.getAuthorizedFunctionDtoList()) {
				if (menuFuncOperId.equals(authorizedDto.getMenuFuncOperId())) {
					authorized = authorizedDto;
					return authorized;
				}
			}
		}
		return null;
	}

	/**
	 * 功能被删除撤销之后，在缓存的所有角色中移除该功能的授权.
	 * 
	 * @see com.neusoft.talentbase.platform.authorization.role.service.RoleCache#removeAuthorized(java.lang.String)
	 */
	@Override
	public void removeAuthorized(String menuFuncOperId) {
		// 查出该缓存的key集合
		List<Serializable> keys = cacheService.getKeys(ROLE_CACHE_NAME);
		// 遍历key集合
		for (Serializable key : keys) {
			// 从缓存取出角色dto.
			RoleDTO roleDto = (RoleDTO) cacheService.get(ROLE_CACHE_NAME, key);
			// Only roles with a function list are rewritten. Each list is rebuilt without the
			// records whose menu id equals menuFuncOperId, then put back under the same key.
			if (roleDto.getAuthorizedFunctionDtoList() != null) {
				List<AuthorizedFunctionDTO> authorizedFunctionList = new LinkedList<AuthorizedFunctionDTO>();
				for (AuthorizedFunctionDTO authorized : roleDto.getAuthorizedFunctionDtoList()) {
					if (!menuFuncOperId.equals(authorized.getMenuFuncOperId())) {
						authorizedFunctionList.add(authorized);
					}
				}
				roleDto.setAuthorizedFunctionDtoList(authorizedFunctionList);
				cacheService.put(ROLE_CACHE_NAME, key, roleDto);
			}
		}
	}

	/**
	 * 获得这个角色中所有数据约束.
	 * 
	 * @see com.neusoft.talentbase.platform.authorization.role.service.RoleCache#getAllDataRestrict(java.lang.String)
	 */
	@Override
	public List<DataRestrictDTO> getAllDataRestrict(String roleId) {
		// 查询角色缓存
		RoleDTO roleDto = (RoleDTO) cacheService.get(ROLE_CACHE_NAME, roleId);
		// Reads the cache only, so an uncached role gives null, unlike isAuthorized, which falls
		// back to the database.
		if (roleDto != null) {
			List<DataRestrictDTO> dataRestrictDtoList = roleDto.getDataRestrictDtoList();
			return dataRestrictDtoList;
		}
		return null;
	}

	/**
	 * 获得这个角色中的某个数据约束信息.
	 * 
	 * @see com.neusoft.talentbase.platform.authorization.role.service.RoleCache#getDataRestrict(java.lang.String,
	 *      java.lang.String, java.lang.String)
	 */
	@Override
	public DataRestrictDTO getDataRestrict(String roleId, String typeId, String functionId) {
		// 查询角色缓存
		RoleDTO roleDto = (RoleDTO) cacheService.get(ROLE_CACHE_NAME, roleId);
		// Cache-only lookup that returns the first restriction whose type id equals typeId, and
		// also whose function restriction id equals functionId when functionId is non-blank per
		// StringUtil.isNullString.
		if (roleDto != null) {
			// 获得该角色的所有数据约束
			List<DataRestrictDTO> dataRestrictList = roleDto.getDataRestrictDtoList();
			if (dataRestrictList != null) {
				// 遍历所有数据约束查找指定约束
				for (DataRestrictDTO dataRestrict : dataRestrictList) {
					// 查找该指定功能id下的数据约束
					if (!StringUtil.isNullString(functionId)) {
						// Restrictions without a function restriction are skipped in this branch,
						// so a non-blank functionId never matches a type-wide entry.
						if ((dataRestrict.getFunctionRestrict() != null)
								&& (typeId.equals(dataRestrict.getRestrictTypeDefinitionId()))
								&& (functionId.equals(dataRestrict.getFunctionRestrict().getId()))) {
							return dataRestrict;
						}
					}
					// 查找该typeid下的数据约束
					else {
						// With a blank functionId any restriction of the type matches, including
						// ones tied to a function; list order decides which is returned.
						if ((typeId.equals(dataRestrict.getRestrictTypeDefinitionId()))) {
							return dataRestrict;
						}
					}
				}
			}
		}
		// Null covers an uncached role, a missing list and no match.
		return null;
	}

}
