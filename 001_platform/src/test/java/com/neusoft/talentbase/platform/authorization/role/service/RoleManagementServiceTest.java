/*
 * Drives RoleManagementService and RoleCache directly on the test thread after admin logs in
 * through the XHR servlet. Roles saved through save() are queued in roleIds and deleted together
 * after each test, so a test that deletes one itself must also drop it from roleIds. The static
 * newRole and grant builders are shared with PermissionServicesTest. Tests cover sub-roles, clash
 * rules and copying, grants and revocations seen through the cache, the rows a deleted role
 * leaves, and the parent links stored for menu file nodes.
 */
package com.neusoft.talentbase.platform.authorization.role.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.neusoft.talentbase.platform.XhrTestSupport;
import com.neusoft.talentbase.platform.authorization.role.constants.FunctionPermissionType;
import com.neusoft.talentbase.platform.authorization.role.dto.AuthorizedFunctionDTO;
import com.neusoft.talentbase.platform.authorization.role.dto.DataRestrictDTO;
import com.neusoft.talentbase.platform.authorization.role.dto.RestrictDetailDTO;
import com.neusoft.talentbase.platform.authorization.role.dto.RoleClashDTO;
import com.neusoft.talentbase.platform.authorization.role.dto.RoleDTO;
import com.neusoft.talentbase.platform.authorization.role.exception.RoleManagementException;
import com.neusoft.talentbase.platform.authorization.role.exception.RoleManagementExceptionType;
import com.neusoft.talentbase.platform.authorization.user.service.UserContext;
import com.neusoft.talentbase.platform.code.WhetherType;
import com.neusoft.talentbase.platform.core.cache.service.CacheService;
import com.neusoft.talentbase.platform.core.context.SessionContext;
import com.neusoft.talentbase.platform.core.context.SpringContextHolder;
import com.neusoft.talentbase.platform.functiontree.dto.FunctionDTO;
import com.neusoft.talentbase.platform.functiontree.dto.OperationDTO;
import com.neusoft.talentbase.platform.functiontree.service.MenuFileCache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Role jobs through the program's Spring context as the super admin: roles and clashes, granting
 * and revoking operations of the menu file, the role cache kept in step.
 */
public class RoleManagementServiceTest extends XhrTestSupport {

	/** The seeded root role group. */
	static final String GROUP = "00000000000000000000000000000070";

	/**
	 * Newest first because save() inserts at index 0, so children precede parents, e.g. [second,
	 * first, parent] after the first three saves.
	 */
	private final List<String> roleIds = new ArrayList<String>();

	private RoleManagementService service;

	private RoleCache roleCache;

	@Before
	public void loginAsAdmin() throws Exception {
		// Admin logs in through the servlet, then the test thread acts for that session so the
		// beans below run as admin.
		call(null, "/platform/login.view", "userLoginService", "login", "[{\"userName\":\"admin\",\"password\":\"admin123\"}]");
		actAs(lastSession, "admin");
		service = SpringContextHolder.getBean("roleManagementService");
		roleCache = SpringContextHolder.getBean("roleCache");
	}

	@After
	public void removeRoles() {
		// Skipped when nothing was saved, as in grantTablesHoldTheMenuFileNodes.
		if (!roleIds.isEmpty()) {
			service.deleteRole(roleIds.toArray(new String[roleIds.size()]));
		}
		UserContext.setCurrentContext(null);
		SessionContext.setCurrentContext(null);
	}

	/**
	 * Every yes/no flag is NO and the role sits in GROUP; parentId becomes the higher role ID,
	 * null for none.
	 */
	static RoleDTO newRole(String name, String parentId) {
		RoleDTO role = new RoleDTO();
		role.setName(name);
		role.setGroupId(GROUP);
		role.setHigherRoleId(parentId);
		role.setIsShareRole(WhetherType.NO());
		role.setIsDerive(WhetherType.NO());
		role.setIsUnique(WhetherType.NO());
		role.setIsInternalRole(WhetherType.NO());
		return role;
	}

