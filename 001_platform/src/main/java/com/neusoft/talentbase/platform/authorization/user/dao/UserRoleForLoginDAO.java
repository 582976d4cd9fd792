/*
 * Loads one user's role permissions whose validity window covers the date given by a new TBDate,
 * sorted by role ID.
 */
package com.neusoft.talentbase.platform.authorization.user.dao;

import com.neusoft.talentbase.platform.authorization.user.po.UserRolePermissionPO;
import com.neusoft.talentbase.platform.core.dao.hibernate.UnRestrictedBaseDAO;
import com.neusoft.talentbase.platform.core.time.TBDate;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * 用于登录验证的专用的UserRoleDAO.
 *
 */
@Repository
public class UserRoleForLoginDAO extends UnRestrictedBaseDAO<UserRolePermissionPO, String> {

    /**
     * 取账号Id相关的角色权限信息
     *
     * @param userID 账号Id
     * @return 用户角色权限信息
     */
    public List<UserRolePermissionPO> getUserRolePermissionByUserId(String userID) {
        TBDate tbDate =new TBDate();
        // Both bounds are inclusive, and an empty failure date means no end. For example, a role
        // whose effectDate and failureDate both equal the date is returned.
        String hqlQuery = "from UserRolePermissionPO where userId = ? and effectDate <= ? and (failureDate is null or failureDate >= ?) order by roleId";
        List<UserRolePermissionPO> userRolePermissionPOList = super.find(hqlQuery, new Object[]{userID, tbDate.toLocalDate(), tbDate.toLocalDate()});
        return userRolePermissionPOList;
    }
}
