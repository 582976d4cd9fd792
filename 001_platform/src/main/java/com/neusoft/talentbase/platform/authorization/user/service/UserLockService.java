/*
 * Tracks failed login attempts per user name and domain and reports lock state.
 */
package com.neusoft.talentbase.platform.authorization.user.service;

import com.neusoft.talentbase.platform.authorization.user.dto.UserLockDTO;

public interface UserLockService {

    /**
     * The key must already be in the form the implementation builds, which is the user name
     * followed by the domain code, or "-1" when the domain is empty.
     */
    boolean userIsLocked(String cacheKey);

    /**
     * 累加用户登录失败尝试次数
     * @param userName
     * @param domainCode
     */
    void plusUserLoginFailTimes(String userName, String domainCode);

    /**
     * 清除用户登录尝试次数
     * @param userName
     * @param domainCode
     */
    void removeLoginFailTimes(String userName, String domainCode);

    /**
     * Returns the cached attempt record for the name and domain, or null if there is none.
     */
    UserLockDTO getUserLockDto(String userName, String domainCode);
}
