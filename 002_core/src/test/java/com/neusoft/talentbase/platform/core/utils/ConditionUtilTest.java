/*
 * Checks that ConditionUtil turns search conditions into restriction criteria, and how a search
 * condition writes its sort clause.
 */
package com.neusoft.talentbase.platform.core.utils;

import static org.junit.Assert.assertEquals;

import com.neusoft.talentbase.platform.core.dao.Sort;
import com.neusoft.talentbase.platform.core.dao.hibernate.criterion.LikeMode;
import com.neusoft.talentbase.platform.core.dao.hibernate.criterion.MatchType;
import com.neusoft.talentbase.platform.core.dao.hibernate.criterion.Qualify;
import com.neusoft.talentbase.platform.core.dao.hibernate.criterion.Restriction;
import com.neusoft.talentbase.platform.core.web.search.Condition;
import com.neusoft.talentbase.platform.core.web.search.SearchCondition;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * The criteria a search condition names.
 */
public class ConditionUtilTest {

	@Test
	public void equalsAndLikeConditionsBecomeQualifies() {
		SearchCondition search = new SearchCondition();
		// Operator 1 means equality and operator 9 means like with the value anywhere, as
		// Condition's operator list defines.
		search.setConditionList(Arrays.asList(condition("code", 1, "E01"), condition("name", 9, "Li")));
		Restriction restriction = Restriction.createRestriction();
		ConditionUtil.setConditions(restriction, search);

		// The criteria come back in the order of the conditions: code first, then name.
		Qualify[] qualifies = restriction.getCriterions();
		assertEquals(2, qualifies.length);
		assertEquals(MatchType.EQ, qualifies[0].getMatchType());
		assertEquals("code", qualifies[0].getQlKey());
		assertEquals("E01", qualifies[0].getSingleValue());
		assertEquals(MatchType.LIKE, qualifies[1].getMatchType());
		assertEquals(LikeMode.ANYWHERE, qualifies[1].getLikeMode());
		List<Object> args = new ArrayList<Object>();
		// Producing the HQL parameter for the ANYWHERE like wraps the value on both sides, so Li
		// becomes %Li%.
		qualifies[1].getMatchType().processHqlParameter(args, qualifies[1]);
		assertEquals(Arrays.<Object>asList("%Li%"), args);

		search.addSort(Sort.asc("code"));
		search.addSort(Sort.desc("name"));
		// Sorts are written in the order they were added, joined by a comma and put after a
		// leading space and order by.
		assertEquals(" order by code ASC, name DESC", search.getSortString());
	}

	/**
	 * Builds a condition with only code, operator and value set; name and type stay null.
	 */
	private static Condition condition(String code, int operator, Object value) {
		Condition condition = new Condition();
		condition.setCode(code);
		condition.setOperator(operator);
		condition.setValue(value);
		return condition;
	}
}
