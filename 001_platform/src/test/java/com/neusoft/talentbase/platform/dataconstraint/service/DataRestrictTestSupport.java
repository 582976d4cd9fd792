package com.neusoft.talentbase.platform.dataconstraint.service;

import com.neusoft.talentbase.platform.XhrTestSupport;
import com.neusoft.talentbase.platform.authorization.role.service.RoleCache;
import com.neusoft.talentbase.platform.authorization.user.constants.UserType;
import com.neusoft.talentbase.platform.authorization.user.dto.UserAdditionInfoDTO;
import com.neusoft.talentbase.platform.authorization.user.dto.UserDTO;
import com.neusoft.talentbase.platform.authorization.user.dto.UserDefaultOrgUnitPermissionDTO;
import com.neusoft.talentbase.platform.person.dto.UserEmployeeDTO;
import com.neusoft.talentbase.platform.authorization.user.dto.UserLoginModeDTO;
import com.neusoft.talentbase.platform.authorization.user.dto.UserRolePermissionDTO;
import com.neusoft.talentbase.platform.authorization.user.service.User;
import com.neusoft.talentbase.platform.authorization.user.service.UserContext;
import com.neusoft.talentbase.platform.code.StatusType;
import com.neusoft.talentbase.platform.code.WhetherType;
import com.neusoft.talentbase.platform.core.code.Code;
import com.neusoft.talentbase.platform.core.context.SessionContext;
import com.neusoft.talentbase.platform.core.context.SpringContextHolder;
import com.neusoft.talentbase.platform.dataconstraint.constants.RestrictSourceType;
import com.neusoft.talentbase.platform.dataconstraint.dto.RestrictInfoDefDTO;
import com.neusoft.talentbase.platform.dataconstraint.dto.RestrictTableColumnDTO;
import com.neusoft.talentbase.platform.dataconstraint.dto.RestrictTypeDefDTO;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpServletRequest;

/**
 * Shared set-up for the data restriction tests: the program booted, the super admin or a test user
 * with given roles as the current user, and restriction types and infos over the org unit table.
 */
public abstract class DataRestrictTestSupport extends XhrTestSupport {

	protected static final String ORG_TABLE = "TB_V_ORG_ORGUNIT";

	protected final String tag = "j8" + Long.toString(System.nanoTime(), 36);

	protected JdbcTemplate jdbc = SpringContextHolder.getBean("jdbcTemplate");

	protected final List<String> typeIds = new ArrayList<String>();

	protected final List<String> infoIds = new ArrayList<String>();

	/** Logs in as the seeded super admin and makes it the current user. */
	protected void actAsAdmin() throws Exception {
		loginAs("admin", "admin123");
	}

	/** Makes an ordinary user (type 3) holding the given roles the current user, loaded as a login does. */
	protected void actAsUser(final String... roleIds) {
		((RoleCache) SpringContextHolder.getBean("roleCache")).loadRoleForLogin(roleIds);
		final UserAdditionInfoDTO addition = new UserAdditionInfoDTO();
		addition.setUserType(UserType.user());
		final List<UserRolePermissionDTO> permissions = new ArrayList<UserRolePermissionDTO>();
		for (String roleId : roleIds) {
			UserRolePermissionDTO permission = new UserRolePermissionDTO();
			permission.setRoleId(roleId);
			permissions.add(permission);
		}
		final User user = new User() {
			public UserDTO getUserInfo() {
				return null;
			}

			public UserAdditionInfoDTO getUserAdditionInfo() {
				return addition;
			}

			public List<UserDefaultOrgUnitPermissionDTO> getOrgUtilPermission() {
				return null;
			}

			public List<UserLoginModeDTO> getUserLoginMode() {
				return null;
			}

			public UserEmployeeDTO getEmployeeInfo() {
				return null;
			}

			public List<UserRolePermissionDTO> getUserPermission() {
				return permissions;
			}

			public boolean isDevAdminUser() {
				return false;
			}
		};
		UserContext.setCurrentContext(new UserContext(new MockHttpServletRequest(servletContext)) {
			private static final long serialVersionUID = 1L;

			@Override
			public User getUser() {
				return user;
			}
		});
		session(SessionContext.getCurrentContext() == null ? null : SessionContext.getCurrentContext()
				.getOperation(), tag);
	}

	/** Sets the session context with the given current operation (null for none). */
	protected void session(Object operation, String userName) {
		SessionContext context = new SessionContext();
		context.setUserName(userName);
		context.setOperation(operation);
		SessionContext.setCurrentContext(context);
	}

	protected static Code code(String typeCode, String code) {
		return com.neusoft.talentbase.platform.core.code.CodeTypeBase.getInstance(typeCode, code);
	}

	/** Saves a restriction type over one table column through the service. */
	protected String saveType(String code, Code defaultPermission, String table, String column) {
		RestrictTypeDefDTO type = new RestrictTypeDefDTO();
		type.setName(code + " " + column);
		type.setCode(code);
		type.setDefaultPermission(defaultPermission);
		type.setStatus(StatusType.ACTIVATED());
		RestrictTableColumnDTO tableColumn = new RestrictTableColumnDTO();
		tableColumn.setTableName(table);
		tableColumn.setColumnName(column);
		List<RestrictTableColumnDTO> columns = new ArrayList<RestrictTableColumnDTO>();
		columns.add(tableColumn);
		type.setRestrictTableColumns(columns);
		String id = ((DataRestrictTypeService) SpringContextHolder.getBean("dataRestrictTypeService"))
				.saveDataRestrictType(type);
		typeIds.add(id);
		return id;
	}

	/** Saves a restriction info of the given source type ("sql" or "class") for a type code. */
	protected String saveInfo(String typeCode, String source, String sql, String hql) {
		RestrictInfoDefDTO info = new RestrictInfoDefDTO();
		info.setCode(typeCode);
		info.setName(typeCode + " " + source + " info");
		info.setIsRule(WhetherType.NO());
		info.setForRoleTypeArray(new String[] { "0", "1" });
		info.setDataOriginType(RestrictSourceType.getInstance(source));
		info.setDataOriginDefinition(sql);
		info.setDataDefinitionHql(hql);
		info.setStatus(StatusType.ACTIVATED());
		String id = ((DataRestrictInfoService) SpringContextHolder.getBean("dataRestrictInfoService"))
				.saveRestrictInfo(info);
		infoIds.add(0, id);
		return id;
	}

	@After
	public void removeDefinitions() throws Exception {
		actAsAdmin();
		if (!infoIds.isEmpty()) {
			((DataRestrictInfoService) SpringContextHolder.getBean("dataRestrictInfoService"))
					.deleteDataRestrictInfo(infoIds.toArray(new String[infoIds.size()]));
		}
		if (!typeIds.isEmpty()) {
			((DataRestrictTypeService) SpringContextHolder.getBean("dataRestrictTypeService"))
					.deleteDataRestrictType(typeIds.toArray(new String[typeIds.size()]));
		}
		UserContext.setCurrentContext(null);
		SessionContext.setCurrentContext(null);
	}
}
