/*
 * Hashes text with a named MessageDigest algorithm and renders the bytes as lowercase hex;
 * UserLoginServiceImpl compares this output with stored passwords.
 */
package com.neusoft.talentbase.platform.authorization.user.service;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 按指定算法（如MD5、SHA-1）计算字符串摘要，结果为小写十六进制字符串。
 */
public class Digest {

	/**
	 * 摘要算法名称
	 */
	private String algorithm;

	/**
	 * @param algorithm
	 *            摘要算法名称，如"MD5"、"SHA-1"
	 */
	public Digest(String algorithm) {
		this.algorithm = algorithm;
	}

	/**
	 * 计算字符串（UTF-8编码）的摘要。
	 * 
	 * @param text
	 *            原文
	 * @return 摘要的十六进制字符串
	 */
	public String digest(String text) {
		byte[] bytes;
		try {
			// Each call gets its own MessageDigest and the algorithm field is never changed, so
			// one Digest instance keeps no state between calls.
			MessageDigest md = MessageDigest.getInstance(algorithm);
			// A null text throws NullPointerException here, which neither catch block handles.
			bytes = md.digest(text.getBytes("UTF-8"));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalArgumentException("Unsupported digest algorithm: " + algorithm, e);
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is a charset every Java platform must support, so this branch is not expected
			// to run.
			throw new IllegalStateException(e);
		}
		StringBuilder hex = new StringBuilder(bytes.length * 2);
		for (int i = 0; i < bytes.length; i++) {
			// Masking with 0xFF maps a negative byte into 0 to 255: byte -1 gives "ff", byte 10
			// gives "a", which the padding turns into "0a". Each byte therefore yields exactly two
			// characters, and a 16-byte MD5 result gives 32.
			String s = Integer.toHexString(0xFF & bytes[i]);
			if (s.length() < 2) {
				hex.append('0');
			}
			hex.append(s);
		}
		return hex.toString();
	}
}
