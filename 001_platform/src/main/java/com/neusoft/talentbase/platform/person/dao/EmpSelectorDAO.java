/*
 * Runs employee-selector queries against the TB_V_STA_EMP_ORG view, plus a prefix lookup for quick
 * employee search. Both executeQuery overloads select the same columns and hand that SELECT to
 * EmpSelectorContext to finish the SQL for the selector type and organization. Each may exclude
 * employees already linked to a user of a given type, then pages the result through the
 * JdbcOperator singleton; the overloads differ in how search conditions and column names reach the
 * result. getEmpByPinyin matches a prefix over name, pinyin, code and personal id columns and
 * applies the current user's Org data restriction through the two autowired restriction services.
 */
package com.neusoft.talentbase.platform.person.dao;

import com.neusoft.talentbase.platform.authorization.user.service.UserContext;
import com.neusoft.talentbase.platform.core.dao.Page;
import com.neusoft.talentbase.platform.core.dao.hibernate.BaseDAO;
import com.neusoft.talentbase.platform.core.dao.hibernate.criterion.Restriction;
import com.neusoft.talentbase.platform.core.dao.jdbc.JdbcOperator;
import com.neusoft.talentbase.platform.core.utils.StringUtil;
import com.neusoft.talentbase.platform.core.web.search.IPagingResult;
import com.neusoft.talentbase.platform.core.web.search.PagingResult;
import com.neusoft.talentbase.platform.core.web.search.SearchCondition;
import com.neusoft.talentbase.platform.dataconstraint.constants.EnumQlType;
import com.neusoft.talentbase.platform.dataconstraint.dto.RestrictRootNodeDTO;
import com.neusoft.talentbase.platform.dataconstraint.service.TreeRootRestrictService;
import com.neusoft.talentbase.platform.dataconstraint.service.UserBaseRestriction;
import com.neusoft.talentbase.platform.person.dto.EmployeeDTO;
import com.neusoft.talentbase.platform.person.po.EmployeePO;
import com.neusoft.talentbase.platform.person.staffing.empselector.EmpSelectorContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * 
 * 项目名称：talentbase
 *
 */
@Repository
public class EmpSelectorDAO extends BaseDAO<EmployeePO, String> {
	/**
	 * Returns SQL restriction fragments for the Org code on column C_DEPT_HID of alias e;
	 * getEmpByPinyin ORs them together.
	 */
	@Autowired
	private UserBaseRestriction restrictService;
	
	/**
	 * Consulted only when no restriction fragments come back, to tell whether the Org tree is
	 * restricted at all.
	 */
	@Autowired
	private TreeRootRestrictService rootRestrictService;
	
