/*
 * Checks the employee selector and the employee core service against three employees: e1 and e2 in
 * department A, and e3 in department B. Both departments sit under ROOT in one dimension. Every
 * test starts from the fixture built in employees. All ids are prefixed with p so the support
 * class can delete the rows by that prefix afterward. Results are compared as sorted id lists, so
 * the order the services return rows in does not matter.
 */
package com.neusoft.talentbase.platform.person.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.neusoft.talentbase.platform.person.dto.EmployeeDTO;
import com.neusoft.talentbase.platform.person.po.EmpConnectCorePO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/**
 * empSelectorService and employeeCoreService over employees stored through EmployeePO and
 * EmployeeCurPO: two in department A (under the company root), one in department B.
 */
public class EmpSelectorServiceTest extends PersonTestSupport {

	private EmpSelectorService selector;

	private EmployeeCoreService core;

	private String a, b, dim;

	@Before
	public void employees() {
		selector = bean("empSelectorService");
		core = bean("employeeCoreService");
		a = p + "A";
		b = p + "B";
		// d1 is created as a non-default dimension; selectorJob passes its hid to the query
		// explicitly.
		dim = dimension("d1", false);
		save(unit(ROOT, "0", "Head", OLD, FAR), unit(a, "1", "Sales", OLD, FAR), unit(b, "1", "Finance", OLD, FAR));
		// The root's path code is p, and A and B extend it with 1 and 2; these are the path codes
		// the employee selector matches on.
		relation(ROOT, "-1", dim, p, "2999-12-31", 1);
		relation(a, ROOT, dim, p + "1", "2999-12-31", 1);
		relation(b, ROOT, dim, p + "2", "2999-12-31", 2);
		// Arguments are id, name, full pinyin, short pinyin, department and position; the helper
		// also makes the employee code id + "c" and the personal id id + "pid".
		employee(p + "e1", "Zhang San", p + "zhangsan", p + "zs", a, p + "pa");
		employee(p + "e2", "Zhang Wei", p + "zhangwei", p + "zw", a, p + "pa2");
		employee(p + "e3", "Li Si", p + "lisi", p + "ls", b, p + "pb");
	}

	/**
	 * Sorting makes the comparison independent of the order the service returns; any element that
	 * is not an EmployeeDTO throws ClassCastException.
	 */
	private static List<String> ids(List<?> dtos) {
		List<String> ids = new ArrayList<String>();
		for (Object dto : dtos) {
			ids.add(((EmployeeDTO) dto).getEmployeeId());
		}
		Collections.sort(ids);
		return ids;
	}

	@Test
	public void selectorJob() {
		String oidA = jdbc.queryForObject("SELECT C_OID FROM TB_V_ORG_ORGUNIT WHERE C_HID = ?", String.class, a);
		// After this update A's org row has C_OID equal to its hid a, the value then passed to
		// executeQuery.
		jdbc.update("UPDATE TB_V_ORG_ORGUNIT SET C_OID = C_HID WHERE C_OID = ?", oidA);
		assertEquals(Arrays.asList(p + "e1", p + "e2"), ids(selector.executeQuery(condition(), "default", a, dim).getDataList()));
		assertEquals(Arrays.asList(p + "e1", p + "e3"), ids(selector.getEmployeeByIds(Arrays.asList(p + "e1", p + "e3"))));
		// An unknown id gives an empty list, not null.
		assertTrue(selector.getEmployeeByIds(Arrays.asList(p + "nope")).isEmpty());
		// The photo row is inserted directly; removeRows deletes it by its C_OID prefix.
		jdbc.update("INSERT INTO TB_STA_EMP (C_OID, C_PHOTO, C_THUMBNAIL_PHOTO) VALUES (?, 'ph1', 'th1')", p + "e1");
		assertEquals("th1", selector.getEmpPhoto(p + "e1").get("thumbnail"));
	}

	@Test
	public void pinyinSearch() {
		// full pinyin, short pinyin, name, code and personal id are prefix matches; at most pageSize
		assertEquals(Arrays.asList(p + "e1", p + "e2"), ids(selector.getEmpByPinYin(p + "zhang", 10)));
		// p + "zw" is a prefix of e2's short pinyin only.
		assertEquals(Arrays.asList(p + "e2"), ids(selector.getEmpByPinYin(p + "zw", 10)));
		// p + "e3c" is e3's employee code.
		assertEquals(Arrays.asList(p + "e3"), ids(selector.getEmpByPinYinNoRestricted(p + "e3c", 10)));
		assertEquals(Arrays.asList(p + "e1", p + "e2"), ids(selector.getEmpByPinYinNoRestricted(p + "zhang", 10)));
		// A page size of 1 caps the two matches at one.
		assertEquals(1, selector.getEmpByPinYinNoRestricted(p + "zhang", 1).size());
		// p + "hang" occurs inside p + "zhangsan" but does not start it, so no prefix matches.
		assertTrue(selector.getEmpByPinYin(p + "hang", 10).isEmpty());
	}

	@Test
	public void employeeCoreJob() {
		assertEquals("Li Si", core.getEmployeeInfo(p + "e3").getEmployeeName());
		// An unknown id gives a DTO with a null id rather than null.
		assertNull(core.getEmployeeInfo(p + "nope").getEmployeeId());
		// Positions decide the result: e3 in B is returned for pb, while e2 in A is left out
		// because its position is pa2.
		assertEquals(Arrays.asList(p + "e1", p + "e3"), ids(core.getEmployeeInfoByOrgPosition(a, new String[] { p + "pa", p + "pb" })));
		assertEquals(Arrays.asList(p + "e2"), ids(core.getEmployeeByCodeOrPid(p + "e2c")));
		assertEquals(Arrays.asList(p + "e1"), ids(core.getEmployeeListById(p + "e1")));
		assertEquals(Arrays.asList(p + "e1", p + "e2"), ids(core.getEmployeeListByIds(new String[] { p + "e1", p + "e2" })));
		EmpConnectCorePO connect = new EmpConnectCorePO();
		connect.setEmployeeId(p + "e1");
		connect.setMobileTel("13800000001");
		save(connect);
		assertEquals("13800000001", core.getEmployeeCommunication(p + "e1").getMobileTel());
		// e2 has no communication row, yet a DTO is still returned, with a null mobile number.
		assertNull(core.getEmployeeCommunication(p + "e2").getMobileTel());
	}
}
