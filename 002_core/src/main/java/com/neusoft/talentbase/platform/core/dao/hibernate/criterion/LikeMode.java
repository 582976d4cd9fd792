/*
 * Each constant wraps a match value in SQL LIKE wildcards on its own side; MatchType.LIKE applies
 * it to a filter value.
 */
package com.neusoft.talentbase.platform.core.dao.hibernate.criterion;

/**
 * 模糊匹配模式：决定LIKE条件中通配符%加在匹配值的哪一侧
 */
public enum LikeMode {

	/** 完全匹配，不加通配符 */
	EXACT {
		public String toMatchString(String pattern) {
			return pattern;
		}
	},

	/** 以匹配值开头 */
	START {
		public String toMatchString(String pattern) {
			// Example: "Sal" becomes "Sal%", which matches any value beginning with it.
			return pattern + '%';
		}
	},

	/** 以匹配值结尾 */
	END {
		public String toMatchString(String pattern) {
			return '%' + pattern;
		}
	},

	/** 包含匹配值 */
	ANYWHERE {
		public String toMatchString(String pattern) {
			// Example: "Sal" becomes "%Sal%", which matches it at any position.
			return '%' + pattern + '%';
		}
	};

	/**
	 * 按本模式为匹配值加上通配符
	 * 
	 * @param pattern
	 *            匹配值
	 * @return 加上通配符后的匹配串
	 */
	public abstract String toMatchString(String pattern);
}
