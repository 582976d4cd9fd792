/*
 * Servlet session listener that clears a user's bookkeeping when a session ends. It reads the
 * userId attribute, looks up the Spring bean sessionCache, adjusts the online counters and then
 * removes the user from that cache. The counters must be updated before removal, because that step
 * reads the user back from the cache. Session creation does nothing, and a session without a
 * userId attribute leaves both caches untouched.
 */
package com.neusoft.talentbase.platform.authorization.user.listener;

import com.neusoft.talentbase.platform.authorization.user.constants.UserType;
import com.neusoft.talentbase.platform.authorization.user.dto.UserAdditionInfoDTO;
import com.neusoft.talentbase.platform.authorization.user.service.OnlineUserCache;
import com.neusoft.talentbase.platform.authorization.user.service.SessionCache;
import com.neusoft.talentbase.platform.authorization.user.service.User;
import com.neusoft.talentbase.platform.core.context.SpringContextHolder;
import com.neusoft.talentbase.platform.core.log.classic.Logger;
import com.neusoft.talentbase.platform.core.log.classic.LoggerFactory;
import com.neusoft.talentbase.platform.core.utils.StringUtil;

import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionEvent;
import javax.servlet.http.HttpSessionListener;

/**
 * @ClassName: SessionListener Session监听器
 */
public class SessionListener implements HttpSessionListener {

	private static Logger log = LoggerFactory.getLogger(SessionListener.class);

	private static int onlineUser = 0;

	public void sessionCreated(HttpSessionEvent se) {
	}

	/**
	 * 销毁一个session，当前登录用户数据减1
	 * 
	 * @param : se HttpSessionEvent
	 */
	public void sessionDestroyed(HttpSessionEvent se) {
		HttpSession session = se.getSession();
		String userId = (String) session.getAttribute("userId");
		if (userId != null) {
			SessionCache sessionCache = (SessionCache) SpringContextHolder.getBean("sessionCache");
			changeOnlineUserCount(sessionCache, userId);
			sessionCache.removeUser(userId);
		}
	}

	/**
	 * Decrements the onlineUserCache counters only when the cached user's type equals
	 * UserType.user(). A non-empty templateId lowers the HR count and a non-empty setMenuId lowers
	 * the self count. Example: templateId set and setMenuId empty lowers only the HR count, both
	 * set lowers both counts, and both empty changes nothing. The user and its addition info are
	 * dereferenced without null checks, so a user missing from the cache fails here.
	 */
	private void changeOnlineUserCount(SessionCache sessionCache, String userId) {
		User user = sessionCache.getUser(userId);
		UserAdditionInfoDTO userAdditionInfoDto = user.getUserAdditionInfo();
		if (UserType.user().equals(userAdditionInfoDto.getUserType())) {
			OnlineUserCache onlineUserCache = (OnlineUserCache) SpringContextHolder.getBean("onlineUserCache");
			if (!StringUtil.isNullString(userAdditionInfoDto.getTemplateId()) && !StringUtil.isNullString(userAdditionInfoDto.getSetMenuId())) {
				onlineUserCache.subtractHrCount();
				onlineUserCache.subtractSelfCount();
			} else if (StringUtil.isNullString(userAdditionInfoDto.getTemplateId()) && !StringUtil.isNullString(userAdditionInfoDto.getSetMenuId())) {
				onlineUserCache.subtractSelfCount();
			} else if (!StringUtil.isNullString(userAdditionInfoDto.getTemplateId()) && StringUtil.isNullString(userAdditionInfoDto.getSetMenuId())) {
				onlineUserCache.subtractHrCount();
			}
		}
	}

}
