/*
 * Tests, as the super admin, one restriction type and one info over the org unit table, checking
 * after each save and delete that the type cache, the info cache and the per-table type lookup
 * agree with the services. The single test runs in a fixed order. The type is saved first because
 * the info names it by code. The info is deleted before the type because the type service refuses
 * to delete a type an info still refers to. Ids left in typeIds or infoIds are deleted by the
 * support class after the test.
 */
package com.neusoft.talentbase.platform.dataconstraint.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.neusoft.talentbase.platform.code.WhetherType;
import com.neusoft.talentbase.platform.core.context.SpringContextHolder;
import com.neusoft.talentbase.platform.core.dao.Sort;
import com.neusoft.talentbase.platform.core.web.combobox.Option;
import com.neusoft.talentbase.platform.core.web.search.Condition;
import com.neusoft.talentbase.platform.core.web.search.SearchCondition;
import com.neusoft.talentbase.platform.dataconstraint.dto.RestrictInfoDefDTO;
import com.neusoft.talentbase.platform.dataconstraint.dto.RestrictTypeDefDTO;
import com.neusoft.talentbase.platform.dataconstraint.exception.DataRestrictTypeException;
import com.neusoft.talentbase.platform.dataconstraint.exception.DataRestrictTypeExceptionType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * Restriction types and infos defined by the super admin through the services the data restriction
 * view calls, with the type, info and type id caches following each save and delete.
 */
public class DataRestrictDefinitionTest extends DataRestrictTestSupport {

	@Test
	public void typesAndInfosAreSavedReadSearchedAndDeletedWithTheCachesInStep() throws Exception {
		actAsAdmin();
		DataRestrictTypeService typeService = SpringContextHolder.getBean("dataRestrictTypeService");
		DataRestrictInfoService infoService = SpringContextHolder.getBean("dataRestrictInfoService");
		RestrictTypeDefCache types = SpringContextHolder.getBean("restrictTypeDefCache");
		RestrictInfoDefCache infos = SpringContextHolder.getBean("restrictInfoDefCache");

		// saveType records the id in typeIds, so the type is still removed after the test if an
		// assertion below fails.
		String typeId = saveType(tag, WhetherType.NO(), ORG_TABLE, "C_OID");
		RestrictTypeDefDTO cached = types.getRestrictTypeByCode(tag);
		assertEquals(typeId, cached.getId());
		assertEquals("C_OID", cached.getRestrictTableColumns().get(0).getColumnName());
		// the type id cache follows an insert, so the new type applies to its table at once
		assertTrue(types.getDataRestrictType(ORG_TABLE).contains(cached));
		assertEquals("C_OID", typeService.getDataRestrictType(tag).getRestrictTableColumns().get(0).getColumnName());
		// The search is on the run-unique tag, so exactly the one type saved above must match.
		assertEquals(1, typeService.searchRestrictList(search("code", tag)).getTotalSize());
		// the same code again is refused
		try {
			saveType(tag, WhetherType.NO(), ORG_TABLE, "C_CODE");
			fail("a second type with the same code was saved");
		} catch (DataRestrictTypeException e) {
			assertEquals(DataRestrictTypeExceptionType.SAMECODEEXCEPTION, e.getType());
		}

		// The SQL is only stored as the info's definition; nothing in this test runs it.
		String infoId = saveInfo(tag, "sql", "select C_OID from TB_V_ORG_ORGUNIT where C_CODE = '${code}'", null);
		assertEquals(infoId, infos.getRestrictInfoByTypeCode(tag).get(0).getId());
		// saveInfo always sets role types "0" and "1", so reading the info back must give the same
		// array in the same order.
		assertEquals(Arrays.asList("0", "1"), Arrays.asList(infoService.getRestrictInfo(infoId).getForRoleTypeArray()));
		// The loop ORs over every option, so the check passes if any option in the type list has
		// the tag as its code.
		boolean offered = false;
		for (Option option : infoService.getRestrictTypeList()) {
			offered |= tag.equals(option.getCode());
		}
		assertTrue(offered);
		// The condition path typePo.code reaches the type through the info, and the row's type
		// name is the name saveType built: the tag, a space, then the column.
		List<?> found = infoService.searchRestrictList(search("typePo.code", tag)).getDataList();
		assertEquals(1, found.size());
		assertEquals(tag + " C_OID", ((RestrictInfoDefDTO) found.get(0)).getRestrictTypeName());

		// a type its info refers to cannot be deleted
		try {
			typeService.deleteDataRestrictType(new String[] { typeId });
			fail("a referenced type was deleted");
		} catch (DataRestrictTypeException e) {
			assertEquals(DataRestrictTypeExceptionType.TYPE_IS_REFERENCE_FORDELETE, e.getType());
		}
		assertEquals("deleteSuccess", infoService.deleteDataRestrictInfo(new String[] { infoId }));
		// Clearing the list after a successful delete keeps removeDefinitions from deleting the
		// info a second time.
		infoIds.clear();
		assertTrue(infos.getRestrictInfoByTypeCode(tag).isEmpty());
		// The delete succeeds now because the only info referring to the type is gone.
		assertEquals("deleteSuccess", typeService.deleteDataRestrictType(new String[] { typeId }));
		// Cleared for the same reason as infoIds above.
		typeIds.clear();
		assertNull(types.getRestrictTypeByCode(tag));
		// The check uses the DTO read from the cache before the delete.
		assertFalse(types.getDataRestrictType(ORG_TABLE).contains(cached));
	}

	/**
	 * Builds a search with one condition (operator 1) and an empty sort list, both passed as
	 * resizable ArrayLists rather than the fixed-size Arrays.asList view.
	 */
	private static SearchCondition search(String code, String value) {
		Condition condition = new Condition();
		condition.setCode(code);
		condition.setOperator(1);
		condition.setValue(value);
		SearchCondition search = new SearchCondition();
		search.setConditionList(new ArrayList<Condition>(Arrays.asList(condition)));
		search.setSortList(new ArrayList<Sort>());
		return search;
	}
}
