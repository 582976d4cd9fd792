/*
 * Reads and writes user account data, mixing two query styles: inherited Hibernate find and count
 * calls written against mapped entity names, and plain SQL run through the JdbcOperator and
 * UnRestrictedJdbcOperator singletons with named or positional parameters. Each method builds its
 * statement in a local StringBuilder, binds its own parameters and returns DTOs or column maps, so
 * the methods share no state and need no call order. The only internal link is creatUserInfoSql,
 * which both saveUserInfo overloads use, so single and batch inserts always write the same column
 * list.
 */
package com.neusoft.talentbase.platform.authorization.user.dao;

import com.neusoft.talentbase.platform.authorization.user.constants.UserType;
import com.neusoft.talentbase.platform.authorization.user.dto.UserManagementSetDTO;
import com.neusoft.talentbase.platform.authorization.user.po.UserPO;
import com.neusoft.talentbase.platform.core.code.Code;
import com.neusoft.talentbase.platform.core.dao.hibernate.BaseDAO;
import com.neusoft.talentbase.platform.core.dao.jdbc.JdbcOperator;
import com.neusoft.talentbase.platform.core.dao.jdbc.NamedSQLParameter;
import com.neusoft.talentbase.platform.core.dao.jdbc.UnRestrictedJdbcOperator;
import com.neusoft.talentbase.platform.core.dao.jdbc.dialect.Dialect;
import com.neusoft.talentbase.platform.core.utils.converters.ConvertUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

/**
 * UserInfo DAO对象
 */ 

@Repository("userDAO")
public class UserDAO extends BaseDAO<UserPO, String> {
	
	public UserDAO(){
		super();
	}
	
	/**
	 * 在UserManagementSetDTO回显用户信息
	 * @param oids  用户oid集合
	 * @return List<UserManagementSetDTO>
	 */
	public List<UserManagementSetDTO> getUserInfoSetByOids(String[] oids) {
		
		// Filled in the order the query returns rows; an empty list comes back when no oid
		// matches.
		List<UserManagementSetDTO> userSetDTOList = new ArrayList<UserManagementSetDTO>();
		UserManagementSetDTO userManagementSetDTO = null;
		StringBuilder querySql = new StringBuilder();

		// The select order fixes the array indices read below: 0 language, 1 employee id, 2 user
		// id, 3 account name, 4 enable flag, 5 lock flag, 6 employee code, 7 employee name, 8
		// department name.
		querySql.append(" select addtion.defaultLanguage, ");
		querySql.append(" addtion.employeeId, ");
		querySql.append(" u.id, ");
		querySql.append(" u.accountName, ");
		querySql.append(" u.accountIsEnable, ");
		querySql.append(" u.accountIsLock, ");
		querySql.append(" employee.employeeCode, ");
		querySql.append(" employee.employeeName, ");
		querySql.append(" employee.deptName ");

		querySql.append(" from UserPO u, UserAdditionInfoPO addtion, ");
		querySql.append(" EmployeePO employee ");
		querySql.append(" where ");
		// These are inner joins, so a user with no addition-info row, or with no matching
		// employee, is left out of the result.
		querySql.append(" u.id=addtion.userId ");
		querySql.append(" and addtion.employeeId=employee.id ");
		querySql.append(" and u.id in (:id) ");
		
		Map<String, Object> params = new HashMap<String, Object>();
		// The whole oids array is bound to the single :id placeholder of the IN clause.
		params.put("id", oids);
		List<Object[]> queryResultList = super.find(querySql.toString(), params);
		
		for (Object[] object : queryResultList) {
			userManagementSetDTO = new UserManagementSetDTO();
			userManagementSetDTO.setLoginLanguage((Code)object[0]);
			// toString is called directly on columns 1, 2, 3, 6 and 7, so a null in any of them
			// throws NullPointerException. Only column 8 is checked for null below.
			userManagementSetDTO.setEmployeeID(object[1].toString());
			userManagementSetDTO.setId(object[2].toString());
			userManagementSetDTO.setUserName(object[3].toString());
			userManagementSetDTO.setIsEnable((Code)object[4]);
			userManagementSetDTO.setIsLock((Code)object[5]);
			userManagementSetDTO.setEmployeeNumber(object[6].toString());
			userManagementSetDTO.setEmployeeName(object[7].toString());
			// A null department name becomes an empty string so the DTO never holds null for it.
			if(object[8] == null){
				userManagementSetDTO.setEmployeeDepartmentName("");
			}else{
				userManagementSetDTO.setEmployeeDepartmentName(object[8].toString());
			}
			userSetDTOList.add(userManagementSetDTO);
		}
		return userSetDTOList;
	}

