/*
 * Returns the account name of the user bound to the current UserContext, or "system" when no user
 * or no user info is present.
 */
package com.neusoft.talentbase.platform.authorization.user.service;

import com.neusoft.talentbase.platform.core.dao.service.UserNameService;

import org.springframework.stereotype.Service;

/**
 * 取UserName Service
 */
@Service("userNameService")
public class UserNameServiceImpl implements UserNameService {

    /**
     * 取得当前用户名。
     */
    @Override
    public String getCurrentUserName() {
        User user = UserContext.getCurrentContext().getUser();
        // Returns "system" when no user, or no user info, is bound to the current context.
        if (user == null || user.getUserInfo() == null) {
            return "system";
        }
        return user.getUserInfo().getAccountName();
    }
}
