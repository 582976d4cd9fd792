/*
 * Decides whether the current user may run a named operation, and records the current operation on
 * the thread's SessionContext. isPermission grants dev-admin users everything. Otherwise it asks
 * the role cache whether any of the user's roles authorizes the operation, and stops at the first
 * match. setCurrOperation resolves the operation name through the operation cache. Both methods
 * read thread-bound contexts, so they depend on something such as UserContextFilter having set
 * those contexts for the request first.
 */
package com.neusoft.talentbase.platform.authorization.user.service;

import com.neusoft.talentbase.platform.authorization.role.service.RoleCache;
import com.neusoft.talentbase.platform.authorization.user.dto.UserRolePermissionDTO;
import com.neusoft.talentbase.platform.core.context.SessionContext;
import com.neusoft.talentbase.platform.core.utils.StringUtil;
import com.neusoft.talentbase.platform.core.web.servlet.XHRPermissionService;
import com.neusoft.talentbase.platform.functiontree.service.OperationCache;

import java.util.Iterator;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("xhrPermissionService")
@Transactional
public class XHRPermissionServiceImpl implements XHRPermissionService {

    @Autowired
    private RoleCache roleCache;

    @Autowired
    private OperationCache operationCache;

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isPermission(String operation) {
        // The dev-admin check comes before the operation is examined, so such a user gets true
        // even for an empty operation.
        if (UserContext.getCurrentContext().getUser().isDevAdminUser()) {
            return true;
        }
        if (!StringUtil.isNullString(operation)) {
            UserRolePermissionDTO userPermissionDto = null;
            // This is the permission list loaded at login; a user with no roles ends at the final
            // false.
            List<UserRolePermissionDTO> rolePermissionDtoList = UserContext.getCurrentContext().getUser().getUserPermission();
            Iterator<UserRolePermissionDTO> it = rolePermissionDtoList.iterator();
            while (it.hasNext()) {
                userPermissionDto = it.next();
                if (roleCache.isAuthorized(userPermissionDto.getRoleId(), operation)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setCurrOperation(String operation) {
        // The literal text "null" is skipped as well as empty input, and in that case the
        // context's operation is left unchanged.
        if (!StringUtil.isNullString(operation)
                && !"null".equals(operation)) {
            SessionContext.getCurrentContext().setOperation(
                    operationCache.getOperation(operation));
        }
    }
}
