/*
 * Enumerates login and account error types as fixed constants, each built with argument count 0
 * and resolved against the user-login exception bundle returned by getResource. The private
 * constructor means these constants are the complete set, so callers pass the shared instances.
 */
package com.neusoft.talentbase.platform.authorization.user.exception;

import com.neusoft.talentbase.platform.core.exception.ExceptionType;

public class UserLoginExceptionType extends ExceptionType {

	 private static final long serialVersionUID = -3352497729503294754L;
	 
	private UserLoginExceptionType(String code, int argNum) {
		super(code, argNum);
	}

	@Override
	public String getResource() {
		return "messages.common.userlogin.userlogin_msg_exception";
	}

	/**
	 * Credential checks: a failed user/password match, a new password and confirmation that
	 * differ, and a wrong old password each have their own code.
	 */
	public static final UserLoginExceptionType USERNAME_PASSWORD_AUTH_FAIL = new UserLoginExceptionType(
			"TP_Common_Security_UserPasswordFail", 0);
	
	public static final UserLoginExceptionType PASSWORD_NOT_SAME = new UserLoginExceptionType(
			"TP_Common_Security_PasswordNotSame", 0);
	
	public static final UserLoginExceptionType OldPASSWORD_NOT_SAME = new UserLoginExceptionType(
			"TP_Common_Security_OldPasswordNotSame", 0);
	
	
	/**
	 * Account state codes for locked, disabled and not yet effective users, followed by a
	 * password-rule error.
	 */
	public static final UserLoginExceptionType USER_IS_LOCKED = new UserLoginExceptionType(
			"TP_Common_Security_UserIsLocked", 0);

	public static final UserLoginExceptionType USER_IS_DISIBLED = new UserLoginExceptionType(
			"TP_Common_Security_UserIsDisibled", 0);

	public static final UserLoginExceptionType USER_IS_NOT_EFFECTIVE = new UserLoginExceptionType(
			"TP_Common_Security_UserIsNotEffect", 0);
	
	public static final UserLoginExceptionType PASSWORD_RULE_IS_ERROR = new UserLoginExceptionType(
			"TP_Common_Security_PasswordRuleIsError", 0);
	
	/**
	 * Count limits: separate codes for admin, HR, common and total user numbers reaching their
	 * maximum.
	 */
	public static final UserLoginExceptionType ADMINUSER_NUM_ISMAX = new UserLoginExceptionType(
			"TP_Common_Security_AdminUserNumIsMax", 0);
	
	public static final UserLoginExceptionType HR_NUM_ISMAX = new UserLoginExceptionType(
			"TP_Common_Security_HrUserNumIsMax", 0);
	
	public static final UserLoginExceptionType COMMON_NUM_ISMAX = new UserLoginExceptionType(
			"TP_Common_Security_CommonUserNumIsMax", 0);
	
	public static final UserLoginExceptionType USER_NUM_ISMAX = new UserLoginExceptionType(
			"TP_Common_Security_UserNumIsMax", 0);
	
	public static final UserLoginExceptionType USERPASSWORD_IS_DISIBLED = new UserLoginExceptionType(
			"TP_Common_Security_UserPasswordIsDisibled", 0);
	
	public static final UserLoginExceptionType ROLE_IS_NOT_EFFECTIVE = new UserLoginExceptionType(
			"TP_Common_Security_RoleIsNotEffect", 0);
	
	public static final UserLoginExceptionType RANDCODE_IS_ERROR = new UserLoginExceptionType(
			"TP_Common_Security_RandCodeisError", 0);
	
	/**
	 * LICENSE_INVALID and LICENSE_NOT_VALID carry different codes, so they must be kept apart even
	 * though the names are close.
	 */
	public static final UserLoginExceptionType LICENSE_INVALID = new UserLoginExceptionType(
			"TP_Common_Security_LicenseIsInvalid", 0);
	
	public static final UserLoginExceptionType LICENSE_NOT_VALID = new UserLoginExceptionType(
			"TP_Common_Security_LicenseNotValid", 0);
	
	/**
	 * The online-count codes separate the total number of online users from online HR users.
	 */
	public static final UserLoginExceptionType ONLINE_USER_ISMAX = new UserLoginExceptionType(
			"TP_Common_Security_OnlineUserNumIsMax", 0);
	
	public static final UserLoginExceptionType ONLINE_HRUSER_ISMAX= new UserLoginExceptionType(
			"TP_Common_Security_OnlineHrUserNumIsMax", 0);
}
