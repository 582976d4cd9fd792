/*
 * Collects, for the current user, one DataRestrictDTO per role for a given restriction type,
 * asking RoleManagementService for each role's entry. When the session's current operation is an
 * OperationDTO, roles that RoleCache does not authorize for it are skipped. In that case only
 * roles granting the running operation contribute.
 */
package com.neusoft.talentbase.platform.authorization.role.service;

import com.neusoft.talentbase.platform.authorization.role.dto.DataRestrictDTO;
import com.neusoft.talentbase.platform.authorization.user.dto.UserRolePermissionDTO;
import com.neusoft.talentbase.platform.authorization.user.service.User;
import com.neusoft.talentbase.platform.authorization.user.service.UserContext;
import com.neusoft.talentbase.platform.core.context.SessionContext;
import com.neusoft.talentbase.platform.functiontree.dto.OperationDTO;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

@Service("basicDataPermissionService")
public class BasicDataPermissionServiceImpl implements BasicDataPermissionService {

    @Autowired
    private RoleManagementService roleManagementService;

    @Autowired
    private RoleCache roleCache;

    public List<DataRestrictDTO> getBasicDataPermission(String restrictTypeId) {
        // restrictTypeId must contain text; otherwise Spring's Assert throws
        // IllegalArgumentException.
        Assert.hasText(restrictTypeId);

        User currentUser = UserContext.getCurrentContext().getUser();
        List<UserRolePermissionDTO> roleDTOList = currentUser.getUserPermission();
        // A user with no role permissions is rejected with IllegalStateException instead of
        // getting an empty result.
        if (CollectionUtils.isEmpty(roleDTOList)) {
            // 不可用角色
            throw new IllegalStateException();
        }
        List<DataRestrictDTO> allRestrictList = new ArrayList<DataRestrictDTO>();
        DataRestrictDTO dataRestrictListEachRole = null;
        // Read once before the loop. Anything other than an OperationDTO, including null, turns
        // off the per-role authorization filter.
        Object object = SessionContext.getCurrentContext().getOperation();
        for (UserRolePermissionDTO eachRole : roleDTOList) {
            if (object != null && object instanceof OperationDTO) {
                OperationDTO operationDto = (OperationDTO) object;
                boolean isAuth = roleCache.isAuthorized(eachRole.getRoleId(),
                        operationDto.getId());
                if (!isAuth)
                    continue;
            }
            dataRestrictListEachRole = roleManagementService.getBasicDataRestrictList(eachRole
                    .getRoleId(),
                    restrictTypeId);
            // A role with no entry for this type adds nothing. For example, three roles where one
            // is unauthorized and one has no entry give a one-element list.
            if (dataRestrictListEachRole == null) {
                continue;
            }
            allRestrictList.add(dataRestrictListEachRole);
        }
        return allRestrictList;
    }
}
