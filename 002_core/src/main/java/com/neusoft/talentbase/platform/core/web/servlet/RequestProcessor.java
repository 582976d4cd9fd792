/*
 * Handles XHR calls that name a service bean, a method and JSON arguments, and answers with the
 * result serialized to JSON. `process` calls `processXHRRequestPerform`, which picks a single or
 * batch path by the `batch` parameter. Each call is XSS-filtered and then run through `execute`,
 * which checks the view's declared services, permission and business logging before `InvokeUtil`
 * runs the method. `init` must run first, because it builds the Jackson mapper and the
 * permission-free list from servlet init parameters and Spring beans, and all requests read them.
 */
package com.neusoft.talentbase.platform.core.web.servlet;

import com.neusoft.talentbase.platform.core.context.SpringContextHolder;
import com.neusoft.talentbase.platform.core.exception.BaseException;
import com.neusoft.talentbase.platform.core.exception.FrameworkException;
import com.neusoft.talentbase.platform.core.exception.FrameworkExceptionType;
import com.neusoft.talentbase.platform.core.log.classic.BizLogUtil;
import com.neusoft.talentbase.platform.core.utils.ReflectionUtil;
import com.neusoft.talentbase.platform.core.utils.StringUtil;
import com.neusoft.talentbase.platform.core.web.filter.XssUtils;
import com.neusoft.talentbase.platform.core.web.util.InvokeUtil;
import com.sdicons.json.mapper.JSONMapper;
import com.sdicons.json.mapper.helper.SimpleMapperHelper;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.codehaus.jackson.Version;
import org.codehaus.jackson.map.JsonSerializer;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.module.SimpleModule;

/**
 * <p>Description: 视图处理类</p>
 */
public class RequestProcessor {
	// servlet配置
	protected ServletConfig servletConfig;
	// XHR日志处理
	protected OperationLogService operationLogService;
	// XHR权限控制
	protected XHRPermissionService xhrPermissionService;
	// 不需要权限验证的请求方法
	protected String[] permissionFreeMethods;
	// JSON转换
	protected ObjectMapper mapper;

	/**
	 * 初始化<br>
	 * <ol>
	 * <li>初始化 jsonMapper</li>
	 * <li>初始化 jsonSerializer</li>
	 * <ol>
	 * 
	 * @param config
	 */
	public void init(ServletConfig config) {
		// The config is stored first because `getConfigArray` and `initOtherService` read init
		// parameters through it.
		servletConfig = config;
		initMapper();
		initSerializer();
		initPermissionFreeMethods();
		initOtherService();
	}

