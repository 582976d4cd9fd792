/*
 * Removes a user's login-mode permission rows through an HQL delete on UserLoginModePO; all other
 * data access is inherited from BaseDAO.
 */
package com.neusoft.talentbase.platform.authorization.user.dao;

import com.neusoft.talentbase.platform.authorization.user.po.UserLoginModePO;
import com.neusoft.talentbase.platform.core.dao.hibernate.BaseDAO;

import org.springframework.stereotype.Repository;

/**
 * 用户登录模式权限设置数据访问层
 *
 */
@Repository("userLoginModeDAO")
public class UserLoginModeDAO extends BaseDAO<UserLoginModePO, String> {

    /**
     * 删除用户登录模式的权限数据
     * @param userID 用户ID
     */
    public void deletePermissionByUserID(String userID){
        // userId in the HQL is the entity property, bound from the single-element array.
        String deleteHQL = "delete from UserLoginModePO where userId = ?";
        super.delete(deleteHQL, new Object[]{userID});
    }
}
