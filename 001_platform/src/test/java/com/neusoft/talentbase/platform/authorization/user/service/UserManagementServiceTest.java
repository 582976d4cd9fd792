/*
 * Runs userManagementService as the admin that the @Before step logs in. It covers single users,
 * org-unit scoped listing, batch creation and unlocking. Employees and users carry the shared
 * prefix, so the shared cleanup removes them. Batch results come back as a map, and the tests read
 * its keys for saved counts and leftovers.
 */
package com.neusoft.talentbase.platform.authorization.user.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import com.neusoft.talentbase.platform.authorization.user.constants.BatchUserType;
import com.neusoft.talentbase.platform.authorization.user.constants.UserNameGenerateType;
import com.neusoft.talentbase.platform.authorization.user.dto.UserManagementInfoDTO;
import com.neusoft.talentbase.platform.authorization.user.dto.UserManagementSetDTO;
import com.neusoft.talentbase.platform.authorization.user.dto.UserRoleManagementInfoDTO;
import com.neusoft.talentbase.platform.authorization.user.exception.UserManagementException;
import com.neusoft.talentbase.platform.authorization.user.exception.UserManagementExceptionType;
import com.neusoft.talentbase.platform.core.context.SpringContextHolder;
import com.neusoft.talentbase.platform.core.time.TBDate;
import com.neusoft.talentbase.platform.core.web.search.Condition;
import com.neusoft.talentbase.platform.core.web.search.SearchCondition;
import com.neusoft.talentbase.platform.core.dao.Sort;
import com.neusoft.talentbase.platform.event.RequestResponseBus;
import com.neusoft.talentbase.platform.param.service.ParamService;
import com.neusoft.talentbase.platform.person.dto.EmployeeDTO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.springframework.context.ApplicationListener;
import org.springframework.context.ConfigurableApplicationContext;

/**
 * userManagementService as the user screen calls it, as the super-admin (the list once as an ordinary user), over MariaDB.
 */
public class UserManagementServiceTest extends UserServiceTestSupport {

	private UserManagementService service;

	@Before
	public void login() throws Exception {
		loginAs("admin", "admin123");
		service = bean("userManagementService");
	}

	/**
	 * Expects exactly one user linked to the employee; queryForObject throws if no row or several
	 * rows match.
	 */
	private String account(String employeeId) {
		return jdbc.queryForObject("SELECT U.C_ACCOUNT_NAME FROM TP_SECURITY_USER U JOIN TP_SECURITY_USER_ADDITION_INFO A"
				+ " ON A.C_USER_ID = U.C_OID WHERE A.C_EMPLOYEE_ID = ?", String.class, employeeId);
	}

	private int users(String employeeId) {
		return jdbc.queryForObject("SELECT COUNT(*) FROM TP_SECURITY_USER_ADDITION_INFO WHERE C_EMPLOYEE_ID = ?", Integer.class, employeeId);
	}

	@Test
	public void createsFindsChangesAndDeletesAUser() throws Exception {
		String emp = employee("e1", "Employee One");
		String name = prefix + "one";
		service.saveUserManagementInfo(form(name, emp, new TBDate(), null), "0");
		String id = userId(name);
		try {
			// Same account name, different employee: refused as a duplicate name.
			service.saveUserManagementInfo(form(name, employee("e2", "Employee Two"), new TBDate(), null), "0");
			fail("a second user took the same account name");
		} catch (UserManagementException e) {
			assertEquals(UserManagementExceptionType.SAMEUSERNAME, e.getType());
		}
		try {
			// The employee now has a user, so the check refuses it.
			service.checkEmpRelateMultiUser(emp);
			fail("the employee's user went unnoticed");
		} catch (UserManagementException e) {
			assertEquals(UserManagementExceptionType.MULTIUSERERROR, e.getType());
		}

		// Only this test's user matches the prefix, so one row comes back, with its employee's
		// name joined in.
		List<?> found = usersNamedWithPrefix();
		assertEquals(1, found.size());
		assertEquals("Employee One", ((UserManagementSetDTO) found.get(0)).getEmployeeName());
		// a not-equal condition on another field leaves the assigned-permission filter alone
		Condition notNamed = new Condition();
		notNamed.setCode("USERNAME");
		notNamed.setOperator(6);
		notNamed.setValue("nobody");
		assertEquals(1, usersNamedWithPrefix(notNamed).size());

		// The enable matters because a disabled user cannot log in, and the login with the changed
		// password below relies on that.
		service.setUserDisable(new String[] { id });
		assertEquals("0", jdbc.queryForObject("SELECT C_ACCOUNT_IS_ENABLE FROM TP_SECURITY_USER WHERE C_OID = ?", String.class, id));
		service.setUserEnable(new String[] { id });
		UserManagementInfoDTO info = service.getUserManagementInfo(id);
		assertEquals(emp, info.getEmployee().getEmployeeId());
		// Sets the modify flag and an equal new password and confirmation; the login below proves
		// the stored password changed.
		info.setIsModifyPassword("1");
		info.setNewPassWord("Changed123");
		info.setConfirmPassWord("Changed123");
		service.modifyUserInfo(info);
		loginAs(name, "Changed123");

		loginAs("admin", "admin123");
		// Deleting by user id also removes the addition-info row, so no user stays linked to the
		// employee.
		service.deleteUserInfo(new String[] { id });
		assertEquals(0, users(emp));
	}

