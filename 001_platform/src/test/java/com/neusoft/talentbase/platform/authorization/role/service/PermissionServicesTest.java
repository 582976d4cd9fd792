/*
 * Before each test, inserts a fresh user by JDBC, logs admin in and, as admin, creates two roles,
 * granting OPER_ROLE_QUERY to only one; afterwards deletes the user's rows and both roles. The
 * first test gives the user both roles, logs in through the servlet and checks a refused call,
 * isPermission answers, the view's unauthorised codes and a role deleted mid-session; the second
 * checks that clashing roles are refused together and nothing is stored.
 */
package com.neusoft.talentbase.platform.authorization.role.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.neusoft.talentbase.platform.XhrTestSupport;
import com.neusoft.talentbase.platform.authorization.user.dto.UserRoleManagementInfoDTO;
import com.neusoft.talentbase.platform.authorization.user.dto.UserRolePermissionDTO;
import com.neusoft.talentbase.platform.authorization.user.exception.UserManagementException;
import com.neusoft.talentbase.platform.authorization.user.exception.UserManagementExceptionType;
import com.neusoft.talentbase.platform.authorization.user.service.UserContext;
import com.neusoft.talentbase.platform.authorization.user.service.UserRoleManagementService;
import com.neusoft.talentbase.platform.core.context.SessionContext;
import com.neusoft.talentbase.platform.core.context.SpringContextHolder;
import com.neusoft.talentbase.platform.core.exception.FrameworkException;
import com.neusoft.talentbase.platform.core.exception.FrameworkExceptionType;
import com.neusoft.talentbase.platform.core.time.TBDate;
import com.neusoft.talentbase.platform.core.web.servlet.ViewAuthorizedOperationService;
import com.neusoft.talentbase.platform.core.web.servlet.XHRPermissionService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;

/**
 * Permissions in use for an ordinary user (type 3, no menu set or template, so no licence limit
 * counts it) whose roles are given through userRoleManagementService: a role that grants one
 * operation of the role view lets that call through and refuses another.
 */
public class PermissionServicesTest extends XhrTestSupport {

	private static final String VIEW = "/platform/roleManagement.view";

	/**
	 * The time suffix keeps the account name, and the userId derived from it, distinct from
	 * earlier runs.
	 */
	private final String userName = "testperm" + System.currentTimeMillis();

	private final String userId = userName + "u";

	private JdbcTemplate jdbc;

	private RoleManagementService roles;

	private String grantingRole;

	private String otherRole;

	@Before
	public void userWithTwoRoles() throws Exception {
		jdbc = SpringContextHolder.getBean("jdbcTemplate");
		insertUser(userId, userName, "3");

		// Here the login argument is one JSON object with userName and password, unlike loginAs,
		// which posts an array.
		call(null, "/platform/login.view", "userLoginService", "login", "[{\"userName\":\"admin\",\"password\":\"admin123\"}]");
		actAs(lastSession, "admin");
		roles = SpringContextHolder.getBean("roleManagementService");
		// Both roles sit in the seeded root group with no parent; only grantingRole then receives
		// OPER_ROLE_QUERY, so otherRole grants nothing.
		grantingRole = roles.saveRole(RoleManagementServiceTest.newRole("test query only", null)).getId();
		otherRole = roles.saveRole(RoleManagementServiceTest.newRole("test nothing", null)).getId();
		roles.saveOrUpdateFuncRestrict(RoleManagementServiceTest.grant(grantingRole, "OPER_ROLE_QUERY", "roleManagement", "query"));
	}

	@After
	public void removeUserAndRoles() {
		// Switches back to admin without a session first, since a test may leave the thread acting
		// as the ordinary user.
		actAs(null, "admin");
		// Removes by JDBC the role links, addition info and user row that insertUser and giveRoles
		// created.
		jdbc.update("DELETE FROM TP_SECURITY_USER_ROLE_PERMS WHERE C_USER_ID = ?", userId);
		jdbc.update("DELETE FROM TP_SECURITY_USER_ADDITION_INFO WHERE C_USER_ID = ?", userId);
		jdbc.update("DELETE FROM TP_SECURITY_USER WHERE C_OID = ?", userId);
		// otherRole holds the current ID, which may be the replacement made in the first test.
		roles.deleteRole(new String[] { grantingRole, otherRole });
		// Clears both thread contexts so no user carries over into another test.
		UserContext.setCurrentContext(null);
		SessionContext.setCurrentContext(null);
	}

