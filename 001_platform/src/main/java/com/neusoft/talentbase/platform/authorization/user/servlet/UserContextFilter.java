/*
 * A servlet filter that guards each request and binds per-thread user and session contexts. It
 * first rejects requests whose Referer host differs from the server name. It then treats the
 * request as logged in when the session has a "userId". A request without login passes only if
 * every serviceName/methodName pair is allow-listed or names an XHRPermissionFree bean; otherwise
 * it gets a "0" body. A passing request has its User resolved from the session cache, its online
 * activity time refreshed and UserContext and SessionContext built before the chain runs. The
 * finally block clears both contexts so a pooled thread never carries them into another request.
 */
package com.neusoft.talentbase.platform.authorization.user.servlet;

import com.neusoft.talentbase.platform.authorization.user.service.OnlineUserManager;
import com.neusoft.talentbase.platform.authorization.user.service.SessionCache;
import com.neusoft.talentbase.platform.authorization.user.service.User;
import com.neusoft.talentbase.platform.authorization.user.service.UserContext;
import com.neusoft.talentbase.platform.core.context.SessionContext;
import com.neusoft.talentbase.platform.core.context.SpringContextHolder;
import com.neusoft.talentbase.platform.core.time.TBDate;
import com.neusoft.talentbase.platform.core.web.servlet.XHRPermissionFree;

import java.io.IOException;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 *
 * UserContextFilter
 *
 */

public class UserContextFilter implements Filter {
    /** safe request   **/
    private Map<String, Object> safeRequest;

    /**
     * ( non-Javadoc )
     * 
     * @see javax.servlet.Filter#init().
     * @param filterConfig
     * @throws ServletException
     *             ServletException
     */
    @Override
    public void init(FilterConfig filterConfig) throws ServletException {
        // The allow-list is keyed "serviceName-methodName"; it is filled once here and only read
        // in doFilter.
        safeRequest = new ConcurrentHashMap<String, Object>();
        safeRequest.put("messageService-getBundle", Boolean.TRUE);
        safeRequest.put("userLoginService-initLoginView", Boolean.TRUE);
        safeRequest.put("userLoginService-login", Boolean.TRUE);
    }

    /**
     * ( non-Javadoc )
     * 
     * @see javax.servlet.Filter#destroy().
     */
    @Override
    public void destroy() {
        safeRequest = null;
    }