	/**
	 * Held once per DAO instance, but the executeQuery methods call JdbcOperator.getInstance()
	 * directly instead.
	 */
	private JdbcOperator jdbcOperator = JdbcOperator.getInstance();
	/**
	 * 执行查询
	 * 
	 * @param condition 检索对象
	 * @param type 员工选择器类型
	 * @return 查询结果
	 */
	public IPagingResult executeQuery(SearchCondition condition, String type, String orgId, String... params) {

		// 查询sql的制作
		StringBuilder buf = new StringBuilder();
		// Column aliases are the camel-case names used with EmployeeDTO.class in the paging query
		// at the end of this method.
		buf.append(" SELECT T476.C_OID id,");
		buf.append(" T476.C_EMPLOYEE_ID employeeId,");
		buf.append(" T476.C_EMPLOYEE_CODE employeeCode,");
		buf.append(" T476.C_EMPLOYEE_NAME employeeName,");
		buf.append(" T476.C_EMPORG_ID emporgId,");
		buf.append(" T476.C_GENDER gender,");
		buf.append(" T476.C_AGE age,");
		buf.append(" T476.C_COMPANY_HID companyHid,");
		buf.append(" T476.C_COMPANY_CODE companyCode,");
		buf.append(" T476.C_COMPANY_NAME companyName,");
		buf.append(" T476.C_DEPT_HID deptHid,");
		buf.append(" T476.C_DEPT_CODE deptCode,");
		buf.append(" T476.C_DEPT_NAME deptName,");
		buf.append(" T476.C_DEPT_TYPE deptType,");
		buf.append(" T476.C_EMPLOYEE_STATUS employeeStatus,");
		buf.append(" T476.C_JOB_HID jobHid,");
		buf.append(" T476.C_JOB_CODE jobCode,");
		buf.append(" T476.C_JOB_NAME jobName,");
		buf.append(" T476.C_POSITION_HID positionHid,");
		buf.append(" T476.C_POSITION_CODE positionCode,");
		buf.append(" T476.C_POSITION_NAME positionName,");
		buf.append(" T476.C_JOB_TYPE jobType,");
		buf.append(" T476.C_POSITION_TYPE positionType,");
		buf.append(" T476.C_KEY_JOB keyJob,");
		buf.append(" T476.C_KEY_POSITION keyPosition,");
		buf.append(" T476.C_ACTIVE_STATUS activeStatus,");
		buf.append(" T476.C_BEGIN_DATE beginDate,");
		buf.append(" T476.C_END_DATE endDate");
		buf.append(" FROM TB_V_STA_EMP_ORG T476");

		// 调用emp Selector功能,查询sql制作
		EmpSelectorContext empSelectorContext = new EmpSelectorContext();
		// EmpSelectorContext receives the SELECT prefix and returns the full SQL for type, orgId
		// and params; everything appended afterwards starts with " and ", continuing the condition
		// that SQL ends with.
		String sql = empSelectorContext.getEmpSelectorSql(buf, type, orgId, params);

		// 排除已有该类型用户的员工
		if (params != null && params.length > 0 && params[0].startsWith("userType")) {
			String userType = params[0].substring(8);
			sql += " and not exists ( select UA.C_OID FROM TP_SECURITY_USER U,TP_SECURITY_USER_ADDITION_INFO UA WHERE U.C_OID =UA.C_USER_ID AND UA.C_EMPLOYEE_ID= T476.C_EMPLOYEE_ID and UA.C_USER_TYPE='"
					+ userType.replace("'", "''") + "') ";
		}
		
		
		// 查询字符串的处理
		String cStr = condition.getConditionString(true);

		// 加上查询条件生成最终sql
		if (!StringUtil.isNullString(cStr)) {
			// Condition text from getConditionString(true) is added only when non-empty, and its
			// named parameters are bound from getParameterMap() in the paging call below.
			sql += " and " + cStr;
		}
		
		// 获取分页格式的查询结果
		Page<EmployeeDTO> page = condition.getPage();
		
		// The page taken from the condition drives paging, and each row is mapped onto EmployeeDTO
		// by its alias.
		return JdbcOperator.getInstance().queryPagingForObjectList(page, sql, EmployeeDTO.class,condition.getParameterMap());
	}
	