	/**
	 * Fetches the user's role info, replaces only its role list with one entry per given role,
	 * each with effect date new TBDate(), and saves it back, returning the service's answer.
	 */
	private String giveRoles(String... roleIds) {
		UserRoleManagementService service = SpringContextHolder.getBean("userRoleManagementService");
		UserRoleManagementInfoDTO info = service.getUserRoleManagementInfo(userId);
		List<UserRolePermissionDTO> list = new ArrayList<UserRolePermissionDTO>();
		for (String roleId : roleIds) {
			UserRolePermissionDTO permission = new UserRolePermissionDTO();
			permission.setUserId(userId);
			permission.setRoleId(roleId);
			permission.setEffectDate(new TBDate());
			list.add(permission);
		}
		info.setRoleList(list);
		return service.modifyUserRoleInfo(info, userId);
	}

	@Test
	public void oneGrantingRoleLetsTheOperationThroughAndRefusesAnother() throws Exception {
		// Exactly two link rows show both roles were stored.
		assertEquals("success", giveRoles(grantingRole, otherRole));
		assertEquals(2, jdbc.queryForInt("SELECT COUNT(*) FROM TP_SECURITY_USER_ROLE_PERMS WHERE C_USER_ID = ?", userId));

		MockHttpServletResponse login = call(null, "/platform/login.view", "userLoginService", "login",
				"[{\"userName\":\"" + userName + "\",\"password\":\"admin123\"}]");
		// No exception header is expected; the body is the assertion message, so a failed login
		// shows the server's reply.
		assertEquals(login.getContentAsString(), null, login.getHeader("exception"));
		MockHttpSession session = lastSession;
		// a call without uniqueCode is refused for an ordinary user
		MockHttpServletResponse refused = call(session, VIEW, "roleManagementService", "getSubRoleList", "[\"" + grantingRole + "\"]");
		// Refusal comes back as an exception header of "true" and a body equal to the localized
		// noPermission message.
		assertEquals("true", refused.getHeader("exception"));
		assertEquals(new FrameworkException(FrameworkExceptionType.noPermission).getLocalizedMessage(), refused.getContentAsString());

		// Binds the user's session to the test thread so the services below answer for this user
		// rather than admin.
		actAs(session, userName);
		XHRPermissionService permission = SpringContextHolder.getBean("xhrPermissionService");
		assertTrue(permission.isPermission("OPER_ROLE_QUERY"));
		assertFalse(permission.isPermission("OPER_ROLE_DELETE"));
		assertFalse(permission.isPermission(""));

		// the view's browserUID: the function, then each operation no role grants, once
		List<String> codes = ((ViewAuthorizedOperationService) SpringContextHolder.getBean("authorizedOperationService"))
				.getUnAuthOperaCodes(VIEW);
		assertEquals(Arrays.asList("FUNC_ROLE_MANAGEMENT", "add", "modify", "delete", "copy", "distribute", "restrict"), codes);

		// a role deleted while its user is logged in grants nothing more
		actAs(null, "admin");
		// otherRole is deleted while the user stays logged in, and a same-named role takes its
		// place under a new ID the user was never given; the query grant must still pass and
		// delete still fail.
		roles.deleteRole(new String[] { otherRole });
		otherRole = roles.saveRole(RoleManagementServiceTest.newRole("test nothing", null)).getId();
		actAs(session, userName);
		assertTrue(permission.isPermission("OPER_ROLE_QUERY"));
		assertFalse(permission.isPermission("OPER_ROLE_DELETE"));
	}

	@Test
	public void clashingRolesCannotBeGivenTogether() {
		// otherRole is saved as clashing with grantingRole, so giving both must throw
		// ROLE_IS_CLASH.
		roles.saveRole(withClash(otherRole, grantingRole));
		try {
			giveRoles(grantingRole, otherRole);
			fail("clashing roles given to one user");
		} catch (UserManagementException e) {
			assertEquals(UserManagementExceptionType.ROLE_IS_CLASH, e.getType());
		}
		// No link rows exist afterwards, so the refused call stored neither role.
		assertEquals(0, jdbc.queryForInt("SELECT COUNT(*) FROM TP_SECURITY_USER_ROLE_PERMS WHERE C_USER_ID = ?", userId));
	}

	/**
	 * Loads roleId's current role and replaces its clash list with one entry naming clashId; the
	 * caller saves it.
	 */
	private com.neusoft.talentbase.platform.authorization.role.dto.RoleDTO withClash(String roleId, String clashId) {
		com.neusoft.talentbase.platform.authorization.role.dto.RoleDTO role = roles.getRole(roleId);
		com.neusoft.talentbase.platform.authorization.role.dto.RoleClashDTO clash = new com.neusoft.talentbase.platform.authorization.role.dto.RoleClashDTO();
		clash.setRoleClashId(clashId);
		role.setRoleClashList(new ArrayList<com.neusoft.talentbase.platform.authorization.role.dto.RoleClashDTO>(Arrays.asList(clash)));
		return role;
	}
}
