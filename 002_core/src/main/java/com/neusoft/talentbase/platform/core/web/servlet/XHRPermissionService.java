package com.neusoft.talentbase.platform.core.web.servlet;

/***************************************************************
 * <pre>
 * 描 述:信息提供接口类，提供当前操作的编码 和当前操作是否已授权信息
 * 
 **************************************************************</pre>
 */
public interface XHRPermissionService
{
     /**
     * 设置当前界面操作的编码
     * 
     * @param currOperation currOperation
     */
    void setCurrOperation(String currOperation);
    
    /**
     * 当前操作是否已经授权
     * 
     * @param oprName oprName
     * @return true false
     */
    boolean isPermission(String oprName);
}
