/*
 * Grants two roles and two default org units through three services, each on a path that checks a
 * licence user limit. The services are userRoleManagementService for a single user,
 * tempUserRoleManagementService for a batch, and adminUserManagementService for a new
 * administrator. Each test first saves with no licence, then with the limit equal to the live
 * count, then one or two above it. refused matches the exception type. rolesAsAdmin creates the
 * two roles whose ids roleIds holds. removeGrantsRolesAndLicence deletes the grants of users with
 * this run's prefix, those roles and the licence. grants and assertGranted build and check the
 * same two roles and org units.
 */
package com.neusoft.talentbase.platform.core.license;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.neusoft.talentbase.platform.authorization.role.dto.RoleDTO;
import com.neusoft.talentbase.platform.authorization.role.service.RoleManagementService;
import com.neusoft.talentbase.platform.authorization.user.dto.UserDefaultOrgUnitPermissionDTO;
import com.neusoft.talentbase.platform.authorization.user.dto.UserRoleManagementInfoDTO;
import com.neusoft.talentbase.platform.authorization.user.dto.UserRolePermissionDTO;
import com.neusoft.talentbase.platform.authorization.user.exception.TbSecurityException;
import com.neusoft.talentbase.platform.authorization.user.exception.UserLoginExceptionType;
import com.neusoft.talentbase.platform.authorization.user.service.AddAdminUserRoleManagementService;
import com.neusoft.talentbase.platform.authorization.user.service.AdminUserManagementService;
import com.neusoft.talentbase.platform.authorization.user.service.TempUserRoleManagementService;
import com.neusoft.talentbase.platform.authorization.user.service.UserManagementService;
import com.neusoft.talentbase.platform.authorization.user.service.UserRoleManagementService;
import com.neusoft.talentbase.platform.authorization.user.service.UserServiceTestSupport;
import com.neusoft.talentbase.platform.code.WhetherType;
import com.neusoft.talentbase.platform.core.time.TBDate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Roles and default org units given to users through the three user-role services, on the paths that
 * read the licence's user limits: refused without a licence, refused at the limit, written below it.
 */
public class UserRoleLicenceLimitTest extends UserServiceTestSupport {

	/**
	 * Counts type '3' users that have a menu set. The batch test compares this count with its HR
	 * limit.
	 */
	private static final String COUNT_MENU_SET = "SELECT COUNT(*) FROM TP_SECURITY_USER_ADDITION_INFO WHERE C_USER_TYPE = '3' AND C_SETMENU_ID IS NOT NULL";

	/**
	 * Filled by rolesAsAdmin in creation order. grants and assertGranted rely on that order, and
	 * the cleanup deletes the roles by these ids.
	 */
	private final List<String> roleIds = new ArrayList<String>();

	private final String templateId = prefix + "tpl";

	@Before
	public void rolesAsAdmin() throws Exception {
		loginAs("admin", "admin123");
		RoleManagementService roles = bean("roleManagementService");
		// Two roles, named with the run's prefix, so a batch can hold both.
		for (String name : new String[] { "lic a", "lic b" }) {
			RoleDTO role = new RoleDTO();
			role.setName(prefix + name);
			role.setGroupId("00000000000000000000000000000070");
			role.setIsShareRole(WhetherType.NO());
			role.setIsDerive(WhetherType.NO());
			role.setIsUnique(WhetherType.NO());
			role.setIsInternalRole(WhetherType.NO());
			roleIds.add(roles.saveRole(role).getId());
		}
	}

	@After
	public void removeGrantsRolesAndLicence() {
		// Selects the ids of every user whose account name starts with the run's prefix.
		String users = "SELECT C_OID FROM TP_SECURITY_USER WHERE C_ACCOUNT_NAME LIKE ?";
		// The grant rows of those users are removed by SQL before deleteRole runs on the roles.
		jdbc.update("DELETE FROM TP_SECURITY_USER_ROLE_PERMS WHERE C_USER_ID IN (" + users + ")", prefix + "%");
		jdbc.update("DELETE FROM TP_SECURITY_DEFAULT_ORG_PERMS WHERE C_USER_ID IN (" + users + ")", prefix + "%");
		((RoleManagementService) bean("roleManagementService")).deleteRole(roleIds.toArray(new String[roleIds.size()]));
		LicenseMsg.initLicense(null);
	}

