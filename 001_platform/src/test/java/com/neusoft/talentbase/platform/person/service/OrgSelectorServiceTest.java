/*
 * Checks the org selector's tree, root, sub-node and lookup calls, and the org core service's
 * parent, dimension and person-in-charge calls, against a fixture of five units built in tree. In
 * d1, the default dimension, ROOT has A (with sub-unit A1), B and a unit X that ends in 2010. In
 * d2, ROOT has B, and A hangs under B. Tree results are compared as names with a "+" for nodes the
 * selector marks loadable, so both order and expandability are checked. Every hid starts with p,
 * so the rows can be removed after each test.
 */
package com.neusoft.talentbase.platform.person.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.neusoft.talentbase.platform.core.code.CodeTypeBase;
import com.neusoft.talentbase.platform.core.time.TBDate;
import com.neusoft.talentbase.platform.core.web.tree.TreeNode;
import com.neusoft.talentbase.platform.person.dto.EmployeeDTO;
import com.neusoft.talentbase.platform.person.dto.OrgQueryDTO;
import com.neusoft.talentbase.platform.person.po.OrgUnitPO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/**
 * The org tree of orgSelectorService and the org core service over org units stored through
 * OrgUnitPO: a company root with departments A (sub-unit A1) and B, and a department closed in 2010;
 * in the second dimension A reports to B.
 */
public class OrgSelectorServiceTest extends PersonTestSupport {

	private OrgSelectorService selector;

	private OrganizationCoreService core;

	private String d1, d2, a, b, a1, closed;

	@Before
	public void tree() {
		selector = bean("orgSelectorService");
		core = bean("orgnizationCoreServiceImpl");
		d1 = dimension("d1", true);
		d2 = dimension("d2", false);
		a = p + "A";
		b = p + "B";
		a1 = p + "A1";
		closed = p + "X";
		// ROOT and A name employee e1 with leader type 0, while B names position pb with leader
		// type 1; personInCharge relies on both kinds.
		OrgUnitPO root = unit(ROOT, "0", "Head", OLD, FAR);
		root.setPicId(p + "e1");
		root.setPicType(CodeTypeBase.getInstance("ORGANIZATION_LEADER_TYPE", "0"));
		OrgUnitPO unitA = unit(a, "1", "Sales", OLD, FAR);
		unitA.setPicId(p + "e1");
		unitA.setPicType(CodeTypeBase.getInstance("ORGANIZATION_LEADER_TYPE", "0"));
		OrgUnitPO unitB = unit(b, "1", "Finance", OLD, FAR);
		unitB.setPicId(p + "pb");
		unitB.setPicType(CodeTypeBase.getInstance("ORGANIZATION_LEADER_TYPE", "1"));
		// X's unit ends on 2010-12-31, and so does its d1 relation below, so it shows only for
		// query dates up to then.
		save(root, unitA, unitB, unit(a1, "1", "Sales North", OLD, FAR), unit(closed, "1", "Closed", OLD, date("2010-12-31")));
		// The last argument is the display number that orders siblings: A 1, B 2, X 3.
		relation(ROOT, "-1", d1, "1", "2999-12-31", 1);
		relation(a, ROOT, d1, "11", "2999-12-31", 1);
		relation(b, ROOT, d1, "12", "2999-12-31", 2);
		relation(a1, a, d1, "111", "2999-12-31", 1);
		relation(closed, ROOT, d1, "13", "2010-12-31", 3);
		// A1 has no d2 relation, so it is absent from the second dimension.
		relation(ROOT, "-1", d2, "1", "2999-12-31", 1);
		relation(b, ROOT, d2, "11", "2999-12-31", 1);
		relation(a, b, d2, "111", "2999-12-31", 1);
	}

	/**
	 * A null hid asks for the root, and a null queryDate is passed through as is.
	 */
	private OrgQueryDTO node(String hid, String dim, TBDate queryDate) {
		OrgQueryDTO dto = new OrgQueryDTO();
		dto.setHid(hid);
		dto.setDimensionId(dim);
		dto.setQueryDate(queryDate);
		return dto;
	}

	/**
	 * A "+" is appended when the node is loadable, so names like "Sales+" encode both the name and
	 * whether the node can expand.
	 */
	private static List<String> names(List<TreeNode> nodes) {
		List<String> names = new ArrayList<String>();
		for (TreeNode node : nodes) {
			names.add(node.getProperty().getName() + (node.getProperty().isLoadable() ? "+" : ""));
		}
		return names;
	}

