package com.neusoft.talentbase.platform.core.web.servlet;

import java.util.List;

/**
 *  View页面授权操作接口
 */
public interface ViewAuthorizedOperationService {
	 
	/**
	 * 根据用户ID获取相应的无权限操作code
	 * */
	List<String> getUnAuthOperaCodes(String userId);
}
