/*
 * Answers function-level permission questions for the current user from RoleCache, the operation
 * and menu caches, and RoleDAO. getTbResTypeDefListOfCurFunc keeps only the restriction type
 * definitions configured on the session's current operation. It climbs to parent operations or
 * menus until one matches, and swaps the session operation for that node.
 * getBasicDataPermissionOfFunction gathers per-role data restrictions for an operation granted by
 * the user's roles. getCurUserAuthFunctionList turns DAO rows into AuthFunctionDTOs, and
 * isAuthorizedFunc checks for any role grant, with a dev admin bypass.
 */
package com.neusoft.talentbase.platform.authorization.role.service;

import com.neusoft.talentbase.platform.authorization.role.constants.FunctionPermissionType;
import com.neusoft.talentbase.platform.authorization.role.dao.RoleDAO;
import com.neusoft.talentbase.platform.authorization.role.dto.AuthFunctionDTO;
import com.neusoft.talentbase.platform.authorization.role.dto.AuthorizedFunctionDTO;
import com.neusoft.talentbase.platform.authorization.role.dto.DataRestrictDTO;
import com.neusoft.talentbase.platform.authorization.user.dto.UserRolePermissionDTO;
import com.neusoft.talentbase.platform.authorization.user.service.User;
import com.neusoft.talentbase.platform.authorization.user.service.UserContext;
import com.neusoft.talentbase.platform.code.WhetherType;
import com.neusoft.talentbase.platform.core.context.SessionContext;
import com.neusoft.talentbase.platform.core.dto.BasicDTO;
import com.neusoft.talentbase.platform.functiontree.dto.OperationDTO;
import com.neusoft.talentbase.platform.functiontree.service.MenuFileCache;
import com.neusoft.talentbase.platform.functiontree.service.OperationCache;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.Predicate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

@Service("functionPermissionService")
public class FunctionPermissionServiceImpl implements FunctionPermissionService {

    @Autowired
    private BasicDataPermissionService basicDataPermissionService;

    /**
     * Shared zero-capacity list returned when every granting role is marked as not needing
     * permission. It is a plain ArrayList, so callers must not add to it.
     */
    private static final List<DataRestrictDTO> EMPTY_DATA_RESTRICT_LIST = new ArrayList<DataRestrictDTO>(
            0);

    @Autowired
    private OperationCache operationCache;

    @Autowired
    private MenuFileCache menuFileCache;

    @Autowired
    private RoleCache roleCache;

    @Autowired
    private RoleDAO roleDao;

    /**
     * @param tableTypeList
     *            tp_res_type_def的List
     * @return 当前功能对应的tp_res_type_def的Collection
     */
    @SuppressWarnings("unchecked")
    public Collection getTbResTypeDefListOfCurFunc(List<? extends BasicDTO> tableTypeList) {

        // No current operation means no restriction types apply, so an empty list is returned.
        if (SessionContext.getCurrentContext().getOperation() == null) {
            return Collections.EMPTY_LIST;
        }
        // An empty list is handed back as is, and a null list comes back as null.
        if (CollectionUtils.isEmpty(tableTypeList)) {
            return tableTypeList;
        }

        Object operation = SessionContext.getCurrentContext().getOperation();
        OperationDTO operationDto = null;
        // The session operation is expected to be an OperationDTO. Otherwise operationDto stays
        // null and the getId call below throws NullPointerException.
        if (operation instanceof OperationDTO) {
            operationDto = (OperationDTO) operation;
        }
        // Resolved once, before filtering. The anonymous Predicate captures the result, so the
        // cache walk runs only once per call.
        final OperationDTO operationFromCache = getOperationFromCache(operationDto.getId(),
                tableTypeList);
        Predicate predicate = new Predicate() {

            public boolean evaluate(Object arg0) {
                BasicDTO def = (BasicDTO) arg0;

                boolean found = false;
                if (operationFromCache != null && operationFromCache.getRestrictTypeIdArray() != null) {
                    for (String typeId : operationFromCache.getRestrictTypeIdArray()) {
                        if (typeId.equals(def.getId())) {
                            // Side effect: on each match the session's current operation becomes
                            // the resolved node, which may be an ancestor of the original. Later
                            // reads of SessionContext see that node.
                            SessionContext.getCurrentContext().setOperation(
                                    operationFromCache);
                            found = true;
                            break;
                        }
                    }
                }
                return found;
            }
        };

        // Returns a new collection of matches in tableTypeList order. For example, types [T1, T2,
        // T3] against configured ids {T3, T1} yield [T1, T3].
        return CollectionUtils.select(tableTypeList, predicate);
    }

