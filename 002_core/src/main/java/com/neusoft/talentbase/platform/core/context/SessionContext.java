/*
 * Holds per-request user details and binds one instance to the current thread: user name, IP, an
 * operation object, locale, time zone, session id and creation time. Callers bind a context with
 * setCurrentContext and read it back on the same thread with getCurrentContext. Locale and time
 * zone start from the JVM defaults until set.
 */
package com.neusoft.talentbase.platform.core.context;

import com.neusoft.talentbase.platform.core.time.TBDate;

import java.io.Serializable;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 会话上下文信息
 */
public class SessionContext implements Serializable {

    private static final long serialVersionUID = 7120225590801377424L;

    /**
     * One context per thread, so a value bound on one thread is not visible to any other.
     */
    private static ThreadLocal<SessionContext> tlSessionContext =
            new ThreadLocal<SessionContext>();

    public static SessionContext getCurrentContext() {
        SessionContext context = tlSessionContext.get();
        // With nothing bound, a new context is returned but not stored. Changes made to it are not
        // seen by the next getCurrentContext call on this thread unless it is passed to
        // setCurrentContext.
        if (context == null) {
            context = new SessionContext();
        }
        return context;
    }

    public static void setCurrentContext(SessionContext context) {
        tlSessionContext.set(context);
    }

    /**
     * 用户名
     */
    private String userName;
    
    /**
     * ip地址
     */
    private String ip;

    /**
     * Typed as Object, so any value may be stored here and callers cast it back themselves.
     */
    private Object operation;

    private Locale locale = Locale.getDefault();
    private TimeZone timeZone = TimeZone.getDefault();

    /**
     * 获取操作者ip
     * 
     * @return 返回ip
     */
    public String getIp() {
        return ip;
    }

    /**
     * 设置操作者ip
     * 
     * @param ip 要设置的ip
     */
    public void setIp(String ip) {
        this.ip = ip;
    }

    /**
     * 获取用户名
     * 
     * @return 返回用户名
     */
    public String getUserName() {
        return userName;
    }

    /**
     * 设置用户名
     * 
     * @param userName 要设置的用户名
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * 获取操作
     * 
     * @return 返回操作者
     */
    public Object getOperation() {
        return operation;
    }

    /**
     * 设置操作者
     * 
     * @param operation 要设置的操作者
     */
    public void setOperation(Object operation) {
        this.operation = operation;
    }

    public String getDataSource() {
        // The same name is returned whatever the user or session.
        return "default";
    }

    public String getLocaleStr() {
        // Uses Locale.toString form, for example zh_CN for a Chinese locale in China.
        return locale.toString();
    }

    public Locale getLocale() {
        return locale;
    }

    public void setLocale(Locale locale) {
        this.locale = locale;
    }

    public TimeZone getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(TimeZone timeZone) {
        this.timeZone = timeZone;
    }

    public void setTimeZone(String timeZonePropertys) {
        // TimeZone.getTimeZone falls back to GMT for an unrecognized ID, so a mistyped string
        // yields GMT rather than an error.
        timeZone = TimeZone.getTimeZone(timeZonePropertys);
    }

    /**
     * session号
     */
    private String sessionId;
    /**
     * session创建时间
     */
    private TBDate sessionCreationTime;

    /**
     * 获取session号方法
     * 
     * @return 返回session号
     */
    public String getSessionId() {
        return sessionId;
    }

    /**
     * 设置session号方法
     * 
     * @param sessionId 要设置的session号
     */
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * 获取session创建时间方法
     * 
     * @return 返回session创建时间
     */
    public TBDate getSessionCreationTime() {
        return sessionCreationTime;
    }

    /**
     * 设置session创建时间方法
     * 
     * @param sessionCreationTime 要设置的session创建时间
     */
    public void setSessionCreationTime(TBDate sessionCreationTime) {
        this.sessionCreationTime = sessionCreationTime;
    }

}
