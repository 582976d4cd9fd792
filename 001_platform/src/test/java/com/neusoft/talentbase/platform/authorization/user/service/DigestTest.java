package com.neusoft.talentbase.platform.authorization.user.service;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Digest as the password services use it (the seeded algorithm, SHA-1).
 */
public class DigestTest {

	@Test
	public void sha1GivesKnownLowerCaseHex() {
		assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", new Digest("SHA-1").digest("abc"));
	}
}