	/**
	 * Every grant uses scCode "platform" and dcCode "security" and is marked authorized and
	 * needing permission; operationId is the menu node ID the tests later pass to isAuthorized.
	 */
	static AuthorizedFunctionDTO grant(String roleId, String operationId, String functionCode, String operationCode) {
		AuthorizedFunctionDTO dto = new AuthorizedFunctionDTO();
		dto.setRoleId(roleId);
		dto.setMenuFuncOperId(operationId);
		dto.setScCode("platform");
		dto.setDcCode("security");
		dto.setFunctionCode(functionCode);
		dto.setOperationCode(operationCode);
		dto.setIsAuthorized(WhetherType.YES());
		dto.setIsUsePermission(FunctionPermissionType.NEEDPERMISSION);
		return dto;
	}

	private String save(RoleDTO role) {
		String id = service.saveRole(role).getId();
		roleIds.add(0, id);
		return id;
	}

	@Test
	public void rolesSubRolesClashesAndCopy() {
		String parent = save(newRole("test parent", null));
		String first = save(newRole("test first", parent));
		String second = save(newRole("test second", parent));
		List<String> names = new ArrayList<String>();
		// Only the two direct children of parent are expected.
		for (RoleDTO role : service.getSubRoleList(parent)) {
			names.add(role.getName());
		}
		assertEquals(2, names.size());
		assertTrue(names.contains("test first") && names.contains("test second"));

		RoleDTO withClash = service.getRole(second);
		RoleClashDTO clash = new RoleClashDTO();
		clash.setRoleClashId(first);
		withClash.setRoleClashList(new ArrayList<RoleClashDTO>(Collections.singletonList(clash)));
		service.saveRole(withClash);
		assertEquals(first, service.getRole(second).getRoleClashList().get(0).getRoleClashId());
		// Naming the role itself as a clash must fail with ROLE_CLASH_SELF, and naming first twice
		// must fail with ROLE_REPEAT.
		assertRefused(RoleManagementExceptionType.ROLE_CLASH_SELF, second, second);
		assertRefused(RoleManagementExceptionType.ROLE_REPEAT, second, first, first);

		RoleDTO copy = service.copyRole(service.getRole(second), "test copy", parent);
		// The copy is tracked by hand because copyRole does not go through save().
		roleIds.add(0, copy.getId());
		assertEquals(first, service.getRole(copy.getId()).getRoleClashList().get(0).getRoleClashId());
		try {
			// Copying second under its sibling first must fail with NEW_ROLE_PARENT_IS_INVALID.
			service.copyRole(service.getRole(second), "test bad copy", first);
			fail("a sibling was accepted as parent of the copy");
		} catch (RoleManagementException e) {
			assertEquals(RoleManagementExceptionType.NEW_ROLE_PARENT_IS_INVALID, e.getType());
		}
	}

	/**
	 * Replaces the role's clash list with one entry per ID, duplicates kept, and expects saveRole
	 * to throw the given type.
	 */
	private void assertRefused(RoleManagementExceptionType type, String roleId, String... clashIds) {
		RoleDTO role = service.getRole(roleId);
		List<RoleClashDTO> clashes = new ArrayList<RoleClashDTO>();
		for (String clashId : clashIds) {
			RoleClashDTO clash = new RoleClashDTO();
			clash.setRoleClashId(clashId);
			clashes.add(clash);
		}
		role.setRoleClashList(clashes);
		try {
			service.saveRole(role);
			fail("clash list accepted");
		} catch (RoleManagementException e) {
			assertEquals(type, e.getType());
		}
	}

