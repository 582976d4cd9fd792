/*
 * Counts failed logins in the cache region "userLockCache", keyed by the user name followed by the
 * domain code, or "-1" when the domain is empty. plusUserLoginFailTimes raises the count for an
 * existing account. When the count equals the "attemptTimes" parameter, it marks the entry locked,
 * stores the lock on UserPO and throws USER_IS_LOCKED. removeLoginFailTimes drops the cache entry
 * and clears the database lock. userIsLocked and getUserLockDto read only the cache, so the lock
 * state they report is the cached one.
 */
package com.neusoft.talentbase.platform.authorization.user.service;

import com.neusoft.talentbase.platform.authorization.user.dao.UserForLockDAO;
import com.neusoft.talentbase.platform.authorization.user.dto.UserLockDTO;
import com.neusoft.talentbase.platform.authorization.user.exception.UserLoginException;
import com.neusoft.talentbase.platform.authorization.user.exception.UserLoginExceptionType;
import com.neusoft.talentbase.platform.authorization.user.po.UserPO;
import com.neusoft.talentbase.platform.code.WhetherType;
import com.neusoft.talentbase.platform.core.cache.service.CacheService;
import com.neusoft.talentbase.platform.core.time.TBDate;
import com.neusoft.talentbase.platform.param.service.ParamService;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 用户锁定.
 */
@Service("userLockService")
public class UserLockServiceImpl implements UserLockService {
    /**
     * Cache region shared by all four methods; every method builds its key the same way so that
     * the entries match.
     */
    private final static String userLockCache = "userLockCache";

    @Autowired
    private CacheService cacheService;

    @Autowired
    private ParamService paramService;

    @Autowired
    private UserForLockDAO userDao;

    /**
     * 累加用户登录失败尝试次数
     * 
     * @param userName
     * @param domainCode
     * @throws UserLoginException
     */
    @Transactional(noRollbackFor = { UserLoginException.class })
    public void plusUserLoginFailTimes(String userName, String domainCode)
            throws UserLoginException {
        String domainKeyTemp = StringUtils.isEmpty(domainCode) ? "-1"
                : domainCode;
        // Example: user "alice" with an empty domain gives the key "alice-1"; a null user name
        // becomes the text "null".
        String caCheKey = new StringBuilder(String.valueOf(userName)).append(domainKeyTemp)
                .toString();
        Map<String, String> params = new HashMap<String, String>();
        params.put("accountName", userName);
        params.put("certificationDomain", domainKeyTemp);
        // Unknown accounts return early, so no counter is ever cached for a name that has no
        // UserPO.
        UserPO userPo = (UserPO) userDao.getUnique(params);
        if (userPo == null) {
            return;
        }
        UserLockDTO userLockDto = (UserLockDTO) cacheService.get(
                userLockCache, caCheKey);

        if (userLockDto != null) {
            int systemParram = paramService.getIntParam("attemptTimes");
            // With attemptTimes 3, failures one to three store counts 1, 2 and 3, and the fourth
            // failure sees 3 == 3 and locks the account.
            if (userLockDto.getErrorNum() == systemParram) {
                userLockDto.setLock(true);
                userLockDto.setLastAttemptDate(new TBDate(System
                        .currentTimeMillis()));
                // The method is marked noRollbackFor UserLoginException, so this update stays
                // committed even though the exception is thrown right after it.
                userDao
                        .update(
                                "update UserPO set accountIsLock=?, lockExecutiveTime=? where accountName=? and certificationDomain=?",
                                WhetherType.YES(), userLockDto
                                        .getLastAttemptDate(), userName,
                                domainKeyTemp
                        );
                throw new UserLoginException(
                        UserLoginExceptionType.USER_IS_LOCKED);
            } else {
                // Below the limit, the record is written back to the cache with the new count and
                // time.
                userLockDto.setErrorNum(userLockDto.getErrorNum() + 1);
                userLockDto.setLastAttemptDate(new TBDate(System
                        .currentTimeMillis()));
                cacheService.put(userLockCache, caCheKey, userLockDto);
            }
        } else {
            // The first failure starts the count at 1.
            UserLockDTO newUserLockDto = new UserLockDTO();
            newUserLockDto.setErrorNum(1);
            newUserLockDto
                    .setLastAttemptDate(new TBDate(System.currentTimeMillis()));
            cacheService.put(userLockCache, caCheKey, newUserLockDto);
        }

    }

    /**
     * 清除用户登录尝试次数
     * 
     * @param userName
     * @param domainCode
     */
    @Transactional
    public void removeLoginFailTimes(String userName, String domainCode) {
        // The key must be built exactly as in plusUserLoginFailTimes, or the cached counter would
        // not be found.
        String domainKeyTemp = null;
        if (StringUtils.isEmpty(domainCode)) {
            domainKeyTemp = "-1";
        } else {
            domainKeyTemp = domainCode;
        }
        UserLockDTO userLockDto = (UserLockDTO) cacheService.get(
                userLockCache,
                new StringBuilder(String.valueOf(userName)).append(domainKeyTemp).toString());
        // The database lock is cleared only when a cache entry exists for the key.
        if (userLockDto != null) {
            String caCheKey = new StringBuilder(String.valueOf(userName))
                    .append(domainKeyTemp).toString();
            cacheService.remove(userLockCache, caCheKey);

            userDao
                    .update(
                            "update UserPO set accountIsLock=?, lockExecutiveTime=null where accountName=? and certificationDomain=?",
                            WhetherType.NO(), userName, domainKeyTemp
                    );

        }

    }

    /**
     * 判断用户是否被锁定.
     * 
     */
    @Override
    public boolean userIsLocked(String key) {
        // The key is used as given; callers build it as the user name plus the domain code, or
        // "-1" when the domain is empty.
        UserLockDTO userLockDto = (UserLockDTO) cacheService.get(
                userLockCache, key);
        if (userLockDto == null) {
            return false;
        }
        return userLockDto.isLock();
    }

    @Override
    public UserLockDTO getUserLockDto(String userName, String domainCode) {
        UserLockDTO userLockDto = (UserLockDTO) cacheService.get(
                userLockCache,
                new StringBuilder(String.valueOf(userName)).append(
                        StringUtils.isEmpty(domainCode) ? "-1" : domainCode).toString());
        // Both branches return the cached value, so null means there is no record.
        if (userLockDto == null) {
            return null;
        } else {
            return userLockDto;
        }
    }
}
