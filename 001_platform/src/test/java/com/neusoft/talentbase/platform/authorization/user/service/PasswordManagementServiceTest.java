/*
 * Tests password changes, profile updates and employee-based disabling, each on a fresh user. The
 * @Before step creates a prefixed account linked to a new employee and logs in as it, so every
 * later service call acts as that user. The initial password equals the account name, which is why
 * name is passed as the old password. Refusals arrive as InternationalException subtypes, and the
 * tests compare their type.
 */
package com.neusoft.talentbase.platform.authorization.user.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.neusoft.talentbase.platform.authorization.user.constants.LanguageType;
import com.neusoft.talentbase.platform.authorization.user.dto.UserLoginDTO;
import com.neusoft.talentbase.platform.authorization.user.dto.UserProfileDTO;
import com.neusoft.talentbase.platform.authorization.user.exception.UserLoginExceptionType;
import com.neusoft.talentbase.platform.authorization.user.exception.UserProfileException;
import com.neusoft.talentbase.platform.authorization.user.exception.UserProfileExceptionType;
import com.neusoft.talentbase.platform.core.exception.InternationalException;
import com.neusoft.talentbase.platform.core.exception.ExceptionType;
import com.neusoft.talentbase.platform.core.time.TBDate;

import org.junit.Before;
import org.junit.Test;

/**
 * A user's own password and profile (passwordManagementService, userProfileService) and the disabling
 * of users whose employees left (userDisableService).
 */
public class PasswordManagementServiceTest extends UserServiceTestSupport {

	private String name;

	/**
	 * Kept for the disable test, which disables users by employee id rather than by user id.
	 */
	private String employeeId;

	@Before
	public void newUser() throws Exception {
		loginAs("admin", "admin123");
		name = prefix + "pwd";
		employeeId = employee("p", "Password Owner");
		((UserManagementService) bean("userManagementService")).saveUserManagementInfo(form(name, employeeId, new TBDate(), null), "0");
		loginAs(name, name);
	}

	/**
	 * The AssertionError thrown by fail is not an InternationalException, so it escapes the catch
	 * and an accepted call fails the test.
	 */
	private static void assertRefused(ExceptionType type, Runnable call) {
		try {
			call.run();
			fail("accepted");
		} catch (InternationalException e) {
			assertEquals(type, e.getType());
		}
	}

	private UserLoginDTO change(String old, String newPassword, String confirm) {
		UserLoginDTO dto = new UserLoginDTO();
		dto.setUserName(name);
		dto.setPassword(old);
		dto.setNewPassword(newPassword);
		dto.setConfirmPassword(confirm);
		return dto;
	}

	@Test
	public void passwordChangeFollowsTheRulesAndTheOldPassword() throws Exception {
		final PasswordManagementService service = bean("passwordManagementService");
		// Three refusals in turn: a differing confirmation, a new password the rule rejects, and a
		// wrong old password. In each, the other inputs are valid, so only one check can trip.
		assertRefused(UserLoginExceptionType.PASSWORD_NOT_SAME, new Runnable() {
			public void run() {
				service.updatePassword(change(name, "Secret123", "Secret124"));
			}
		});
		assertRefused(UserLoginExceptionType.PASSWORD_RULE_IS_ERROR, new Runnable() {
			public void run() {
				service.updatePassword(change(name, "secret", "secret"));
			}
		});
		assertRefused(UserLoginExceptionType.OldPASSWORD_NOT_SAME, new Runnable() {
			public void run() {
				service.updatePassword(change("wrong", "Secret123", "Secret123"));
			}
		});
		service.updatePassword(change(name, "Secret123", "Secret123"));
		assertEquals("0", jdbc.queryForObject("SELECT C_IS_DEFAULT_PASSWORD FROM TP_SECURITY_USER WHERE C_ACCOUNT_NAME = ?", String.class, name));
		// Logging in with the new password shows the change was stored, not just accepted.
		loginAs(name, "Secret123");
	}

	@Test
	public void profileKeepsSettingsAndChangesPasswordOnlyWithTheOldOne() throws Exception {
		final UserProfileService service = bean("userProfileService");
		// The profile is read for the logged-in user, so it carries the employee created in the
		// @Before step.
		final UserProfileDTO profile = service.getUserProfileDto();
		assertEquals("Password Owner", profile.getUserEmployeeDto().getEmployeeName());
		profile.setDefaultLanguage(LanguageType.getInstance("zh_CN"));
		profile.setTimeZone("Asia/Shanghai");
		service.updateUserProfile(profile);
		assertEquals("zh_CN", jdbc.queryForObject("SELECT C_DEFAULT_LANGUAGE FROM TP_SECURITY_USER_ADDITION_INFO WHERE C_USER_ID = ?", String.class, userId(name)));

		// The same DTO, still holding the saved language and time zone, is reused for the password
		// change with only its password fields set.
		profile.setPassword("wrong");
		profile.setNewPassword("Secret123");
		try {
			service.updateUserPwd(profile);
			fail("the password changed without the old one");
		} catch (UserProfileException e) {
			assertEquals(UserProfileExceptionType.PASSWORD_IS_ERROR, e.getType());
		}
		profile.setPassword(name);
		service.updateUserPwd(profile);
		// Proves the new password took effect. The single-argument update below goes through the
		// password rule alone, with no old password.
		loginAs(name, "Secret123");
		assertRefused(UserLoginExceptionType.PASSWORD_RULE_IS_ERROR, new Runnable() {
			public void run() {
				service.updateUserPassword("secret");
			}
		});
	}

	@Test
	public void disablesTheUsersOfGivenEmployees() throws Exception {
		((UserDisableService) bean("userDisableService")).disableUser(new String[] { employeeId });
		try {
			loginAs(name, name);
			fail("a disabled user logged in");
		} catch (IllegalStateException e) {
			// The login helper reports a refusal as an IllegalStateException carrying the
			// localized message, so the expected text is built from a new exception of the same
			// type.
			assertEquals(new com.neusoft.talentbase.platform.authorization.user.exception.UserLoginException(
					UserLoginExceptionType.USER_IS_DISIBLED).getLocalizedMessage(), e.getMessage());
		}
	}
}
