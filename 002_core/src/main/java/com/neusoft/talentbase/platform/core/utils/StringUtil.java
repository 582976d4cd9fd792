/*
 * Provides string helpers for blank tests, SQL single-quote quoting, joining, and taking the
 * substring before or after a separator, mostly by delegating to commons-lang StringUtils. The
 * last-separator variants match case-insensitively through a private backward scan.
 */
package com.neusoft.talentbase.platform.core.utils;

import java.util.Collection;

import org.apache.commons.lang.StringUtils;

/**
 * 字符串工具类。
 */
public class StringUtil {

	/**
	 * 判断字符串是否为null、空串或只含空白字符。
	 */
	public static boolean isNullString(String str) {
		// trim removes only characters up to U+0020, so a string made only of full-width spaces is
		// not blank.
		return str == null || str.trim().length() == 0;
	}

	/**
	 * 将字符串中的单引号转义为两个单引号，并在两端加上单引号，用作SQL字符串常量。
	 * 例如 O'Neil 变为 'O''Neil'；null原样返回。
	 */
	public static String singleQuotoAndEscape(String str) {
		if (str == null)
			return null;
		// The capacity is only a hint; each doubled quote grows the builder as needed.
		return new StringBuilder(str.length() + 2).append('\'')
				.append(StringUtils.replace(str, "'", "''")).append('\'').toString();
	}

	/**
	 * 对数组中的每个字符串做singleQuotoAndEscape，返回新数组；null原样返回。
	 */
	public static String[] singleQuotoAndEscape(String[] strs) {
		if (strs == null)
			return null;
		String[] result = new String[strs.length];
		for (int i = 0; i < strs.length; i++) {
			result[i] = singleQuotoAndEscape(strs[i]);
		}
		return result;
	}

	/**
	 * 用分隔符连接集合中的元素；null集合返回null，null分隔符视为空串。
	 */
	public static String combineToString(Collection<?> items, String delim) {
		if (items == null)
			return null;
		return StringUtils.join(items, delim);
	}

	/**
	 * 取第一个分隔符之后的部分；找不到分隔符时返回空串。
	 */
	public static String substringAfter(String str, String separator) {
		return StringUtils.substringAfter(str, separator);
	}

	/**
	 * 取第一个分隔符之前的部分；找不到分隔符时返回原串。
	 */
	public static String substringBefore(String str, String separator) {
		return StringUtils.substringBefore(str, separator);
	}

	/**
	 * 忽略大小写，取最后一个分隔符之前的部分；找不到分隔符时返回原串。
	 */
	public static String substringBeforeLastIgnoreCase(String str, String separator) {
		// An empty separator returns str unchanged here, while substringAfterLastIgnoreCase
		// returns "" for it.
		if (StringUtils.isEmpty(str) || StringUtils.isEmpty(separator))
			return str;
		int pos = lastIndexOfIgnoreCase(str, separator);
		if (pos == -1)
			return str;
		return str.substring(0, pos);
	}

	/**
	 * 忽略大小写，取最后一个分隔符之后的部分；找不到分隔符或分隔符在末尾时返回空串。
	 */
	public static String substringAfterLastIgnoreCase(String str, String separator) {
		if (StringUtils.isEmpty(str))
			return str;
		if (StringUtils.isEmpty(separator))
			return "";
		int pos = lastIndexOfIgnoreCase(str, separator);
		// A separator at the very end leaves nothing after it, so "a.B" with "b" returns "". For
		// "a.b.c" with ".", the scan finds position 3 and returns "c".
		if (pos == -1 || pos == str.length() - separator.length())
			return "";
		return str.substring(pos + separator.length());
	}

	private static int lastIndexOfIgnoreCase(String str, String search) {
		// Starts at the last position where search still fits and steps backwards, so the first
		// match found is the last occurrence. If search is longer than str, the loop never runs
		// and -1 is returned.
		for (int i = str.length() - search.length(); i >= 0; i--) {
			if (str.regionMatches(true, i, search, 0, search.length()))
				return i;
		}
		return -1;
	}
}
