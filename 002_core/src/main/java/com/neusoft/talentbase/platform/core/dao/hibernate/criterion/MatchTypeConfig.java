/*
 * Singleton registry that looks up the built-in match types by constant name.
 */
package com.neusoft.talentbase.platform.core.dao.hibernate.criterion;

import java.util.HashMap;
import java.util.Map;

/**
 * 匹配类型配置：按名称查找匹配类型
 */
public enum MatchTypeConfig {

	INSTANCE;

	/** 名称到匹配类型的映射 */
	private final Map<String, IMatchType> matchTypes = new HashMap<String, IMatchType>();

	private MatchTypeConfig() {
		// Keys are the exact enum names, so "EQ" is found while "eq" returns null.
		for (MatchType matchType : MatchType.values()) {
			this.matchTypes.put(matchType.name(), matchType);
		}
	}

	/**
	 * 按名称取得匹配类型
	 * 
	 * @param name
	 *            匹配类型名称
	 * @return 匹配类型，未配置时返回null
	 */
	public IMatchType getMatchType(String name) {
		return this.matchTypes.get(name);
	}
}
