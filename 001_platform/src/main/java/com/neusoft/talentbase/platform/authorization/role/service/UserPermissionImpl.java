/*
 * Decides whether the current user may run an operation. Developer admins always pass; for anyone
 * else, each of the user's roles is checked against the role cache until one is authorized.
 */
package com.neusoft.talentbase.platform.authorization.role.service;

import com.neusoft.talentbase.platform.authorization.user.dto.UserRolePermissionDTO;
import com.neusoft.talentbase.platform.authorization.user.service.UserContext;
import com.neusoft.talentbase.platform.functiontree.dto.OperationDTO;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("userPermission")
public class UserPermissionImpl implements UserPermission {

	@Autowired
	private RoleCache roleCache;

	@Override
	public boolean isPermission(OperationDTO dto) {

		// 如果是开发超级用户，不需要验证权限
		if (UserContext.getCurrentContext().getUser().isDevAdminUser()) {
			return true;
		}

		List<UserRolePermissionDTO> rolePermissionDtoList = UserContext.getCurrentContext().getUser().getUserPermission();

		String funcOperId = dto.getId();

		// 任一角色拥有该操作的授权即视为有权限
		for (UserRolePermissionDTO userPermissionDto : rolePermissionDtoList) {

			// The role id and operation id pair is looked up in the cache, and the first
			// authorized role ends the loop.
			boolean isAutho = roleCache.isAuthorized(userPermissionDto.getRoleId(), funcOperId);

			if (isAutho) {
				return true;
			}

		}

		// A user with no roles, or with no authorized role, gets no permission.
		return false;
	}
}
