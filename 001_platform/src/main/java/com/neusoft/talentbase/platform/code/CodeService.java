/*
 * Loads the code items of one code type from TP_CODE_ITEM the first time that type is asked for,
 * turns each row into a Code, and keeps the list per type in a concurrent map, so later calls for
 * that type use the cached list. getCode scans the cached list for a matching item. getChildren
 * and getAllCode hand out copies of the list.
 */
package com.neusoft.talentbase.platform.code;

import com.neusoft.talentbase.platform.core.code.Code;
import com.neusoft.talentbase.platform.core.code.CodeBaseService;
import com.neusoft.talentbase.platform.core.code.EnumWhetherType;
import com.neusoft.talentbase.platform.core.dao.jdbc.UnRestrictedJdbcOperator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.stereotype.Service;

/**
 * 代码服务：从代码项表TP_CODE_ITEM读取各代码类型的代码项，按代码类型缓存。
 */
@Service("codeService")
public class CodeService implements CodeBaseService {

	/**
	 * 按代码类型读取代码项，按显示顺序排列
	 */
	private static final String SQL_CODE_ITEMS = "SELECT C_CODE, C_NAME, C_VALUE, C_PARENT_CODE, C_IS_DEFAULT, C_IS_COMMON"
			+ " FROM TP_CODE_ITEM WHERE C_TYPE_CODE = ? ORDER BY C_ORDER, C_CODE";

	/**
	 * 代码类型编码 -> 该类型的代码项（读取后不再变化）
	 */
	private final Map<String, List<Code>> cache = new ConcurrentHashMap<String, List<Code>>();

	/**
	 * 取得指定代码类型下编码为itemValue的代码项，不存在时返回null
	 */
	@Override
	public Code getCode(String codeType, String itemValue) {
		// A null type or value returns null before anything is loaded or cached.
		if (codeType == null || itemValue == null) {
			return null;
		}
		// The scan follows the query order (C_ORDER, then C_CODE), so the first item whose code
		// equals itemValue exactly (case-sensitive) is returned.
		for (Code code : getItems(codeType)) {
			if (itemValue.equals(code.getCode())) {
				return code;
			}
		}
		return null;
	}

	/**
	 * 取得指定代码类型下的全部代码项
	 */
	@Override
	public Collection<Code> getChildren(String codeType) {
		// A fresh copy is made on each call, so callers can change the result without altering the
		// cached list.
		return new ArrayList<Code>(getItems(codeType));
	}

	/**
	 * 取得指定代码类型下的全部代码项
	 */
	public Collection<Code> getAllCode(String codeType) {
		return getChildren(codeType);
	}

	private List<Code> getItems(String codeType) {
		List<Code> items = cache.get(codeType);
		// A type with no rows still gets an empty list cached here, so it is not queried again.
		if (items == null) {
			items = loadItems(codeType);
			cache.put(codeType, items);
		}
		return items;
	}

	private List<Code> loadItems(String codeType) {
		List<Map<String, Object>> rows = UnRestrictedJdbcOperator.getInstance()
				.queryForMapList(SQL_CODE_ITEMS, new Object[] { codeType });
		List<Code> items = new ArrayList<Code>(rows.size());
		for (Map<String, Object> row : rows) {
			Code code = new Code();
			code.setTypeCode(codeType);
			// toStr keeps a null column as null rather than turning it into the text "null".
			code.setCode(toStr(row.get("C_CODE")));
			code.setName(toStr(row.get("C_NAME")));
			code.setValue(toStr(row.get("C_VALUE")));
			code.setParentCode(toStr(row.get("C_PARENT_CODE")));
			code.setIsDefault(toWhether(row.get("C_IS_DEFAULT")));
			code.setIsCommon(toWhether(row.get("C_IS_COMMON")));
			items.add(code);
		}
		return items;
	}

	private static String toStr(Object value) {
		return value == null ? null : value.toString();
	}

	/**
	 * 枚举按名称（YES/NO）存储
	 */
	private static EnumWhetherType toWhether(Object value) {
		// The stored text must equal a constant name exactly, case included; any other text makes
		// valueOf throw IllegalArgumentException, which aborts loading the whole type.
		return value == null ? null : EnumWhetherType.valueOf(value.toString());
	}
}
