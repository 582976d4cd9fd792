package com.neusoft.talentbase.platform.dataconstraint.service;

import com.neusoft.talentbase.platform.dataconstraint.dto.RestrictInfoDefDTO;
import com.neusoft.talentbase.platform.dataconstraint.po.RestrictInfoDefPO;

import java.util.List;

/**
 * Cache of restrict info DTOs keyed by their id. Each entry's code is the code of the type it
 * belongs to.
 */
public interface RestrictInfoDefCache {
	/**
	 * 缓存中取得限制项目同类别下的其他限制项目
	 * @param typeCode
	 * @return
	 */
	public List<RestrictInfoDefDTO> getRestrictInfoByTypeCode(String typeCode);
	
	/**
	 * 缓存修改
	 * @param restrictInfoDto
	 */
	public void changDataRestrictInfoInCache(RestrictInfoDefDTO restrictInfoDto);
	
	/**
	 * 删除
	 * @param restrictInfoPo
	 */
	public void removeDataRestrictInfoFromCache(RestrictInfoDefPO restrictInfoPo);
	//删除类别同时删除其下的限制项目
	public void removeDataRestrictInfoFromCache(String RestrictTypeCode);
	/**
	 * 得到限制项目
	 * @param id 限制项
	 * @return
	 */
	public RestrictInfoDefDTO getDataRestrictInfo(String id);
}