	/**
	 * 根据用户名查询用户是否存在
	 * @param userName
	 * @return boolean
	 */
	public boolean isExistUserNameByNameAndType(String userName) {

		// Only accountName is compared; no user-type condition is applied.
		String queryString = " from UserPO u where u.accountName= ?";
		long count = super.count(queryString, new Object[] { userName });

		// Any count above zero gives true, so duplicate account names also give true.
		if (count == 0) {
			return false;
		} else {
			return true;
		}
	}
	
	/**
	 * <Description>根据权限获取对应员工<br> 
	 */
	public List<Map<String, Object>> getEmployees(String deptHid, String dimHid, boolean isMultiUser){
		// This subquery collects the org unit ids of the given department's subtree within one
		// dimension. It is used only when dimHid is not empty.
		StringBuilder subSql = new StringBuilder();
		// The dialect is taken from the same operator that runs the query, so the prefix condition
		// below is written for that database.
		JdbcOperator operator = UnRestrictedJdbcOperator.getInstance();
		Dialect dialect = operator.getDialect();
		
		subSql.append(" SELECT suborg.C_ORG_HID ");
		subSql.append("  FROM TB_ORG_UNITRELATION suborg, ");
		subSql.append(" TB_ORG_ORGUNIT      ou, ");
		subSql.append("  TB_ORG_UNITRELATION ur ");
		subSql.append(" WHERE ur.C_ORG_HID = :deptHid ");
		subSql.append(" and ur.C_DIM_HID = :dimHid ");
		// This is a path-code prefix match. Every active unit in the same dimension whose path
		// starts with the given department's path is selected, so the department and all units
		// below it are covered. getAddStr supplies the database's prefix-match condition.
		subSql.append(" AND " + dialect.getAddStr("suborg.C_PATH_CODE", "ur.C_PATH_CODE") + " ");
		// Only rows whose C_STATUS is '1' take part, for both the starting relation and each
		// subtree relation.
		subSql.append(" AND ur.C_STATUS = '1' ");
		subSql.append(" AND suborg.C_STATUS = '1' ");
		subSql.append(" AND suborg.C_DIM_HID = :dimHid ");
		// Joining TB_ORG_ORGUNIT also drops subtree entries whose org unit row is missing or whose
		// status is not '1'.
		subSql.append(" AND ou.C_HID = suborg.C_ORG_HID ");
		subSql.append("  AND ou.C_STATUS = '1' ");
		
		StringBuilder builder = new StringBuilder();
		Map<String, Object> searchMap = new HashMap<String, Object>();
		
		builder.append(" SELECT T22.C_EMPLOYEE_ID, T22.C_EMPLOYEE_NAME, T22.C_EMPLOYEE_CODE, T3.C_ACCOUNT_NAME ");
		builder.append(" FROM TP_SECURITY_USER_ADDITION_INFO T11 ");
		builder.append(" INNER JOIN TP_SECURITY_USER T3 ");
		// The inner join keeps only accounts whose addition row has C_USER_TYPE '3'. The right
		// join then keeps every row of TB_V_STA_EMP_USER, leaving the account columns null for
		// employees without such an account.
		builder.append(" ON T3.C_OID = T11.C_USER_ID AND T11.C_USER_TYPE = '3' ");
		builder.append(" RIGHT JOIN TB_V_STA_EMP_USER T22 ");
		builder.append(" ON T11.C_EMPLOYEE_ID = T22.C_EMPLOYEE_ID ").append(" WHERE ");
		// An empty dimHid restricts results to employees directly in deptHid. Any other value,
		// null included, since "".equals(null) is false, takes the subtree branch. dimHid is bound
		// only there because only that branch contains :dimHid.
		if("".equals(dimHid)){
			builder.append(" T22.C_DEPT_HID = :deptHid ");
		}else{
			builder.append("  T22.C_DEPT_HID in( ");
			builder.append(subSql.toString()).append(") ");
			searchMap.put("dimHid", dimHid);
		}
		
		// When multiple users are not allowed, only employees with no type '3' account are
		// returned, because the right join leaves C_ACCOUNT_NAME null for them.
		if(!isMultiUser){
			builder.append(" AND T3.C_ACCOUNT_NAME IS NULL ");
		}
		// deptHid is bound in both branches because both the direct condition and the subquery use
		// :deptHid.
		searchMap.put("deptHid", deptHid);
		
		return operator.queryForMapList(builder.toString(), searchMap);
	}
	
