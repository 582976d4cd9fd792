/*
 * Sets a licence through LicenseMsg.initLicense with the administrator limit taken from the live
 * count of type '1' users, and tries to add one administrator each time. With no licence the save
 * fails with LICENSE_INVALID, at the limit it fails with ADMINUSER_NUM_ISMAX, and one above the
 * limit it succeeds. The new administrator is then deleted.
 */
package com.neusoft.talentbase.platform.core.license;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.neusoft.talentbase.platform.authorization.user.exception.TbSecurityException;
import com.neusoft.talentbase.platform.authorization.user.exception.UserLoginExceptionType;
import com.neusoft.talentbase.platform.authorization.user.service.AdminUserManagementService;
import com.neusoft.talentbase.platform.authorization.user.service.UserServiceTestSupport;
import com.neusoft.talentbase.platform.core.time.TBDate;

import org.junit.After;
import org.junit.Test;

/**
 * adminUserManagementService.saveAdminUserInfo reads the administrator limit from the licence: it refuses
 * without a licence, at the limit, and saves below it.
 */
public class AdminUserLicenceLimitTest extends UserServiceTestSupport {

	private static void licence(long maxAdmins) {
		// The third argument is the administrator limit. The other arguments stay the same in
		// every call.
		LicenseMsg.initLicense(new LicenseMsg(1, 10, maxAdmins, 20, 20, 1, 10, null, null, "test", "test", "1", "test"));
	}

	@After
	public void removeLicence() {
		// Clears the licence so that later tests start without one.
		LicenseMsg.initLicense(null);
	}

	@Test
	public void adminUserCountStaysWithinTheLicence() throws Exception {
		loginAs("admin", "admin123");
		AdminUserManagementService service = bean("adminUserManagementService");
		String name = prefix + "adm";
		try {
			// No licence has been set at this point, so the save must fail.
			service.saveAdminUserInfo(form(name, null, new TBDate(), null), "0");
			fail("an administrator was added without a licence");
		} catch (LicenseException e) {
			assertEquals(LicenseExceptionType.LICENSE_INVALID, e.getType());
		}
		long admins = jdbc.queryForObject("SELECT COUNT(*) FROM TP_SECURITY_USER_ADDITION_INFO WHERE C_USER_TYPE = '1'", Long.class);
		// A limit equal to the current count leaves no room for one more administrator.
		licence(admins);
		try {
			service.saveAdminUserInfo(form(name, null, new TBDate(), null), "0");
			fail("an administrator was added beyond the licence");
		} catch (TbSecurityException e) {
			assertEquals(UserLoginExceptionType.ADMINUSER_NUM_ISMAX, e.getType());
		}
		// One above the count lets exactly this administrator in.
		licence(admins + 1);
		service.saveAdminUserInfo(form(name, null, new TBDate(), null), "0");
		String id = userId(name);
		// The saved user is stored with user type '1'.
		assertEquals("1", jdbc.queryForObject("SELECT C_USER_TYPE FROM TP_SECURITY_USER_ADDITION_INFO WHERE C_USER_ID = ?", String.class, id));
		service.deleteAdminUser(new String[] { id });
		// deleteAdminUser removes the user row itself, not just its extra info.
		assertEquals(0, (int) jdbc.queryForObject("SELECT COUNT(*) FROM TP_SECURITY_USER WHERE C_OID = ?", Integer.class, id));
	}
}