	/** The user list as the screen searches it: account names containing the test's prefix, and any further conditions. */
	private List<?> usersNamedWithPrefix(Condition... more) {
		SearchCondition search = new SearchCondition();
		Condition byName = new Condition();
		byName.setCode("USERNAME");
		byName.setOperator(9);
		byName.setValue(prefix);
		search.setConditionList(new ArrayList<Condition>(Arrays.asList(byName)));
		// Copies into an ArrayList first, because the list from Arrays.asList is fixed-size and
		// would reject addAll.
		search.getConditionList().addAll(Arrays.asList(more));
		search.setSortList(new ArrayList<Sort>());
		return service.getUserList(search).getDataList();
	}

	@Test
	public void anOrdinaryUserListsTheUsersUnderItsOrgUnit() throws Exception {
		// the employees' department (hid prefix) lies under the unit prefix + "p" that the viewer is given
		for (String[] unit : new String[][] { { prefix + "p", prefix + "p/" }, { prefix, prefix + "p/c/" } }) {
			// The relation row's path code carries the nesting: the department's path prefix +
			// "p/c/" begins with its parent's path prefix + "p/".
			jdbc.update("INSERT INTO TB_V_ORG_ORGUNIT (C_OID, C_HID, C_CODE, C_NAME, C_EST_DATE, C_OPERATE_TIME, C_OPERATOR, C_SETID, C_STATUS,"
					+ " C_TYPE) VALUES (?, ?, ?, ?, '2000-01-01', '2000-01-01', 'admin', '-1', '1', '1')", unit[0], unit[0], unit[0], unit[0]);
			jdbc.update("INSERT INTO TB_ORG_UNITRELATION (C_OID, C_ORG_HID, C_DIM_HID, C_PATH_CODE, C_STATUS, C_BEGIN_DATE, C_END_DATE)"
					+ " VALUES (?, ?, '1', ?, '1', '2000-01-01', '2999-12-31')", unit[0], unit[0], unit[1]);
		}
		service.saveUserManagementInfo(form(prefix + "in", employee("i", "Inside"), new TBDate(), null), "0");
		service.saveUserManagementInfo(form(prefix + "out", employee("o", "Outside"), new TBDate(), null), "0");
		// Moves the Outside employee to a department with no unit row, so it falls outside the
		// viewer's unit.
		jdbc.update("UPDATE TB_V_STA_EMP_USER SET C_DEPT_HID = ? WHERE C_OID = ?", prefix + "x", prefix + "o");
		// The viewer has no employee, so only prefix + "in" should come back, not the viewer or
		// the moved Outside user.
		service.saveUserManagementInfo(form(prefix + "viewer", null, new TBDate(), null), "0");
		// The permission row's id is the prefix itself, so the shared cleanup's LIKE matches it.
		jdbc.update("INSERT INTO TP_SECURITY_DEFAULT_ORG_PERMS (C_OID, C_DIMENSION, C_OPERATOR, C_OPERTIME, C_ORG_UNIT_ID, C_USER_ID)"
				+ " VALUES (?, '1', 'admin', '2000-01-01', ?, ?)", prefix, prefix + "p", userId(prefix + "viewer"));
		loginAs(prefix + "viewer", prefix + "viewer");

		List<?> found = usersNamedWithPrefix();
		assertEquals(1, found.size());
		assertEquals(prefix + "in", ((UserManagementSetDTO) found.get(0)).getUserName());
	}

