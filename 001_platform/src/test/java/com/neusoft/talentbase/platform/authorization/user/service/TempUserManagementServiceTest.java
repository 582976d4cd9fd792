/*
 * Takes one temporary user through its life as the admin. A save whose failure date comes before
 * its effective date is refused. A window lying wholly in the past makes login refuse the user,
 * and widening the window lets it log in. Delete then removes its row. Dates are offsets from now
 * in whole days.
 */
package com.neusoft.talentbase.platform.authorization.user.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.neusoft.talentbase.platform.authorization.user.dto.UserManagementInfoDTO;
import com.neusoft.talentbase.platform.authorization.user.dto.UserManagementSetDTO;
import com.neusoft.talentbase.platform.authorization.user.exception.UserLoginException;
import com.neusoft.talentbase.platform.authorization.user.exception.UserLoginExceptionType;
import com.neusoft.talentbase.platform.authorization.user.exception.UserManagementException;
import com.neusoft.talentbase.platform.authorization.user.exception.UserManagementExceptionType;
import com.neusoft.talentbase.platform.core.dao.Sort;
import com.neusoft.talentbase.platform.core.time.TBDate;
import com.neusoft.talentbase.platform.core.web.search.Condition;
import com.neusoft.talentbase.platform.core.web.search.SearchCondition;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;

/**
 * tempUserManagementService: temporary users log in only between their effective and failure dates.
 */
public class TempUserManagementServiceTest extends UserServiceTestSupport {

	/**
	 * Milliseconds in a day, 24 * 60 * 60 * 1000.
	 */
	private static final long DAY = 86400000L;

	private TempUserManagementService service;

	@Before
	public void login() throws Exception {
		loginAs("admin", "admin123");
		service = bean("tempUserManagementService");
	}

	private static TBDate days(int fromToday) {
		// DAY is a long, so the product is computed in long: days(-30) lies 30 * 86400000 =
		// 2592000000 ms back, beyond the int range.
		return new TBDate(System.currentTimeMillis() + fromToday * DAY);
	}

	@Test
	public void temporaryUserLogsInOnlyWhileEffective() throws Exception {
		String name = prefix + "temp";
		try {
			service.saveTempUser(form(name, null, days(0), days(-1)), "0");
			fail("a failure date before the effective date was taken");
		} catch (UserManagementException e) {
			assertEquals(UserManagementExceptionType.USERDATEERROR, e.getType());
		}
		// The account became effective 30 days ago and failed 10 days ago, so it exists but its
		// window is already closed.
		service.saveTempUser(form(name, null, days(-30), days(-10)), "0");
		String id = userId(name);
		assertEquals("5", jdbc.queryForObject("SELECT C_USER_TYPE FROM TP_SECURITY_USER_ADDITION_INFO WHERE C_USER_ID = ?", String.class, id));
		SearchCondition search = new SearchCondition();
		// Empty condition and sort lists are set, and the loop ORs a name match over every
		// returned row.
		search.setConditionList(new ArrayList<Condition>());
		search.setSortList(new ArrayList<Sort>());
		boolean listed = false;
		for (Object row : service.getTempUserList(search).getDataList()) {
			listed |= name.equals(((UserManagementSetDTO) row).getUserName());
		}
		assertTrue(listed);
		try {
			loginAs(name, name);
			fail("an expired temporary user logged in");
		} catch (IllegalStateException e) {
			assertEquals(new UserLoginException(UserLoginExceptionType.USER_IS_NOT_EFFECTIVE).getLocalizedMessage(), e.getMessage());
		}

		// Logs back in as the admin, since the service calls below act as the current login.
		loginAs("admin", "admin123");
		UserManagementInfoDTO info = service.getTempUserInfo(id);
		// Moving the failure date to ten days ahead puts today inside the window, so the next
		// login succeeds.
		info.getUserDto().setAccountFailureDate(days(10));
		service.modifyTempUser(info);
		loginAs(name, name);

		loginAs("admin", "admin123");
		service.deleteTempUser(new String[] { id });
		assertEquals(0, (int) jdbc.queryForObject("SELECT COUNT(*) FROM TP_SECURITY_USER WHERE C_OID = ?", Integer.class, id));
	}
}
