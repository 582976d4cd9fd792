package com.neusoft.talentbase.platform.core;

import com.neusoft.talentbase.platform.XhrTestSupport;
import com.neusoft.talentbase.platform.authorization.user.service.UserContext;
import com.neusoft.talentbase.platform.core.context.SessionContext;

import org.junit.After;
import org.junit.Before;
import org.springframework.mock.web.MockHttpServletRequest;

/**
 * Logs the super admin in through the XHR servlet and makes the test thread act for that session, as
 * UserContextFilter does for a call (the XHR harness sends no uniqueCode, so non-free core services are
 * called as beans of the started program).
 */
public abstract class CoreTestSupport extends XhrTestSupport {

	@Before
	public void loginAsAdmin() throws Exception {
		call(null, "/platform/login.view", "userLoginService", "login", "[\"admin\",\"admin123\",\"-1\"]");
		MockHttpServletRequest request = new MockHttpServletRequest(servletContext);
		request.setSession(lastSession);
		UserContext.setCurrentContext(new UserContext(request));
		SessionContext sessionContext = new SessionContext();
		sessionContext.setUserName("admin");
		SessionContext.setCurrentContext(sessionContext);
	}

	@After
	public void leave() {
		UserContext.setCurrentContext(null);
		SessionContext.setCurrentContext(null);
	}
}
