/*
 * Declares lookups of restriction type definitions by id, code or table name, a listing of all of
 * them, and two calls that evict an entry, on top of the CacheBean contract.
 */
package com.neusoft.talentbase.platform.dataconstraint.service;

import com.neusoft.talentbase.platform.core.cache.service.CacheBean;
import com.neusoft.talentbase.platform.dataconstraint.dto.RestrictTypeDefDTO;
import com.neusoft.talentbase.platform.dataconstraint.po.RestrictTypeDefPO;

import java.util.List;

/**
 * 数据权限定义Cache
 */
public interface RestrictTypeDefCache extends CacheBean{
	
	/**
	 * The implementation evicts the entry keyed by the DTO's id.
	 */
	public abstract void changRestrictTypeInCache(RestrictTypeDefDTO dto);
	public abstract List<RestrictTypeDefDTO> getDataRestrictType(String tableName);
	public abstract List<RestrictTypeDefDTO> getAllDataRestrictType();
	public abstract RestrictTypeDefDTO getRestrictTypeDefDto(String id);
	public abstract RestrictTypeDefDTO getRestrictTypeByCode(String code);
	
	public abstract void removeRestrictTypeFromCache(RestrictTypeDefPO po);

}
