/*
 * Enum marking a query string as either SQL or HQL.
 */
package com.neusoft.talentbase.platform.dataconstraint.constants;

/**
 * 查询语言类型枚举类（用于区分 SQL或HQL类型）
 * 
 */
public enum EnumQlType {
	SQL, HQL
}
