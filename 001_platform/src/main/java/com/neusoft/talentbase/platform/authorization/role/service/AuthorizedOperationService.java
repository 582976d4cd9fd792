/*
 * Declares the contract for listing which operation codes under a page function the current user
 * is refused.
 */
package com.neusoft.talentbase.platform.authorization.role.service;

import com.neusoft.talentbase.platform.functiontree.dto.FunctionDTO;

import java.util.List;

public interface AuthorizedOperationService {
    /**
     * 获取页面需要授权的菜单或操作未授权的list列表
     * 
     * @param functionDto
     *            功能
     * @return 未授权的操作code列表
     */
    List<String> getUnAuthorizedOperations(FunctionDTO functionDto);
}
