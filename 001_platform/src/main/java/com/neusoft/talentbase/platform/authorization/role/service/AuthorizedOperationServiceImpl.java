/*
 * Computes which operations of a page function the current user may not use, and also serves
 * ViewAuthorizedOperationService by page path. getUnAuthOperaCodes resolves the path through
 * FunctionTree and delegates to getUnAuthorizedOperations. It then puts the function id in front
 * of the result. Each per-operation decision asks RoleCache about every role in the user's
 * permission list.
 */
package com.neusoft.talentbase.platform.authorization.role.service;

import com.neusoft.talentbase.platform.authorization.user.dto.UserRolePermissionDTO;
import com.neusoft.talentbase.platform.authorization.user.service.UserContext;
import com.neusoft.talentbase.platform.core.web.servlet.ViewAuthorizedOperationService;
import com.neusoft.talentbase.platform.functiontree.dto.FunctionDTO;
import com.neusoft.talentbase.platform.functiontree.dto.OperationDTO;
import com.neusoft.talentbase.platform.functiontree.service.FunctionTree;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("authorizedOperationService")
@Transactional
public class AuthorizedOperationServiceImpl implements AuthorizedOperationService ,ViewAuthorizedOperationService{

    @Autowired
    private RoleCache roleCache;

    @Autowired
    private FunctionTree functionTree;

    public List<String> getUnAuthorizedOperations(FunctionDTO functionDto) {
        List<String> unAuthorizedoperationCodes = new ArrayList<String>();
        // With no user in context, or for a dev admin user, the result is an empty list, meaning
        // no operation is refused.
        if (UserContext.getCurrentContext().getUser() == null
                || UserContext.getCurrentContext().getUser().isDevAdminUser()) {
            return unAuthorizedoperationCodes;
        }
        List<OperationDTO> operationDtos = functionDto.getOperationDtos();
        List<UserRolePermissionDTO> rolePermissionDtos = UserContext.getCurrentContext().getUser()
                .getUserPermission();
        // A function without operations also yields an empty list. rolePermissionDtos is iterated
        // without a null check, so the user must carry a permission list.
        if (operationDtos != null) {
            for (OperationDTO operation : operationDtos) {
                // refused only when none of the user's roles grants it (as XHRPermissionServiceImpl decides)
                boolean authorized = false;
                for (UserRolePermissionDTO dto : rolePermissionDtos) {
                    if (roleCache.isAuthorized(dto.getRoleId(), operation.getId())) {
                        authorized = true;
                    }
                }
                if (!authorized) {
                    // Refused codes keep the order of the function's operation list.
                    unAuthorizedoperationCodes.add(operation.getCode());
                }
            }
        }
        return unAuthorizedoperationCodes;
    }

    /**
     * 根据页面路径获取页面的未被授权的功能code，包括菜单，按钮
     * 
     * @param path
     * @return List<String> unAuthOperaCode 未授权的功能code
     */
    public List<String> getUnAuthOperaCodes(String path) {
        OperationDTO operationDTO = functionTree.getFunctionByUrl(path);
        if (operationDTO != null) {
            // The cast assumes the node found by URL is a FunctionDTO. Any other OperationDTO
            // subtype throws ClassCastException here.
            FunctionDTO functionDto = (FunctionDTO) operationDTO;
            List<String> unAuthOperaCodes = this.getUnAuthorizedOperations(functionDto);
            // The list returned by getUnAuthorizedOperations is a fresh ArrayList, so inserting is
            // allowed. Index 0 holds the function id, followed by the refused codes: function F
            // with refused codes save and delete gives [F, save, delete].
            unAuthOperaCodes.add(0, functionDto.getId());
            return unAuthOperaCodes;
        }
        // Null, not an empty list, when no function matches the path.
        return null;
    }

}
