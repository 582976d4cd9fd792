/*
 * Sends method and arguments as GET parameters to a new MobileServlet on each call and returns the
 * body after checking the JSON content type. A method name listed in the mapping runs and answers
 * the bundle, and a service-qualified name answers an empty JSON string. Arguments that cannot be
 * parsed raise ServletException.
 */
package com.neusoft.talentbase.platform.core.web.servlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.neusoft.talentbase.platform.XhrTestSupport;

import javax.servlet.ServletException;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockServletConfig;

/**
 * MobileServlet on /mobile running the service methods WEB-INF/conf/mobile/mobileConfig.xml maps.
 */
public class MobileServletTest extends XhrTestSupport {

	private String mobile(String method, String arguments) throws Exception {
		MobileServlet servlet = new MobileServlet();
		servlet.init(new MockServletConfig(servletContext, "MobileServlet"));
		MockHttpServletRequest request = new MockHttpServletRequest(servletContext, "GET", "/mobile");
		request.addParameter("method", method);
		request.addParameter("arguments", arguments);
		MockHttpServletResponse response = new MockHttpServletResponse();
		servlet.service(request, response);
		// The content type is checked on every call, including the empty answer for a name that is
		// not mapped.
		assertEquals("application/json;charset=UTF-8", response.getContentType());
		return response.getContentAsString();
	}

	@Test
	public void runsMappedMethodsOnly() throws Exception {
		assertTrue(mobile("getBundle", "[\"messages.common.common_msg\"]").contains("\"fileSizeMax\":"));
		assertEquals("\"\"", mobile("messageService.getBundle", "[\"messages.common.common_msg\"]"));
		try {
			// The arguments lack their closing bracket, so they cannot be parsed.
			mobile("getBundle", "[\"messages.common.common_msg\"");
			fail("a failed call answered");
		} catch (ServletException e) {
			// the container answers an error
		}
	}
}
