package com.neusoft.talentbase.platform.authorization.user.service;

import com.neusoft.talentbase.platform.authorization.user.dto.SearchConditionDTO;

import java.util.List;

/**
 * 表单特殊查询条件保存相关Service
 * 
 * 
 */
public interface ConditionService {
	
	/**
	 * 保存用户查询条件
	 * 
	 * @param key key
	 * @param value value
	 * @param oid ID
	 * @param name 名称
	 * @param url URL
	 */
	public SearchConditionDTO saveCondition(String key,String value,String oid,String name, String url);
	
	/**
	 * 获取用户查询条件
	 * 
	 * @return 查询条件
	 */
	public List<SearchConditionDTO> getConditionList();
	
	/**
	 * 删除用户查询条件
	 * 
	 * @param oid 主键
	 */
	public void deleteCondition(String oid);
	
	/**
	 * 清空用户查询条件
	 */
	public void clearCondition();
}
