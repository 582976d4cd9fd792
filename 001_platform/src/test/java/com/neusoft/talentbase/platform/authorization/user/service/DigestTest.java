package com.neusoft.talentbase.platform.authorization.user.service;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Digest with the two algorithms the password services use.
 */
public class DigestTest {

	@Test
	public void md5AndSha1GiveKnownLowerCaseHex() {
		assertEquals("900150983cd24fb0d6963f7d28e17f72", new Digest("MD5").digest("abc"));
		assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", new Digest("SHA-1").digest("abc"));
	}
}