	/**
	 * <Description>根据部门获取对应员工<br> 
	 */
	public List<Map<String, Object>> getEmployeesByOrgId(String deptHid){
		// Unlike getEmployees, this matches only the given department, with no subtree, dimension
		// or status filter.
		StringBuilder builder = new StringBuilder();
		Map<String, Object> searchMap = new HashMap<String, Object>();
		builder.append(" SELECT ");
		builder.append(" T.C_EMPLOYEE_ID, ");
		builder.append(" T.C_EMPLOYEE_NAME,  ");
		builder.append(" T.C_EMPLOYEE_CODE,  ");
		builder.append(" T.C_DEPT_HID  ");
		builder.append(" FROM TB_V_STA_EMP_USER T ");
		builder.append(" WHERE ");
		
		builder.append(" T.C_DEPT_HID = :deptHid ");
		searchMap.put("deptHid", deptHid);

		return UnRestrictedJdbcOperator.getInstance().queryForMapList(builder.toString(), searchMap);
	}
	
	/**
	 * <Description>根据用户账号名获取员工名称等信息<br> 
	 */
	public List<Map<String, Object>> getEmpNames(List<String> userNames){
		// DISTINCT removes repeated rows that can come from the three-table join.
		StringBuilder builder = new StringBuilder();
		Map<String, Object> searchMap = new HashMap<String, Object>();
		builder.append(" SELECT distinct ");
		builder.append(" T1.C_ACCOUNT_NAME, ");
		builder.append(" T2.C_EMPLOYEE_ID, ");
		builder.append(" T3.C_EMPLOYEE_NAME ");
		builder.append(" FROM ");
		builder.append(" TP_SECURITY_USER T1, ");
		builder.append(" TP_SECURITY_USER_ADDITION_INFO T2, ");
		builder.append(" TB_V_STA_EMP_USER T3 ");
		builder.append(" WHERE  ");
		builder.append(" T2.C_EMPLOYEE_ID = T3.C_EMPLOYEE_ID ");
		builder.append(" AND T1.C_OID = T2.C_USER_ID ");
		
		// A null list throws NullPointerException here.
		int listLength = userNames.size();
		// IN 列表按每1000个拆分为多个参数
		if(listLength > 1000){
			// The number of chunks is the ceiling of size/1000. For 2500 names, 2500/1000.0 = 2.5,
			// rounded up to 3, giving parameters userNames0, userNames1 and userNames2.
			int replay = (Integer)ConvertUtil.convert((Math.ceil(listLength/(double)1000)),int.class);
			String sqlParam = "";
			for(int i=0; i<replay; i++){
				sqlParam = new StringBuilder("userNames").append(String.valueOf(i)).toString();
				if(i == 0){
					// The first chunk opens a parenthesis and later chunks are ORed inside it. The
					// parenthesis is closed after the loop, so the ORs do not escape the AND join
					// conditions.
					builder.append(new StringBuilder(" AND (T1.C_ACCOUNT_NAME IN (:").append(sqlParam).append(")").toString());
				}else{
					builder.append(new StringBuilder(" OR T1.C_ACCOUNT_NAME IN (:").append(sqlParam).append(")").toString());
				}
				// Each full chunk takes 1000 names. The last chunk ends at listLength, so with
				// 2500 names userNames2 covers indices 2000 to 2499.
				if(listLength > (i+1)*1000){
					searchMap.put(sqlParam, userNames.subList(i*1000,(i+1)*1000));
				}else{
					searchMap.put(sqlParam, userNames.subList(i*1000,listLength));
				}
			}
			builder.append(") ");
		}else{
			// A list of at most 1000 names, exactly 1000 included, is bound to a single parameter.
			builder.append(" AND T1.C_ACCOUNT_NAME IN (:userNames) ");
			searchMap.put("userNames", userNames);
		}
		
		return UnRestrictedJdbcOperator.getInstance().queryForMapList(builder.toString(), searchMap);
	}
	
