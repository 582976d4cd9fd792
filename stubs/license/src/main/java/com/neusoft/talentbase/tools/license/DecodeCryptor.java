// Stand-in for the maker's licence tool, which cannot be had.
package com.neusoft.talentbase.tools.license;

import java.math.BigInteger;

/**
 * Holds the key pair (exponent D, modulus N) that a licence signature is to be decoded with.
 */
public class DecodeCryptor {

	private BigInteger keyD;

	private BigInteger keyN;

	public void setKeyD(BigInteger keyD) {
		this.keyD = keyD;
	}

	public void setKeyN(BigInteger keyN) {
		this.keyN = keyN;
	}
}
