/*
 * Caches activated restriction type definitions, each with its table/column rows attached, in one
 * cache region keyed by type id. loadAll fills the region from activated rows, and load builds a
 * single entry for a given id. The listing methods take the id list from DataRestrictTypeIdCache,
 * fetch each entry through tbCache and keep only activated ones. getRestrictTypeByCode scans that
 * filtered list. Both eviction methods remove an entry by id.
 */
package com.neusoft.talentbase.platform.dataconstraint.service;

import com.neusoft.talentbase.platform.code.StatusType;
import com.neusoft.talentbase.platform.core.cache.service.CacheRegister;
import com.neusoft.talentbase.platform.core.cache.service.CacheService;
import com.neusoft.talentbase.platform.core.cache.service.TBCacheService;
import com.neusoft.talentbase.platform.core.context.SpringContextHolder;
import com.neusoft.talentbase.platform.core.dao.Sort;
import com.neusoft.talentbase.platform.core.utils.converters.DtoEntityConvert;
import com.neusoft.talentbase.platform.dataconstraint.dao.DataRestrictTableColumnDAO;
import com.neusoft.talentbase.platform.dataconstraint.dao.DataRestrictTypeDefDAO;
import com.neusoft.talentbase.platform.dataconstraint.dto.RestrictTableColumnDTO;
import com.neusoft.talentbase.platform.dataconstraint.dto.RestrictTypeDefDTO;
import com.neusoft.talentbase.platform.dataconstraint.po.RestrictTableColumnPO;
import com.neusoft.talentbase.platform.dataconstraint.po.RestrictTypeDefPO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 数据权限定义Cache
 */
@Service("restrictTypeDefCache")
@CacheRegister("restrictTypeDefCache")
public class RestrictTypeDefCacheImpl implements RestrictTypeDefCache {
	/**
	 * These static fields are resolved through SpringContextHolder when the class initialises, so
	 * the holder must already have those beans at that point.
	 */
	private static CacheService cacheService = (CacheService) SpringContextHolder.getBean("cacheService");
	
	private static String RESTRICT_TYPE_CACHE_NAME = "dataRestrictTypeCache";
	private static String CACHE_REGISTER_NAME = "restrictTypeDefCache";
	
	private static TBCacheService tbCache = (TBCacheService) SpringContextHolder.getBean("tBCacheService");
	/**
	 * Supplies the ids the listing methods walk; an id not in this list never appears in a
	 * listing.
	 */
	private static DataRestrictTypeIdCache dataRestrictTypeIdCache = (DataRestrictTypeIdCache) SpringContextHolder.getBean("dataRestrictTypeIdCache");
	@Autowired
	private DataRestrictTypeDefDAO dataRestrictTypeDefDao;
	@Autowired
	private DataRestrictTableColumnDAO dataRestrictTableColumnDao;
	
	/**
	 * 通过主键获取权限类型Dto
	 * @param id
	 * @return
	 */
	public RestrictTypeDefDTO getRestrictTypeDefDto(String id) {
		// Unlike the listing methods, no activation-status filter is applied here.
		RestrictTypeDefDTO restrictTypeDefDto = (RestrictTypeDefDTO)tbCache.get(RESTRICT_TYPE_CACHE_NAME, CACHE_REGISTER_NAME,id);
		return restrictTypeDefDto;
	}
	
	/**
	 * 获取资源表对应的权限类型DTO列表
	 */
	public List<RestrictTypeDefDTO> getDataRestrictType(String tableName) {
		List<RestrictTypeDefDTO> dataRestrictdtos = new ArrayList<RestrictTypeDefDTO>();
		List<String> ids = dataRestrictTypeIdCache.getDataRestrictTypeIds();
		for (String key : ids) {
			RestrictTypeDefDTO restrictTypeDefDto = (RestrictTypeDefDTO)tbCache.get(RESTRICT_TYPE_CACHE_NAME, CACHE_REGISTER_NAME,key);
			
			// Null entries and entries not in ACTIVATED status are skipped.
			if(restrictTypeDefDto == null || !StatusType.ACTIVATED().equals(restrictTypeDefDto.getStatus())){
				continue;
			}
			List<RestrictTableColumnDTO>  tableColumnDtoList= restrictTypeDefDto.getRestrictTableColumns();
			if(tableColumnDtoList != null){
				// A type is added once for each of its rows on this table, ignoring case. For
				// example, two configured columns on EMP make the same type appear twice.
				for(RestrictTableColumnDTO dto : tableColumnDtoList){
					if(tableName.equalsIgnoreCase(dto.getTableName())){
						dataRestrictdtos.add(restrictTypeDefDto);	
					}
				}
				
			}
		}
		return dataRestrictdtos;
	}
	