    /**
     * 先从操作缓存中获取，若当前节点的restrictTypeIdArray 为空，或当前节点和tableTypeList不匹配，
     * 则递归获取父节点；操作缓存中不存在时从菜单缓存获取
     * 
     * @param oid
     * @param tableTypeList
     * @return
     */
    private OperationDTO getOperationFromCache(String oid, List<? extends BasicDTO> tableTypeList) {
        // Walks up through parentId while the node has no restriction types, or none of its types
        // appear in tableTypeList. Example: operation O with none configured and parent P with
        // [T2], where T2 is in the list, returns P. An id missing from the operation cache
        // switches the walk to the menu cache.
        OperationDTO operationDto = operationCache.getOperation(oid);
        if (operationDto != null) {
            if (operationDto.getRestrictTypeIdArray() == null
                    || operationDto.getRestrictTypeIdArray().length == 0
                    || !checkRestrictType(operationDto.getRestrictTypeIdArray(),
                            tableTypeList)) {
                // Recursion ends either at a matching ancestor or, through getMenuFileFromCache,
                // with null once an id is found in neither cache.
                operationDto = getOperationFromCache(operationDto.getParentId(), tableTypeList);
            }
        } else {
            operationDto = getMenuFileFromCache(oid, tableTypeList);
        }
        return operationDto;
    }

    /**
     * 从菜单中获取配置 从缓存获取菜单信息，根据配置restrictTypeId 与 tableTypeList中的typeId比较，
     * 如果匹配，返回该菜单，如果不匹配，向上查询父菜单。
     * 
     * @param oid
     * @param tableTypeList
     * @return
     */
    private OperationDTO getMenuFileFromCache(String oid, List<? extends BasicDTO> tableTypeList) {
        // Same upward walk over menuFileCache. A menu id missing there ends the search with null.
        OperationDTO operationDto = menuFileCache.getMenuDto(oid);
        if (operationDto != null) {
            if (operationDto.getRestrictTypeIdArray() == null
                    || operationDto.getRestrictTypeIdArray().length == 0
                    || !checkRestrictType(operationDto.getRestrictTypeIdArray(),
                            tableTypeList)) {
                operationDto = getMenuFileFromCache(operationDto.getParentId(), tableTypeList);
            } else if (!checkRestrictType(operationDto.getRestrictTypeIdArray(),
                    tableTypeList)) {
                operationDto = getOperationFromCache(operationDto.getParentId(), tableTypeList);
            }
        }
        return operationDto;
    }

    /**
     * 校验界面配置的restrictTypeId 与tableTypeList中的typeId进行比较
     * 
     * @param restrictTypeIdArray
     * @param tableTypeList
     * @return
     */
    private boolean checkRestrictType(String[] restrictTypeIdArray,
            List<? extends BasicDTO> tableTypeList) {

        boolean restrictTypeExsit = false;

        // Returns true at the first configured type id that also appears as an id in
        // tableTypeList. The cost is the array length times the list size.
        for (int i = 0; i < restrictTypeIdArray.length; i++) {
            for (BasicDTO typdDefDto : tableTypeList) {
                if (restrictTypeIdArray[i].equals(typdDefDto.getId())) {
                    restrictTypeExsit = true;
                    return restrictTypeExsit;
                }
            }
        }
        return restrictTypeExsit;
    }

    /**
     * @param restrictTypeId
     *            限制类型Id
     * @param operationId
     *            操作Id
     * @return 指定操作的受限资源列表
     */
    public List<DataRestrictDTO> getBasicDataPermissionOfFunction(String operationId,
            String restrictTypeId) {
        // operationId must be non-null and restrictTypeId must contain text; otherwise Spring's
        // Assert throws IllegalArgumentException.
        Assert.notNull(operationId);
        Assert.hasText(restrictTypeId);
        List<AuthorizedFunctionDTO> functionRestrictList = this.getFunctionPermission(operationId);
        // An empty list means no role of the user authorizes this operation. That case is reported
        // as a RuntimeException rather than an empty result.
        if (CollectionUtils.isEmpty(functionRestrictList)) {
            // 功能无设置权限限制
            throw new RuntimeException();
        }
        List<DataRestrictDTO> allRestrictList = new ArrayList<DataRestrictDTO>();
        int countOfNeedRestrict = 0;
        for (AuthorizedFunctionDTO eachFuncRestrict : functionRestrictList) {
            // Compared by reference against the constant. Roles configured as not needing
            // permission are neither counted nor queried.
            if (eachFuncRestrict.getIsUsePermission() == FunctionPermissionType.NOTNEEDPERMISSION) {
                continue;
            }
            countOfNeedRestrict++;
            // The authorized DTO's id is passed as the operation id. A null result adds nothing,
            // but the role has already been counted.
            DataRestrictDTO eachRestrict = roleCache.getDataRestrict(eachFuncRestrict.getRoleId(),
                    restrictTypeId, eachFuncRestrict.getId());
            if (eachRestrict != null) {
                allRestrictList.add(eachRestrict);
            }
        }
        // Two empty outcomes differ here. Zero counted roles return the shared constant, while
        // counted roles with no restriction return a fresh empty list. For example, R1 (not
        // needed) and R2 (needed, no entry) give a count of 1 and a new empty list.
        if (countOfNeedRestrict == 0) {
            return EMPTY_DATA_RESTRICT_LIST;
        }
        return allRestrictList;
    }

