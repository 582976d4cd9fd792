package com.neusoft.talentbase.platform.authorization.user.service;

import com.neusoft.talentbase.platform.core.web.servlet.XHRPermissionFreeMethod;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Service;

/**
 * The login service methods a screen calls without an operation code; ssoLogin is not among them.
 */
@Service
public class UserLoginServiceXHRPermission implements XHRPermissionFreeMethod {

	@Override
	public List<String> getMethodName() {
		List<String> l = new ArrayList<String>();
		l.add("userLoginService-initLoginView");
		l.add("userLoginService-login");
		l.add("userLoginService-logout");
		l.add("userLoginService-getUserName");
		l.add("userLoginService-changeLocale");
		return l;
	}
}
