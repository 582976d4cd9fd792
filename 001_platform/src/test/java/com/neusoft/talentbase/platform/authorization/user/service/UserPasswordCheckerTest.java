/*
 * Checks rule strings by example. A count of character classes and a bracketed length range both
 * apply, with bounds inclusive: 6 and 16 pass, 5 and 17 fail. A rule that is empty, uses an
 * unknown or repeated letter, reverses its range, or asks for more classes than it lists accepts
 * any password.
 */
package com.neusoft.talentbase.platform.authorization.user.service;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * UserPasswordChecker as the services call it: a new checker per check, with the "passwordRule" parameter value.
 */
public class UserPasswordCheckerTest {

	private static boolean check(String rule, String pwd) {
		return UserPasswordChecker.newInstance().check(rule, pwd);
	}

	@Test
	public void enforcesLengthAndCharacterClassCount() {
		String rule = "nul2[6-16]";
		assertTrue(check(rule, "abc123"));
		assertTrue(check(rule, "abcdefghij12345X"));
		assertFalse(check(rule, "abc12"));
		assertFalse(check(rule, "abcdefghij123456X"));
		assertFalse(check(rule, "abcdefgh"));
		assertTrue(check("[6-8]", "aaaaaa"));
		assertFalse(check("[6-8]", "aaaaa"));
		assertTrue(check("nuls4", "aB3~"));
		assertFalse(check("nuls4", "aB34"));
	}

	@Test
	public void malformedOrInconsistentRuleRejectsNothing() {
		assertTrue(check("", "a"));
		assertTrue(check("x2", "a"));
		assertTrue(check("nn1", "a"));
		assertTrue(check("n1[8-6]", "a"));
		assertTrue(check("n2[1-9]", "a"));
	}
}
