/*
 * Records how each token-tagged upload request ended, so that a later GET with the same token can
 * read the outcome once. A non-GET request carrying uploadToken runs the chain and stores "true",
 * or the exception's message if the chain threw. A GET with the token removes and returns that
 * value, and requests without a token pass straight through.
 */
package com.neusoft.talentbase.platform.core.web.file.servlet;

import java.io.IOException;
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

/**
 * <p>
 * 文件上传filter<br/>
 * 用于标记上传文件处理状态为{true|异常信息}，在ajax监听该标识用于更新上传文件状态<br/>
 * </p>
 */
public class UploadFilter implements Filter {
	/** token map */
	private Map<String, String> tokenMap;
	
	public void init(FilterConfig config) throws ServletException {
		// A concurrent map, since uploads and status polls for different tokens run on separate
		// request threads.
		tokenMap = new ConcurrentHashMap<String, String>();
	}

	public void destroy() {
		this.tokenMap.clear();
	}

	public void doFilter(ServletRequest request, ServletResponse response,
			FilterChain chain) throws IOException, ServletException {
		HttpServletRequest httpServletRequest = (HttpServletRequest) request;
		HttpServletResponse httpServletResponse = (HttpServletResponse) response;
		
		httpServletRequest.setCharacterEncoding("UTF-8"); 
		
		String uploadToken = httpServletRequest.getParameter("uploadToken");
		if (uploadToken != null) {
			if ("GET".equals(httpServletRequest.getMethod().toUpperCase())) {
				// 处理完毕，清除map，写入响应
				String value = this.tokenMap.remove(uploadToken);
				// A token not yet recorded, or already read, gives "undefined".
				if (value == null) {
					value = "undefined";
				}
				httpServletResponse.setStatus(HttpServletResponse.SC_OK);
				httpServletResponse.setContentType("application/json;charset=UTF-8");
				httpServletResponse.getWriter().write("{\"success\":\"" + value + "\"}");
				httpServletResponse.getWriter().close();
			} else {
				try {
					chain.doFilter(request, response);
					this.tokenMap.put(uploadToken, "true");
				} catch (Exception e) {
					// The exception is not rethrown; only its message is kept for the status poll.
					this.tokenMap.put(uploadToken, e.getMessage());
				}
			}
		} else {
			chain.doFilter(request, response);
		}
	}
}
