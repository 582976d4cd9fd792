/*
 * Fills placeholders in a query string. ${userName} becomes the current session user's name, then
 * each ${key} in the restriction detail's value map becomes that key's value. Every value has its
 * single quotes doubled by quoteLiteral, and replace swaps every occurrence literally.
 */
package com.neusoft.talentbase.platform.dataconstraint.util;

import com.neusoft.talentbase.platform.authorization.role.dto.RestrictDetailDTO;
import com.neusoft.talentbase.platform.core.context.SessionContext;

import java.util.Iterator;
import java.util.Map;

/**
 * 规格变量参数替换
 * 
 */
public class ParamReplaceUtil {
	/**
	 * 将查询语句中的 ${userName} 及限制值变量替换为实际值
	 * 
	 * @param ql
	 * @param detailDto
	 * @return
	 */
	public static String sqlParamReplace(String ql, RestrictDetailDTO detailDto) {
		String hql = ql;
		// 当前用户
		String currentUserId = SessionContext.getCurrentContext().getUserName();
		// HQL中${userName}替换为当前用户的用户名
		hql = replace(hql, "${userName}", quoteLiteral(currentUserId));

		String key = "";
		String value = "";
		Map<String, String> rvm = detailDto.getRestrictValueMap();
		Iterator<Map.Entry<String, String>> iter = rvm.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry<String, String> entry = iter.next();
			key = entry.getKey();
			value = entry.getValue();
			// Double quotes are stripped before quoting, so a value written as "O'Neil" with
			// surrounding double quotes is inserted as O''Neil.
			value = value.replaceAll("\"", "");
			hql = replace(hql, "${" + key + "}", quoteLiteral(value));
		}

		return hql;
	}

	private static String quoteLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Literal, not regex, replacement of all matches; each pass searches again from the start of
	 * the rebuilt string, e.g. replacing ${x} with 5 in a=${x} or b=${x} takes two passes.
	 */
	public static String replace(String strSource, String strFrom, String strTo) {
		int i = 0;
		int length = strFrom.length();

		// 替换所有出现的位置
		while ((i = strSource.indexOf(strFrom)) != -1) {
			String subPrev = strSource.substring(0, i);
			String subAfter = strSource.substring(i + length);
			strSource = subPrev + strTo + subAfter;
		}

		return strSource;
	}
}
