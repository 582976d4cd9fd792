package com.neusoft.talentbase.platform.core.web.servlet;

/**
 * @Description: servlet常量类
 */
public class ServletConstants {
	/** 鉴权登录页面位置 */
	public static String AUTHENTICATION_LOGIN_JSP_LOCATION = "/jsp/login.jsp";
	
	/** 首页位置 */
	public static String CORE_MAIN_JSP_LOCATION = "/WEB-INF/main.jsp";
	
	/** 错误页面位置 */
	public static String ERROR_JSP_LOCATION = "/jsp/error.jsp";
}
