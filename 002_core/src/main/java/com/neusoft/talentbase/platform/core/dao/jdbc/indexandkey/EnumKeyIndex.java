package com.neusoft.talentbase.platform.core.dao.jdbc.indexandkey;

public enum EnumKeyIndex {
	/** 主键 */
	PRIMARY_KEY,
	/** 唯一约束 */
	UNIQUE_KEY,
	/** 唯一索引 */
	UNIQUE_INDEX,
	/** 非唯一索引 */
	NON_UNIQUE_INDEX;
}