	private static void licence(long maxHr, long maxCommon, long maxAdmins) {
		// The three parameters fill the first three constructor arguments, which are the HR,
		// common and administrator limits. The rest stay fixed.
		LicenseMsg.initLicense(new LicenseMsg(maxHr, maxCommon, maxAdmins, 20, 20, 1, 10, null, null, "test", "test", "1", "test"));
	}

	/**
	 * Licence checks raise LicenseException and user-limit checks raise TbSecurityException, so
	 * both are caught and their type is compared with the one expected.
	 */
	private static void refused(Object type, Callable<?> job) throws Exception {
		try {
			job.call();
			fail("not refused: " + type);
		} catch (LicenseException e) {
			assertEquals(type, e.getType());
		} catch (TbSecurityException e) {
			assertEquals(type, e.getType());
		}
	}

	/** An ordinary user (type 3) as the user screen adds it. */
	private String user(String suffix) throws Exception {
		((UserManagementService) bean("userManagementService")).saveUserManagementInfo(form(prefix + suffix, null, new TBDate(), null), "0");
		// The new user's id is looked up by its account name.
		return userId(prefix + suffix);
	}

	/** Both test roles (from today, the first open-ended, the second for a month) and two default org units. */
	private void grants(UserRoleManagementInfoDTO info) {
		List<UserRolePermissionDTO> roles = new ArrayList<UserRolePermissionDTO>();
		for (String roleId : roleIds) {
			UserRolePermissionDTO role = new UserRolePermissionDTO();
			role.setRoleId(roleId);
			role.setEffectDate(new TBDate());
			// On the first pass the list is still empty, so the first role gets no failure date
			// and the second ends a month from today.
			role.setFailureDate(roles.isEmpty() ? null : new TBDate().addMonths(1));
			roles.add(role);
		}
		info.setRoleList(roles);
		List<UserDefaultOrgUnitPermissionDTO> orgs = new ArrayList<UserDefaultOrgUnitPermissionDTO>();
		for (String org : new String[] { prefix + "o1", prefix + "o2" }) {
			UserDefaultOrgUnitPermissionDTO unit = new UserDefaultOrgUnitPermissionDTO();
			unit.setOrgUnitId(org);
			unit.setDimension("1");
			orgs.add(unit);
		}
		// The org unit ids are built from the prefix, so assertGranted can list them in order.
		info.setDefaultOrgUtilList(orgs);
	}

	private void assertGranted(String userId) {
		// Both roles must be granted to the user, and no other role counts here.
		assertEquals(2, (int) jdbc.queryForObject("SELECT COUNT(*) FROM TP_SECURITY_USER_ROLE_PERMS WHERE C_USER_ID = ? AND C_ROLE_ID IN (?, ?)",
				Integer.class, userId, roleIds.get(0), roleIds.get(1)));
		// Sorted by id, so o1 comes before o2.
		assertEquals(Arrays.asList(prefix + "o1", prefix + "o2"), jdbc.queryForList(
				"SELECT C_ORG_UNIT_ID FROM TP_SECURITY_DEFAULT_ORG_PERMS WHERE C_USER_ID = ? ORDER BY C_ORG_UNIT_ID", String.class, userId));
	}

