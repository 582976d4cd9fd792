/*
 * Carries per-request data: the servlet request, the client IP and a processRestrictionNormally
 * flag. It is published per thread through a static ThreadLocal. Code installs it with
 * setCurrentContext and reads it back with getCurrentContext, which returns null on a thread where
 * none was set. getUser resolves the user again on every call, from the session's "userId"
 * attribute through the sessionCache bean.
 */
package com.neusoft.talentbase.platform.authorization.user.service;

import com.neusoft.talentbase.platform.core.context.SpringContextHolder;

import java.io.Serializable;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 *
 * 用户上下文信息 <br>
 * 因为用户上下文信息是通过ThreadLocal保存的对于一个Request只创建一个
 *
 */
public class UserContext implements Serializable {

	private static final long serialVersionUID = -6887407068905869262L;
	private static ThreadLocal<UserContext> tlUserContext = new ThreadLocal<UserContext>();

	private HttpServletRequest request;
	private String ipAddress;

	/**
	 * Defaults to true; in this class it is only read and written through its accessors.
	 */
	private boolean processRestrictionNormally = true;
	public boolean isProcessRestrictionNormally() {
		return processRestrictionNormally;
	}
	public void setProcessRestrictionNormally(boolean processRestrictionNormally) {
		this.processRestrictionNormally = processRestrictionNormally;
	}

	public UserContext(HttpServletRequest request) {
		// The IP is captured once at construction, so the request passed in must be non-null.
		setIpAddress(request.getRemoteAddr());
		this.request = request;
	}

	public HttpServletRequest getRequest() {
		return request;
	}

	/**
	 * 取得当前用户
	 * 
	 * @return
	 */
	public User getUser() {

		User user = null;
		// Passing false means a user lookup never creates a session; with no session or no
		// "userId", null is returned.
		HttpSession session = request.getSession(false);
		if (session != null) {
			String userId = (String) session.getAttribute("userId");
			if (userId != null) {
				SessionCache sessionCache = (SessionCache)SpringContextHolder.getBean("sessionCache");
				// On a cache miss this loads the user from the database.
				user = sessionCache.getUser(userId);
			}
		}
		return user;		
	}

	/**
	 * 取得最新产生的当前用户上下文
	 * 
	 * @return
	 */
	public static UserContext getCurrentContext() {
		return (UserContext) tlUserContext.get();
	}

	/**
	 * 设置当前的用户上下文
	 * 
	 * @param context
	 */
	public static void setCurrentContext(UserContext context) {
		tlUserContext.set(context);
	}

	/**
	 * 获得客户端 IP地址
	 * 
	 * @return
	 */
	public String getIpAddress() {
		return ipAddress;
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

}
