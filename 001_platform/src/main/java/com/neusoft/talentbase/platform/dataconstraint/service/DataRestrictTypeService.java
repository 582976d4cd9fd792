package com.neusoft.talentbase.platform.dataconstraint.service;

import com.neusoft.talentbase.platform.core.web.search.PagingResult;
import com.neusoft.talentbase.platform.core.web.search.SearchCondition;
import com.neusoft.talentbase.platform.dataconstraint.dto.RestrictTypeDefDTO;

/**
 * 数据约束类型定义信息维护Service接口
 *   
 */
public interface DataRestrictTypeService {

	/**
	 * 根据搜索条件查询数据约束类型定义信息。
	 * 
	 * @param condition
	 * @return 数据约束类型定义信息分页结果
	 */
	PagingResult searchRestrictList(SearchCondition condition);

	/**
	 * 根据类型定义ID获取类型定义信息
	 * 
	 * @param restrictTypeId
	 * @return 数据约束类型定义信息
	 */
	RestrictTypeDefDTO getDataRestrictType(String restrictTypeId);
	
	/**
	 * 数据约束类型定义信息保存
	 * @param restrictTypeDefDto
	 */
	String saveDataRestrictType(RestrictTypeDefDTO restrictTypeDefDto);

	/**
	 * 删除类型定义信息（批量删除）
	 * @param ids
	 */
	String deleteDataRestrictType(String[] ids);


}
