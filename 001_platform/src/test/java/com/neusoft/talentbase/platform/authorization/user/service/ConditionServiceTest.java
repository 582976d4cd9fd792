/*
 * Drives the condition, shortcut-menu and online-user services through mock HTTP sessions. newUser
 * creates a prefixed account as the admin, and the tests then log in as that account. They check
 * that saved data stays with the user who saved it and goes away when removed. Each test deletes
 * the rows that the shared cleanup does not cover.
 */
package com.neusoft.talentbase.platform.authorization.user.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.neusoft.talentbase.platform.core.dao.Page;
import com.neusoft.talentbase.platform.core.time.TBDate;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

/**
 * A user's saved search conditions and shortcut menus through the XHR servlet from their views, the
 * online users and the user screens' code lists.
 */
public class ConditionServiceTest extends UserServiceTestSupport {

	/**
	 * Logs in as the admin first because creating users runs as the current login. The new
	 * account's password is its own name, which the tests then log in with.
	 */
	private String newUser() throws Exception {
		loginAs("admin", "admin123");
		String name = prefix + "own";
		((UserManagementService) bean("userManagementService")).saveUserManagementInfo(form(name, employee("o", "Owner"), new TBDate(), null), "0");
		return name;
	}

	/**
	 * Posts one call to conditionService from the condition view and returns the response body,
	 * the JSON the screen would get.
	 */
	private String condition(MockHttpSession session, String method, String arguments) throws Exception {
		return call(session, "/platform/condition.view", "conditionService", method, arguments).getContentAsString();
	}

	@Test
	public void savesListsDeletesAndClearsOnlyTheOwnConditions() throws Exception {
		String name = newUser();
		MockHttpSession admin = loginAs("admin", "admin123");
		// The admin saves under the same key "k", so the list check below can show that another
		// user's condition stays out of the owner's list.
		condition(admin, "saveCondition", "[\"k\",\"admin's\",null,\"A\",\"/u.view\"]");
		MockHttpSession own = loginAs(name, name);
		condition(own, "saveCondition", "[\"k\",\"v1\",null,\"First\",\"/u.view\"]");
		// A second save with the same key and a different name adds a row rather than replacing
		// the first, as the list check shows both names.
		condition(own, "saveCondition", "[\"k\",\"v2\",null,\"Second\",\"/u.view\"]");
		String list = condition(own, "getConditionList", "[]");
		assertTrue(list, list.contains("First") && list.contains("Second") && !list.contains("admin's"));
		// The delete call takes the row id, read straight from the table for the owner's condition
		// named First.
		String first = jdbc.queryForObject("SELECT C_OID FROM TP_USER_CONDITION WHERE C_NAME = 'First' AND C_USER_ID = ?", String.class, userId(name));
		condition(own, "deleteCondition", "[\"" + first + "\"]");
		assertFalse(condition(own, "getConditionList", "[]").contains("First"));
		condition(own, "clearCondition", "[]");
		assertEquals("[]", condition(own, "getConditionList", "[]"));
		assertTrue(condition(admin, "getConditionList", "[]").contains("admin's"));
		// The admin's condition does not carry the test prefix, so the shared cleanup would leave
		// it in place; this call removes it.
		condition(admin, "clearCondition", "[]");
	}

	@Test
	public void keepsOneShortcutPerMenu() throws Exception {
		MockHttpSession own = loginAs(newUser(), prefix + "own");
		String view = "/platform/shortcutMenu.view";
		call(own, view, "shortcutMenuManagementService", "saveShortcutMenu", "[\"FUNC_USER_MANAGEMENT\",\"Users\"]");
		call(own, view, "shortcutMenuManagementService", "saveShortcutMenu", "[\"FUNC_USER_MANAGEMENT\",\"Users\"]");
		call(own, view, "shortcutMenuManagementService", "saveShortcutMenu", "[\"FUNC_ONLINE_USER\",\"Online\"]");
		String list = call(own, view, "shortcutMenuManagementService", "getShortcutMenuSetInfo", "[]").getContentAsString();
		// Counts entries by their "menuID" keys: two entries split the body into three pieces, so
		// 3 - 1 = 2. The repeated save of the user-management menu added no entry.
		assertEquals(list, 2, list.split("\"menuID\"").length - 1);
		call(own, view, "shortcutMenuManagementService", "deleteShortcutMenu", "[\"FUNC_ONLINE_USER\"]");
		list = call(own, view, "shortcutMenuManagementService", "getShortcutMenuSetInfo", "[]").getContentAsString();
		assertFalse(list, list.contains("FUNC_ONLINE_USER"));
		// Shortcut rows are outside the shared cleanup, so they are deleted here by the owner's
		// user id.
		jdbc.update("DELETE FROM TP_SECURITY_SHORTCUT_MENU WHERE C_USER_ID = ?", userId(prefix + "own"));
	}

	@Test
	public void listsOnlineUsersAndDropsThemAtLogout() throws Exception {
		String name = newUser();
		MockHttpSession own = loginAs(name, name);
		OnlineUserInfoService service = bean("onlineUserInfoService");
		// The login stores the online record's id in the session, and logout through the login
		// view must take it out of the service's list.
		String onlineId = (String) own.getAttribute("onlineId");
		assertTrue(service.getOnlineIdList().contains(onlineId));
		assertTrue(service.getOnlineUserList(Page.newInstance(), null).getTotalSize() > 0);
		call(own, "/platform/login.view", "userLoginService", "logout", "[]");
		assertFalse(service.getOnlineIdList().contains(onlineId));
	}
}