    /*
     * 功能权限配置
     */
    private List<AuthorizedFunctionDTO> getFunctionPermission(String funcOperId) {
        Assert.notNull(funcOperId);
        User currentUser = UserContext.getCurrentContext().getUser();
        List<UserRolePermissionDTO> userRolePermissionList = currentUser.getUserPermission();
        // A user without role permissions is rejected with IllegalStateException.
        if (CollectionUtils.isEmpty(userRolePermissionList)) {
            // 不可用角色
            throw new IllegalStateException();
        }
        List<AuthorizedFunctionDTO> rtnList = new ArrayList<AuthorizedFunctionDTO>();
        for (UserRolePermissionDTO permissionDto : userRolePermissionList) {
            AuthorizedFunctionDTO funcRestrictEachRole = roleCache.getAuthorizedDTO(permissionDto
                    .getRoleId(),
                    funcOperId);
            // Roles with no cached authorization, or one marked WhetherType.NO(), are left out, so
            // the list may be empty.
            if (funcRestrictEachRole == null
                    || WhetherType.NO().equals(funcRestrictEachRole.getIsAuthorized())) {
                continue;
            }
            rtnList.add(funcRestrictEachRole);
        }
        return rtnList;
    }

    @Override
    public List<AuthFunctionDTO> getCurUserAuthFunctionList() {
        // Assumes a logged-in user with a non-null permission list. Role ids are collected in list
        // order and passed to RoleDAO.getAuthFunctionList along with the user's set menu id.
        List<UserRolePermissionDTO> permissionList = UserContext.getCurrentContext()
                .getUser().getUserPermission();
        List<String> roleIds = new ArrayList<String>();
        for (UserRolePermissionDTO permission : permissionList) {
            roleIds.add(permission.getRoleId());
        }
        List<Map<String, Object>> mapList = roleDao.getAuthFunctionList(UserContext
                .getCurrentContext().getUser().getUserAdditionInfo()
                .getSetMenuId(), roleIds);
        List<AuthFunctionDTO> authFunctionDtos = new LinkedList<AuthFunctionDTO>();
        // An empty or null query result gives an empty LinkedList, never null.
        if (mapList != null && mapList.size() > 0) {
            AuthFunctionDTO auth = null;
            // Each row becomes one AuthFunctionDTO. A missing or null column leaves the matching
            // property unset, and present values are converted with toString.
            for (Map<String, Object> map : mapList) {
                auth = new AuthFunctionDTO();
                if (map.get("C_SC_CODE") != null) {
                    auth.setScCode(map.get("C_SC_CODE").toString());
                }
                if (map.get("C_DC_CODE") != null) {
                    auth.setDcCode(map.get("C_DC_CODE").toString());
                }
                if (map.get("C_ENTRY_VIEW") != null) {
                    auth.setEntryUrl(map.get("C_ENTRY_VIEW").toString());
                }
                if (map.get("C_NAME") != null) {
                    auth.setFunctionName(map.get("C_NAME").toString());
                }
                if (map.get("C_BEANNAME") != null) {
                    auth.setBeanName(map.get("C_BEANNAME").toString());
                }
                if (map.get("C_OID") != null) {
                    auth.setFunctionId(map.get("C_OID").toString());
                }
                authFunctionDtos.add(auth);
            }
            return authFunctionDtos;
        }
        return authFunctionDtos;
    }

    @Override
    public boolean isAuthorizedFunc(String functionId) {
        boolean isAuth = false;
        // Dev admin users are authorized for every function without consulting RoleCache. There is
        // no null-user check here, so a current user must exist.
        if (UserContext.getCurrentContext().getUser().isDevAdminUser()) {
            isAuth = true;
        } else {
            List<UserRolePermissionDTO> rolePermissionDtos = UserContext.getCurrentContext().getUser()
                    .getUserPermission();
            // A null permission list means not authorized. The scan stops at the first role that
            // grants the function.
            if (rolePermissionDtos != null) {
                for (UserRolePermissionDTO dto : rolePermissionDtos) {
                    if (roleCache.isAuthorized(dto.getRoleId(), functionId)) {
                        isAuth = true;
                        break;
                    }
                }
            }
        }
        return isAuth;
    }
}