	@Test
	public void treeJob() {
		// With no hid, the tree starts at the company root, which is loadable.
		assertEquals(Arrays.asList("Head+"), names(selector.getTreeNode(node(null, d1, null))));
		OrgQueryDTO unrestricted = node(null, d1, null);
		unrestricted.setUnRestricted("true");
		assertEquals(Arrays.asList("Head+"), names(selector.getRootNodes(unrestricted)));
		// Given a hid, the root nodes are that unit itself.
		assertEquals(Arrays.asList("Sales+"), names(selector.getRootNodes(node(a, d1, null))));
		// direct subs in display order; only A has a sub-unit of its own
		assertEquals(Arrays.asList("Sales+", "Finance"), names(selector.getSubNodes(node(ROOT, d1, new TBDate()))));
		// searching companies only: the departments drop out
		OrgQueryDTO companies = node(ROOT, d1, new TBDate());
		companies.setSearchDepart("0");
		assertTrue(selector.getSubNodes(companies).isEmpty());
		// An unknown hid gives no sub-nodes rather than an error.
		assertTrue(selector.getSubNodes(node(p + "nope", d1, new TBDate())).isEmpty());

		List<OrgQueryDTO> byHids = selector.getOrgUnitByHids(Arrays.asList(a, b));
		assertEquals(2, byHids.size());
		OrgQueryDTO first = byHids.get(0);
		// The oid of the first unit found by hid leads back to a unit with the same name.
		assertEquals(first.getName(), selector.getOrgUnitByOids(Arrays.asList(first.getId())).get(0).getName());
		assertTrue(selector.getOrgUnitByOids(Arrays.asList(p + "nope")).isEmpty());
	}

	@Test
	public void effectiveDatesOfTheQuery() {
		// On 2005-06-01 X is still valid, so it appears after A and B in display order.
		assertEquals(Arrays.asList("Sales+", "Finance", "Closed"), names(selector.getSubNodes(node(ROOT, d1, date("2005-06-01")))));
		// by hids only today's versions count; nothing valid gives one blank unit
		List<OrgQueryDTO> gone = selector.getOrgUnitByHids(Arrays.asList(closed));
		assertEquals(1, gone.size());
		assertNull(gone.get(0).getHid());
	}

	@Test
	public void dimensionHandling() {
		// In d2 B has A under it, so Finance is loadable here though not in d1.
		assertEquals(Arrays.asList("Finance+"), names(selector.getSubNodes(node(ROOT, d2, new TBDate()))));
		// A's sub-unit belongs to the first dimension only
		assertEquals(Arrays.asList("Sales"), names(selector.getSubNodes(node(b, d2, new TBDate()))));
		assertEquals(ROOT, core.getParentHidByOrgHidAndDimHid(a, d1, new TBDate()));
		// A null date still finds the d2 parent.
		assertEquals(b, core.getParentHidByOrgHidAndDimHid(a, d2, null));
		// 1999-01-01 falls before every relation's begin date of 2000-01-01.
		assertNull(core.getParentHidByOrgHidAndDimHid(a, d2, date("1999-01-01")));
		assertNull(core.getParentHidByOrgHidAndDimHid(p + "nope", d1, null));
		// d1 is the only dimension created with isDefault true.
		assertEquals(d1, core.getDefaultDimensionHid());
		assertEquals(d1, selector.listDimension().get(0).getHid());
		// A's parents come from both dimensions: ROOT from d1 and B from d2; containsAll does not
		// rule out further hids.
		assertTrue(core.getAllDimOrgUnitParentHids(Arrays.asList(a)).containsAll(Arrays.asList(ROOT, b)));
	}

	@Test
	public void personInCharge() {
		// Only this test creates employees: e1 on position pa in A, e3 on pb in B.
		employee(p + "e1", "Zhang San", "zhangsan", "zs", a, p + "pa");
		employee(p + "e3", "Li Si", "lisi", "ls", b, p + "pb");
		List<EmployeeDTO> head = core.getPicEmpByDeptHid(a, new TBDate());
		assertEquals(1, head.size());
		assertEquals(p + "e1", head.get(0).getEmployeeId());
		// leader type 1: whoever holds the position
		assertEquals(p + "e3", core.getPicEmpByDeptHid(b, new TBDate()).get(0).getEmployeeId());
		// a company has no department head, even with a person in charge set
		assertTrue(core.getPicEmpByDeptHid(ROOT, new TBDate()).isEmpty());
		// 1999-01-01 falls before the units' begin dates.
		assertTrue(core.getPicEmpByDeptHid(a, date("1999-01-01")).isEmpty());
		assertTrue(core.getPicEmpByDeptHid(p + "nope", new TBDate()).isEmpty());
		// A1 has no person in charge set.
		assertFalse(core.getPicEmpByDeptHid(a1, new TBDate()).iterator().hasNext());
	}
}
