/*
 * Reads C_VALUE from TP_SYSTEM_PARAM for a code, and the boolean, int and long getters all parse
 * that same trimmed string, so they share its null and blank handling.
 */
package com.neusoft.talentbase.platform.param.service;

import com.neusoft.talentbase.platform.core.dao.jdbc.UnRestrictedJdbcOperator;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;

/**
 * 系统参数服务：按参数编码从系统参数表TP_SYSTEM_PARAM读取参数值。
 */
@Service("paramService")
public class ParamService {

	/**
	 * 按参数编码读取参数值
	 */
	private static final String SQL_PARAM_VALUE = "SELECT C_VALUE FROM TP_SYSTEM_PARAM WHERE C_CODE = ?";

	/**
	 * 取得字符串型参数，参数不存在时返回null
	 * @param code 参数编码
	 * @return 参数值
	 */
	public String getStringParam(String code) {
		List<Map<String, Object>> rows = UnRestrictedJdbcOperator.getInstance()
				.queryForMapList(SQL_PARAM_VALUE, new Object[] { code });
		// When several rows match, only the first is used; a missing row or a null value gives
		// null.
		if (rows.isEmpty() || rows.get(0).get("C_VALUE") == null) {
			return null;
		}
		return rows.get(0).get("C_VALUE").toString().trim();
	}

	/**
	 * 取得布尔型参数，值为"1"或"true"时为真，参数不存在时为假
	 * @param code 参数编码
	 * @return 参数值
	 */
	public boolean getBooleanParam(String code) {
		String value = getStringParam(code);
		// Null, "0", "yes" and any other text give false; "TRUE" gives true because the comparison
		// ignores case.
		return "1".equals(value) || "true".equalsIgnoreCase(value);
	}

	/**
	 * 取得整型参数，参数不存在或为空时为0
	 * @param code 参数编码
	 * @return 参数值
	 */
	public int getIntParam(String code) {
		String value = getStringParam(code);
		// A blank value trims to "" and gives 0, while text such as "1.5" makes parseInt throw
		// NumberFormatException.
		return value == null || value.length() == 0 ? 0 : Integer.parseInt(value);
	}

	/**
	 * 取得长整型参数，参数不存在或为空时为0
	 * @param code 参数编码
	 * @return 参数值
	 */
	public long getLongParam(String code) {
		String value = getStringParam(code);
		return value == null || value.length() == 0 ? 0L : Long.parseLong(value);
	}
}
