/*
 * Disables the login accounts linked to a set of employee IDs. It reads the addition-info rows
 * whose employeeId is in the given array and collects each row's user ID. It then runs one bulk
 * HQL update that sets accountIsEnable to the "no" value on all of those users. The class is
 * transactional, so the lookup and the update run in the same transaction.
 */
package com.neusoft.talentbase.platform.authorization.user.service;

import com.neusoft.talentbase.platform.authorization.user.dao.UserAdditionInfoDAO;
import com.neusoft.talentbase.platform.authorization.user.dao.UserDAO;
import com.neusoft.talentbase.platform.authorization.user.po.UserAdditionInfoPO;
import com.neusoft.talentbase.platform.code.WhetherType;
import com.neusoft.talentbase.platform.core.dao.hibernate.criterion.Restriction;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.Assert;

@Service("userDisableService")
@Transactional
public class UserDisableServiceImpl implements UserDisableService {

    @Autowired
    private UserDAO userDao;

    @Autowired
    private UserAdditionInfoDAO userAdditionInfoDao;


    public void disableUser(String[] employeeIds) {
        // Only a null array is rejected here; an array that is present goes on to the in
        // restriction.
        Assert.notNull(employeeIds, "员工ID不能为空");
        Restriction restriction = Restriction.createRestriction();
        restriction.in("employeeId", employeeIds);
        List<UserAdditionInfoPO> userAdditionPoList = userAdditionInfoDao.get(restriction);
        // A null or empty lookup result skips the update, so employee IDs with no linked user are
        // ignored without error.
        if (userAdditionPoList != null && userAdditionPoList.size() > 0) {
            // The user IDs keep the order of the lookup result, one ID per addition-info row.
            String[] userIds = new String[userAdditionPoList.size()];
            for (int i = 0; i < userIds.length; i++) {
                userIds[i] = userAdditionPoList.get(i).getUserId();
            }

            Map<String, Object> updateMap = new HashMap<String, Object>();
            // The map key must match the named parameter in the query text, not the UserPO
            // property name it sets.
            updateMap.put("accuntIsEnable", WhetherType.NO());
            updateMap.put("userIds", userIds);
            userDao
                    .execute("update UserPO set accountIsEnable=:accuntIsEnable where id in (:userIds)", updateMap);
        }

    }

}
