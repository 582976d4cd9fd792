package com.neusoft.talentbase.platform.core.dao.hibernate.criterion;

/**
 * 过滤条件的数值类型
 */
public enum DataType {

	/** 字符串 */
	S
}
