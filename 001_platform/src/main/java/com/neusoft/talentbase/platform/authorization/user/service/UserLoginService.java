/*
 * Declares the login entry points: password login, DTO-based login, single sign-on by name and
 * domain, logout, locale change and the current user name.
 */
package com.neusoft.talentbase.platform.authorization.user.service;

import com.neusoft.talentbase.platform.authorization.user.dto.UserLoginDTO;

public interface UserLoginService {
    void login(String userName, String pwd, String certifiCationDomain);

    UserLoginDTO initLoginView();

    UserLoginDTO login(UserLoginDTO userLogin);

    UserLoginDTO ssoLogin(String loginName, String domain);

    boolean logout();

    void changeLocale(String locale);

    String getUserName();
}
