package com.neusoft.talentbase.platform.core.web.search;

/**
 * 查询条件的操作符；Restriction按其名称在MatchTypeConfig中查找操作符1-9以外的匹配方式。
 */
public class ConditionOperator {
}
