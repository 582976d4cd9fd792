/*
 * Enumerates user-management error types as constants, each pairing a message code with the
 * argument count it is built with, all resolving against the user-management exception bundle.
 * Nine types take one argument: the user and role date errors, the number, user-group-name,
 * multi-user and multi-admin errors, and the three role-uniqueness variants; the rest take none.
 * ShortcutMenuExceptionType reads the same bundle.
 */
package com.neusoft.talentbase.platform.authorization.user.exception;

import com.neusoft.talentbase.platform.core.exception.ExceptionType;

public class UserManagementExceptionType extends ExceptionType {

	private static final long serialVersionUID = -514095249331190641L;

	/**
	 * 新增、更新用户时，用户名录入长度过长
	 */
	public static final UserManagementExceptionType USERNAMETOOLONG = 
		new UserManagementExceptionType("TP_Console_Security_UserNameTooLong", 0);
	
	/**
	 * SAMEUSERNAME carries no argument, while USERDATEERROR and ROLEDATEERROR below are each built
	 * with one.
	 */
	public static final UserManagementExceptionType SAMEUSERNAME = 
		new UserManagementExceptionType("TP_Console_Security_SameUserName", 0);
	
	public static final UserManagementExceptionType USERDATEERROR = 
		new UserManagementExceptionType("TP_Console_Security_UserDateError", 1);
	public static final UserManagementExceptionType ROLEDATEERROR = 
		new UserManagementExceptionType("TP_Console_Security_RoleDateError", 1);
	
	public static final UserManagementExceptionType NUMBERERROR = 
		new UserManagementExceptionType("TP_Console_Security_NumberError", 1);
	
	public static final UserManagementExceptionType USERGROUPNAMEERROR = 
		new UserManagementExceptionType("TP_Console_Security_UserGroupNameError", 1);
	
	public static final UserManagementExceptionType MULTIUSERERROR = 
		new UserManagementExceptionType("TP_Console_Security_MultiUserError", 1);

	public static final UserManagementExceptionType MULTIADMINERROR = 
		new UserManagementExceptionType("TP_Console_Security_MultiAdminError", 1);
	
	public static final UserManagementExceptionType ROLEISNULL = 
		new UserManagementExceptionType("TP_Console_Security_RoleIsNull", 0);
	
	public static final UserManagementExceptionType ORGUNIT_REPEAT = 
		new UserManagementExceptionType("TP_Console_Security_OrgUnitRepeat", 0);
	
	public static final UserManagementExceptionType BIZUNIT_REPEAT = 
		new UserManagementExceptionType("TP_Console_Security_BizUnitRepeat", 0);
	
	public static final UserManagementExceptionType ROLE_REPEAT = 
		new UserManagementExceptionType("TP_Console_Security_RoleRepeat", 0);
	
	public static final UserManagementExceptionType EMPLOYEES_IS_NULL = 
		new UserManagementExceptionType("TP_Console_Security_EmployeeIsNull", 0);
	
	public static final UserManagementExceptionType NO_EMPLOYEES_IN_DEPARTMENT = 
		new UserManagementExceptionType("TP_Console_Security_NoEmployees", 0);
	
	/**
	 * ROLE_IS_UNIQUE, ROLE_IS_UNIQUE_BATCH and ROLE_IS_UNIQUE_UPDATE use separate codes for the
	 * single, batch and update cases, each with one argument, while ROLE_IS_CLASH takes none.
	 */
	public static final UserManagementExceptionType ROLE_IS_UNIQUE = 
		new UserManagementExceptionType("TP_Console_Security_RoleIsUnique", 1);
	
	public static final UserManagementExceptionType ROLE_IS_CLASH = 
		new UserManagementExceptionType("TP_Console_Security_RoleIsClash", 0);
	
	public static final UserManagementExceptionType ROLE_IS_UNIQUE_BATCH = 
		new UserManagementExceptionType("TP_Console_Security_RoleIsUniqueForBatch", 1);
	
	public static final UserManagementExceptionType ROLE_IS_UNIQUE_UPDATE = 
		new UserManagementExceptionType("TP_Console_Security_RoleIsUniqueForUpdate", 1);
	
	public static final UserManagementExceptionType DATEISEMPTY = 
		new UserManagementExceptionType("TP_Console_Security_DateEmpty", 0);
	
	public static final UserManagementExceptionType ROLEISNOTEMPTY = 
		new UserManagementExceptionType("TP_Console_Security_ROLEISNOTEMPTY", 0);
	
	/**
	 * The information-permission pair separates a repeated entry from a missing one, in the same
	 * way as ORGUNIT_REPEAT, BIZUNIT_REPEAT and ROLE_REPEAT above.
	 */
	public static final UserManagementExceptionType INFOPERMISSION_REPEAT = 
		new UserManagementExceptionType("TP_Console_Security_InfoPermissionRepeat", 0);
	
	public static final UserManagementExceptionType INFOPERMISSIONISNULL = 
		new UserManagementExceptionType("TP_Console_Security_InfoPermissionIsNull", 0);
	
	/**
	 * Protected rather than private, so subclasses may define further types that share this bundle
	 * through getResource unless they override it.
	 */
	protected UserManagementExceptionType(String code, int argNum) {
		super(code, argNum);
	}

	@Override
	public String getResource() {
		return "messages.common.usermanagement.usermanagement_msg_exception";
	}

}
