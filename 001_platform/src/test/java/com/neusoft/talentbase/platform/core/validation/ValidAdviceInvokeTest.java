package com.neusoft.talentbase.platform.core.validation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.neusoft.talentbase.platform.core.CoreTestSupport;
import com.neusoft.talentbase.platform.core.exception.BaseException;
import com.neusoft.talentbase.platform.core.web.util.InvokeUtil;
import com.neusoft.talentbase.platform.core.web.util.ValidationException;

import org.junit.Test;

/**
 * ValidAdvice on the arguments of an XHR call, invoked as RequestProcessor invokes it (the admin user
 * form's UserManagementInfoDTO: newPassWord equals:confirmPassWord, 256 characters at most).
 */
public class ValidAdviceInvokeTest extends CoreTestSupport {

	@Test
	public void argumentBreakingItsConstraintsIsRefusedWithTheMessages() throws Exception {
		StringBuilder tooLong = new StringBuilder();
		for (int i = 0; i < 260; i++) {
			tooLong.append('x');
		}
		try {
			InvokeUtil.invokeMethod("adminUserManagementService", "modifyAdminUserInfo",
					"[{\"newPassWord\":\"Secret1\",\"confirmPassWord\":\"" + tooLong + "\"}]");
			fail();
		} catch (ValidationException e) {
			// RequestProcessor answers a BaseException's localized message to the caller
			assertTrue(e instanceof BaseException);
			assertEquals("[\"New password does not equal Confirm password\",\"Confirm password is longer than 256\"]",
					e.getLocalizedMessage());
		}
	}
}
