package com.neusoft.talentbase.platform.dataconstraint.service;

import com.neusoft.talentbase.platform.XhrTestSupport;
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

/**
 * Shared set-up for the data restriction tests: the program booted, the super admin or a test user
 * with given roles as the current user, and restriction types and infos over the org unit table.
 */
public abstract class DataRestrictTestSupport extends XhrTestSupport {

	protected static final String ORG_TABLE = "TB_V_ORG_ORGUNIT";

	protected final String tag = "t" + Long.toString(System.nanoTime(), 36);

	protected JdbcTemplate jdbc = SpringContextHolder.getBean("jdbcTemplate");

	protected final List<String> typeIds = new ArrayList<String>();

	protected final List<String> infoIds = new ArrayList<String>();

	/** Logs in as the seeded super admin and makes it the current user. */
	protected void actAsAdmin() throws Exception {
		loginAs("admin", "admin123");
	}

	/**
	 * Makes an ordinary user (type 3, account name tag) holding the given roles the current user: it
	 * logs in through the XHR servlet, so the login loads its roles as the program does.
	 */
	protected void actAsUser(final String... roleIds) throws Exception {
		Object operation = SessionContext.getCurrentContext() == null ? null : SessionContext.getCurrentContext()
				.getOperation();
		String userId = tag + "u";
		if (jdbc.queryForInt("SELECT COUNT(*) FROM TP_SECURITY_USER WHERE C_OID = ?", userId) == 0) {
			insertUser(userId, tag, "3");
		}
		jdbc.update("DELETE FROM TP_SECURITY_USER_ROLE_PERMS WHERE C_USER_ID = ?", userId);
		for (String roleId : roleIds) {
			jdbc.update("INSERT INTO TP_SECURITY_USER_ROLE_PERMS (C_OID, C_USER_ID, C_ROLE_ID, C_EFFECT_DATE, C_OPERTIME,"
					+ " C_OPERATOR) VALUES (?, ?, ?, '2000-01-01', '2000-01-01 00:00:00', 'admin')", roleId + "p", userId, roleId);
		}
		loginAs(tag, "admin123");
		session(operation, tag);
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
		jdbc.update("DELETE FROM TP_SECURITY_USER_ROLE_PERMS WHERE C_USER_ID = ?", tag + "u");
		jdbc.update("DELETE FROM TP_SECURITY_USER_ADDITION_INFO WHERE C_USER_ID = ?", tag + "u");
		jdbc.update("DELETE FROM TP_SECURITY_USER WHERE C_OID = ?", tag + "u");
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
