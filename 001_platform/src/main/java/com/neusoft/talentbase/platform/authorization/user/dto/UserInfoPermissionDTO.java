/*
 * Pairs a user id with an information-permission group id. @Match ties each field to a column
 * name, C_USER_ID and C_INFOSET_PERMISSION_ID.
 */
package com.neusoft.talentbase.platform.authorization.user.dto;

import com.neusoft.talentbase.platform.core.dao.jdbc.bean.Match;
import com.neusoft.talentbase.platform.core.dto.BasicDTO;

/**用户-信息集信息权限组对应关系*/
public class UserInfoPermissionDTO extends BasicDTO {

    private static final long serialVersionUID = -3865599083723391920L;

    @Match("C_USER_ID")
    private String userId; //用户ID
    /**
     * Nothing here checks that either id exists.
     */
    @Match("C_INFOSET_PERMISSION_ID")
    private String infoPermissionId; //信息权限组ID
    
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getInfoPermissionId() {
        return infoPermissionId;
    }

    public void setInfoPermissionId(String infoPermissionId) {
        this.infoPermissionId = infoPermissionId;
    }
}
