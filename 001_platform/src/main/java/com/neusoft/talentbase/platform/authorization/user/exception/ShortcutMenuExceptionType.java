/*
 * Defines the error type for a shortcut menu entry that already exists, with its message read from
 * the same user-management exception bundle that UserManagementExceptionType uses.
 */
package com.neusoft.talentbase.platform.authorization.user.exception;

import com.neusoft.talentbase.platform.core.exception.ExceptionType;

public class ShortcutMenuExceptionType extends ExceptionType {

	public static final ShortcutMenuExceptionType SHORTCUTMENU_IS_REPEAT = new ShortcutMenuExceptionType("TP_Console_Security_ShortcutMenuIdExit", 0);
	
	private static final long serialVersionUID = -7884395270753299522L;

	/**
	 * Protected, so subclasses may add types, unlike the private constructor of
	 * SecurityExceptionType.
	 */
	protected ShortcutMenuExceptionType(String code, int argNum) {
		super(code, argNum);
	}

	@Override
	public String getResource() {
		return "messages.common.usermanagement.usermanagement_msg_exception";
	}

}
