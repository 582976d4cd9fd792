/*
 * Starts one shared web stack per JVM on the first construction of any subclass: a mock servlet
 * context over the webapp folder, the Spring context via TBContextLoaderListener, ViewServlet,
 * UserContextFilter and an XHRServlet given web.xml's init-params. call() then posts a form to
 * /xhr through the filter into that servlet and records the ending session in lastSession, which
 * loginAs relies on; actAs binds a session's user to the test thread, and insertUser seeds
 * accounts by JDBC. Being static, this state is shared by every test class in the JVM.
 */
package com.neusoft.talentbase.platform;

import com.neusoft.talentbase.platform.authorization.user.service.UserContext;
import com.neusoft.talentbase.platform.authorization.user.servlet.UserContextFilter;
import com.neusoft.talentbase.platform.core.context.SessionContext;
import com.neusoft.talentbase.platform.core.context.SpringContextHolder;
import com.neusoft.talentbase.platform.core.initialization.TBContextLoaderListener;
import com.neusoft.talentbase.platform.core.web.servlet.ViewServlet;
import com.neusoft.talentbase.platform.core.web.servlet.XHRServlet;

import java.io.File;

import javax.servlet.ServletContextEvent;
import javax.xml.parsers.DocumentBuilderFactory;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockFilterChain;
import org.springframework.mock.web.MockFilterConfig;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockServletConfig;
import org.springframework.mock.web.MockServletContext;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Boots the program once per JVM as web.xml does (Spring context, components, views, XHR servlet)
 * and runs XHR calls through UserContextFilter and XHRServlet.
 */
public abstract class XhrTestSupport {

	protected static MockServletContext servletContext;

	private static XHRServlet xhrServlet;

	private static UserContextFilter userContextFilter;

	/** The request's session after the last call (a login opens a new one). */
	protected static MockHttpSession lastSession;

	/**
	 * JUnit makes one instance per test method, so boot is called often but does work only the
	 * first time in a JVM.
	 */
	protected XhrTestSupport() {
		boot();
	}

