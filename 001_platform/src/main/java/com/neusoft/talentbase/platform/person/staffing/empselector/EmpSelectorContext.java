/*
 * Builds the WHERE clause of an employee selector query. getEmpSelectorSql chooses the built-in
 * condition unless selectorType names a Spring bean that implements EmpSelectorCondition. The
 * built-in condition finds orgId's path code in a dimension on the database's current date. It
 * then filters employees to every unit whose path starts with that code, by company or department
 * hid depending on the unit's type.
 */
package com.neusoft.talentbase.platform.person.staffing.empselector;

import com.neusoft.talentbase.platform.core.context.SpringContextHolder;
import com.neusoft.talentbase.platform.core.dao.jdbc.JdbcOperator;
import com.neusoft.talentbase.platform.core.utils.StringUtil;

import java.util.List;
import java.util.Map;

/**
 * <p>
 * Description: 人员选择器查询条件上下文类
 * </p>
 * 
 */
public class EmpSelectorContext {

	/**
	 * Like a null or empty type, this value keeps the built-in condition.
	 */
	private static final String DEFAULT_SELECT_TYPE = "default";

	public String getEmpSelectorSql(StringBuilder buf, String selectorType, String orgId, String...params) {
		EmpSelectorCondition empSelectorCondition = new EmpSelectorDefaultConditon();
		if (!StringUtil.isNullString(selectorType) && !DEFAULT_SELECT_TYPE.equals(selectorType)) {
			// A bean that is not an EmpSelectorCondition is ignored and the built-in condition
			// stays.
			Object obj = SpringContextHolder.getBean(selectorType);
			if (obj instanceof EmpSelectorCondition) {
				empSelectorCondition = (EmpSelectorCondition) obj;
			}
		}
		return empSelectorCondition.getSearchConditon(buf, orgId, params);
	}

	/**
	 * <p>
	 * Description: 人员选择器默认查询条件类
	 * </p>
	 * 
	 */
	class EmpSelectorDefaultConditon implements EmpSelectorCondition {
		@Override
		public String getSearchConditon(StringBuilder buf, String orgId, String...params) {
			// 人员选择器查询条件增加： 1.部门hid2.部门下所有子部门hid
			// 获取部门
			String dimId = "";
			// The dimension hid is always taken from the last element of params, so callers must
			// pass it last; with no params it stays empty.
			if (params != null && params.length > 0) {
				dimId = params[params.length-1];
			}
			// The dialect's current-date function text is spliced into both queries, so dates are
			// compared against the database clock.
			String currentDate = JdbcOperator.getInstance().getDialect().getSysDateFunc();
			List<Map<String, Object>> mapList = JdbcOperator.getInstance().queryForMapList(
					new StringBuilder("SELECT DISTINCT T.C_PATH_CODE FROM TB_ORG_UNITRELATION T WHERE T.C_BEGIN_DATE <= "+currentDate+" AND T.C_END_DATE >= "+currentDate+" AND T.C_ORG_HID = ? AND T.C_DIM_HID = ?")
							.toString(), new Object[] { orgId, dimId });
			String sql = "";

			// With no relation row, the IN list is just the literal '-1'. Otherwise a prefix LIKE
			// selects all descendants: path code 0102 matches 0102 and 010205.
			if (mapList.size() == 0) {
				sql = "('-1')";
			} else {
				// dimId is embedded in the returned SQL text, so quotes are escaped
				sql = new StringBuilder("(SELECT u.C_ORG_HID FROM TB_ORG_UNITRELATION u  WHERE u.C_PATH_CODE LIKE '").append(mapList.get(0).get("C_PATH_CODE")).append("%'")
						.append(" AND u.C_DIM_HID ='").append(dimId == null ? null : dimId.replace("'", "''")).append("'").append(" AND u.C_BEGIN_DATE <= ").append(currentDate)
						.append(" AND u.C_END_DATE >= ").append(currentDate).append(")").toString();
			}
			// Requires orgId to have a TB_ORG_ORGUNIT row; with none, get(0) throws
			// IndexOutOfBoundsException.
			String orgType = (String) JdbcOperator.getInstance().queryForMapList("select C_TYPE from TB_ORG_ORGUNIT WHERE C_OID=?", new Object[] { orgId }).get(0).get("C_TYPE");
			// Type "0" filters on C_COMPANY_HID and any other type on C_DEPT_HID. Both use alias
			// T476, which the caller's outer query must define.
			if ("0".equals(orgType)) {
				buf.append(new StringBuilder(" WHERE T476.C_COMPANY_HID IN ").append(sql).append(" ").toString());
			} else {
				buf.append(new StringBuilder(" WHERE T476.C_DEPT_HID IN ").append(sql).append("  ").toString());
			}
			// Returns the whole buffer, including any text the caller put in before the call.
			return buf.toString();
		}
	}

}