	/** 
     * <Description>获取未设置员工信息的用户信息<br> 
     */
	public List<UserManagementSetDTO> getUserInfoNotEmpByOids(String[] oids,
			Code[] type) {

		// Each column gets an alias, and queryForObjectList receives UserManagementSetDTO.class to
		// build the result objects from these rows.
		StringBuilder sql = new StringBuilder();

		sql.append(" SELECT ");

		sql.append(" U.C_OID ID, ");
		sql.append(" U.C_ACCOUNT_NAME USERNAME, ");
		sql.append(" U.C_ACCOUNT_IS_ENABLE ISENABLE, ");
		
		sql.append(" EMPLOYEE.C_EMPLOYEE_CODE EMPLOYEENUMBER, ");
		sql.append(" EMPLOYEE.C_EMPLOYEE_NAME EMPLOYEENAME, ");
		sql.append(" EMPLOYEE.C_DEPT_NAME EMPLOYEEDEPARTMENTNAME ");
		
		sql.append(" FROM ");
		sql.append(" TP_SECURITY_USER U ");
		// Although these are left joins, the WHERE test on ADDTION.C_USER_TYPE excludes users with
		// no addition row, since a null type never equals :type.
		sql.append(" LEFT JOIN ");
		sql.append(" TP_SECURITY_USER_ADDITION_INFO ADDTION ");
		sql.append(" ON U.C_OID = ADDTION.C_USER_ID ");
		sql.append(" LEFT JOIN ");
		sql.append(" TB_V_STA_EMP_ORG EMPLOYEE ");
		sql.append(" ON ADDTION.C_EMPLOYEE_ID = EMPLOYEE.C_OID ");
		sql.append(" WHERE ");
		sql.append(" ADDTION.C_USER_TYPE = :type ");
		sql.append(" AND U.C_OID IN ( :ids )");
		// Newest first, ordered by C_OPERTIME.
		sql.append(" ORDER BY U.C_OPERTIME DESC ");

		Map<String, Object> map = new HashMap<String, Object>();

		// Only type[0] is examined, and an empty array throws ArrayIndexOutOfBoundsException. Code
		// "1" maps to the admin type code and "5" to the temporary-user type code; any other code
		// leaves no "type" entry in the map.
		if (type[0].getCode().equals("1")) {
			map.put("type", UserType.admin().getCode());
		} else if (type[0].getCode().equals("5")) {

			map.put("type", UserType.userTemp().getCode());
		}
		// The ids are passed as a List for the IN clause.
		map.put("ids", Arrays.asList(oids));

		List<UserManagementSetDTO> queryList = JdbcOperator.getInstance()
				.queryForObjectList(sql.toString(),
						UserManagementSetDTO.class, map);

		return queryList;
	}
	
