package com.neusoft.talentbase.platform.core;

import com.neusoft.talentbase.platform.XhrTestSupport;
import com.neusoft.talentbase.platform.authorization.user.service.UserContext;
import com.neusoft.talentbase.platform.core.context.SessionContext;

import org.junit.After;
import org.junit.Before;

/**
 * Logs the super admin in through the XHR servlet and makes the test thread act for that session, as
 * UserContextFilter does for a call (the XHR harness sends no uniqueCode, so non-free core services are
 * called as beans of the started program).
 */
public abstract class CoreTestSupport extends XhrTestSupport {

	@Before
	public void loginAsAdmin() throws Exception {
		loginAs("admin", "admin123");
	}

	@After
	public void leave() {
		UserContext.setCurrentContext(null);
		SessionContext.setCurrentContext(null);
	}
}