	/**
	 * 获取所有有效的权限类型DTO列表
	 */
	public List<RestrictTypeDefDTO> getAllDataRestrictType() {
		List<String> keys = dataRestrictTypeIdCache.getDataRestrictTypeIds();
		
		List<RestrictTypeDefDTO> dataRestrictdtos = new ArrayList<RestrictTypeDefDTO>();
		for (String key : keys) {
			RestrictTypeDefDTO restrictTypeDefDtoInCache = (RestrictTypeDefDTO) tbCache.get(RESTRICT_TYPE_CACHE_NAME, 
					CACHE_REGISTER_NAME,
					key);
			if(restrictTypeDefDtoInCache != null && StatusType.ACTIVATED().equals(restrictTypeDefDtoInCache.getStatus())){
				dataRestrictdtos.add(restrictTypeDefDtoInCache);
			}
		}
		return dataRestrictdtos;
	}
	
	public void changRestrictTypeInCache(RestrictTypeDefDTO dto) {
		
		// Only removes the cached entry; the DTO's field values are not written anywhere.
		tbCache.remove(RESTRICT_TYPE_CACHE_NAME,dto.getId());
	}
	
	public void removeRestrictTypeFromCache(RestrictTypeDefPO po){
		tbCache.remove(RESTRICT_TYPE_CACHE_NAME,po.getId());
	}
	
	/**
	 * 根据权限类型Code得到RestrictTypeDefDTO
	 * @param code
	 * @return
	 */
	public RestrictTypeDefDTO getRestrictTypeByCode(String code){
		// Linear scan over activated types only, with a case-sensitive code comparison; the first
		// match wins.
		List<RestrictTypeDefDTO> restrictTypeDefDtos = getAllDataRestrictType();
		
		for(RestrictTypeDefDTO dto : restrictTypeDefDtos){
			if(code.equals(dto.getCode())){
				return dto;
			}
		}
		return null;
		
		
	}

	/**
	 * 加载单个权限类型Dto
	 */
	public Serializable load(Serializable key) {
		// The key is converted with toString and used as the definition's primary key.
		RestrictTypeDefPO po = (RestrictTypeDefPO) dataRestrictTypeDefDao.get(key.toString());
		
		if (po != null) {
			RestrictTypeDefDTO restrictTypeDefDto = new RestrictTypeDefDTO();
			DtoEntityConvert.entityToDto(po, restrictTypeDefDto);
			// Table/column rows are linked by the type's code, not by its id.
			List<RestrictTableColumnPO> tableColumnPoList = dataRestrictTableColumnDao.get("restrictTypeCode", po.getCode(), new Sort[0]);
			List<RestrictTableColumnDTO> tableColumnDtoList = (List<RestrictTableColumnDTO>) DtoEntityConvert.entitiesToDtos(tableColumnPoList,RestrictTableColumnDTO.class);
			restrictTypeDefDto.setRestrictTableColumns(tableColumnDtoList);
			return restrictTypeDefDto;
		}
		// No row for the key yields null.
		return null;
	}

	/**
	 * 获取缓存名
	 */
	public String getCacheName() {
		return RESTRICT_TYPE_CACHE_NAME;
	}

	/**
	 * 加载所有的Cache
	 */
	public void loadAll() {
		// Only ACTIVATED definitions are loaded. They are written through cacheService while reads
		// go through tbCache, both using the same region name.
		List<RestrictTypeDefPO> restrictTyepDefPoList = dataRestrictTypeDefDao.get("status", StatusType.ACTIVATED(), new Sort[0]);
		if(restrictTyepDefPoList != null){
			for (RestrictTypeDefPO po : restrictTyepDefPoList) {
				RestrictTypeDefDTO restrictTypeDefDto = new RestrictTypeDefDTO();
				DtoEntityConvert.entityToDto(po, restrictTypeDefDto);
				List<RestrictTableColumnPO> tableColumnPoList = dataRestrictTableColumnDao.get("restrictTypeCode", po.getCode(), new Sort[0]);
				List<RestrictTableColumnDTO> tableColumnDtoList = (List<RestrictTableColumnDTO>) DtoEntityConvert.entitiesToDtos(tableColumnPoList,RestrictTableColumnDTO.class);
				restrictTypeDefDto.setRestrictTableColumns(tableColumnDtoList);
				// Entries are keyed by the persistent object's id, the same key the getters and
				// remove use.
				cacheService.put(RESTRICT_TYPE_CACHE_NAME, po.getId(), restrictTypeDefDto);
			}
		}
		
	}

}
