/*
 * Fixed names for five caches, kept as shared strings so callers refer to each cache by one name.
 */
package com.neusoft.talentbase.platform.authorization.user.constants;

public class CacheConstants {
    public static final String SESSION_CACHE = "SessionCache";
    public static final String USER_CACHE = "UserCache";
    public static final String ROLE_CACHE = "RoleCache";
    public static final String REQUEST_CACHE = "RequestCache";
    public static final String FUNCTION_CACHE = "FunctionCache";
}
