// Stand-in for the maker's licence tool, which cannot be had.
package com.neusoft.talentbase.tools.license;

/**
 * Decodes a licence signature. The maker's scheme cannot be had, so this stand-in refuses every
 * signature, and no licence is ever accepted.
 */
public class LicenseCryptString {

	/**
	 * Always refuses.
	 *
	 * @throws UnsupportedOperationException always, for any signature and key
	 */
	public String Decode(String signature, DecodeCryptor cryptor) {
		throw new UnsupportedOperationException(
				"Licence signature cannot be decoded: the maker's licence tool is not available");
	}
}
