/*
 * Builds random digit strings from one shared SecureRandom.
 */
package com.neusoft.talentbase.platform.core.utils;

import java.security.SecureRandom;

/**
 * 随机字符串工具类（如生成随机密码）。
 */
public class RandomStringUtil {

	private static final SecureRandom RANDOM = new SecureRandom();

	/**
	 * 生成指定长度、只含数字0-9的随机字符串。
	 */
	public static String randomNumeric(int count) {
		// Math.max keeps a negative count from reaching the StringBuilder constructor, which would
		// throw. The loop then runs zero times and returns an empty string.
		StringBuilder sb = new StringBuilder(Math.max(count, 0));
		for (int i = 0; i < count; i++) {
			sb.append((char) ('0' + RANDOM.nextInt(10)));
		}
		return sb.toString();
	}
}