	/** 
     * <Description>根据用户名获取用户基本信息<br> 
     */
	public Map<String, Object> getUserInfoByName(
			String userName, String domainKey) {

		// Returns a single row as a column map for the user matching both account name and
		// certification domain.
		StringBuilder builder = new StringBuilder();
		builder.append("SELECT");
		// 用户表字段
		builder.append(" SECURITY_USER.C_OID,");
		builder.append(" SECURITY_USER.C_ACCOUNT_NAME,");
		builder.append(" SECURITY_USER.C_CERTIFICATION_DOMAIN,");
		builder.append(" SECURITY_USER.C_LAST_MODIFY_TIME,");
		builder.append(" SECURITY_USER.C_IS_DEFAULT_PASSWORD,");
		builder.append(" SECURITY_USER.C_ACCOUNT_IS_ENABLE,");
		builder.append(" SECURITY_USER.C_ACCOUNT_EFFECT_DATE,");
		builder.append(" SECURITY_USER.C_ACCOUNT_FAILURE_DATE,");
		builder.append(" SECURITY_USER.C_ACCOUNT_IS_LOCK,");
		builder.append(" SECURITY_USER.C_ACCOUNT_LOCK_TIME,");
		builder.append(" SECURITY_USER.C_LOCK_EXECUTIVE_TIME,");
		builder.append(" SECURITY_USER.C_ACCOUNT_CREATION_TIME,");
		builder.append(" SECURITY_USER.C_ACCOUNT_CREATOR,");
		// 用户登录信息表字段
		builder.append(" SECURITY_ADDTION.C_USER_TYPE,");
		builder.append(" SECURITY_ADDTION.C_EMPLOYEE_ID,");
		builder.append(" SECURITY_ADDTION.C_DEFAULT_LANGUAGE,");
		builder.append(" SECURITY_ADDTION.C_TEMPLATE_ID,");
		builder.append(" SECURITY_ADDTION.C_IS_SECONDARY_CERTIFICATION,");
		builder.append(" SECURITY_ADDTION.C_SETMENU_ID,");
		builder.append(" SECURITY_ADDTION.C_BIZ_UNIT_ID, ");
		builder.append(" SECURITY_ADDTION.C_TIMEZONE, ");
		builder.append(" SECURITY_ADDTION.C_PAGESIZE, ");
		builder.append(" SECURITY_ADDTION.C_DATEFORMAT,");
		// 员工组织表字段
		builder.append(" V_EMP_ORG.C_EMPLOYEE_ID,");
		builder.append(" V_EMP_ORG.C_EMPLOYEE_CODE,");
		builder.append(" V_EMP_ORG.C_EMPLOYEE_NAME,");
		builder.append(" V_EMP_ORG.C_EMPORG_ID,");
		builder.append(" V_EMP_ORG.C_COMPANY_HID,");
		builder.append(" V_EMP_ORG.C_COMPANY_CODE,");
		builder.append(" V_EMP_ORG.C_COMPANY_NAME,");
		builder.append(" V_EMP_ORG.C_DEPT_HID,");
		builder.append(" V_EMP_ORG.C_DEPT_CODE,");
		builder.append(" V_EMP_ORG.C_DEPT_NAME,");
		builder.append(" V_EMP_ORG.C_JOB_HID,");
		builder.append(" V_EMP_ORG.C_JOB_CODE,");
		builder.append(" V_EMP_ORG.C_JOB_NAME,");
		builder.append(" V_EMP_ORG.C_POSITION_HID, ");
		builder.append(" V_EMP_ORG.C_POSITION_CODE,");
		builder.append(" V_EMP_ORG.C_POSITION_NAME");
		// The user and addition tables are comma-joined. The LEFT JOIN attaches only to
		// SECURITY_ADDTION, which is why its ON clause refers to SECURITY_ADDTION alone. A user
		// with no employee still returns a row, with the V_EMP_ORG columns null.
		builder.append(" FROM TP_SECURITY_USER SECURITY_USER, ");
		builder.append(" TP_SECURITY_USER_ADDITION_INFO SECURITY_ADDTION ");
		builder.append(" LEFT JOIN ");
		builder.append(" TB_V_STA_EMP_CUR_ORG V_EMP_ORG ON SECURITY_ADDTION.C_EMPLOYEE_ID = V_EMP_ORG.C_EMPLOYEE_ID");
		// The positional parameters are bound in array order, userName then domainKey.
		builder.append(" WHERE SECURITY_USER.C_ACCOUNT_NAME = ?");
		builder.append(" AND SECURITY_USER.C_CERTIFICATION_DOMAIN = ?");
		builder.append(" AND SECURITY_USER.C_OID = SECURITY_ADDTION.C_USER_ID");

		return UnRestrictedJdbcOperator.getInstance().queryForMap(
				builder.toString(), new Object[] { userName, domainKey });
	}
	
