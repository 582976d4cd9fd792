/*
 * Gives the user service tests a per-instance prefix, typed bean lookup, inserted employees, a
 * filled add form and user id lookup. After each test it deletes by that prefix what the test
 * made. Users whose names lack the prefix are still removed when their addition-info row pointed
 * at a prefixed employee. That works because the last user delete also takes every user left
 * without an addition-info row.
 */
package com.neusoft.talentbase.platform.authorization.user.service;

import com.neusoft.talentbase.platform.XhrTestSupport;
import com.neusoft.talentbase.platform.authorization.user.dto.UserAdditionInfoDTO;
import com.neusoft.talentbase.platform.authorization.user.dto.UserDTO;
import com.neusoft.talentbase.platform.authorization.user.dto.UserManagementInfoDTO;
import com.neusoft.talentbase.platform.code.WhetherType;
import com.neusoft.talentbase.platform.core.context.SessionContext;
import com.neusoft.talentbase.platform.core.context.SpringContextHolder;
import com.neusoft.talentbase.platform.core.time.TBDate;

import org.junit.After;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Logs in through the XHR servlet and calls the user services as that user, over MariaDB; removes the
 * users and employees a test made (account names and employee ids start with the test's prefix).
 */
public abstract class UserServiceTestSupport extends XhrTestSupport {

	/**
	 * The nano time in base 36 after a "t": a value of 36 becomes "t10". JUnit makes a new
	 * instance for each test method, so each test gets its own prefix.
	 */
	protected final String prefix = "t" + Long.toString(System.nanoTime(), 36);

	protected final JdbcTemplate jdbc = SpringContextHolder.getBean("jdbcTemplate");

	/**
	 * The cast is unchecked, so a wrong type fails with ClassCastException where the caller
	 * assigns the result.
	 */
	@SuppressWarnings("unchecked")
	protected <T> T bean(String name) {
		return (T) SpringContextHolder.getBean(name);
	}

	/** An employee in both employee views, its id and employee code prefix + suffix. */
	protected String employee(String suffix, String name) {
		String id = prefix + suffix;
		for (String table : new String[] { "TB_V_STA_EMP_CUR_ORG", "TB_V_STA_EMP_USER" }) {
			// Both rows use the id as row id, employee id and code, and place the employee in the
			// department whose hid is the prefix itself.
			jdbc.update("INSERT INTO " + table + " (C_OID, C_EMPLOYEE_ID, C_EMPLOYEE_CODE, C_EMPLOYEE_NAME, C_DEPT_HID)"
					+ " VALUES (?, ?, ?, ?, ?)", id, id, id, name, prefix);
		}
		return id;
	}

	/** The add form as the screens send it. */
	protected UserManagementInfoDTO form(String accountName, String employeeId, TBDate effect, TBDate failure) {
		UserManagementInfoDTO info = new UserManagementInfoDTO();
		info.setUserDto(new UserDTO());
		info.getUserDto().setAccountName(accountName);
		// The add form always carries a mail address, an enabled account and the report designer
		// flag off; the dates are the caller's.
		info.getUserDto().setMail("user@example.com");
		info.getUserDto().setAccountEffectDate(effect);
		info.getUserDto().setAccountFailureDate(failure);
		info.getUserDto().setAccountIsEnable(WhetherType.YES());
		info.getUserDto().setIsAvailableReportDesigner(WhetherType.NO());
		info.setUserAdditionInfoDto(new UserAdditionInfoDTO());
		info.getUserAdditionInfoDto().setEmployeeId(employeeId);
		return info;
	}

	protected String userId(String accountName) {
		return jdbc.queryForObject("SELECT C_OID FROM TP_SECURITY_USER WHERE C_ACCOUNT_NAME = ?", String.class, accountName);
	}

	@After
	public void removeTestRows() {
		String like = prefix + "%";
		// Child rows go first, before any user row: addition-info and login-mode rows of prefixed
		// users, then addition-info rows of prefixed employees.
		jdbc.update("DELETE FROM TP_SECURITY_USER_ADDITION_INFO WHERE C_USER_ID IN (SELECT C_OID FROM TP_SECURITY_USER WHERE C_ACCOUNT_NAME LIKE ?)", like);
		jdbc.update("DELETE FROM TP_SECURITY_LOGIN_MODE WHERE C_USER_ID IN (SELECT C_OID FROM TP_SECURITY_USER WHERE C_ACCOUNT_NAME LIKE ?)", like);
		jdbc.update("DELETE FROM TP_SECURITY_USER_ADDITION_INFO WHERE C_EMPLOYEE_ID LIKE ?", like);
		jdbc.update("DELETE FROM TP_SECURITY_USER WHERE C_ACCOUNT_NAME LIKE ? OR C_OID NOT IN (SELECT C_USER_ID FROM TP_SECURITY_USER_ADDITION_INFO)", like);
		jdbc.update("DELETE FROM TB_V_STA_EMP_CUR_ORG WHERE C_OID LIKE ?", like);
		jdbc.update("DELETE FROM TB_V_STA_EMP_USER WHERE C_OID LIKE ?", like);
		jdbc.update("DELETE FROM TP_SECURITY_DEFAULT_ORG_PERMS WHERE C_OID LIKE ?", like);
		jdbc.update("DELETE FROM TB_ORG_UNITRELATION WHERE C_OID LIKE ?", like);
		jdbc.update("DELETE FROM TB_V_ORG_ORGUNIT WHERE C_OID LIKE ?", like);
		// Clears the contexts the last login set, so the next test does not start as that user.
		UserContext.setCurrentContext(null);
		SessionContext.setCurrentContext(null);
	}
}
