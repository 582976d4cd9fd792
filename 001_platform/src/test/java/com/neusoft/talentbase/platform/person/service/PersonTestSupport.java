package com.neusoft.talentbase.platform.person.service;

import com.neusoft.talentbase.platform.XhrTestSupport;
import com.neusoft.talentbase.platform.authorization.user.service.UserContext;
import com.neusoft.talentbase.platform.core.code.CodeTypeBase;
import com.neusoft.talentbase.platform.core.context.SpringContextHolder;
import com.neusoft.talentbase.platform.core.dao.Sort;
import com.neusoft.talentbase.platform.core.time.TBDate;
import com.neusoft.talentbase.platform.core.web.search.Condition;
import com.neusoft.talentbase.platform.core.web.search.SearchCondition;
import com.neusoft.talentbase.platform.person.po.EmployeeCurPO;
import com.neusoft.talentbase.platform.person.po.EmployeePO;
import com.neusoft.talentbase.platform.person.po.OrgUnitPO;
import com.neusoft.talentbase.platform.person.po.PositionPO;

import java.sql.Date;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.orm.hibernate3.HibernateTemplate;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * Logs in as the super-admin through the XHR servlet, acts for that session on the test thread and
 * stores org units, positions and employees through their POs (relations, dimensions and photos,
 * which no PO maps, in SQL); removes every row it made afterwards.
 */
public abstract class PersonTestSupport extends XhrTestSupport {

	/** The company root the org selector starts from when no data restriction applies. */
	protected static final String ROOT = "7f304de353c358egcfg267f023db8f25";

	protected static final TBDate FAR = date("2999-12-31");

	protected static final TBDate OLD = date("2000-01-01");

	protected final String p = "t" + Long.toString(System.nanoTime() % 100000000L, 36);

	protected final JdbcTemplate jdbc = SpringContextHolder.getBean("jdbcTemplate");

	protected static TBDate date(String day) {
		return new TBDate(Date.valueOf(day));
	}

	@Before
	public void login() throws Exception {
		loginAs("admin", "admin123");
	}

	@After
	public void removeRows() {
		String like = p + "%";
		jdbc.update("DELETE FROM TB_V_ORG_ORGUNIT WHERE C_HID LIKE ? OR C_SETID = ?", like, p);
		jdbc.update("DELETE FROM TB_ORG_UNITRELATION WHERE C_OID LIKE ?", like);
		jdbc.update("DELETE FROM TB_ORG_DIMENSION WHERE C_OID LIKE ?", like);
		jdbc.update("DELETE FROM TB_ORG_POSITION WHERE C_HID LIKE ?", like);
		jdbc.update("DELETE FROM TB_V_STA_EMP_ORG WHERE C_EMPLOYEE_ID LIKE ?", like);
		jdbc.update("DELETE FROM TB_V_STA_EMP_CUR_ORG WHERE C_EMPLOYEE_ID LIKE ?", like);
		jdbc.update("DELETE FROM TB_STA_COMMUNICATION WHERE C_EMPLOYEE_ID LIKE ?", like);
		jdbc.update("DELETE FROM TB_STA_EMP WHERE C_OID LIKE ?", like);
		UserContext.setCurrentContext(null);
	}

	/** A search condition as the screens send it: empty condition and sort lists. */
	protected static SearchCondition condition() {
		SearchCondition condition = new SearchCondition();
		condition.setConditionList(new ArrayList<Condition>());
		condition.setSortList(new ArrayList<Sort>());
		return condition;
	}

	@SuppressWarnings("unchecked")
	protected <T> T bean(String name) {
		return (T) SpringContextHolder.getBean(name);
	}

	/** Saves the objects through Hibernate in one transaction, as the program stores its POs. */
	protected void save(final Object... pos) {
		final HibernateTemplate hibernate = bean("hibernateTemplate");
		new TransactionTemplate((PlatformTransactionManager) bean("transactionManager")).execute(new TransactionCallbackWithoutResult() {
			@Override
			protected void doInTransactionWithoutResult(TransactionStatus status) {
				for (Object po : pos) {
					hibernate.save(po);
				}
			}
		});
	}

	/** A dimension hid p + suffix, default when isDefault. */
	protected String dimension(String suffix, boolean isDefault) {
		jdbc.update("INSERT INTO TB_ORG_DIMENSION (C_OID, C_HID, C_CODE, C_NAME, C_EFFECTIVE_DATE_BEGIN, C_EFFECTIVE_DATE_END,"
				+ " C_EFFECTIVE_STATUS, C_ISDEFAULT) VALUES (?, ?, ?, ?, '2000-01-01', '2999-12-31', '1', ?)",
				p + suffix, p + suffix, suffix, suffix, isDefault ? "1" : "0");
		return p + suffix;
	}

	/** An active org unit of the given type (0 company, 1 department) valid from begin to end. */
	protected OrgUnitPO unit(String hid, String type, String name, TBDate begin, TBDate end) {
		OrgUnitPO unit = new OrgUnitPO();
		unit.setHid(hid);
		unit.setSetid(p);
		unit.setType(CodeTypeBase.getInstance("CODE_OrgType", type));
		unit.setCode(name);
		unit.setName(name);
		unit.setEstDate(OLD);
		unit.setStatus(CodeTypeBase.getInstance("CODE_StatusType", "1"));
		unit.setBeginDate(begin);
		unit.setEndDate(end);
		return unit;
	}

	/** The unit's superior in a dimension, with the path code the employee selector matches on. */
	protected void relation(String org, String superior, String dim, String path, String end, int displayNo) {
		jdbc.update("INSERT INTO TB_ORG_UNITRELATION (C_OID, C_ORG_HID, C_SUPERIOR_HID, C_DIM_HID, C_PATH_CODE, C_STATUS,"
				+ " C_BEGIN_DATE, C_END_DATE, C_DISPLAYNO) VALUES (?, ?, ?, ?, ?, '1', '2000-01-01', ?, ?)",
				p + org + dim, org, superior, dim, path, end, displayNo);
	}

	protected PositionPO position(String hid, String ouHid, String name, TBDate end) {
		PositionPO position = new PositionPO();
		position.setHid(hid);
		position.setOuHid(ouHid);
		position.setCode(name);
		position.setName(name);
		position.setKeyPos("0");
		position.setSecrecyPos("0");
		position.setStatus(CodeTypeBase.getInstance("CODE_StatusType", "1"));
		position.setBeginDate(OLD);
		position.setEndDate(end);
		return position;
	}

	/** The employee's org row and current row, in department deptHid on position positionHid. */
	protected void employee(String id, String name, String quanPin, String jianPin, String deptHid, String positionHid) {
		EmployeePO emp = new EmployeePO();
		EmployeeCurPO cur = new EmployeeCurPO();
		emp.setEmployeeId(id);
		cur.setEmployeeId(id);
		emp.setEmployeeCode(id + "c");
		cur.setEmployeeCode(id + "c");
		emp.setEmployeeName(name);
		cur.setEmployeeName(name);
		emp.setQuanPin(quanPin);
		cur.setQuanPin(quanPin);
		emp.setJianPin(jianPin);
		cur.setJianPin(jianPin);
		emp.setPersonalId(id + "pid");
		cur.setPersonalId(id + "pid");
		emp.setCompanyHid(ROOT);
		emp.setDeptHid(deptHid);
		cur.setDeptHid(deptHid);
		emp.setPositionHid(positionHid);
		cur.setPositionHid(positionHid);
		emp.setBeginDate(OLD);
		cur.setBeginDate(OLD);
		emp.setEndDate(FAR);
		cur.setEndDate(FAR);
		save(emp, cur);
	}
}
