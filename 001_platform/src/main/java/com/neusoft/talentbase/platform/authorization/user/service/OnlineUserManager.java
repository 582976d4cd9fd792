/*
 * Tracks when each online record was last active and expires idle sessions. setLastActiveTime
 * stores a timestamp per record id in the onlineUserCache cache, or, for zero or negative times,
 * deletes both the table row and the cache entry. init clears the table and starts a background
 * sweep that checks every table id against the cache. destroy clears the table again and stops the
 * sweep.
 */
package com.neusoft.talentbase.platform.authorization.user.service;

import com.neusoft.talentbase.platform.core.cache.service.CacheService;
import com.neusoft.talentbase.platform.core.context.SpringContextHolder;
import com.neusoft.talentbase.platform.core.initialization.ApplicationContextListener;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.stereotype.Service;

/**
 * 功能描述：执行对在线用户数据的初始化，更新和销毁
 *
 */
@Service("onlineUserManager")
public class OnlineUserManager implements ApplicationContextListener {
    /** 日志 */
    private static final Log log = LogFactory.getLog(OnlineUserManager.class);
    /** 在线用户缓存名 */
    private static final String ONLINE_USER_CACHE_NAME = "onlineUserCache";
    /** 定时器时间间隔 */
    private static final int INTERVAL = 5 * 60 * 1000;
    /** 超时时间 */
    private static final int SESSION_TIMEOUT = 30 * 60 * 1000;
    /** 定时器 */
    private static Timer timer;
    /** 缓存服务 */
    private static CacheService cacheService = (CacheService) SpringContextHolder.getBean("cacheService");
    /** 在线用户信息的操作接口 */
    private static OnlineUserInfoService onlineUserInfoService = (OnlineUserInfoService) SpringContextHolder
            .getBean("onlineUserInfoService");

    /**
     * spring容器初始化时，用来初始化onlineUserManager
     */
    public void init() throws Exception {
        // 1、删除数据库中的数据
        onlineUserInfoService.removeAllOnlineUserInfo();
        // 2、设置定时器时间和频率
        if (timer == null) {
            // The timer thread is a daemon, so it does not keep the JVM alive; the null check
            // above stops a repeated init from starting a second timer.
            timer = new Timer("OnlineUserManager", true);
            // The first sweep runs SESSION_TIMEOUT (30 minutes) after init, and later sweeps run
            // INTERVAL (5 minutes) apart with fixed delay.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // 1、取得系统当前时间
                    long curTime = System.currentTimeMillis();
                    // 2、取得在线的用户
                    List<String> onlineIdList = onlineUserInfoService.getOnlineIdList();
                    // 3、从在线用户信息表中将超时的用户信息删除；在缓存中去掉该信息，并更新缓存
                    for (String onlineId : onlineIdList) {
                        // 4、取得上次活动的时间
                        long lastActTime = getLastActiveTime(onlineId);
                        // 5、从当前时间中减去上次活动的时间,判断时间间隔是否大于超时的时间
                        if (curTime - lastActTime >= SESSION_TIMEOUT) {
                            // Example: if the user was last active at minute 0 and the sweep runs
                            // at minute 31, the gap is 31 minutes, at least 30, so the session is
                            // removed. An id with no cache entry gets -1, which makes the gap
                            // larger than the timeout, so it is removed too.
                            setLastActiveTime(onlineId, -1);
                        }
                    }
                }
            }, SESSION_TIMEOUT, INTERVAL);
        }
    }

    /**
     * 设置最后一次活动时间 如果time为负数，表示该会话close/unbound，则从cache中通过id删除该条
     *
     * @param onlineId
     *            在线用户主键
     * @param time
     *            最后活动时间
     */
    public static final void setLastActiveTime(String onlineId, long time) {
        // Only strictly positive times are stored; zero is treated like a negative time, as a
        // closed session.
        if (time > 0) {
            cacheService.put(ONLINE_USER_CACHE_NAME, onlineId, time);
        } else {
            onlineUserInfoService.removeOnlineUserInfo(onlineId);
            cacheService.remove(ONLINE_USER_CACHE_NAME, onlineId);
        }
    }

    /**
     * 获取最后一次的活动时间。
     *
     * @param onlineId
     *            主键
     * @return 活动时间
     */
    private static final long getLastActiveTime(String onlineId) {
        Long lastTime = (Long) cacheService.get(ONLINE_USER_CACHE_NAME, onlineId);
        // A missing entry becomes -1, so the sweep treats it as expired instead of unboxing null.
        return lastTime != null ? lastTime.longValue() : -1;
    }

    /**
     * 当spring容器被关闭时，用来销毁onlineUserManager
     *
     * @see com.neusoft.talentbase.platform.core.initialization.ApplicationContextListener#destroy()
     */
    public void destroy() throws Exception {
        // 1、删除数据库中存在的记录
        onlineUserInfoService.removeAllOnlineUserInfo();
        // 2、删除定时器
        if (timer != null) {
            timer.cancel();
            // The field is reset so that a later init creates a new Timer, because a cancelled
            // Timer cannot schedule tasks.
            timer = null;
        }
    }

}
