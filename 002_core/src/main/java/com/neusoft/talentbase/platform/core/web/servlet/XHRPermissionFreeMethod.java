/*
 * A one-method contract whose implementers supply a list of method name strings through
 * getMethodName.
 */
package com.neusoft.talentbase.platform.core.web.servlet;

import java.util.List;

/***************************************************************
* <pre>
* 描 述:针对未授权操作发送XHR的情况，可以通过实现此接口来忽略权限错误。
*
**************************************************************</pre>
*/
public interface XHRPermissionFreeMethod
{
    public List<String> getMethodName();
}
