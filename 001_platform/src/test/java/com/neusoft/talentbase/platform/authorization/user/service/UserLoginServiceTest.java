/*
 * Exercises login, logout and login refusals through the mock servlet. It reads the outcome from
 * response headers and from the last session the servlet used. A refusal gives an "exception"
 * header and the localized message. A call turned away for want of a login gives a "login" header.
 * This class has no automatic cleanup, so the test that inserts a user deletes it itself.
 */
package com.neusoft.talentbase.platform.authorization.user.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.neusoft.talentbase.platform.XhrTestSupport;
import com.neusoft.talentbase.platform.authorization.user.exception.UserLoginException;
import com.neusoft.talentbase.platform.authorization.user.exception.UserLoginExceptionType;
import com.neusoft.talentbase.platform.core.context.SpringContextHolder;
import com.neusoft.talentbase.platform.core.exception.ExceptionType;
import com.neusoft.talentbase.platform.param.service.ParamService;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;

/**
 * The login job end to end through the XHR servlet from the login view.
 */
public class UserLoginServiceTest extends XhrTestSupport {

	private static final String VIEW = "/platform/login.view";

	private MockHttpServletResponse login(String userName, String password) throws Exception {
		// Calls login without a session; the session the servlet used is read afterwards from
		// lastSession.
		return call(null, VIEW, "userLoginService", "login", "[\"" + userName + "\",\"" + password + "\",\"-1\"]");
	}

	/** A call that needs a login: the filter answers "login: true" without one. */
	private MockHttpServletResponse guarded(MockHttpSession session) throws Exception {
		return call(session, "/platform/onlineUser.view", "onlineUserInfoService", "getHrOnlineCount", "[]");
	}

	private static void assertRefused(ExceptionType type, MockHttpServletResponse response) throws Exception {
		assertEquals("true", response.getHeader("exception"));
		assertEquals(new UserLoginException(type).getLocalizedMessage(), response.getContentAsString());
		assertNull(lastSession.getAttribute("userId"));
	}

	@Test
	public void superAdminLogsInAndOut() throws Exception {
		MockHttpServletResponse response = login("admin", "admin123");
		assertNull(response.getContentAsString(), response.getHeader("exception"));
		MockHttpSession session = lastSession;
		assertNotNull(session.getAttribute("userId"));
		// The name comes back JSON-encoded, hence the quotes.
		assertEquals("\"admin\"", call(session, VIEW, "userLoginService", "getUserName", "[]").getContentAsString());
		assertNull(guarded(session).getHeader("login"));

		assertEquals("true", call(session, VIEW, "userLoginService", "logout", "[]").getContentAsString());
		// After logout the filter turns the same session away, which shows logout ended the login
		// rather than only answering true.
		assertEquals("true", guarded(session).getHeader("login"));
	}

	@Test
	public void refusesWrongPasswordAndPasswordlessSignIn() throws Exception {
		assertRefused(UserLoginExceptionType.USERNAME_PASSWORD_AUTH_FAIL, login("admin", "wrong"));
		// ssoLogin trusts the domain's sign-in: no screen may call it without a login
		assertEquals("true", call(null, VIEW, "userLoginService", "ssoLogin", "[\"admin\",\"-1\"]").getHeader("login"));
		assertNull(lastSession.getAttribute("userId"));
	}

	@Test
	public void locksAfterAttemptTimesWrongPasswords() throws Exception {
		// The time keeps the account name unique across runs, since this class has no test prefix.
		String name = "lock" + System.currentTimeMillis();
		String id = name + "u";
		JdbcTemplate jdbc = SpringContextHolder.getBean("jdbcTemplate");
		insertUser(id, name, "1");
		try {
			int attemptTimes = ((ParamService) SpringContextHolder.getBean("paramService")).getIntParam("attemptTimes");
			// Each of the first attemptTimes wrong passwords is a plain authentication failure.
			// The next attempt finds the account locked, and so does a further attempt with
			// another password.
			for (int i = 0; i < attemptTimes; i++) {
				assertRefused(UserLoginExceptionType.USERNAME_PASSWORD_AUTH_FAIL, login(name, "wrong"));
			}
			assertRefused(UserLoginExceptionType.USER_IS_LOCKED, login(name, "wrong"));
			assertRefused(UserLoginExceptionType.USER_IS_LOCKED, login(name, "admin123"));
		} finally {
			jdbc.update("DELETE FROM TP_SECURITY_USER_ADDITION_INFO WHERE C_USER_ID = ?", id);
			jdbc.update("DELETE FROM TP_SECURITY_USER WHERE C_OID = ?", id);
		}
	}
}
