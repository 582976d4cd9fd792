/*
 * Integration test of the position selector service against data saved in setup: two departments
 * and four positions, one of them closed. The tests check department listing, lookup by ids, a
 * column search, and listing as of a given date. Result names are sorted before comparison, so the
 * order a query returns rows in never matters.
 */
package com.neusoft.talentbase.platform.person.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.neusoft.talentbase.platform.core.time.TBDate;
import com.neusoft.talentbase.platform.core.web.search.Condition;
import com.neusoft.talentbase.platform.core.web.search.IPagingResult;
import com.neusoft.talentbase.platform.core.web.search.SearchCondition;
import com.neusoft.talentbase.platform.person.dto.PositionDTO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/**
 * positionSelectorService over positions stored through PositionPO: two open positions in
 * department A, one closed in 2010, one in department B.
 */
public class PositionSelectorServiceTest extends PersonTestSupport {

	private PositionSelectorService selector;

	/**
	 * Codes of the two departments saved in setup, rebuilt before each test.
	 */
	private String a, b;

	@Before
	public void positions() {
		selector = bean("positionSelectorService");
		a = p + "A";
		b = p + "B";
		// Runs before every test, so each test starts from the same four positions. The closed
		// post in department A is the one the date checks either keep or drop.
		save(unit(a, "1", "Sales", OLD, FAR), unit(b, "1", "Finance", OLD, FAR),
				position(p + "p1", a, p + "Manager", FAR), position(p + "p2", a, p + "Clerk", FAR),
				position(p + "p9", a, p + "Old post", date("2010-12-31")), position(p + "p3", b, p + "Accountant", FAR));
	}

	private static List<String> names(IPagingResult result) {
		List<String> names = new ArrayList<String>();
		for (Object dto : result.getDataList()) {
			names.add(((PositionDTO) dto).getName());
		}
		// Sorting makes the comparison independent of the order the query returns rows in.
		java.util.Collections.sort(names);
		return names;
	}

	@Test
	public void byDepartmentAndByHids() {
		// Department A holds three positions, but only the two open ones are expected. An unknown
		// department code gives an empty list, not an error.
		assertEquals(Arrays.asList(p + "Clerk", p + "Manager"), names(selector.executeDeptListQuery(condition(), a)));
		assertTrue(selector.executeDeptListQuery(condition(), p + "nope").getDataList().isEmpty());
		// Of the four ids, the two open posts in different departments count. The closed post and
		// the id never saved do not, which leaves 2.
		List<PositionDTO> byHids = selector.getPositionListByHids(Arrays.asList(p + "p1", p + "p3", p + "p9", p + "nope"));
		assertEquals(2, byHids.size());
	}

	@Test
	public void searchAndEffectiveDate() {
		SearchCondition condition = condition();
		Condition name = new Condition();
		name.setCode("T911.C_NAME");
		name.setType("String");
		name.setOperator(1);
		name.setValue(p + "Accountant");
		condition.getConditionList().add(name);
		// A single string condition whose value is the Accountant name narrows the list query to
		// that one position.
		assertEquals(Arrays.asList(p + "Accountant"), names(selector.executeListQuery(condition)));
		// Queried as of the earlier date with "true" as the last argument, the closed post is
		// included; queried as of today with null, it is dropped.
		assertEquals(Arrays.asList(p + "Clerk", p + "Manager", p + "Old post"),
				names(selector.executeQuery(condition(), a, "", date("2005-06-01"), "", "true")));
		assertEquals(Arrays.asList(p + "Clerk", p + "Manager"), names(selector.executeQuery(condition(), a, "", new TBDate(), "", null)));
	}
}
