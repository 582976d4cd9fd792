package com.neusoft.talentbase.platform.core.web.filter;

/**
 * 请求参数的XSS过滤：转义或去掉能打开标签、脚本的字符。所有方法对null返回null。
 */
public class XssUtils {

	/**
	 * Drops script URLs and eval calls, then escapes the characters that open markup, attributes or
	 * calls, e.g. "<b>" becomes "&lt;b&gt;".
	 */
	public static String cleanXSS(String value) {
		if (value == null) {
			return null;
		}
		String result = value.replaceAll("(?i)eval\\s*\\((.*)\\)", "");
		String previous;
		do {
			previous = result;
			result = result.replaceAll("(?i)(java|vb)script\\s*:", "");
		} while (!result.equals(previous));
		result = result.replace("&", "&amp;");
		result = result.replace("<", "&lt;").replace(">", "&gt;");
		result = result.replace("\"", "&quot;").replace("'", "&#39;");
		result = result.replace("(", "&#40;").replace(")", "&#41;");
		return result;
	}

	/**
	 * Keeps letters, digits, '_' and '-' only, as in a service, method or operation name; every
	 * other character is removed.
	 */
	public static String stringFilter(String value) {
		return filter(value, "");
	}

	/**
	 * Like stringFilter, but also keeps '.' and '/', so a view path such as "/hr/emp.view" passes
	 * unchanged.
	 */
	public static String stringFilterWithDot(String value) {
		return filter(value, "./");
	}

	/**
	 * Escapes '<' and '>' in a JSON text. Quotes, brackets and separators are kept, so the text
	 * stays valid JSON.
	 */
	public static String jsonStringFilter(String json) {
		if (json == null) {
			return null;
		}
		return json.replace("<", "&lt;").replace(">", "&gt;");
	}

	private static String filter(String value, String extraChars) {
		if (value == null) {
			return null;
		}
		StringBuilder result = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if (Character.isLetterOrDigit(c) || c == '_' || c == '-' || extraChars.indexOf(c) >= 0) {
				result.append(c);
			}
		}
		return result.toString();
	}
}