    /**
     * ( non-Javadoc )
     * 
     * @see javax.servlet.Filter#doFilter(javax.servlet.ServletRequest,
     *      javax.servlet.ServletResponse, javax.servlet.FilterChain).
     * @param request
     *            ServletRequest
     * @param response
     *            ServletResponse
     * @param chain
     *            FilterChain
     * @throws IOException
     *             IOException
     * @throws ServletException
     *             ServletException
     */
    @Override
    public void doFilter(ServletRequest request, ServletResponse response,
            FilterChain chain) throws IOException, ServletException {
        try {
            HttpServletRequest httpRequest = (HttpServletRequest) request;
            HttpServletResponse httpResponse = (HttpServletResponse) response;

            // This must come before any parameter is read (getParameterValues below), since
            // setting the encoding has no effect once parameters have been parsed.
            httpRequest.setCharacterEncoding("UTF-8");

            String referer = httpRequest.getHeader("Referer");
            String serverName = httpRequest.getServerName();
            if (referer != null && !serverName.equalsIgnoreCase(refererHost(referer))) {
                // XSS AND CSRF
                String result = "Unvalid Access";
                byte[] bout = result.getBytes("UTF-8");
                httpResponse.setHeader("exceptionType", "error");
                httpResponse.setContentType("application/json;charset=UTF-8");
                httpResponse.setStatus(404);
                httpResponse.setIntHeader("Content-Length", bout.length);
                OutputStream out = response.getOutputStream();
                out.write(bout);
                out.flush();
                out.close();
                return;
            }

            boolean hasLogin = false;
            // getSession() creates a session if needed, so a first visit gets a fresh session
            // without "userId" and counts as not logged in.
            HttpSession session = httpRequest.getSession();
            if (session != null) {
                String userId = (String) session.getAttribute("userId");

                if (userId != null) {
                    hasLogin = true;
                }
            }
            boolean safe = true;

            if (!hasLogin) {
                // Services and methods are paired by index, and a missing method gives a key such
                // as "svc-null". For example, userLoginService with login gives
                // "userLoginService-login", which is allowed. A single pair that fails both tests
                // makes the whole request unsafe.
                String[] services = httpRequest.getParameterValues("serviceName");
                String[] methods = httpRequest.getParameterValues("methodName");
                if (services != null) {
                    for (int i = 0; i < services.length; i++) {
                        String serviceName = services[i];
                        String methodName = (methods != null && i < methods.length) ? methods[i] : null;
                        Object bean = SpringContextHolder.getBean(serviceName);
                        String key = serviceName + "-" + methodName;
                        if (!safeRequest.containsKey(key)
                                && !(bean instanceof XHRPermissionFree)) {
                            safe = false;
                        }
                    }
                }
            }

            if (safe) {
                User user = null;
                if (hasLogin) {
                    String userId = null;
                    if (session.getAttribute("userId") != null) {
                        userId = (String) session.getAttribute("userId");
                    }

                    if (userId != null) {
                        SessionCache sessionCache = (SessionCache) SpringContextHolder
                                .getBean("sessionCache");
                        user = sessionCache.getUser(userId);
                        // When the cache no longer holds the user, the session is replaced with a
                        // fresh one. hasLogin stays true, but user stays null and the new session
                        // has no locale, so no user name or locale is set below.
                        if (user == null) {
                            session.invalidate();
                            session = httpRequest.getSession();
                        }
                    }

                    String onlineId = (String) session.getAttribute("onlineId");
                    if (onlineId != null) {
                        OnlineUserManager onlineUserManager = (OnlineUserManager) SpringContextHolder
                                .getBean("onlineUserManager");
                        // Stores the current epoch milliseconds as the last activity time of this
                        // session's online entry.
                        OnlineUserManager.setLastActiveTime(onlineId,
                                System.currentTimeMillis());
                    }
                }

                UserContext userContext = new UserContext(httpRequest);
                // The context is bound before the chain runs so that services such as
                // XHRPermissionServiceImpl can read the current user.
                UserContext.setCurrentContext(userContext);

                SessionContext sessionContext = new SessionContext();
                if (session != null) {
                    sessionContext.setSessionId(session.getId());
                    sessionContext.setSessionCreationTime(new TBDate(session
                            .getCreationTime()));
                }

                sessionContext.setIp(httpRequest.getRemoteAddr());
                if (user != null && user.getUserInfo() != null) {
                    sessionContext.setUserName(user.getUserInfo()
                            .getAccountName());
                }
                if (hasLogin) {
                    String localeStr = (String) session.getAttribute("locale");
                    if (localeStr != null) {
                        // The locale is expected as "language_country"; for example, "ja_JP"
                        // splits at the underscore into Locale("ja", "JP").
                        Locale locale = new Locale(localeStr.substring(0,
                                localeStr.indexOf('_')), localeStr.substring(localeStr.indexOf('_') + 1));
                        sessionContext.setLocale(locale);
                    }

                }

                SessionContext.setCurrentContext(sessionContext);
                chain.doFilter(request, httpResponse);
            }
            else {
                // An unsafe request without login gets status 200, a "login: true" header and the
                // body "0", rather than an error status.
                String result = "0";
                byte[] bout = result.getBytes("UTF-8");
                httpResponse.setHeader("login", "true");
                httpResponse.setContentType("application/json;charset=UTF-8");
                httpResponse.setStatus(HttpServletResponse.SC_OK);
                httpResponse.setIntHeader("Content-Length", bout.length);
                OutputStream out = response.getOutputStream();
                out.write(bout);
                out.flush();
                out.close();
            }
        } finally {
            // This runs for rejected, failed and passed requests alike, so no thread keeps a
            // context past its request.
            UserContext.setCurrentContext(null);
            SessionContext.setCurrentContext(null);
        }
    }

    /**
     * Returns null for an unparsable Referer, which then fails the host comparison in doFilter.
     */
    private static String refererHost(String referer) {
        try {
            return new URL(referer).getHost();
        } catch (MalformedURLException e) {
            return null;
        }
    }
}