	private static synchronized void boot() {
		// xhrServlet is assigned only as boot's final step, so a failed start leaves it null and
		// the next construction tries again.
		if (xhrServlet != null) {
			return;
		}
		try {
			// The basedir property, or the working folder when it is unset, is tried first;
			// without src/main/webapp there, the module path relative to the working folder is
			// used, as for a run from the folder above 001_platform.
			File webapp = new File(System.getProperty("basedir", "."), "src/main/webapp");
			if (!webapp.isDirectory()) {
				webapp = new File("001_platform/src/main/webapp");
			}
			// The "file:" prefix makes MockServletContext resolve resources on the file system
			// rather than the classpath.
			servletContext = new MockServletContext("file:" + webapp.getAbsolutePath());
			servletContext.addInitParameter("contextConfigLocation", "classpath:applicationContext.xml");
			new TBContextLoaderListener().contextInitialized(new ServletContextEvent(servletContext));
			new ViewServlet().init(new MockServletConfig(servletContext, "ViewServlet"));
			MockServletConfig config = new MockServletConfig(servletContext, "XHRServlet");
			// Only XHRServlet's init-params are copied from web.xml; ViewServlet and the filter
			// get empty configurations.
			NodeList servlets = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new File(webapp, "WEB-INF/web.xml")).getElementsByTagName("servlet");
			for (int i = 0; i < servlets.getLength(); i++) {
				Element servlet = (Element) servlets.item(i);
				if ("XHRServlet".equals(text(servlet, "servlet-name"))) {
					NodeList params = servlet.getElementsByTagName("init-param");
					for (int j = 0; j < params.getLength(); j++) {
						Element param = (Element) params.item(j);
						config.addInitParameter(text(param, "param-name"), text(param, "param-value"));
					}
				}
			}
			UserContextFilter filter = new UserContextFilter();
			filter.init(new MockFilterConfig(servletContext, "UserContextFilter"));
			userContextFilter = filter;
			XHRServlet servlet = new XHRServlet();
			servlet.init(config);
			xhrServlet = servlet;
		} catch (Exception e) {
			throw new IllegalStateException("The program did not start", e);
		}
	}

	/**
	 * Returns the trimmed text of the first descendant with that tag; a missing tag makes item(0)
	 * null, and the resulting NullPointerException reaches boot's catch and becomes an
	 * IllegalStateException.
	 */
	private static String text(Element element, String tag) {
		return element.getElementsByTagName(tag).item(0).getTextContent().trim();
	}

	/**
	 * POSTs one call to /xhr with the given session (null for none) and answers the response.
	 */
	protected MockHttpServletResponse call(MockHttpSession session, String viewPath, String service,
			String method, String argumentsJson) throws Exception {
		MockHttpServletRequest request = new MockHttpServletRequest(servletContext, "POST", "/xhr");
		request.setServletPath("/xhr");
		// With no session given, one exists afterwards only if the filter or servlet created it,
		// as a login does.
		if (session != null) {
			request.setSession(session);
		}
		request.addParameter("viewPath", viewPath);
		request.addParameter("serviceName", service);
		request.addParameter("methodName", method);
		request.addParameter("arguments", argumentsJson);
		// spring-test 3.2's mock casts an int Content-Length to String; the servlets set it that way
		MockHttpServletResponse response = new MockHttpServletResponse() {
			@Override
			public void setIntHeader(String name, int value) {
				if ("Content-Length".equalsIgnoreCase(name)) {
					setContentLength(value);
				} else {
					super.setIntHeader(name, value);
				}
			}
		};
		// MockFilterChain runs UserContextFilter first and then XHRServlet.
		new MockFilterChain(xhrServlet, userContextFilter).doFilter(request, response);
		// Read after the chain, so lastSession is the session the request ended with, or null when
		// none was created.
		lastSession = (MockHttpSession) request.getSession(false);
		return response;
	}

	/** Logs in through the servlet and makes the test thread act for that session. */
	protected MockHttpSession loginAs(String userName, String password) throws Exception {
		String response = call(null, "/platform/login.view", "userLoginService", "login",
				"[\"" + userName + "\",\"" + password + "\",\"-1\"]").getContentAsString();
		// Success is judged by userId in the session, not by the reply; on failure the reply body
		// becomes the exception message.
		if (lastSession.getAttribute("userId") == null) {
			throw new IllegalStateException(response);
		}
		actAs(lastSession, userName);
		return lastSession;
	}

	/** Sets the thread's contexts for the session's user, as UserContextFilter does for a request. */
	protected static void actAs(MockHttpSession session, String userName) {
		MockHttpServletRequest request = new MockHttpServletRequest(servletContext);
		request.setSession(session);
		UserContext.setCurrentContext(new UserContext(request));
		SessionContext context = new SessionContext();
		context.setUserName(userName);
		SessionContext.setCurrentContext(context);
	}

	/** A user of the given type with the super-admin's password (admin123), as the user screens store one. */
	protected static void insertUser(String userId, String userName, String userType) {
		JdbcTemplate jdbc = SpringContextHolder.getBean("jdbcTemplate");
		// The new account copies C_PASSWORD, C_MAIL and the date columns from the row with the
		// given fixed C_OID and takes fixed values for its flags; if no such row exists, the
		// SELECT inserts nothing.
		jdbc.update("INSERT INTO TP_SECURITY_USER (C_OID, C_ACCOUNT_NAME, C_CERTIFICATION_DOMAIN, C_PASSWORD, C_MAIL,"
				+ " C_LAST_MODIFY_TIME, C_IS_DEFAULT_PASSWORD, C_ACCOUNT_IS_ENABLE, C_IS_AVAILABLE_REPORT_DESIGNER,"
				+ " C_ACCOUNT_EFFECT_DATE, C_ACCOUNT_IS_LOCK, C_ACCOUNT_CREATION_TIME, C_ACCOUNT_CREATOR, C_OPERATOR,"
				+ " C_OPERTIME) SELECT ?, ?, '-1', C_PASSWORD, C_MAIL, C_LAST_MODIFY_TIME, '0', '1', '0', C_ACCOUNT_EFFECT_DATE,"
				+ " '0', C_ACCOUNT_CREATION_TIME, 'admin', 'admin', C_OPERTIME FROM TP_SECURITY_USER WHERE C_OID = ?",
				userId, userName, "00000000000000000000000000000001");
		// The addition-info C_OID is the user name plus "a", e.g. "bob" gives "boba", with
		// language en_US and time zone UTC.
		jdbc.update("INSERT INTO TP_SECURITY_USER_ADDITION_INFO (C_OID, C_USER_ID, C_USER_TYPE, C_DEFAULT_LANGUAGE,"
				+ " C_IS_SECONDARY_CERTIFICATION, C_OPERTIME, C_OPERATOR, C_TIMEZONE)"
				+ " VALUES (?, ?, ?, 'en_US', '0', '2000-01-01 00:00:00', 'admin', 'UTC')", userName + "a", userId, userType);
	}
}
