package com.neusoft.talentbase.platform.core.license;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.neusoft.talentbase.platform.core.exception.FrameworkException;
import com.neusoft.talentbase.tools.license.License;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

/**
 * Licence parsing ends in the stand-in's refusal; the expiry check compares the licence date with
 * today.
 */
public class LicenseTest {

	@Test
	public void wellFormedLicenceIsReadThenRefusedAtDecoding() throws Exception {
		InputStream is = getClass().getResourceAsStream("/license/license.lic");
		try {
			LicenseParser.parse(is, null);
			fail("a licence was accepted");
		} catch (FrameworkException e) {
			// the file was read and the keys parsed: the refusal comes from decoding the signature
			assertTrue(e.getCause() instanceof UnsupportedOperationException);
		} finally {
			is.close();
		}
	}

	@Test
	public void expiredDateIsRejectedAndTodayAccepted() {
		try {
			LicenseValidationUtil.validateLicense(license("2001/05/31"));
			fail("an expired licence was accepted");
		} catch (FrameworkException e) {
			assertTrue(e.getMessage().contains("expired"));
		}
		String today = new SimpleDateFormat("yyyy/MM/dd").format(new Date());
		assertTrue(LicenseValidationUtil.validateLicense(license(today)));
	}

	private static License license(String expiresDate) {
		License license = new License();
		license.setProperties(LicenseConstant.EXPIRESDATE, expiresDate);
		license.setProperties(LicenseConstant.HOST, "127.0.0.1");
		return license;
	}
}
