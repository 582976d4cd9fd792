/*
 * Variant of the XHR handler that runs calls without XSS filtering, unique codes, permission
 * services or business logging. It overrides `processXHRRequestPerform` so that its own private
 * `perform`, `batchPerform` and `execute` are used, because the parent's versions are private and
 * cannot be replaced. It relies on the inherited `init` to set `mapper`, `servletConfig` and
 * `permissionFreeMethods`.
 */
package com.neusoft.talentbase.platform.core.web.servlet;

import com.neusoft.talentbase.platform.core.context.SpringContextHolder;
import com.neusoft.talentbase.platform.core.log.classic.BizLogUtil;
import com.neusoft.talentbase.platform.core.web.util.InvokeUtil;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

/**
 * 自定义方式的XHR请求处理类
 * <p>Description: SelfRequestProcessor</p>
 */
public class SelfRequestProcessor extends RequestProcessor {
	
	/**
	 * Same routing as the parent, but the calls bind to this class's private methods.
	 */
	@Override
	protected String processXHRRequestPerform(HttpServletRequest request) throws Exception {
		Object result = null;
		if (request.getParameter("batch") == null) {
			result = perform(request);
		} else {
			result = batchPerform(request);
		}
		return mapper.writeValueAsString(result);
	}
	
	/**
	 * Parameters are used raw; no `uniqueCode` is read.
	 */
	private Object perform(HttpServletRequest request) throws Exception {
		String viewPath = request.getParameter("viewPath");
		String serviceName = request.getParameter("serviceName");
		String methodName = request.getParameter("methodName");
		String arguments = request.getParameter("arguments");
		request.setAttribute("ViewPath", viewPath);
		return execute(viewPath, serviceName, methodName, arguments);
	}

	/**
	 * Parallel arrays indexed together; results are returned in request order.
	 */
	private List<Object> batchPerform(HttpServletRequest request) throws Exception {
		List<Object> resultList = new ArrayList<Object>();
		String[] viewPath = request.getParameterValues("viewPath");
		String[] serviceName = request.getParameterValues("serviceName");
		String[] methodName = request.getParameterValues("methodName");
		String[] arguments = request.getParameterValues("arguments");
		
		for (int i = 0;i< viewPath.length;++i) {
			request.setAttribute("ViewPath", viewPath[i]);
			Object result = execute(viewPath[i], serviceName[i], methodName[i], arguments[i]);
			resultList.add(result);
		}
		return resultList;
	}

	/**
	 * The only check is the view-or-permission-free gate; a failing call becomes the "Bad
	 * Request:" exception that `process` reports as "System Error".
	 */
	private Object execute(String viewPath, String serviceName, String methodName, String arguments) throws Exception {
		boolean log = false;
		try {
			View view = ViewManager.getInstance().getView(servletConfig.getServletContext(), viewPath);
			if (!checkService(view, serviceName, methodName)) {
				String message = new StringBuilder("Bad Request:").append(viewPath).append("-").append(serviceName).append("-").append(methodName).toString();
				throw new Exception(message);
			} else {
				return InvokeUtil.invokeMethod(serviceName, methodName, arguments);
			}
		} finally {
			if (log)
				BizLogUtil.endBizLog();
		}
	}
	
	/**
	 * 验证该请求是否为非法请求
	 * @param view
	 * 			当前view
	 * @param serviceName
	 * @param methodName
	 * @return
	 */
	private boolean checkService(View view, String serviceName, String methodName) {
		// 如果在当前view中包含该请求，或者该请求在“权限过滤”名单中，则通过。
		if ( (((view != null) && (view.contains(serviceName, methodName)))) || (checkService(serviceName, methodName))) {
			return true;
		}
		return false;
	}
	
	/**
	 * 判断请求是否需要权限
	 * @param serviceName
	 * @param methodName
	 * @return
	 */
	private boolean checkService(String serviceName, String methodName) {
		// Same key format and bean-interface rule as in the parent, read from the inherited
		// `permissionFreeMethods`.
		String method = new StringBuilder(String.valueOf(serviceName)).append("-").append(methodName).toString();
		Object bean = SpringContextHolder.getBean(serviceName);
		if(bean instanceof XHRPermissionFree)
			return true;
		for (String permissionFreeMethod: permissionFreeMethods) {
			if(permissionFreeMethod.equals(method))
				return true;
		}
		return false;
	}
}
