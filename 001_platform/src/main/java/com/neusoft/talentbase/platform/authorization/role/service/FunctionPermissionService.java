package com.neusoft.talentbase.platform.authorization.role.service;

import com.neusoft.talentbase.platform.authorization.role.dto.AuthFunctionDTO;
import com.neusoft.talentbase.platform.authorization.role.dto.DataRestrictDTO;
import com.neusoft.talentbase.platform.core.dto.BasicDTO;

import java.util.Collection;
import java.util.List;

/**
 * Function and data permission lookups for the current user. The implementation reads roles from
 * UserContext, so a user must be present in the context.
 */
public interface FunctionPermissionService {
    /**
     * 获取当前功能下所配置的受限资源
     * 
     * @param tableTypeList
     *            tp_res_type_def的List
     * @return 当前功能对应的tp_res_type_def的Collection
     */
    Collection getTbResTypeDefListOfCurFunc(
            List<? extends BasicDTO> tableTypeList);

    /**
     * @param restrictTypeId
     *            限制类型Id
     * @param operationId
     *            操作Id
     * @return 指定操作的受限资源列表
     */
    List<DataRestrictDTO> getBasicDataPermissionOfFunction(String operationId,
            String restrictTypeId);

    /**
     * 根据最顶层菜单id和当前用户信息查找授权功能列表
     * 
     * @return 当前用户具有的功能列表
     */
    List<AuthFunctionDTO> getCurUserAuthFunctionList();

    /**
     * @param functionId
     *            功能id
     * @return 功能是否被授权
     */
    boolean isAuthorizedFunc(String functionId);

}
