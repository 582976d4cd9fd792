/*
 * Keeps activated restriction info definitions in a named cache keyed by id, each with its
 * relation data sorted by name. init fills the cache at startup and skips the work when
 * checkStatus reports the cache as ready. Reads look up a single id or scan all keys for a type
 * code. The put and remove methods keep entries in step with changes made elsewhere.
 */
package com.neusoft.talentbase.platform.dataconstraint.service;

import com.neusoft.talentbase.platform.code.StatusType;
import com.neusoft.talentbase.platform.core.cache.service.CacheService;
import com.neusoft.talentbase.platform.core.context.SpringContextHolder;
import com.neusoft.talentbase.platform.core.dao.Sort;
import com.neusoft.talentbase.platform.core.initialization.ApplicationContextListener;
import com.neusoft.talentbase.platform.core.utils.converters.DtoEntityConvert;
import com.neusoft.talentbase.platform.dataconstraint.dao.DataRestrictInfoDefDAO;
import com.neusoft.talentbase.platform.dataconstraint.dao.DataRestrictRelationDAO;
import com.neusoft.talentbase.platform.dataconstraint.dto.RelationDataDTO;
import com.neusoft.talentbase.platform.dataconstraint.dto.RestrictInfoDefDTO;
import com.neusoft.talentbase.platform.dataconstraint.po.RelationDataPO;
import com.neusoft.talentbase.platform.dataconstraint.po.RestrictInfoDefPO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("restrictInfoDefCache")
public class RestrictInfoDefCacheImpl implements RestrictInfoDefCache,
		ApplicationContextListener {

	/**
	 * Resolved from the Spring context during static initialisation, so the context must already
	 * be available when this class loads.
	 */
	private static CacheService cacheService = (CacheService) SpringContextHolder
			.getBean("cacheService");

	/**
	 * The one cache region shared by every method here.
	 */
	private static String RESTRICT_INFO_CACHE_NAME = "dataRestrictInfoCache";

	@Autowired
	private DataRestrictInfoDefDAO dataRestrictInfoDao;

	@Autowired
	private DataRestrictRelationDAO dataRestrictRelationDao;

	/**
	 * 缓存中取得限制项目同类别下的其他限制项目
	 * 
	 * @param typeCode
	 * @return
	 */
	@Override
	public List<RestrictInfoDefDTO> getRestrictInfoByTypeCode(String typeCode) {
		List<RestrictInfoDefDTO> restrictInfoDefDtoList = new ArrayList<RestrictInfoDefDTO>();
		// Scans every cached entry; only activated entries whose code equals typeCode are
		// returned, so an inactive entry that was put through changDataRestrictInfoInCache stays
		// out of the result.
		List<Serializable> keys = cacheService.getKeys(RESTRICT_INFO_CACHE_NAME);
		for (Serializable key : keys) {
			RestrictInfoDefDTO restrictInfoDefDto = (RestrictInfoDefDTO) cacheService
					.get(RESTRICT_INFO_CACHE_NAME, key);
			if (StatusType.ACTIVATED().equals(restrictInfoDefDto.getStatus())
					&& typeCode.equals(restrictInfoDefDto.getCode())) {
				restrictInfoDefDtoList.add(restrictInfoDefDto);
			}
		}
		return restrictInfoDefDtoList;
	}

	/**
	 * 得到限制项目
	 * 
	 * @param id
	 *            限制项
	 * @return
	 */
	@Override
	public RestrictInfoDefDTO getDataRestrictInfo(String id) {
		RestrictInfoDefDTO restrictInfoDefDTOInCache = (RestrictInfoDefDTO) cacheService
				.get(RESTRICT_INFO_CACHE_NAME, id);
		return restrictInfoDefDTOInCache;
	}

	@Override
	public void init() {
		// When the cache is already populated, the database is not read again.
		if (cacheService.checkStatus(RESTRICT_INFO_CACHE_NAME)) {
			return;
		}

		// Only activated definitions are loaded; each one triggers a further query for its
		// relation data.
		List<RestrictInfoDefPO> restrictInfoDefPoList = dataRestrictInfoDao
				.get("status", StatusType.ACTIVATED());
		for (RestrictInfoDefPO po : restrictInfoDefPoList) {
			RestrictInfoDefDTO restrictInfoDefDto = new RestrictInfoDefDTO();
			DtoEntityConvert.entityToDto(po, restrictInfoDefDto);
			List<RelationDataPO> relationDataPoList = dataRestrictRelationDao
					.get("restrictInfoId", po.getId(), Sort.asc("name"));
			List<RelationDataDTO> relationDataDtoList = (List<RelationDataDTO>) DtoEntityConvert
					.entitiesToDtos(relationDataPoList, RelationDataDTO.class);
			restrictInfoDefDto.setRelationDataSourceList(relationDataDtoList);
			// Keyed by the definition id, the same key used by the single-item get, put and remove
			// methods.
			cacheService
					.put(RESTRICT_INFO_CACHE_NAME, po.getId(), restrictInfoDefDto);
		}

	}

	/**
	 * 缓存修改
	 * 
	 * @param restrictInfoDto
	 */
	@Override
	public void changDataRestrictInfoInCache(RestrictInfoDefDTO restrictInfoDto) {
		// Inserts or overwrites the entry stored under the DTO's id.
		cacheService.put(RESTRICT_INFO_CACHE_NAME, restrictInfoDto.getId(),
				restrictInfoDto);
	}

	/**
	 * 删除
	 * 
	 * @param restrictInfoPo
	 */
	@Override
	public void removeDataRestrictInfoFromCache(RestrictInfoDefPO restrictInfoPo) {
		cacheService.remove(RESTRICT_INFO_CACHE_NAME, restrictInfoPo.getId());
	}

	/**
	 * Nothing is released on shutdown.
	 */
	@Override
	public void destroy() {

	}

	@Override
	public void removeDataRestrictInfoFromCache(String RestrictTypeCode) {
		// Removes every entry whose code equals the given type code; DataRestrictTypeServiceImpl
		// calls this when it deletes a type.
		List<Serializable> keys = cacheService.getKeys(RESTRICT_INFO_CACHE_NAME);
		for (Serializable key : keys) {
			RestrictInfoDefDTO restrictInfoDefDto = (RestrictInfoDefDTO) cacheService
					.get(RESTRICT_INFO_CACHE_NAME, key);
			if (RestrictTypeCode.equals(restrictInfoDefDto.getCode())) {
				cacheService.remove(RESTRICT_INFO_CACHE_NAME,
						restrictInfoDefDto.getId());
			}
		}

	}
}