	/** 
     * <Description>根据用户Id获取用户基本信息<br> 
     */
	public Map<String, Object> getUserInfoById(String userId) {

		// The select list and joins are the same, column for column, as in getUserInfoByName; only
		// the WHERE clause differs, here matching on C_OID alone.
		StringBuilder builder = new StringBuilder();

		builder.append("SELECT");
		// 用户表字段
		builder.append(" SECURITY_USER.C_OID,");
		builder.append(" SECURITY_USER.C_ACCOUNT_NAME,");
		builder.append(" SECURITY_USER.C_CERTIFICATION_DOMAIN,");
		builder.append(" SECURITY_USER.C_LAST_MODIFY_TIME,");
		builder.append(" SECURITY_USER.C_IS_DEFAULT_PASSWORD,");
		builder.append(" SECURITY_USER.C_ACCOUNT_IS_ENABLE,");
		builder.append(" SECURITY_USER.C_ACCOUNT_EFFECT_DATE,");
		builder.append(" SECURITY_USER.C_ACCOUNT_FAILURE_DATE,");
		builder.append(" SECURITY_USER.C_ACCOUNT_IS_LOCK,");
		builder.append(" SECURITY_USER.C_ACCOUNT_LOCK_TIME,");
		builder.append(" SECURITY_USER.C_LOCK_EXECUTIVE_TIME,");
		builder.append(" SECURITY_USER.C_ACCOUNT_CREATION_TIME,");
		builder.append(" SECURITY_USER.C_ACCOUNT_CREATOR,");
		// 用户登录信息表字段
		builder.append(" SECURITY_ADDTION.C_USER_TYPE,");
		builder.append(" SECURITY_ADDTION.C_EMPLOYEE_ID,");
		builder.append(" SECURITY_ADDTION.C_DEFAULT_LANGUAGE,");
		builder.append(" SECURITY_ADDTION.C_TEMPLATE_ID,");
		builder.append(" SECURITY_ADDTION.C_IS_SECONDARY_CERTIFICATION,");
		builder.append(" SECURITY_ADDTION.C_SETMENU_ID,");
		builder.append(" SECURITY_ADDTION.C_BIZ_UNIT_ID, ");
		builder.append(" SECURITY_ADDTION.C_TIMEZONE, ");
		builder.append(" SECURITY_ADDTION.C_PAGESIZE, ");
		builder.append(" SECURITY_ADDTION.C_DATEFORMAT,");
		// 员工组织表字段
		builder.append(" V_EMP_ORG.C_EMPLOYEE_ID,");
		builder.append(" V_EMP_ORG.C_EMPLOYEE_CODE,");
		builder.append(" V_EMP_ORG.C_EMPLOYEE_NAME,");
		builder.append(" V_EMP_ORG.C_EMPORG_ID,");
		builder.append(" V_EMP_ORG.C_COMPANY_HID,");
		builder.append(" V_EMP_ORG.C_COMPANY_CODE,");
		builder.append(" V_EMP_ORG.C_COMPANY_NAME,");
		builder.append(" V_EMP_ORG.C_DEPT_HID,");
		builder.append(" V_EMP_ORG.C_DEPT_CODE,");
		builder.append(" V_EMP_ORG.C_DEPT_NAME,");
		builder.append(" V_EMP_ORG.C_JOB_HID,");
		builder.append(" V_EMP_ORG.C_JOB_CODE,");
		builder.append(" V_EMP_ORG.C_JOB_NAME,");
		builder.append(" V_EMP_ORG.C_POSITION_HID, ");
		builder.append(" V_EMP_ORG.C_POSITION_CODE,");
		builder.append(" V_EMP_ORG.C_POSITION_NAME");
		builder.append(" FROM TP_SECURITY_USER SECURITY_USER, ");
		builder.append(" TP_SECURITY_USER_ADDITION_INFO SECURITY_ADDTION ");
		builder.append(" LEFT JOIN ");
		builder.append(" TB_V_STA_EMP_CUR_ORG V_EMP_ORG ON SECURITY_ADDTION.C_EMPLOYEE_ID = V_EMP_ORG.C_EMPLOYEE_ID");
		builder.append(" WHERE SECURITY_USER.C_OID = ? ");
		builder.append(" AND SECURITY_USER.C_OID = SECURITY_ADDTION.C_USER_ID");

		return UnRestrictedJdbcOperator.getInstance().queryForMap(
				builder.toString(), new Object[] { userId });
	}
	
