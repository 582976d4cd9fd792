/*
 * Lets a strategy append an org-scoped filter to a selector query.
 */
package com.neusoft.talentbase.platform.person.staffing.empselector;

/**
 * <p>
 * Description: 人员选择器的查询条件
 * </p>
 * 
 */
public interface EmpSelectorCondition {
	String getSearchConditon(StringBuilder buf, String orgId, String...params);
}