	/**
	 * 执行查询
	 * @param condition
	 * @param type
	 * @param orgId
	 * @param isMuti
	 * @param params
	 * @return
	 */
	public IPagingResult executeQuery(SearchCondition condition, String type, String orgId,boolean isMuti, String... params) {

		// Maps the T476_-prefixed aliases used below to EmployeeDTO property names.
		// queryPageForObjectList receives this map together with a Restriction built from the
		// search condition, so, unlike the other overload, condition filtering is not appended to
		// the SQL text here.
		Properties columnMapping = new Properties();
		columnMapping.put("T476_C_OID", "id");
		columnMapping.put("T476_C_EMPLOYEE_ID", "employeeId");
		columnMapping.put("T476_C_EMPLOYEE_CODE", "employeeCode");
		columnMapping.put("T476_C_EMPLOYEE_NAME", "employeeName");
		columnMapping.put("T476_C_EMPORG_ID", "emporgId");
		columnMapping.put("T476_C_GENDER", "gender");
		columnMapping.put("T476_C_AGE", "age");
		columnMapping.put("T476_C_COMPANY_HID", "companyHid");
		columnMapping.put("T476_C_COMPANY_CODE", "companyCode");
		columnMapping.put("T476_C_COMPANY_NAME", "companyName");
		columnMapping.put("T476_C_DEPT_HID", "deptHid");
		columnMapping.put("T476_C_DEPT_CODE", "deptCode");
		columnMapping.put("T476_C_DEPT_NAME", "deptName");
		columnMapping.put("T476_C_DEPT_TYPE", "deptType");
		columnMapping.put("T476_C_EMPLOYEE_STATUS", "employeeStatus");
		columnMapping.put("T476_C_JOB_HID", "jobHid");
		columnMapping.put("T476_C_JOB_CODE", "jobCode");
		columnMapping.put("T476_C_JOB_NAME", "jobName");
		columnMapping.put("T476_C_POSITION_HID", "positionHid");
		columnMapping.put("T476_C_POSITION_CODE", "positionCode");
		columnMapping.put("T476_C_POSITION_NAME", "positionName");
		columnMapping.put("T476_C_JOB_TYPE", "jobType");
		columnMapping.put("T476_C_POSITION_TYPE", "positionType");
		columnMapping.put("T476_C_KEY_JOB", "keyJob");
		columnMapping.put("T476_C_KEY_POSITION", "keyPosition");
		columnMapping.put("T476_C_ACTIVE_STATUS", "activeStatus");
		columnMapping.put("T476_C_BEGIN_DATE", "beginDate");
		columnMapping.put("T476_C_END_DATE", "endDate");
		
		// 查询sql的制作
		StringBuilder buf = new StringBuilder();
		// These aliases are the keys of columnMapping, so any column added to this SELECT needs a
		// matching mapping entry.
		buf.append(" SELECT T476.C_OID T476_C_OID,");
		buf.append(" T476.C_EMPLOYEE_ID T476_C_EMPLOYEE_ID,");
		buf.append(" T476.C_EMPLOYEE_CODE T476_C_EMPLOYEE_CODE,");
		buf.append(" T476.C_EMPLOYEE_NAME T476_C_EMPLOYEE_NAME,");
		buf.append(" T476.C_EMPORG_ID T476_C_EMPORG_ID,");
		buf.append(" T476.C_GENDER T476_C_GENDER,");
		buf.append(" T476.C_AGE T476_C_AGE,");
		buf.append(" T476.C_COMPANY_HID T476_C_COMPANY_HID,");
		buf.append(" T476.C_COMPANY_CODE T476_C_COMPANY_CODE,");
		buf.append(" T476.C_COMPANY_NAME T476_C_COMPANY_NAME,");
		buf.append(" T476.C_DEPT_HID T476_C_DEPT_HID,");
		buf.append(" T476.C_DEPT_CODE T476_C_DEPT_CODE,");
		buf.append(" T476.C_DEPT_NAME T476_C_DEPT_NAME,");
		buf.append(" T476.C_DEPT_TYPE T476_C_DEPT_TYPE,");
		buf.append(" T476.C_EMPLOYEE_STATUS T476_C_EMPLOYEE_STATUS,");
		buf.append(" T476.C_JOB_HID T476_C_JOB_HID,");
		buf.append(" T476.C_JOB_CODE T476_C_JOB_CODE,");
		buf.append(" T476.C_JOB_NAME T476_C_JOB_NAME,");
		buf.append(" T476.C_POSITION_HID T476_C_POSITION_HID,");
		buf.append(" T476.C_POSITION_CODE T476_C_POSITION_CODE,");
		buf.append(" T476.C_POSITION_NAME T476_C_POSITION_NAME,");
		buf.append(" T476.C_JOB_TYPE T476_C_JOB_TYPE,");
		buf.append(" T476.C_POSITION_TYPE T476_C_POSITION_TYPE,");
		buf.append(" T476.C_KEY_JOB T476_C_KEY_JOB,");
		buf.append(" T476.C_KEY_POSITION T476_C_KEY_POSITION,");
		buf.append(" T476.C_ACTIVE_STATUS T476_C_ACTIVE_STATUS,");
		buf.append(" T476.C_BEGIN_DATE T476_C_BEGIN_DATE,");
		buf.append(" T476.C_END_DATE T476_C_END_DATE");
		buf.append(" FROM TB_V_STA_EMP_ORG T476");

		// 调用emp Selector功能,查询sql制作
		EmpSelectorContext empSelectorContext = new EmpSelectorContext();
		String sql = empSelectorContext.getEmpSelectorSql(buf, type, orgId, params);

		// 单选时排除已有该类型用户的员工
		if (params != null && params.length > 0 && params[0].startsWith("userType")) {
			String userType = params[0].substring(8);
			// With isMuti true the userType value is still read, but no exclusion is added, so
			// employees who already have a user of that type stay selectable.
			if (!isMuti) {
				sql += " and not exists ( select UA.C_OID FROM TP_SECURITY_USER U,TP_SECURITY_USER_ADDITION_INFO UA WHERE U.C_OID =UA.C_USER_ID AND UA.C_EMPLOYEE_ID= T476.C_EMPLOYEE_ID and UA.C_USER_TYPE='"
						+ userType.replace("'", "''") + "') ";
			}
		}

		Page<EmployeeDTO> page = condition.getPage();
		
		// Search conditions arrive as a Restriction from Restriction.fromSearchCondition rather
		// than as SQL text, and the list is wrapped with the same page in a PagingResult.
		List<EmployeeDTO> dtoList = JdbcOperator.getInstance().queryPageForObjectList(sql, EmployeeDTO.class,page,columnMapping,Restriction.fromSearchCondition(condition));
		
		PagingResult pagingResult = new PagingResult(page, dtoList);
		return pagingResult;
	}
	