	@Test
	@SuppressWarnings("unchecked")
	public void batchNamesUsersInPinyinAndHandsBackTakenNames() throws Exception {
		String taken = employee("a", "钱七");
		// This first employee gets the pinyin account qianqi, so the batch employee with the same
		// name finds that account taken. The unprefixed accounts are still removed by the shared
		// cleanup, through their prefixed employees.
		service.saveUserManagementInfo(form("qianqi", taken, new TBDate(), null), "0");
		String same = employee("b", "钱七");
		String fresh = employee("c", "孙八");

		UserManagementInfoDTO batch = form(null, null, new TBDate(), null);
		batch.setAddUserMode(BatchUserType.selectUser());
		batch.setUserNameRule(UserNameGenerateType.pinyinName());
		// With "[username]", each batch password equals its account name, which the final login
		// uses.
		batch.setPasswordRule("[username]");
		List<EmployeeDTO> employees = new ArrayList<EmployeeDTO>();
		for (String[] e : new String[][] { { same, "钱七" }, { fresh, "孙八" } }) {
			EmployeeDTO employee = new EmployeeDTO();
			employee.setEmployeeId(e[0]);
			employee.setEmployeeName(e[1]);
			employee.setEmployeeCode(e[0]);
			employees.add(employee);
		}
		batch.setEmployeeList(employees);
		Map<String, Object> result = service.batchSaveUserInfo(batch);

		// Only the fresh employee is saved. The clashing employee gets no user and comes back
		// under resultListKey with the name it would have had.
		assertEquals(1, result.get("saveusernum"));
		assertEquals("sunba", account(fresh));
		assertEquals(0, users(same));
		List<UserManagementInfoDTO> conflicts = (List<UserManagementInfoDTO>) result.get("resultListKey");
		assertEquals("qianqi", conflicts.get(0).getUserDto().getAccountName());

		// Renaming the conflict to a prefixed account and saving it with an empty role DTO links
		// the second employee under the new name.
		conflicts.get(0).getUserDto().setAccountName(prefix + "qianqi");
		UserRoleManagementInfoDTO noRoles = new UserRoleManagementInfoDTO();
		assertEquals(1, service.saveConflictUserNameAndRoleInfo(conflicts, noRoles).get("saveusernum"));
		assertEquals(prefix + "qianqi", account(same));
		loginAs("sunba", "sunba");
	}

	@Test
	public void batchByEmployeeIdSkipsEmployeesThatHaveAUser() throws Exception {
		String has = employee("d", "Has User");
		service.saveUserManagementInfo(form(prefix + "has", has, new TBDate(), null), "0");
		String none = employee("e", "No User");
		UserManagementInfoDTO batch = form(null, null, new TBDate(), null);
		batch.setAddUserMode(BatchUserType.selectUser());
		// Accounts are named by employee id. An employee that already has a user is skipped and
		// counted under employeeIdRelatedUserCount.
		batch.setUserNameRule(UserNameGenerateType.employeeID());
		batch.setPasswordRule("[random]");
		batch.setIsSendMail("1");
		// Collects the "pwd" value from the map that each bus event carries as its second
		// argument, giving the generated password.
		final List<Object> mailed = new ArrayList<Object>();
		((ConfigurableApplicationContext) SpringContextHolder.getApplicationContext()).addApplicationListener(
				new ApplicationListener<RequestResponseBus.BusEvent>() {
					public void onApplicationEvent(RequestResponseBus.BusEvent event) {
						mailed.add(((Map<?, ?>) event.getArgs()[1]).get("pwd"));
					}
				});
		List<EmployeeDTO> employees = new ArrayList<EmployeeDTO>();
		for (String id : new String[] { has, none }) {
			EmployeeDTO employee = new EmployeeDTO();
			employee.setEmployeeId(id);
			employee.setEmployeeCode(id);
			employees.add(employee);
		}
		batch.setEmployeeList(employees);
		Map<String, Object> result = service.batchSaveUserInfo(batch);
		assertEquals(1, result.get("saveusernum"));
		assertEquals(1, result.get("employeeIdRelatedUserCount"));
		assertEquals(none, account(none));
		assertEquals(1, users(has));
		// the mailed password is the one stored
		loginAs(none, (String) mailed.get(0));
	}

	@Test
	public void unlockClearsTheLockAWrongPasswordSeriesSet() throws Exception {
		service.saveUserManagementInfo(form(prefix + "lock", employee("f", "Locked"), new TBDate(), null), "0");
		String name = prefix + "lock";
		int attemptTimes = ((ParamService) bean("paramService")).getIntParam("attemptTimes");
		// The loop makes attemptTimes + 1 wrong logins. With attemptTimes 3 that is 4, one more
		// than the failures allowed before the lock.
		for (int i = 0; i <= attemptTimes; i++) {
			call(null, "/platform/login.view", "userLoginService", "login", "[\"" + name + "\",\"wrong\",\"-1\"]");
		}
		assertEquals("1", jdbc.queryForObject("SELECT C_ACCOUNT_IS_LOCK FROM TP_SECURITY_USER WHERE C_ACCOUNT_NAME = ?", String.class, name));
		loginAs("admin", "admin123");
		service.setUnlockUser(new String[] { userId(name) });
		// The lock key is the account name followed by the same "-1" that the login calls sent as
		// their third argument.
		assertFalse(((UserLockService) bean("userLockService")).userIsLocked(name + "-1"));
		// Logging in with the initial password, the account name, shows the unlock took effect.
		loginAs(name, name);
	}
}
