package com.neusoft.talentbase.platform.core.web.servlet;

/**
 * 
 * 定义操作XHR的权限界面标识<br>
 */

public interface XHRPermissionFree
{
    
}
