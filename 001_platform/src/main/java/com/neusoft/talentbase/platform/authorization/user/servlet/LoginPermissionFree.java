package com.neusoft.talentbase.platform.authorization.user.servlet;

/**
 * <p>
 * ログイン不要
 * </p>
 * 
 */
public interface LoginPermissionFree {

}