	@Test
	public void userRoleServiceCountsAFirstTemplateAgainstTheLicence() throws Exception {
		final String id = user("u");
		final UserRoleManagementService service = bean("userRoleManagementService");
		final UserRoleManagementInfoDTO info = service.getUserRoleManagementInfo(id);
		// Giving the user a template and marking it a self user is what puts this save under the
		// common-user limit.
		info.getUserAdditionInfoDto().setTemplateId(templateId);
		info.setIsSelfUser("1");
		grants(info);
		Callable<String> save = new Callable<String>() {
			public String call() {
				return service.modifyUserRoleInfo(info, id);
			}
		};
		refused(LicenseExceptionType.LICENSE_INVALID, save);
		// Counts type '3' users that already have a template. A limit equal to this count must
		// refuse one more.
		long selfUsers = jdbc.queryForObject("SELECT COUNT(*) FROM TP_SECURITY_USER_ADDITION_INFO WHERE C_USER_TYPE = '3' AND C_TEMPLATE_ID IS NOT NULL", Long.class);
		// Only the common limit is tight here. The HR and administrator limits are set to 1.
		licence(1, selfUsers, 1);
		refused(UserLoginExceptionType.COMMON_NUM_ISMAX, save);
		licence(1, selfUsers + 1, 1);
		// One above the count lets the save through, and the service reports "success".
		assertEquals("success", save.call());
		assertGranted(id);
		assertEquals(templateId, jdbc.queryForObject("SELECT C_TEMPLATE_ID FROM TP_SECURITY_USER_ADDITION_INFO WHERE C_USER_ID = ?", String.class, id));
	}

	@Test
	public void tempUserBatchCountsEachFirstMenuSetAgainstTheLicence() throws Exception {
		// Two new users, passed to the batch as one comma-separated string.
		final String ids = user("t1") + "," + user("t2");
		final TempUserRoleManagementService service = bean("tempUserRoleManagementService");
		final UserRoleManagementInfoDTO info = service.initTempUserRoleInfo();
		// A menu set plus the HR flag puts each user of the batch under the HR limit.
		info.getUserAdditionInfoDto().setSetMenuId(prefix + "menu");
		info.setIsHrUser("1");
		info.setBaseInfoCheck("1");
		info.setOrgunitInfoCheck("1");
		info.setOrgunitValue("0");
		info.setRoleInfoCheck("1");
		info.setRoleInfoValue("0");
		grants(info);
		Callable<String> save = new Callable<String>() {
			public String call() {
				return service.saveBatchRole(ids, info);
			}
		};
		refused(LicenseExceptionType.LICENSE_INVALID, save);
		long hrUsers = jdbc.queryForObject(COUNT_MENU_SET, Long.class);
		// One free place is not enough, because both users of the batch gain a first menu set.
		licence(hrUsers + 1, 10, 1);
		refused(UserLoginExceptionType.HR_NUM_ISMAX, save);
		// Two free places let both users in.
		licence(hrUsers + 2, 10, 1);
		assertEquals("success", save.call());
		for (String id : ids.split(",")) {
			assertGranted(id);
		}
		// The count grew by exactly two, one for each user of the batch.
		assertEquals(hrUsers + 2, (long) jdbc.queryForObject(COUNT_MENU_SET, Long.class));
	}

	@Test
	public void adminUserAddedWithRolesWithinTheLicence() throws Exception {
		final AdminUserManagementService service = bean("adminUserManagementService");
		// A null id asks for the role info of an administrator not yet saved.
		final UserRoleManagementInfoDTO info = ((AddAdminUserRoleManagementService) bean("addAdminUserRoleManagementService")).getAdminUserRoleInfo(null);
		grants(info);
		Callable<Object> save = new Callable<Object>() {
			public Object call() {
				// The user is saved together with its role info, under the same account name on
				// every try.
				return service.saveAdminUserInfoAndRoleInfo(info, form(prefix + "adm", null, new TBDate(), null), "0");
			}
		};
		refused(LicenseExceptionType.LICENSE_INVALID, save);
		long admins = jdbc.queryForObject("SELECT COUNT(*) FROM TP_SECURITY_USER_ADDITION_INFO WHERE C_USER_TYPE = '1'", Long.class);
		// A limit equal to the administrator count must refuse the new one.
		licence(1, 10, admins);
		refused(UserLoginExceptionType.ADMINUSER_NUM_ISMAX, save);
		// One above the count lets the administrator and its grants be written.
		licence(1, 10, admins + 1);
		save.call();
		String id = userId(prefix + "adm");
		assertGranted(id);
		assertEquals("1", jdbc.queryForObject("SELECT C_USER_TYPE FROM TP_SECURITY_USER_ADDITION_INFO WHERE C_USER_ID = ?", String.class, id));
	}
}