	@Test
	public void grantingAndRevokingKeepsTheCacheInStep() {
		String role = save(newRole("test grants", null));
		String child = save(newRole("test grants child", role));
		// Both roles are in the cache before any grant, so later answers show whether grants and
		// revocations reach entries already loaded.
		roleCache.loadRole(new String[] { role, child });
		assertFalse(roleCache.isAuthorized(role, "OPER_ROLE_QUERY"));

		service.saveOrUpdateFuncRestrict(grant(role, "OPER_ROLE_QUERY", "roleManagement", "query"));
		assertTrue(roleCache.isAuthorized(role, "OPER_ROLE_QUERY"));
		assertFalse(roleCache.isAuthorized(role, "OPER_ROLE_DELETE"));

		// every operation of the menu file can be granted: the grant tables hold the menu file's nodes
		service.saveAllRestrictFuncAuthBatch("1", role + "," + child);
		for (FunctionDTO function : ((MenuFileCache) SpringContextHolder.getBean("menuFileCache")).getFunctionDtos()) {
			for (OperationDTO operation : function.getOperationDtos()) {
				assertTrue(operation.getId(), roleCache.isAuthorized(role, operation.getId()));
			}
		}
		// revoking from a role reaches its descendants
		service.saveAllRestrictToAllRelatedRole("0", role);
		assertFalse(roleCache.isAuthorized(role, "OPER_ROLE_QUERY"));
		assertFalse(roleCache.isAuthorized(child, "OPER_ROLE_QUERY"));

		// Deleting the child must evict only its entry from the "roleCache" region; it is dropped
		// from roleIds so teardown does not delete it again.
		service.deleteRole(new String[] { child });
		roleIds.remove(child);
		assertNull(((CacheService) SpringContextHolder.getBean("cacheService")).get("roleCache", child));
		assertNotNull(((CacheService) SpringContextHolder.getBean("cacheService")).get("roleCache", role));
	}

	@Test
	public void deletingARoleTakesItsFunctionLevelRestriction() {
		// Gives the role a data restriction tied to its function-level grant, then checks
		// deleteRole leaves no row with its ID in the role table or in any of the three grant and
		// restriction tables.
		String role = save(newRole("test restricted", null));
		DataRestrictDTO restrict = new DataRestrictDTO();
		restrict.setRoleId(role);
		restrict.setRestrictTypeDefinitionId("test type");
		RestrictDetailDTO detail = new RestrictDetailDTO();
		detail.setRestrictInfoId("test info");
		restrict.setRestrictDetail(Collections.singleton(detail));
		restrict.setFunctionRestrict(new AuthorizedFunctionDTO());
		// saveOrUpdateFuncRestrict returns the saved grant's ID, which links the data restriction
		// to that grant.
		restrict.getFunctionRestrict().setId(service.saveOrUpdateFuncRestrict(grant(role, "OPER_ROLE_QUERY", "roleManagement", "query")));
		service.saveOrUpdateDataRestrict(restrict);

		service.deleteRole(new String[] { role });
		roleIds.remove(role);
		JdbcTemplate jdbc = SpringContextHolder.getBean("jdbcTemplate");
		assertEquals(0, jdbc.queryForInt("SELECT COUNT(*) FROM TP_SECURITY_ROLE WHERE C_OID = ?", role));
		for (String table : new String[] { "TP_SECURITY_AUTHORIZED_FUNC", "TP_SECURITY_DISTRIBUTE_FUNC", "TP_SECURITY_DATA_RESTRICT" }) {
			assertEquals(table, 0, jdbc.queryForInt("SELECT COUNT(*) FROM " + table + " WHERE C_ROLE_ID = ?", role));
		}
	}

	@Test
	public void grantTablesHoldTheMenuFileNodes() {
		// For each function, the stored parent of its menu, of the function itself and of each
		// operation must equal the in-memory tree; messages name the operation, or the function
		// for the first two checks.
		JdbcTemplate jdbc = SpringContextHolder.getBean("jdbcTemplate");
		MenuFileCache menus = SpringContextHolder.getBean("menuFileCache");
		for (FunctionDTO function : menus.getFunctionDtos()) {
			OperationDTO menu = menus.getMenuDto(function.getParentId());
			assertEquals(function.getId(), menu.getParentId(), parentOf(jdbc, "TP_SECURITY_MENUFILE", menu.getId()));
			assertEquals(function.getId(), function.getParentId(), parentOf(jdbc, "TP_SECURITY_FUNCTION", function.getId()));
			for (OperationDTO operation : function.getOperationDtos()) {
				assertEquals(operation.getId(), function.getId(), parentOf(jdbc, "TP_SECURITY_OPERATION", operation.getId()));
			}
		}
	}

	/**
	 * Returns the first C_PARENT_ID for the ID, or null when the table has no such row, where
	 * queryForObject would throw instead.
	 */
	private static String parentOf(JdbcTemplate jdbc, String table, String id) {
		List<String> parents = jdbc.queryForList("SELECT C_PARENT_ID FROM " + table + " WHERE C_OID = ?", String.class, id);
		return parents.isEmpty() ? null : parents.get(0);
	}
}