	public List<EmployeeDTO> getEmpByPinyin(String pinyinStr, int num) {
		StringBuilder sql = new StringBuilder();
		sql.append(" SELECT e.C_EMPLOYEE_ID,e.C_EMPLOYEE_CODE,e.C_EMPLOYEE_NAME,e.C_COMPANY_NAME,e.C_DEPT_NAME,e.C_POSITION_NAME");
		sql.append(" from TB_V_STA_EMP_ORG e");
		// All six columns are compared with the single :pinyinStr parameter, which is bound below
		// as a prefix pattern.
		sql.append(" where (e.C_EMPLOYEE_NAME like :pinyinStr or e.C_QUANPIN like :pinyinStr or e.C_JIANPIN like :pinyinStr or e.C_FIRST_QUANPIN like :pinyinStr or e.C_EMPLOYEE_CODE like :pinyinStr or e.C_PERSONAL_ID like :pinyinStr )");
		// Dev admin users skip data restriction entirely; everyone else gets the Org restriction
		// on C_DEPT_HID.
		if (!UserContext.getCurrentContext().getUser().isDevAdminUser()) {
			List<String> qlList = this.restrictService.getRestrictQlByCode("Org", "TB_V_STA_EMP_ORG", "C_DEPT_HID", "e",
					EnumQlType.SQL);
			if ((qlList != null) && (qlList.size() > 0)) {
				// Fragments are ORed inside one parenthesized group, e.g. [A, B] appends " and (A
				// or B )", so matching any one fragment is enough.
				sql.append(" and (");
				for (int i = 0; i < qlList.size(); i++) {
					String ql = (String) qlList.get(i);
					sql.append(ql);
					if(i < qlList.size() - 1)
						sql.append(" or ");
				}
				sql.append(" )");
			} else {
				// With no fragments, a restricted Org tree means the user may see nothing, so an
				// empty list returns without querying; an unrestricted tree lets the query run
				// unfiltered.
				RestrictRootNodeDTO rootNodeDTO = this.rootRestrictService.getTreeRoot("Org");
				if(rootNodeDTO.isHasDataRestricted()) {
					return new ArrayList<EmployeeDTO>();
				}
			}
		}
		
		// 获取分页格式的查询结果
		Map<String,Object> param = new HashMap<String,Object>();
		// The trailing % makes every comparison a prefix match, e.g. zh becomes zh%.
		param.put("pinyinStr", pinyinStr+"%");
		Page<EmployeePO> page = new Page<EmployeePO>(num,1,num);
		List<Map<String,Object>> mapList = jdbcOperator.queryForMapList(page, sql.toString(), param).getDataList();
		List<EmployeeDTO> empList = new ArrayList<EmployeeDTO>();
		// Rows come back as maps keyed by the unaliased column names, and only these six fields of
		// each EmployeeDTO are filled.
		for(Map<String,Object> map : mapList) {
			EmployeeDTO dto = new EmployeeDTO();
			dto.setEmployeeId((String)map.get("C_EMPLOYEE_ID"));
			dto.setEmployeeCode((String)map.get("C_EMPLOYEE_CODE"));
			dto.setEmployeeName((String)map.get("C_EMPLOYEE_NAME"));
			dto.setCompanyName((String)map.get("C_COMPANY_NAME"));
			dto.setDeptName((String)map.get("C_DEPT_NAME"));
			dto.setPositionName((String)map.get("C_POSITION_NAME"));
			empList.add(dto);
		}
		return empList;
	}
}
