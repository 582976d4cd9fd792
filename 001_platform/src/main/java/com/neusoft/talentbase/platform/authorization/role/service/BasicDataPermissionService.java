/*
 * Declares how the data restriction entries for one restriction type id are fetched for the
 * current user.
 */
package com.neusoft.talentbase.platform.authorization.role.service;

import com.neusoft.talentbase.platform.authorization.role.dto.DataRestrictDTO;

import java.util.List;

public interface BasicDataPermissionService {

    /**
     * @param restrictTypeId
     *            限制类型Id
     * @return 限制类型Id对应的受限资源Id
     */
    List<DataRestrictDTO> getBasicDataPermission(String restrictTypeId);

}