	/** 
     * <Description>保存用户信息<br> 
     * @param sqlParameter
     */
	public int saveUserInfo(NamedSQLParameter sqlParameter) {

		// Returns the update count from the operator. The parameter object must supply every named
		// placeholder of creatUserInfoSql.
		return UnRestrictedJdbcOperator.getInstance().update(creatUserInfoSql(),
				sqlParameter);
	}

	/** 
     * <Description>批量保存用户信息<br> 
     */
	public int[] saveUserInfo(NamedSQLParameter[] sqlParameter) {

		// Runs the same insert once per parameter set and returns one update count per element.
		return UnRestrictedJdbcOperator.getInstance().batchUpdate(creatUserInfoSql(),
				sqlParameter);
	}
	
	/** 
     * <Description>构造拼写插入用户信息的sql<br> 
     */
	public String creatUserInfoSql(){
		
		// Writes only TP_SECURITY_USER; no addition-info row is inserted here. The column list and
		// the VALUES list both hold 20 entries in the same order, and each placeholder has the
		// same name as its column, so both lists must change together.
		StringBuilder builder = new StringBuilder();
		builder.append(" INSERT INTO TP_SECURITY_USER( ");
		builder.append(" C_OID, ");
		builder.append(" C_ACCOUNT_CREATION_TIME, ");
		builder.append(" C_ACCOUNT_CREATOR, ");
		builder.append(" C_ACCOUNT_EFFECT_DATE, ");
		builder.append(" C_ACCOUNT_FAILURE_DATE, ");
		builder.append(" C_ACCOUNT_IS_ENABLE, ");
		builder.append(" C_ACCOUNT_IS_LOCK, ");
		builder.append(" C_ACCOUNT_LOCK_TIME, ");
		builder.append(" C_ACCOUNT_NAME, ");
		builder.append(" C_CERTIFICATION_DOMAIN, ");
		builder.append(" C_DESCRIPTION, ");
		builder.append(" C_IS_DEFAULT_PASSWORD, ");
		builder.append(" C_LAST_MODIFY_TIME, ");
		builder.append(" C_LOCK_EXECUTIVE_TIME, ");
		builder.append(" C_PASSWORD, ");
		builder.append(" C_OPERATOR, ");
		builder.append(" C_OPERTIME, ");
		builder.append(" C_IS_AVAILABLE_REPORT_DESIGNER, ");
		builder.append(" C_INFO_PERMISSION_ID, ");
		builder.append(" C_MAIL )");

		builder.append(" VALUES(");
		builder.append(" :C_OID, ");
		builder.append(" :C_ACCOUNT_CREATION_TIME, ");
		builder.append(" :C_ACCOUNT_CREATOR, ");
		builder.append(" :C_ACCOUNT_EFFECT_DATE, ");
		builder.append(" :C_ACCOUNT_FAILURE_DATE, ");
		builder.append(" :C_ACCOUNT_IS_ENABLE, ");
		builder.append(" :C_ACCOUNT_IS_LOCK, ");
		builder.append(" :C_ACCOUNT_LOCK_TIME, ");
		builder.append(" :C_ACCOUNT_NAME, ");
		builder.append(" :C_CERTIFICATION_DOMAIN, ");
		builder.append(" :C_DESCRIPTION, ");
		builder.append(" :C_IS_DEFAULT_PASSWORD, ");
		builder.append(" :C_LAST_MODIFY_TIME, ");
		builder.append(" :C_LOCK_EXECUTIVE_TIME, ");
		builder.append(" :C_PASSWORD, ");
		builder.append(" :C_OPERATOR, ");
		builder.append(" :C_OPERTIME, ");
		builder.append(" :C_IS_AVAILABLE_REPORT_DESIGNER, ");
		builder.append(" :C_INFO_PERMISSION_ID, ");
		builder.append(" :C_MAIL )");

		return builder.toString();
	}
}