	/**
	 * 核心方法，处理进来的请求
	 * 
	 * @param request
	 * @param response
	 * @throws IOException
	 * @throws ServletException
	 */
	public void process(HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException {
		// Stays null only until the try or the catch assigns it; both paths then go to
		// `processResponse`.
		String resultJSONStr = null;
		try {
			// 处理请求
			resultJSONStr = processXHRRequestPerform(request);
		} catch (Exception e) {
			// Walks to the deepest cause, so an exception wrapped by reflection or by a service is
			// judged by its root type.
			Throwable cause = e;
			while (cause.getCause() != null) {
				cause = cause.getCause();
			}
			cause.printStackTrace();
			// 设置错误信息返回标识
			response.setHeader("exception", "true");
			// Only a `BaseException` root sends its own message to the client; any other root,
			// including the plain "Bad Request:" exception from `execute`, becomes the fixed text
			// "System Error".
			if (cause instanceof BaseException) {
				resultJSONStr = cause.getLocalizedMessage();
				response.setHeader("exceptionType", "exception");
			} else {
				resultJSONStr = "System Error";
				response.setHeader("exceptionType", "error");
			}
		}
		// Runs for both success and failure, so the body and content type are always written; the
		// `exception` header is what tells the client an error occurred.
		processResponse(request, response, resultJSONStr);
	}

	/**
	 * 处理请求
	 * 
	 * @param request
	 * @return 返回数据的JSON序列化结果。
	 * @throws Exception
	 */
	protected String processXHRRequestPerform(HttpServletRequest request)
			throws Exception {
		Object result = null;
		// Any value of `batch`, even an empty one, selects the batch path; only its absence means
		// a single call.
		if (request.getParameter("batch") == null) {
			result = perform(request);
		} else {
			result = batchPerform(request);
		}
		// A batch result is a list, so it serializes as a JSON array in call order; the
		// serializers registered in `initSerializer` apply here.
		return mapper.writeValueAsString(result);
	}

	/**
	 * 处理viewContent输出<br>
	 * <ol>
	 * <li>解析request字符码，赋值给response</li>
	 * <li>HTTP content type</li>
	 * <li>HTTP state code</li>
	 * <li>HTTP stream</li>
	 * </ol>
	 * 
	 * @param request
	 * @param response
	 * @throws IOException
	 */
	protected void processResponse(HttpServletRequest request,
			HttpServletResponse response, String resultJSONStr)
			throws IOException {
		// HTTP character encoding
		String charset = processCharacterEncoding(request);
		// HTTP content type
		processContentType(response, charset);
		// HTTP stream
		processResponse(response, resultJSONStr, charset);
	}

	/**
	 * 获取request字符编码，默认UTF-8
	 * 
	 * @param request
	 * @return
	 */
	private String processCharacterEncoding(HttpServletRequest request) {
		// Reuses the request's encoding so the reply is encoded the same way; UTF-8 is used when
		// the client sent none.
		String charset = request.getCharacterEncoding();
		if (charset == null)
			charset = "UTF-8";
		return charset;
	}

	/**
	 * 定义内容类型
	 * 
	 * @param response
	 * @param charset
	 */
	private void processContentType(HttpServletResponse response, String charset) {
		response.setContentType(new StringBuilder(
				"application/json;charset=").append(charset).toString());
		// Status is 200 even for errors, which are signalled only by the headers set in `process`.
		response.setStatus(HttpServletResponse.SC_OK);

	}

	/**
	 * 将数据的JSON序列化结果转成字节数组并且写入到response输出流中。
	 * 
	 * @param response
	 * @param resultJSONStr
	 * @param charset
	 * @throws IOException
	 */
	private void processResponse(HttpServletResponse response,
			String resultJSONStr, String charset) throws IOException {
		// A null body writes nothing, but the content type and status are already set.
		if (resultJSONStr != null) {
			// 将数据的JSON序列化结果转成字节数组
			byte[] bout = resultJSONStr.getBytes(charset);
			// The length counts bytes, not characters: two Chinese characters in UTF-8 give 6
			// bytes, so it must come from `bout`.
			response.setIntHeader("Content-Length", bout.length);
			OutputStream out = response.getOutputStream();
			out.write(bout);
			out.flush();
			out.close();
		}
	}

	/**
	 * 处理单个XHR请求
	 * 
	 * @param request
	 * @return
	 * @throws Exception
	 */
	private Object perform(HttpServletRequest request) throws Exception {
		// Each parameter is filtered before use; `viewPath` uses the variant that keeps dots, and
		// `arguments` uses the JSON-aware filter.
		String viewPath = request.getParameter("viewPath");
		viewPath = XssUtils.stringFilterWithDot(viewPath); // XSS 过滤
		String serviceName = request.getParameter("serviceName");
		serviceName = XssUtils.stringFilter(serviceName); // XSS 过滤
		String methodName = request.getParameter("methodName");
		methodName = XssUtils.stringFilter(methodName); // XSS 过滤
		String arguments = request.getParameter("arguments");
		arguments = XssUtils.jsonStringFilter(arguments); // XSS 过滤
		String uniqueCode = request.getParameter("uniqueCode");
		uniqueCode = XssUtils.stringFilter(uniqueCode); // XSS 过滤
		// The filtered view path is stored as a request attribute before the service runs.
		request.setAttribute("ViewPath", viewPath);
		return execute(viewPath, serviceName, methodName, arguments, uniqueCode);
	}

	/**
	 * 处理批量XHR请求
	 * 
	 * @param request
	 * @return
	 * @throws Exception
	 */
	private List<Object> batchPerform(HttpServletRequest request)
			throws Exception {
		// Parameters are read as parallel arrays, where index i of each array forms one call;
		// results are added in the same order.
		List<Object> resultList = new ArrayList<Object>();
		String[] viewPath = request.getParameterValues("viewPath");
		String[] serviceName = request.getParameterValues("serviceName");
		String[] methodName = request.getParameterValues("methodName");
		String[] arguments = request.getParameterValues("arguments");
		String[] uniqueCode = request.getParameterValues("uniqueCode");
		// With no `viewPath` values the list stays empty and the reply is "[]".
		if (viewPath != null)
			for (int i = 0; i < viewPath.length; i++) {
				// The attribute is reset on every iteration, so it holds the raw, unfiltered path
				// of the call being run.
				request.setAttribute("ViewPath", viewPath[i]);
				// XSS 字符串过滤
				String viewPathStr = XssUtils.stringFilterWithDot(viewPath[i]);
				String serviceNameStr = XssUtils.stringFilter(serviceName[i]);
				String methodNameStr = XssUtils.stringFilter(methodName[i]);
				String argumentsStr = XssUtils.jsonStringFilter(arguments[i]);
				// `uniqueCode` may be absent as a whole; each call then gets null.
				String uniqueCodeStr = XssUtils.stringFilter(uniqueCode == null ? null : uniqueCode[i]);
				Object result = execute(viewPathStr, serviceNameStr,
						methodNameStr, argumentsStr, uniqueCodeStr);
				resultList.add(result);
			}
		return resultList;
	}

	/**
	 * 执行业务方法
	 * 
	 * @param viewPath
	 * @param serviceName
	 * @param methodName
	 * @param arguments
	 * @param uniqueCode
	 * @return
	 * @throws Exception
	 */
	private Object execute(String viewPath, String serviceName,
			String methodName, String arguments, String uniqueCode)
			throws Exception {
		// Set only when `bizLog` starts a business log, so the finally block ends only logs that
		// were begun.
		boolean log = false;
		try {
			// The view for the path comes from `ViewManager`; it may be null, and `checkService`
			// then relies only on the permission-free rules.
			View view = ViewManager.getInstance().getView(
					servletConfig.getServletContext(), viewPath);
			// A call passes only if the view declares this service-method pair or the pair is
			// permission-free. Example: service "a", method "b" in neither gives "Bad
			// Request:path-a-b", which the client sees as "System Error".
			if (!checkService(view, serviceName, methodName)) {
				String message = new StringBuilder("Bad Request:").append(
						viewPath).append("-").append(serviceName).append("-")
						.append(methodName).toString();
				throw new Exception(message);
			} else {
				// Logging is keyed by `uniqueCode`; the returned flag decides whether the finally
				// block ends the log.
				if (operationLogService != null)
					log = operationLogService.bizLog(uniqueCode);
				// 若该service需要权限控制，则判断是否有权限
				if (!checkService(serviceName, methodName)) {
					// A call that is not permission-free needs a non-empty `uniqueCode`. With no
					// permission service configured, any non-empty code passes; otherwise the
					// service must grant it.
					if (StringUtil.isNullString(uniqueCode)) {
						throw new FrameworkException(
								FrameworkExceptionType.noPermission);
					}
					if ((xhrPermissionService != null)
							&& (!(xhrPermissionService
									.isPermission(uniqueCode)))) {
						throw new FrameworkException(
								FrameworkExceptionType.noPermission);
					}
				}
				// The current operation is recorded for every call, permission-free ones included,
				// just before invocation.
				if (xhrPermissionService != null)
					xhrPermissionService.setCurrOperation(uniqueCode);
				// Any exception from the invoked method passes up to `process`, after the finally
				// block has closed the log.
				return InvokeUtil.invokeMethod(serviceName, methodName,
						arguments);
			}
		} finally {
			// 结束业务日志
			if (log)
				BizLogUtil.endBizLog();
		}
	}

	/**
	 * 验证该请求是否为非法请求
	 * 
	 * @param view
	 *            当前view
	 * @param serviceName
	 * @param methodName
	 * @return
	 */
	private boolean checkService(View view, String serviceName,
			String methodName) {
		// 如果在当前view中包含该请求，或者该请求在“权限过滤”名单中，则通过。
		if (((view != null) && (!(StringUtil.isNullString(serviceName)))
				&& (!(StringUtil.isNullString(methodName)))
				&& (view.contains(serviceName, methodName)))
				|| (checkService(serviceName, methodName))) {
			// The view branch also requires both names to be non-empty; the permission-free branch
			// alone can pass a call with no view.
			return true;
		}
		return false;
	}

	/**
	 * 初始化jsonMapper
	 */
	@SuppressWarnings("unchecked")
	private void initMapper() {
		// Each class named in the comma-separated `jsonMapper` init parameter is created by
		// reflection and registered through the static `JSONMapper.addHelper` call, not on the
		// Jackson mapper used for responses.
		for (String mapperClassName : getConfigArray("jsonMapper")) {
			JSONMapper
					.addHelper((SimpleMapperHelper) ReflectionUtil
							.newInstance(mapperClassName));
		}
	}

	/**
	 * 初始化jsonSerializer
	 */
	@SuppressWarnings("unchecked")
	private void initSerializer() {
		// Builds the Jackson mapper used by `processXHRRequestPerform`; each class named in
		// `jsonSerializer` is instantiated and added to one module.
		mapper = new ObjectMapper();
		SimpleModule testModule = new SimpleModule("module", new Version(1, 0,
				0, null));
		for (String serializerClassName : getConfigArray("jsonSerializer")) {
			testModule.addSerializer((JsonSerializer) ReflectionUtil
					.newInstance(serializerClassName));
		}
		// Registration happens after all serializers are added; with no configured names the
		// module is empty and default serialization applies.
		mapper.registerModule(testModule);

	}

	/***
	 * 初始化 不需要权限验证的请求方法
	 */
	private void initPermissionFreeMethods() {
		// Collects method names from every `XHRPermissionFreeMethod` bean in the Spring context
		// into one array; duplicates are kept and do no harm to the lookup.
		Map<String, XHRPermissionFreeMethod> serviceMap = SpringContextHolder
				.getApplicationContext().getBeansOfType(
						XHRPermissionFreeMethod.class);
		List<String> methodNameList = new ArrayList<String>();
		for (Map.Entry<String, XHRPermissionFreeMethod> entry : serviceMap
				.entrySet()) {
			methodNameList.addAll(entry.getValue().getMethodName());
		}
		// Entries are matched against "service-method" strings in `checkService`.
		permissionFreeMethods = methodNameList.toArray(new String[] {});
	}

	/**
	 * 初始化其他内容
	 */
	private void initOtherService() {
		// Bean names come from init parameters. Either field may end up null, which `execute`
		// handles by skipping logging and the permission-service check.
		operationLogService = (OperationLogService) SpringContextHolder
				.getBean(servletConfig.getInitParameter("operationLogService"));
		xhrPermissionService = (XHRPermissionService) SpringContextHolder
				.getBean(servletConfig
						.getInitParameter("xhrPermissionService"));
	}

	/**
	 * 分割配置参数，用逗号
	 * 
	 * @param parameterName
	 * @return
	 */
	private String[] getConfigArray(String parameterName) {
		// Splits on commas and drops blank pieces: " a.B, ,c.D " gives {"a.B", "c.D"}. A missing
		// or empty parameter gives an empty array.
		String parameterValue = servletConfig.getInitParameter(parameterName);
		if (!StringUtil.isNullString(parameterValue)) {
			List<String> returnList = new ArrayList<String>();
			for (String value : parameterValue.trim().split(",")) {
				if (!StringUtil.isNullString(value))
					returnList.add(value.trim());
			}
			return (String[]) returnList.toArray(new String[0]);
		} else {
			return new String[0];
		}
	}

	/**
	 * 判断请求是否需要权限
	 * 
	 * @param serviceName
	 * @param methodName
	 * @return
	 */
	private boolean checkService(String serviceName, String methodName) {
		// The key uses the same "service-method" form as the permission-free list and `View`; a
		// null service name becomes "null-…" through `String.valueOf`.
		String method = new StringBuilder(String.valueOf(serviceName))
				.append("-").append(methodName).toString();
		Object bean = SpringContextHolder.getBean(serviceName);
		// A bean implementing `XHRPermissionFree` frees all of its methods, so the list is not
		// consulted.
		if (bean instanceof XHRPermissionFree)
			return true;
		// Linear scan with exact, case-sensitive matching against the array built at init.
		for (String permissionFreeMethod : permissionFreeMethods) {
			if (permissionFreeMethod.equals(method))
				return true;
		}
		return false;
	}

	/**
	 * Builds an HTML fragment: the class name, then each stack frame, each followed by "<br/>".
	 */
	private String getExceptionMsg(String causeClassName,
			StackTraceElement[] elments) {
		StringBuilder builder = new StringBuilder();
		builder.append(causeClassName);
		builder.append("<br/>");
		for (StackTraceElement traceElment : elments) {
			builder.append(new StringBuilder(String.valueOf(traceElment
					.toString())).append("<br/>").toString());
		}
		return builder.toString();
	}
}
