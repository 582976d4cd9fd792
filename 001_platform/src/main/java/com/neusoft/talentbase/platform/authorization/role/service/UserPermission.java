package com.neusoft.talentbase.platform.authorization.role.service;

import com.neusoft.talentbase.platform.functiontree.dto.OperationDTO;

/**
 * This checks the user held by the current UserContext against one operation.
 */
public interface UserPermission {

	/**
	 * 判断当前用户是否有权限。
	 * 
	 * @param dto 方法需要的权限信息。
	 * @return true为有权限，false为无权限。
	 */
	public boolean isPermission(OperationDTO dto);

}
