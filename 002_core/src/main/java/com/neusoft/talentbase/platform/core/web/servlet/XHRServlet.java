/*
 * Receives XHR POST requests and passes each one to a RequestProcessor. The servlet creates that
 * processor once and sets it up with its ServletConfig.
 */
package com.neusoft.talentbase.platform.core.web.servlet;

import java.io.IOException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * XHR请求入口，将请求交给RequestProcessor处理
 */
public class XHRServlet extends HttpServlet {

	private static final long serialVersionUID = 1L;

	private RequestProcessor processor = new RequestProcessor();

	@Override
	public void init(ServletConfig config) throws ServletException {
		super.init(config);
		// This runs after super.init, so HttpServlet has already stored the config. All later
		// requests share this one processor.
		processor.init(config);
	}

	@Override
	protected void doPost(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		// Only POST is overridden, so any other HTTP method gets HttpServlet's default answer.
		processor.process(request, response);
	}
}
