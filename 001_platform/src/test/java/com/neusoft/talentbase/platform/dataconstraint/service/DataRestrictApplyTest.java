/*
 * Adds three org units under the tag, a restriction type on ORG_TABLE keyed by C_OID, and an info
 * whose SQL and HQL pick a unit by its code. Each test sets which types OPERATION supports and
 * builds a role with restriction values. It then puts an ordinary user in the operation with that
 * role and compares the codes seen through Criteria, HQL and SQL. The declared types are saved in
 * @Before and put back in @After, because supports changes the cached operation itself. @After
 * also removes the roles, units and employee rows the tests add.
 */
package com.neusoft.talentbase.platform.dataconstraint.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.neusoft.talentbase.platform.authorization.role.constants.FunctionPermissionType;
import com.neusoft.talentbase.platform.authorization.role.dto.AuthorizedFunctionDTO;
import com.neusoft.talentbase.platform.authorization.role.dto.DataRestrictDTO;
import com.neusoft.talentbase.platform.authorization.role.dto.RestrictDetailDTO;
import com.neusoft.talentbase.platform.authorization.role.dto.RestrictValueDTO;
import com.neusoft.talentbase.platform.authorization.role.dto.RoleDTO;
import com.neusoft.talentbase.platform.authorization.role.service.RoleManagementService;
import com.neusoft.talentbase.platform.code.WhetherType;
import com.neusoft.talentbase.platform.core.context.SpringContextHolder;
import com.neusoft.talentbase.platform.core.dao.hibernate.criterion.LikeMode;
import com.neusoft.talentbase.platform.core.dao.hibernate.criterion.Restriction;
import com.neusoft.talentbase.platform.core.dao.jdbc.JdbcOperator;
import com.neusoft.talentbase.platform.core.dao.jdbc.SetIdRestrictedJdbcOperator;
import com.neusoft.talentbase.platform.core.dao.jdbc.UnRestrictedJdbcOperator;
import com.neusoft.talentbase.platform.dataconstraint.constants.EnumQlType;
import com.neusoft.talentbase.platform.dataconstraint.dao.DataRestrictTypeDAO;
import com.neusoft.talentbase.platform.dataconstraint.dto.RestrictRootNodeDTO;
import com.neusoft.talentbase.platform.functiontree.dto.OperationDTO;
import com.neusoft.talentbase.platform.functiontree.service.OperationCache;
import com.neusoft.talentbase.platform.person.dao.OrganizationCoreDAO;
import com.neusoft.talentbase.platform.person.dao.UnRestrictedOrgSelectorDAO;
import com.neusoft.talentbase.platform.person.po.OrgUnitPO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Data restrictions applied to an ordinary user: a restriction type over the org unit table, an
 * info whose SQL/HQL picks units by code, and a role holding a restriction with two codes, on an
 * operation that supports the type (as the menu file's restrictTypeIds declares).
 */
public class DataRestrictApplyTest extends DataRestrictTestSupport {

	/**
	 * The operation whose declared restriction types each test replaces through supports.
	 */
	private static final String OPERATION = "OPER_RESTRICT_QUERY";

	private RoleManagementService roles;

	private OperationCache operations;

	private String[] declaredTypes;

	/**
	 * Role ids with the newest first, because role adds each one at index 0.
	 */
	private final List<String> roleIds = new ArrayList<String>();

	private String typeId;

	private String infoId;

	@Before
	public void orgUnitsTypeInfoAndRole() throws Exception {
		actAsAdmin();
		roles = SpringContextHolder.getBean("roleManagementService");
		operations = SpringContextHolder.getBean("operationCache");
		// Read before any supports call can change them.
		declaredTypes = operations.getOperation(OPERATION).getRestrictTypeIdArray();
		for (String suffix : new String[] { "A", "B", "C" }) {
			// Units A, B and C carry the tag as both id and code, so conditions on C_OID and on
			// C_CODE both reach them, and the LIKE cleanups find them.
			jdbc.update("INSERT INTO TB_V_ORG_ORGUNIT (C_OID, C_CODE, C_NAME, C_EST_DATE, C_OPERATE_TIME, C_OPERATOR,"
					+ " C_SETID, C_STATUS, C_TYPE) VALUES (?, ?, ?, '2000-01-01', '2000-01-01', 'admin', '-1', '1', '1')",
					tag + suffix, tag + suffix, "unit " + suffix);
		}
		// A NO type, unlike the YES type in the default-permission test, leaves rows visible when
		// the role holds no value for it.
		typeId = saveType(tag + "T", WhetherType.NO(), ORG_TABLE, "C_OID");
		// ${code} takes each restriction value in turn; with the value tag A, the SQL picks the
		// unit whose code is tag A, as the prefix check in the user-defined test shows.
		infoId = saveInfo(tag + "T", "sql", "select C_OID from TB_V_ORG_ORGUNIT where C_CODE = '${code}'",
				"select u.id from OrgUnitPO u where u.code = '${code}'");
	}

	@After
	public void removeRolesAndUnits() throws Exception {
		// The array is put back first, so a failure in the deletes below still leaves the
		// operation as loaded.
		operations.getOperation(OPERATION).setRestrictTypeIdArray(declaredTypes);
		// Switches back to admin before deleteRole, because the test ended acting as the
		// restricted user.
		actAsAdmin();
		for (String roleId : roleIds) {
			// deleteRole removes the data restriction ahead of its details, which the foreign key refuses
			String restricts = "SELECT C_OID FROM TP_SECURITY_DATA_RESTRICT WHERE C_ROLE_ID = ?";
			jdbc.update("DELETE FROM TP_SECURITY_RESTRICT_VALUE WHERE C_RESTRICT_DETAIL_ID IN (SELECT C_OID FROM"
					+ " TP_SECURITY_RESTRICT_DETAIL WHERE C_DATA_RESTRICT_ID IN (" + restricts + "))", roleId);
			jdbc.update("DELETE FROM TP_SECURITY_RESTRICT_DETAIL WHERE C_DATA_RESTRICT_ID IN (" + restricts + ")", roleId);
		}
		// Skipped when no role was made, so deleteRole never receives an empty array.
		if (!roleIds.isEmpty()) {
			roles.deleteRole(roleIds.toArray(new String[roleIds.size()]));
		}
		jdbc.update("DELETE FROM TB_V_ORG_ORGUNIT WHERE C_CODE LIKE ?", tag + "%");
		// Only the shipped org type test inserts employee rows; after the other tests this delete
		// matches nothing.
		jdbc.update("DELETE FROM TB_V_STA_EMP_ORG WHERE C_OID LIKE ?", tag + "%");
	}

	/** The operation supports the given restriction types, as restrictTypeIds in the menu file. */
	private void supports(String... ids) {
		// Changes the cached operation object in place; the next userInOperation passes that same
		// object into the session.
		operations.getOperation(OPERATION).setRestrictTypeIdArray(ids);
	}

	/** A role granted the query operation, holding a role-level restriction of the type. */
	private String role(String restrictTypeId, String restrictInfoId, String... codes) {
		RoleDTO role = new RoleDTO();
		// roleIds.size() numbers the names, which keeps them distinct within one test.
		role.setName(tag + " role " + roleIds.size());
		role.setGroupId("00000000000000000000000000000070");
		role.setIsShareRole(WhetherType.NO());
		role.setIsDerive(WhetherType.NO());
		role.setIsUnique(WhetherType.NO());
		role.setIsInternalRole(WhetherType.NO());
		String roleId = roles.saveRole(role).getId();
		// Inserting at index 0 keeps the newest role first, in the order @After later deletes
		// them.
		roleIds.add(0, roleId);
		AuthorizedFunctionDTO grant = new AuthorizedFunctionDTO();
		grant.setRoleId(roleId);
		grant.setMenuFuncOperId(OPERATION);
		grant.setScCode("platform");
		grant.setDcCode("security");
		grant.setFunctionCode("dataRestrict");
		grant.setOperationCode("query");
		grant.setIsAuthorized(WhetherType.YES());
		grant.setIsUsePermission(FunctionPermissionType.NEEDPERMISSION);
		roles.saveOrUpdateFuncRestrict(grant);
		// With no codes, the role gets the grant but no data restriction, which is the case where
		// the type's default permission decides.
		if (codes.length > 0) {
			Set<RestrictDetailDTO> details = new HashSet<RestrictDetailDTO>();
			// Each code gets its own detail holding a single value named code, which fills
			// ${code}; several details of one type are joined with or, as the or/and test shows.
			for (String code : codes) {
				RestrictValueDTO value = new RestrictValueDTO();
				value.setRelationName("code");
				value.setRestrictValue(code);
				RestrictDetailDTO detail = new RestrictDetailDTO();
				detail.setRestrictInfoId(restrictInfoId);
				detail.setRestrictValue(new HashSet<RestrictValueDTO>(Collections.singleton(value)));
				details.add(detail);
			}
			DataRestrictDTO restrict = new DataRestrictDTO();
			restrict.setRoleId(roleId);
			restrict.setRestrictTypeDefinitionId(restrictTypeId);
			restrict.setRestrictDetail(details);
			roles.saveOrUpdateDataRestrict(restrict);
		}
		return roleId;
	}

	private void userInOperation(String... roleIds) throws Exception {
		// Called again after each supports change, so the user's session is built from the
		// operation's current types.
		session(operations.getOperation(OPERATION), tag);
		actAsUser(roleIds);
	}

	private List<String> criteriaCodes() {
		OrganizationCoreDAO dao = SpringContextHolder.getBean(OrganizationCoreDAO.class);
		List<String> codes = new ArrayList<String>();
		// A Criteria query through the restricted DAO; the codes are sorted afterwards so the
		// comparison does not depend on row order.
		for (OrgUnitPO unit : dao.get(Restriction.createRestriction().like("code", LikeMode.START, tag))) {
			codes.add(unit.getCode());
		}
		Collections.sort(codes);
		return codes;
	}

	private List<String> hqlCodes() {
		OrganizationCoreDAO dao = SpringContextHolder.getBean(OrganizationCoreDAO.class);
		// The HQL carries its own order by, so no sort is needed here.
		List<String> codes = dao.find("select o.code from OrgUnitPO o where o.code like ? order by o.code", tag + "%");
		return codes;
	}

	/**
	 * Takes the operator as a parameter so one helper compares restricted and unrestricted JDBC
	 * access; rows come back ordered by code.
	 */
	private List<String> sqlCodes(JdbcOperator operator) {
		List<String> codes = new ArrayList<String>();
		for (Map<String, Object> row : operator.queryForMapList(
				"select o.C_CODE from TB_V_ORG_ORGUNIT o where o.C_CODE like ? order by o.C_CODE", new Object[] { tag + "%" })) {
			codes.add((String) row.get("C_CODE"));
		}
		return codes;
	}

	@Test
	public void aRoleWithTwoValuesSeesOnlyThoseRowsThroughCriteriaHqlAndSql() throws Exception {
		supports(typeId);
		String roleId = role(typeId, infoId, tag + "A", tag + "B");
		List<String> all = Arrays.asList(tag + "A", tag + "B", tag + "C");
		List<String> two = Arrays.asList(tag + "A", tag + "B");

		// Still acting as admin from @Before, all three units show through every path.
		assertEquals(all, criteriaCodes());
		assertEquals(all, hqlCodes());
		assertEquals(all, sqlCodes(SetIdRestrictedJdbcOperator.getInstance()));

		userInOperation(roleId);
		assertEquals(two, criteriaCodes());
		assertEquals(two, hqlCodes());
		assertEquals(two, sqlCodes(SetIdRestrictedJdbcOperator.getInstance()));
		// the unrestricted DAO and operator see every row
		UnRestrictedOrgSelectorDAO unrestricted = SpringContextHolder.getBean(UnRestrictedOrgSelectorDAO.class);
		assertEquals(3, unrestricted.get(Restriction.createRestriction().like("code", LikeMode.START, tag)).size());
		assertEquals(all, sqlCodes(UnRestrictedJdbcOperator.getInstance()));
	}

	@Test
	public void theShippedOrgTypeRestrictsTheOperationsTheMenuFileListsItOn() throws Exception {
		for (String suffix : new String[] { "A", "B", "C" }) {
			// C_HID is set equal to C_OID, and each employee row's C_DEPT_HID points at its unit,
			// so restricting unit hids also restricts those employees.
			jdbc.update("UPDATE TB_V_ORG_ORGUNIT SET C_HID = C_OID WHERE C_OID = ?", tag + suffix);
			jdbc.update("INSERT INTO TB_V_STA_EMP_ORG (C_OID, C_EMPLOYEE_ID, C_EMPLOYEE_NAME, C_DEPT_HID) VALUES (?, ?, ?, ?)",
					tag + suffix, tag + suffix, tag + suffix, tag + suffix);
		}
		// This info reads C_HID from TB_ORG_ORGUNIT, where the others read C_OID from the view,
		// and it gives no HQL.
		String orgInfo = saveInfo("Org", "sql", "select C_HID from TB_ORG_ORGUNIT where C_CODE = '${code}'", null);
		// The role uses the fixed type id as it stands, with no supports call, so the operation's
		// types come from the menu file.
		userInOperation(role("00000000000000000000000000000090", orgInfo, tag + "A", tag + "B"));
		List<String> names = new ArrayList<String>();
		for (com.neusoft.talentbase.platform.person.dto.EmployeeDTO employee : ((com.neusoft.talentbase.platform.person.service.EmpSelectorService)
				SpringContextHolder.getBean("empSelectorService")).getEmpByPinYin(tag, 10)) {
			names.add(employee.getEmployeeName());
		}
		Collections.sort(names);
		// Employee C is left out because its department unit has code C, which the role's two
		// values exclude.
		assertEquals(Arrays.asList(tag + "A", tag + "B"), names);
		// the units themselves, through the SQL restriction of the operation's declared types
		assertEquals(Arrays.asList(tag + "A", tag + "B"), sqlCodes(JdbcOperator.getInstance()));
	}

	@Test
	public void defaultPermissionDecidesWhenTheRoleHasNoRule() throws Exception {
		// YES marks a type whose default hides rows when the role holds no value for it.
		String denyingType = saveType(tag + "Y", WhetherType.YES(), ORG_TABLE, "C_OID");
		// No codes are given, so the role holds only the grant.
		String roleId = role(typeId, infoId);
		supports(typeId);
		userInOperation(roleId);
		// With only the NO type supported, all three units show.
		assertEquals(3, sqlCodes(SetIdRestrictedJdbcOperator.getInstance()).size());
		supports(typeId, denyingType);
		userInOperation(roleId);
		// Adding the YES type to the supported list hides every unit, through SQL and Criteria
		// alike.
		assertEquals(0, sqlCodes(SetIdRestrictedJdbcOperator.getInstance()).size());
		assertEquals(0, criteriaCodes().size());
		// an operation that does not support the types leaves the rows unrestricted
		supports();
		userInOperation(roleId);
		assertEquals(3, hqlCodes().size());
	}

	@Test
	public void valuesOfOneTypeAreJoinedWithOrAndTypesWithAnd() throws Exception {
		// A second NO type on the same table and key column, whose info matches unit names instead
		// of codes.
		String byName = saveType(tag + "N", WhetherType.NO(), ORG_TABLE, "C_OID");
		String nameInfo = saveInfo(tag + "N", "sql", "select C_OID from TB_V_ORG_ORGUNIT where C_NAME = '${code}'",
				"select u.id from OrgUnitPO u where u.name = '${code}'");
		String roleId = role(typeId, infoId, tag + "A", tag + "B");
		DataRestrictDTO byNameRestrict = new DataRestrictDTO();
		RestrictValueDTO value = new RestrictValueDTO();
		value.setRelationName("code");
		// The relation name stays code so that ${code} is filled; the value itself is a unit name.
		value.setRestrictValue("unit B");
		RestrictDetailDTO detail = new RestrictDetailDTO();
		detail.setRestrictInfoId(nameInfo);
		detail.setRestrictValue(new HashSet<RestrictValueDTO>(Collections.singleton(value)));
		byNameRestrict.setRoleId(roleId);
		byNameRestrict.setRestrictTypeDefinitionId(byName);
		byNameRestrict.setRestrictDetail(new HashSet<RestrictDetailDTO>(Collections.singleton(detail)));
		roles.saveOrUpdateDataRestrict(byNameRestrict);
		supports(typeId, byName);
		userInOperation(roleId);
		// Type T allows A or B, and type N allows the unit named unit B; joined with and, they
		// leave only B.
		assertEquals(Arrays.asList(tag + "B"), sqlCodes(SetIdRestrictedJdbcOperator.getInstance()));
		assertEquals(Arrays.asList(tag + "B"), hqlCodes());

		// Builds the raw condition for alias o, where each type becomes a parenthesised or-group
		// and the groups are joined with and; the two patterns accept either order of the types.
		String sql = ((DataRestrictSQLHandlerImpl) SpringContextHolder.getBean("dataRestrictSqlHandler"))
				.getRestrictedSqlCondition(ORG_TABLE, "o");
		assertTrue(sql, sql.matches("\\(\\(o\\.C_OID in \\(.*\\) or o\\.C_OID in \\(.*\\)\\) and \\(o\\.C_OID in \\(.*\\)\\)\\)")
				|| sql.matches("\\(\\(o\\.C_OID in \\(.*\\)\\) and \\(o\\.C_OID in \\(.*\\) or o\\.C_OID in \\(.*\\)\\)\\)"));
	}

	@Test
	public void userDefinedServicesAndTreeRootsFollowTheRole() throws Exception {
		// Writes a tree-root SQL straight into the table, then refreshes the cached info from the
		// service so that the services below see it.
		jdbc.update("UPDATE TP_SECURITY_RESTRICT_INFO SET C_TREE_ROOT_SQL = ? WHERE C_OID = ?",
				"select C_OID, C_CODE from TB_V_ORG_ORGUNIT where C_CODE = '${code}'", infoId);
		((RestrictInfoDefCache) SpringContextHolder.getBean("restrictInfoDefCache")).changDataRestrictInfoInCache(
				((DataRestrictInfoService) SpringContextHolder.getBean("dataRestrictInfoService")).getRestrictInfo(infoId));
		String roleId = role(typeId, infoId, tag + "A", tag + "B");
		supports(typeId);
		userInOperation(roleId);

		UserDefinedRestrictService userDefined = SpringContextHolder.getBean("userDefinedService");
		// Two values give two conditions, one per code, each qualified with alias t.
		List<String> sql = userDefined.getRestrictQlByCode(tag + "T", ORG_TABLE, "C_OID", "t", EnumQlType.SQL);
		assertEquals(2, sql.size());
		assertTrue(sql.toString(), sql.get(0).startsWith("t.C_OID in (select C_OID from TB_V_ORG_ORGUNIT where C_CODE = '" + tag));
		// The HQL form takes the entity name and its id property in place of the table and column.
		List<String> hql = userDefined.getRestrictQlByCode(tag + "T", "OrgUnitPO", "id", "t", EnumQlType.HQL, "basic");
		assertTrue(hql.toString(), hql.get(0).startsWith("t.id in (select u.id from OrgUnitPO u where u.code = '" + tag));
		assertEquals(sql, ((UserBaseRestriction) SpringContextHolder.getBean("UserBaseRestriction")).getRestrictQlByCode(
				tag + "T", ORG_TABLE, "C_OID", "t", EnumQlType.SQL));
		// a column the type does not configure is not restricted
		assertNull(userDefined.getRestrictQlByCode(tag + "T", ORG_TABLE, "C_CODE", "t", EnumQlType.SQL));

		RestrictRootNodeDTO roots = ((TreeRootRestrictService) SpringContextHolder.getBean("treeRootRestrictService"))
				.getTreeRoot(tag + "T");
		List<Object> rootCodes = new ArrayList<Object>();
		// Each root list holds the rows of one value's root SQL, and its first row's C_CODE
		// identifies that value.
		for (List<Map<String, Object>> list : roots.getRootMapList()) {
			rootCodes.add(list.get(0).get("C_CODE"));
		}
		// A raw cast lets the codes, held as Object, be sorted.
		Collections.sort((List) rootCodes);
		assertEquals(Arrays.<Object> asList(tag + "A", tag + "B"), rootCodes);
	}

	@Test
	public void theShippedExampleRestrictsRestrictionTypesByCode() throws Exception {
		// A type over the restriction type table itself, keyed by C_CODE.
		String onTypes = saveType(tag + "E", WhetherType.NO(), "TP_SECURITY_RESTRICT_TYPE", "C_CODE");
		// The info kind is class, and it names the bean dataRestrictImplExample in place of SQL.
		String exampleInfo = saveInfo(tag + "E", "class", "dataRestrictImplExample", null);
		// The value carries its own double quotes around the code.
		String roleId = role(onTypes, exampleInfo, "\"" + tag + "E\"");
		supports(onTypes);
		userInOperation(roleId);
		DataRestrictTypeDAO dao = SpringContextHolder.getBean(DataRestrictTypeDAO.class);
		// The user sees only type E of the two tag types, through both Criteria and HQL.
		assertEquals(1, dao.get(Restriction.createRestriction().like("code", LikeMode.START, tag)).size());
		assertEquals(1, dao.find("from RestrictTypeDefPO t where t.code like ?", tag + "%").size());

		actAsAdmin();
		// Back as admin, both tag types, T and E, show.
		assertEquals(2, dao.get(Restriction.createRestriction().like("code", LikeMode.START, tag)).size());
		List<String> optionCodes = new ArrayList<String>();
		for (com.neusoft.talentbase.platform.core.web.combobox.Option option : new RelationDataBaseExample().execute()) {
			optionCodes.add(option.getCode());
		}
		assertTrue(optionCodes.containsAll(Arrays.asList(tag + "T", tag + "E")));
	}
}
