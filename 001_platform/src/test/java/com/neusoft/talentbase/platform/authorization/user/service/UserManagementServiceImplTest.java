/*
 * Calls getUserPassWord on a bare instance outside Spring. With no pattern, or one without
 * placeholders, the name alone comes back. "[username][random]" gives the name followed by five
 * digits.
 */
package com.neusoft.talentbase.platform.authorization.user.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Initial password built from the "passwordPattern" parameter and the account name.
 */
public class UserManagementServiceImplTest {

	@Test
	public void buildsInitialPasswordFromPattern() {
		UserManagementServiceImpl service = new UserManagementServiceImpl();
		assertEquals("zhangsan", service.getUserPassWord("zhangsan", null));
		assertEquals("zhangsan", service.getUserPassWord("zhangsan", "fixed"));
		assertTrue(service.getUserPassWord("zhangsan", "[username][random]").matches("zhangsan[0-9]{5}"));
	}
}
