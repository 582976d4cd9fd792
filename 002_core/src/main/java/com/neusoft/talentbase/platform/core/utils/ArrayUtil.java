/*
 * Joins an array's elements into one string with a delimiter; for example, {1, 2, 3} with ","
 * gives "1,2,3".
 */
package com.neusoft.talentbase.platform.core.utils;

public class ArrayUtil {
	public static String toDelimString(Object[] objs, String delim) {
		if (objs == null)
			return null;

		String realDelim = (delim != null) ? delim : "";

		StringBuilder sb = new StringBuilder();
		// The first flag puts the delimiter only between elements, so an empty array yields "" and
		// a null element is written as "null".
		boolean first = true;
		for (Object o : objs) {
			if (first)
				first = false;
			else
				sb.append(realDelim);

			sb.append(o);
		}

		return sb.toString();
	}
}
