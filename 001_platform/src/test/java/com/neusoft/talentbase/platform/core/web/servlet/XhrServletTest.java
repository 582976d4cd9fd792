/*
 * Sends XHR calls through the harness's call helper and reads the answer headers. A call the view
 * lists answers with no exception header, and one it does not list answers exception true with a
 * generic body.
 */
package com.neusoft.talentbase.platform.core.web.servlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.neusoft.talentbase.platform.XhrTestSupport;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletResponse;

/**
 * XHR calls through UserContextFilter, RequestProcessor and InvokeUtil to the real services.
 */
public class XhrServletTest extends XhrTestSupport {

	@Test
	public void answersBundleOfListedCall() throws Exception {
		MockHttpServletResponse response = call(null, "/platform/message.view", "messageService", "getBundle",
				"[\"messages.validate.message\"]");
		assertNull(response.getHeader("exception"));
		assertTrue(response.getContentAsString(), response.getContentAsString().contains("\"Is.Required\":"));
	}

	@Test
	public void refusesCallTheViewDoesNotList() throws Exception {
		call(null, "/platform/login.view", "userLoginService", "login", "[\"admin\",\"admin123\",\"-1\"]");
		// The login's session keeps the user logged in, so the refusal comes from the view's list
		// rather than from authentication, and no login header is set.
		MockHttpServletResponse response = call(lastSession, "/platform/message.view", "onlineUserInfoService",
				"getHrOnlineCount", "[]");
		assertNull(response.getHeader("login"));
		assertEquals("true", response.getHeader("exception"));
		assertEquals("System Error", response.getContentAsString());
	}
}
