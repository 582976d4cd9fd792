/*
 * Reports whether the user bound to the current thread's UserContext has the super-admin account
 * type, and answers false when no context or no user is bound.
 */
package com.neusoft.talentbase.platform.authorization.user.service;

import com.neusoft.talentbase.platform.authorization.user.constants.UserType;
import com.neusoft.talentbase.platform.core.dao.service.UserTypeService;

import org.springframework.stereotype.Service;

/**
 * アカウント種別を判定するサービス
 *
 * @see com.neusoft.talentbase.platform.core.dao.service.UserTypeService
 */
@Service("userTypeService")
public class UserTypeServiceImpl implements UserTypeService {

    /**
     * {@inheritDoc}
     */
    public boolean isSuperAdmin() {
        if (UserContext.getCurrentContext() == null
                || UserContext.getCurrentContext().getUser() == null) {
            return false;
        } else {
            // equals is called on the UserType constant, so a null user type compares as false
            // instead of throwing.
            return UserType.superAdmin().equals(
                    UserContext.getCurrentContext().getUser().getUserAdditionInfo().getUserType());
        }
    }

}
