/*
 * Reads and writes the per-user rows of TP_SECURITY_USER_ADDITION_INFO, which tie a security user
 * to an employee, a user type and setmenu or template ids. Most methods build SQL text in a
 * StringBuilder and pass it to the JdbcOperator or UnRestrictedJdbcOperator singletons, with
 * positional ? values, named :param maps, or a Restriction of page filters. A few use the HQL
 * delete and count inherited from BaseDAO. The list queries share one WHERE skeleton: a user-type
 * test picked from the userType string, then an optional IN or NOT IN on role assignment. Two of
 * them also read the current UserContext to narrow rows for users who are not development
 * administrators.
 */
package com.neusoft.talentbase.platform.authorization.user.dao;

import com.neusoft.talentbase.platform.authorization.user.constants.UserType;
import com.neusoft.talentbase.platform.authorization.user.dto.UserManagementSetDTO;
import com.neusoft.talentbase.platform.authorization.user.po.UserAdditionInfoPO;
import com.neusoft.talentbase.platform.authorization.user.service.UserContext;
import com.neusoft.talentbase.platform.code.WhetherType;
import com.neusoft.talentbase.platform.core.code.Code;
import com.neusoft.talentbase.platform.core.dao.Page;
import com.neusoft.talentbase.platform.core.dao.hibernate.BaseDAO;
import com.neusoft.talentbase.platform.core.dao.hibernate.criterion.Restriction;
import com.neusoft.talentbase.platform.core.dao.jdbc.JdbcOperator;
import com.neusoft.talentbase.platform.core.dao.jdbc.NamedSQLParameter;
import com.neusoft.talentbase.platform.core.dao.jdbc.UnRestrictedJdbcOperator;
import com.neusoft.talentbase.platform.core.dao.jdbc.dialect.Dialect;
import com.neusoft.talentbase.platform.core.dao.utils.RestrictionHelper;
import com.neusoft.talentbase.platform.core.time.TBDate;
import com.neusoft.talentbase.platform.core.utils.converters.ConvertUtil;

import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

/**
 * Registered as the Spring bean "userAdditionInfoDAO"; the BaseDAO parent binds it to
 * UserAdditionInfoPO with String keys, and the class keeps no fields of its own.
 */
@Repository("userAdditionInfoDAO")
public class UserAdditionInfoDAO extends BaseDAO<UserAdditionInfoPO, String> {
	
	/**
	 * Returns one map per role of the given user: the LEFT JOINs keep a user with no roles as a
	 * single row whose ROLENAME is null, and an unknown id gives an empty list.
	 */
	public List<Map<String, Object>> getUserInfoListById(String oid){		
	    StringBuilder sql = new StringBuilder();
	    sql.append(" SELECT ");
	    sql.append(" R.C_NAME ROLENAME ");
	    sql.append(" FROM ");
	    sql.append(" TP_SECURITY_USER U ");
	    sql.append(" LEFT JOIN TP_SECURITY_USER_ROLE_PERMS P ON U.C_OID = P.C_USER_ID ");
	    sql.append(" LEFT JOIN TP_SECURITY_ROLE R ON R.C_OID = P.C_ROLE_ID ");
	    sql.append(" WHERE U.C_OID = ?");
		return UnRestrictedJdbcOperator.getInstance().queryForMapList(sql.toString(), new Object[] {oid}); 
	}
	

	public void deleteAddInfoByGroupID(String userID) {
		// Bulk HQL delete of every addition row whose userId equals the argument, so a user with
		// several addition rows loses all of them in one statement.
		String deleteHQL = "delete from UserAdditionInfoPO where userId = ?";
		super.delete(deleteHQL, new Object[]{userID});
		
	}

	/**
	 * True when at least one addition row links this employee id to this user type; both
	 * conditions must match, so the same employee under another type counts as absent.
	 */
	public boolean existEmployeeRelateUser(String employeeID, Code userType) {
		Restriction restriction = Restriction.createRestriction();
		restriction.eq("userType", userType);
		restriction.eq("employeeId", employeeID);
		long count = super.count(UserAdditionInfoPO.class, restriction);
		return count > 0;
	}	

	/**
	 * Pages users of one type with their employee code, name and department, sorted by account
	 * name and then newest operation time first.
	 */
	public List<UserManagementSetDTO> getUserInfoList(Page<UserManagementSetDTO> page, Restriction filters, String userType) {
		StringBuilder sql = new StringBuilder();
        sql.append(" SELECT ");
        sql.append(" U.C_OID ID, ");
        sql.append(" U.C_ACCOUNT_NAME USERNAME, ");
        sql.append(" U.C_ACCOUNT_IS_ENABLE ISENABLE, ");
        sql.append(" U.C_ACCOUNT_IS_LOCK ISLOCK, ");
        sql.append(" EMPLOYEE.C_EMPLOYEE_CODE EMPLOYEENUMBER, ");
        sql.append(" EMPLOYEE.C_EMPLOYEE_NAME EMPLOYEENAME, ");
        sql.append(" EMPLOYEE.C_DEPT_NAME EMPLOYEEDEPARTMENTNAME ");
        sql.append(" FROM ");
        sql.append(" TP_SECURITY_USER U ");
        sql.append(" LEFT JOIN ");
        sql.append(" TP_SECURITY_USER_ADDITION_INFO ADDTION ");
        sql.append(" ON U.C_OID = ADDTION.C_USER_ID ");
        sql.append(" LEFT JOIN ");
        sql.append(" TB_V_STA_EMP_CUR_ORG EMPLOYEE ");
        sql.append(" ON ADDTION.C_EMPLOYEE_ID = EMPLOYEE.C_OID ");
        sql.append(" WHERE ");
        List<UserManagementSetDTO> queryList = null;
        // Only this branch binds the temporary-user code as a ? value; the other branch writes the
        // code straight into the SQL text and passes no extra values.
        if ("tempUser".equals(userType)) {
        	sql.append(" ADDTION.C_USER_TYPE = ? ");
            // LIKE '%%' matches any non-null account name, so the only rows it removes are those
            // whose C_ACCOUNT_NAME is null.
            sql.append(" AND U.C_ACCOUNT_NAME LIKE '%%'");
        	sql.append(" ORDER BY U.C_ACCOUNT_NAME, ADDTION.C_OPERTIME DESC ");
        	queryList = JdbcOperator.getInstance().queryPageForObjectList(
        			page, UserManagementSetDTO.class, sql.toString(), filters, new Object[] {  UserType.userTemp().getCode()});
        } else {
        	if ("user".equals(userType)) {
            	sql.append(new StringBuilder(" ADDTION.C_USER_TYPE=").append(UserType.user().getCode()).toString());
            } else {
            	sql.append(new StringBuilder(" ADDTION.C_USER_TYPE=").append(UserType.admin().getCode()).toString());
            }
            sql.append(" AND U.C_ACCOUNT_NAME LIKE '%%'");

        	sql.append(" ORDER BY U.C_ACCOUNT_NAME, ADDTION.C_OPERTIME DESC ");
        	queryList = JdbcOperator.getInstance().queryPageForObjectList(
        			page, UserManagementSetDTO.class, sql.toString(), filters);
        }

		return queryList;
	}
	
	/**
	 * Same listing, with each row also carrying a role's name and higher-role id; the joins to
	 * TP_SECURITY_USER_ROLE_PERMS and TP_SECURITY_ROLE give one row per role for a user who holds
	 * several.
	 */
	public List<UserManagementSetDTO> getUserInfoList(Page<UserManagementSetDTO> page, Restriction filters, String userType,Code isAssignPermission, List<String> roleIdList) {
		
		StringBuilder sql = new StringBuilder();
        sql.append(" SELECT ");
        sql.append(" U.C_OID ID, ");
        sql.append(" U.C_ACCOUNT_NAME USERNAME, ");
        sql.append(" U.C_ACCOUNT_IS_ENABLE ISENABLE, ");
        sql.append(" U.C_ACCOUNT_IS_LOCK ISLOCK, ");
        sql.append(" EMPLOYEE.C_EMPLOYEE_CODE EMPLOYEENUMBER, ");
        sql.append(" EMPLOYEE.C_EMPLOYEE_NAME EMPLOYEENAME, ");
        sql.append(" EMPLOYEE.C_DEPT_NAME EMPLOYEEDEPARTMENTNAME, ");
        sql.append(" R.C_HIGHER_ROLE_ID, ");
        sql.append(" R.C_NAME ROLENAMES");
        sql.append(" FROM ");
        sql.append(" TP_SECURITY_USER U ");
        sql.append(" LEFT JOIN TP_SECURITY_USER_ROLE_PERMS P ON U.C_OID = P.C_USER_ID ");
        sql.append(" LEFT JOIN TP_SECURITY_USER_ADDITION_INFO ADDTION ON U.C_OID = ADDTION.C_USER_ID ");
        sql.append(" LEFT JOIN TB_V_STA_EMP_USER  EMPLOYEE on ADDTION.C_EMPLOYEE_ID = EMPLOYEE.C_OID ");
        sql.append(" LEFT JOIN TP_SECURITY_ROLE R ON R.C_OID = P.C_ROLE_ID ");
        sql.append(" WHERE  ");
		if ("tempUser".equals(userType)) {
        	sql.append(new StringBuilder(" ADDTION.C_USER_TYPE =").append(UserType.userTemp().getCode()).toString());
        	sql.append(" AND U.C_ACCOUNT_NAME LIKE '%%'");
        	// YES keeps users that appear in TP_SECURITY_USER_ROLE_PERMS and NO keeps users that
        	// do not; any other Code, null included, adds no assignment test at this point.
        	if(WhetherType.YES().equals(isAssignPermission)){
        		sql.append(" AND U.C_OID IN (SELECT U.C_OID FROM TP_SECURITY_USER U ,TP_SECURITY_USER_ROLE_PERMS P WHERE U.C_OID = P.C_USER_ID) ");
        	} else if(WhetherType.NO().equals(isAssignPermission)){
        		sql.append(" AND U.C_OID NOT IN (SELECT U.C_OID FROM TP_SECURITY_USER U ,TP_SECURITY_USER_ROLE_PERMS P WHERE U.C_OID = P.C_USER_ID) ");
        	}
        } else {
        	if ("user".equals(userType)) {
            	sql.append(new StringBuilder(" ADDTION.C_USER_TYPE=").append(UserType.user().getCode()).toString());
            } else {
            	sql.append(new StringBuilder(" ADDTION.C_USER_TYPE=").append(UserType.admin().getCode()).toString());
            }
            sql.append(" AND U.C_ACCOUNT_NAME LIKE '%%'");
        	if(WhetherType.YES().equals(isAssignPermission)){
        		sql.append(" AND U.C_OID IN (SELECT U.C_OID FROM TP_SECURITY_USER U ,TP_SECURITY_USER_ROLE_PERMS P WHERE U.C_OID = P.C_USER_ID) ");
        	} else if(WhetherType.NO().equals(isAssignPermission)){
        		sql.append(" AND U.C_OID NOT IN (SELECT U.C_OID FROM TP_SECURITY_USER U ,TP_SECURITY_USER_ROLE_PERMS P WHERE U.C_OID = P.C_USER_ID) ");
        	}
        }
		// Stays empty when no role filter is added, so the query then binds no role values.
		Object[] roleParams = new Object[0];
		// A null isAssignPermission also takes this path. roleIdList must hold at least one id
		// here: with none, inValue stays empty and substring(1) throws.
		if(WhetherType.YES().equals(isAssignPermission) || isAssignPermission == null){
	        StringBuilder inValue = new StringBuilder();
	        
	        for(int i = 0; i < roleIdList.size(); i++){
	        	inValue.append(",?"); 
	        }
	        // Example: three role ids build ",?,?,?", and substring(1) drops the leading comma to
	        // give "?,?,?". The array below supplies the values in list order.
	        sql.append(" AND C_HIGHER_ROLE_ID in (" + inValue.substring(1) + ") ");
	        roleParams = roleIdList.toArray(new Object[0]);
		}
		sql.append(" ORDER BY U.C_ACCOUNT_NAME, ADDTION.C_OPERTIME DESC ");
		List<UserManagementSetDTO> queryList1 = JdbcOperator.getInstance().queryPageForObjectList(
		    			page, UserManagementSetDTO.class, sql.toString(), filters, roleParams);
		return queryList1;  
	}
	
	/**
	 * Returns raw maps rather than DTOs. It pages distinct users of one type and, unless the
	 * caller is a development administrator, keeps only those whose employee department lies in an
	 * org unit the caller may see.
	 */
	public List<Map<String, Object>> getUserInfoList(Page<UserManagementSetDTO> page, Restriction filters, String userType, Code isAssignPermission) {
		
		StringBuilder sql = new StringBuilder();
        sql.append(" SELECT");
        // DISTINCT covers the whole selected row, so when ROLENAME is added for "adminUser", a
        // user holding several roles still yields one row per role name.
        sql.append(" distinct (U.C_OID), ");
        sql.append(" U.C_ACCOUNT_NAME USERNAME, ");
        sql.append(" U.C_ACCOUNT_IS_ENABLE ISENABLE, ");
        sql.append(" U.C_ACCOUNT_IS_LOCK ISLOCK, ");
        sql.append(" EMPLOYEE.C_EMPLOYEE_CODE EMPCODE, ");
        sql.append(" EMPLOYEE.C_EMPLOYEE_NAME EMPNAME, ");
        sql.append(" EMPLOYEE.C_DEPT_NAME DEPARTMENTNAME ");
        if ("adminUser".equals(userType)) {
            sql.append(", R.C_NAME ROLENAME ");
        }
        sql.append(" FROM ");
        sql.append(" TP_SECURITY_USER U ");
        sql.append(" LEFT JOIN TP_SECURITY_USER_ADDITION_INFO ADDTION ON U.C_OID = ADDTION.C_USER_ID ");
        sql.append(" LEFT JOIN TB_V_STA_EMP_USER  EMPLOYEE on ADDTION.C_EMPLOYEE_ID = EMPLOYEE.C_OID ");
        sql.append(" LEFT JOIN TP_SECURITY_USER_ROLE_PERMS P ON U.C_OID = P.C_USER_ID ");
        sql.append(" LEFT JOIN TP_SECURITY_ROLE R ON R.C_OID = P.C_ROLE_ID ");
        sql.append(" WHERE ");
		List<Map<String, Object>> queryList = null;
		if ("tempUser".equals(userType)) {
        	sql.append(new StringBuilder(" ADDTION.C_USER_TYPE =").append(UserType.userTemp().getCode()).toString());
        	sql.append(" AND U.C_ACCOUNT_NAME LIKE '%%'");
        	if(WhetherType.YES().equals(isAssignPermission)){
        		sql.append(" AND U.C_OID IN (SELECT U.C_OID FROM TP_SECURITY_USER U ,TP_SECURITY_USER_ROLE_PERMS P WHERE U.C_OID = P.C_USER_ID) ");
        	} else if(WhetherType.NO().equals(isAssignPermission)){
        		sql.append(" AND U.C_OID NOT IN (SELECT U.C_OID FROM TP_SECURITY_USER U ,TP_SECURITY_USER_ROLE_PERMS P WHERE U.C_OID = P.C_USER_ID) ");
        	}
        } else {
        	if ("user".equals(userType)) {
            	sql.append(new StringBuilder(" ADDTION.C_USER_TYPE=").append(UserType.user().getCode()).toString());
            } else {
            	sql.append(new StringBuilder(" ADDTION.C_USER_TYPE=").append(UserType.admin().getCode()).toString());
            }
            sql.append(" AND U.C_ACCOUNT_NAME LIKE '%%'");
        	if(WhetherType.YES().equals(isAssignPermission)){
        		sql.append(" AND U.C_OID IN (SELECT U.C_OID FROM TP_SECURITY_USER U ,TP_SECURITY_USER_ROLE_PERMS P WHERE U.C_OID = P.C_USER_ID) ");
        	} else if(WhetherType.NO().equals(isAssignPermission)){
        		sql.append(" AND U.C_OID NOT IN (SELECT U.C_OID FROM TP_SECURITY_USER U ,TP_SECURITY_USER_ROLE_PERMS P WHERE U.C_OID = P.C_USER_ID) ");
        	}
        }
		// Left null for development administrators, who skip the org-unit branch that needs it.
		TBDate currentTime = null;
		JdbcOperator operator = UnRestrictedJdbcOperator.getInstance();
		Dialect dialect = operator.getDialect();
		//过滤组织单元
		if (!UserContext.getCurrentContext().getUser().isDevAdminUser()) {
			// The time is taken once so that the begin-date and end-date checks below both compare
			// against the same instant.
			currentTime = new TBDate(Calendar.getInstance()
					.getTimeInMillis());
			// The subquery collects the caller's default org permissions (path code and dimension)
			// that are active now with status '1'. The outer part keeps org units whose relation
			// row passes the dialect's getAddStr test over t.C_PATH_CODE and usr.C_PATH_CODE, has
			// the same dimension, and whose relation and org unit both have status '1'.
			sql.append(" AND EMPLOYEE.C_DEPT_HID in (SELECT t.C_ORG_HID ");
			sql.append(" FROM TB_ORG_UNITRELATION t, TB_ORG_ORGUNIT w, ");
			sql.append(" (SELECT ur.C_PATH_CODE C_PATH_CODE, orgPerm.C_DIMENSION C_DIMENSION ");
			sql.append(" FROM TP_SECURITY_DEFAULT_ORG_PERMS orgPerm, TP_SECURITY_USER usr, TB_ORG_UNITRELATION ur ");
			sql.append(" WHERE usr.C_ACCOUNT_NAME = ? ");
			sql.append(" AND usr.C_OID = orgPerm.C_USER_ID and ur.C_ORG_HID = orgPerm.C_ORG_UNIT_ID AND ur.C_DIM_HID = orgPerm.C_DIMENSION ");
			sql.append(" AND ur.C_BEGIN_DATE <= ? AND ur.C_END_DATE >= ? ");
			sql.append(" AND ur.C_STATUS = '1') usr ");
			sql.append(" WHERE t.C_ORG_HID = w.C_HID ");
			sql.append(new StringBuilder(" AND ").append(dialect.getAddStr("t.C_PATH_CODE", "usr.C_PATH_CODE")).append(" AND t.C_DIM_HID = usr.C_DIMENSION AND t.C_STATUS = '1'  AND w.C_STATUS = '1')").toString());
			// Because this path passes a plain value array instead of the Restriction, the filters
			// are turned into SQL text here; an empty fragment means the page set no filters.
			String fl = RestrictionHelper.createHelperByRestriction(filters).getFilterQL();
			if(!"".equals(fl)){
				sql.append(new StringBuilder(" AND ").append(fl).toString());				
			}
			// Values are bound by position, so their order must follow the placeholders: account
			// name first, then the same timestamp for C_BEGIN_DATE and C_END_DATE, then the filter
			// values, since the filter fragment comes last in the SQL.
			LinkedList<Object> values = new LinkedList<Object>();
			values.add(UserContext.getCurrentContext().getUser().getUserInfo().getAccountName());
			values.add(currentTime.toSqlTimestamp());
			values.add(currentTime.toSqlTimestamp());
			// A second helper is built over the same filters to read their values, and those
			// values are expected in the same order as the fragment's placeholders.
			for(Object ob:RestrictionHelper.createHelperByRestriction(filters).getValues()){
				values.add(ob);
			}
			queryList = operator.queryPageForMapList(page, sql.toString(), values.toArray(new Object[0]));
			return queryList;
		}
		// Development administrators get the type and assignment conditions only, with filters
		// handed to the operator as a Restriction.
		queryList = operator.queryPageForMapList(page, sql.toString(), filters);
		return queryList;
	}
	
	/**
	 * Same user listing as the map-returning getUserInfoList but without role names. For callers
	 * who are not development administrators, it keeps only accounts whose C_ACCOUNT_CREATOR
	 * equals the caller's account name.
	 */
	public List<Map<String, Object>> getTempUserInfoList(Page<UserManagementSetDTO> page, Restriction filters, String userType, Code isAssignPermission) {
		
		StringBuilder sql = new StringBuilder();
        sql.append(" SELECT");
        sql.append(" distinct (U.C_OID), ");
        sql.append(" U.C_ACCOUNT_NAME USERNAME, ");
        sql.append(" U.C_ACCOUNT_IS_ENABLE ISENABLE, ");
        sql.append(" U.C_ACCOUNT_IS_LOCK ISLOCK, ");
        sql.append(" EMPLOYEE.C_EMPLOYEE_CODE EMPCODE, ");
        sql.append(" EMPLOYEE.C_EMPLOYEE_NAME EMPNAME, ");
        sql.append(" EMPLOYEE.C_DEPT_NAME DEPARTMENTNAME ");
        sql.append(" FROM ");
        sql.append(" TP_SECURITY_USER U ");
        sql.append(" LEFT JOIN TP_SECURITY_USER_ADDITION_INFO ADDTION ON U.C_OID = ADDTION.C_USER_ID ");
        sql.append(" LEFT JOIN TB_V_STA_EMP_USER  EMPLOYEE on ADDTION.C_EMPLOYEE_ID = EMPLOYEE.C_OID ");
        sql.append(" LEFT JOIN TP_SECURITY_USER_ROLE_PERMS P ON U.C_OID = P.C_USER_ID ");
        sql.append(" LEFT JOIN TP_SECURITY_ROLE R ON R.C_OID = P.C_ROLE_ID ");
        sql.append(" WHERE ");
		List<Map<String, Object>> queryList = null;
		if ("tempUser".equals(userType)) {
        	sql.append(new StringBuilder(" ADDTION.C_USER_TYPE =").append(UserType.userTemp().getCode()).toString());
        	sql.append(" AND U.C_ACCOUNT_NAME LIKE '%%'");
        	if(WhetherType.YES().equals(isAssignPermission)){
        		sql.append(" AND U.C_OID IN (SELECT U.C_OID FROM TP_SECURITY_USER U ,TP_SECURITY_USER_ROLE_PERMS P WHERE U.C_OID = P.C_USER_ID) ");
        	} else if(WhetherType.NO().equals(isAssignPermission)){
        		sql.append(" AND U.C_OID NOT IN (SELECT U.C_OID FROM TP_SECURITY_USER U ,TP_SECURITY_USER_ROLE_PERMS P WHERE U.C_OID = P.C_USER_ID) ");
        	}
        } else {
        	if ("user".equals(userType)) {
            	sql.append(new StringBuilder(" ADDTION.C_USER_TYPE=").append(UserType.user().getCode()).toString());
            } else {
            	sql.append(new StringBuilder(" ADDTION.C_USER_TYPE=").append(UserType.admin().getCode()).toString());
            }
            sql.append(" AND U.C_ACCOUNT_NAME LIKE '%%'");
        	if(WhetherType.YES().equals(isAssignPermission)){
        		sql.append(" AND U.C_OID IN (SELECT U.C_OID FROM TP_SECURITY_USER U ,TP_SECURITY_USER_ROLE_PERMS P WHERE U.C_OID = P.C_USER_ID) ");
        	} else if(WhetherType.NO().equals(isAssignPermission)){
        		sql.append(" AND U.C_OID NOT IN (SELECT U.C_OID FROM TP_SECURITY_USER U ,TP_SECURITY_USER_ROLE_PERMS P WHERE U.C_OID = P.C_USER_ID) ");
        	}
        }
		if (!UserContext.getCurrentContext().getUser().isDevAdminUser()) {
			String accountName = UserContext.getCurrentContext().getUser().getUserInfo().getAccountName();
			// quotes are doubled so the name stays inside the SQL literal
			sql.append(new StringBuilder(" AND U.C_ACCOUNT_CREATOR = '").append(accountName == null ? null : accountName.replace("'", "''")).append("' ").toString());
			queryList = JdbcOperator.getInstance().queryPageForMapList(page, sql.toString(), filters);
			return queryList;
		}
		// Development administrators see every matching account whatever its creator; the call is
		// the same as above apart from the missing creator test.
		queryList = JdbcOperator.getInstance().queryPageForMapList(page, sql.toString(), filters);
		return queryList;
	}
	
	/**
	 * Counts the users whose addition row has the given type code. The WHERE test on ADDTION
	 * removes users with no addition row, so the LEFT JOIN behaves like an inner join here.
	 */
	public long getCurrentUser(String typeType) {
		StringBuilder sql = new StringBuilder();
		sql.append(" SELECT ");
		sql.append(" COUNT ( ");
		sql.append(" U.C_OID ");
		sql.append(" ) ");
		sql.append(" FROM ");
		sql.append(" TP_SECURITY_USER U ");
		sql.append(" LEFT JOIN ");
		sql.append(" TP_SECURITY_USER_ADDITION_INFO ADDTION ");
		sql.append(" ON U.C_OID = ADDTION.C_USER_ID ");
		sql.append(" WHERE ");
		sql.append(" ADDTION.C_USER_TYPE = ? ");
		return UnRestrictedJdbcOperator.getInstance().queryForLong(sql.toString(), new Object[]{typeType});
	}


	/**
	 * Counts users whose addition type is '3'. userType "1" further requires a setmenu id and "2"
	 * a template id; any other value, null included, counts every type '3' user.
	 */
	public long getCommonUser(String userType) {
		StringBuilder sql = new StringBuilder();
		sql.append(" SELECT ");
		sql.append(" COUNT ( ");
		sql.append(" U.C_OID ");
		sql.append(" ) ");
		sql.append(" FROM ");
		sql.append(" TP_SECURITY_USER U, ");
		sql.append(" TP_SECURITY_USER_ADDITION_INFO ADDTION ");
		sql.append(" WHERE U.C_OID = ADDTION.C_USER_ID ");
		sql.append(" AND ");
		sql.append(" ADDTION.C_USER_TYPE = '3' ");
		if("1".equals(userType)) {
			sql.append(" AND ADDTION.C_SETMENU_ID IS NOT NULL ");
		} else if("2".equals(userType)) {
			sql.append(" AND ADDTION.C_TEMPLATE_ID IS NOT NULL");
		}
		
		return UnRestrictedJdbcOperator.getInstance().queryForLong(sql.toString(), new Object[]{});
	}
	
	/**
	 * Looks up distinct employee name, id and code for type '3' users whose employee id is in the
	 * list, splitting the ids into named parameters of at most 1000 each.
	 */
	public List<Map<String, Object>> getEmpNames(List<String> empIds) {
		StringBuilder builder = new StringBuilder();
		Map<String, Object> searchMap = new HashMap<String, Object>();
		builder.append(" SELECT distinct ");
		builder.append(" T2.C_EMPLOYEE_NAME, ");
		builder.append(" T2.C_EMPLOYEE_ID, ");
		builder.append(" T2.C_EMPLOYEE_CODE ");
		builder.append(" FROM ");
		builder.append(" TP_SECURITY_USER_ADDITION_INFO T1, ");
		builder.append(" TB_V_STA_EMP_USER T2, ");
		builder.append(" TP_SECURITY_USER T3 ");
		builder.append(" WHERE  ");
		builder.append(" T3.C_OID = T1.C_USER_ID ");
		builder.append(" AND T1.C_EMPLOYEE_ID = T2.C_EMPLOYEE_ID ");
		builder.append(" AND T1.C_USER_TYPE = '3'");
		int listLength = empIds.size();
		// A list of exactly 1000 stays in the single-parameter branch below. Example: 2500 ids
		// give ceil(2.5) = 3 chunks, named empIds0, empIds1 and empIds2.
		if(listLength > 1000) {
		    Integer replay = (Integer) ConvertUtil.convert(Math.ceil(listLength / (double)1000), int.class);
		    for(int i = 0; i < replay; i++) {
		        String sqlParam = new StringBuilder("empIds").
                        append(String.valueOf(i)).toString();
		        // The first chunk opens a bracket so that the OR terms stay grouped under the type
		        // '3' AND; without it the OR would bind looser and let other user types through.
		        if(i == 0) {
		            builder.
	                    append(new StringBuilder(" AND (T2.C_EMPLOYEE_ID IN (:").
	                            append(sqlParam).
	                            append(")").toString());
		        } else {
                    builder.
                        append(new StringBuilder(" OR T2.C_EMPLOYEE_ID IN (:").
                                append(sqlParam).
                                append(")").toString());
		        }
		        
		        // For 2500 ids, chunks 0 and 1 take the full ranges 0 to 1000 and 1000 to 2000,
		        // and chunk 2 takes the remainder, 2000 to 2500. subList shares storage with
		        // empIds, so the list should not change before the query runs.
		        if(listLength > (i + 1) * 1000) {
		            searchMap.put(sqlParam, empIds.subList(i * 1000, (i + 1) * 1000));
		        } else {
                    searchMap.put(sqlParam, empIds.subList(i * 1000, listLength));
		        }
		    }
		    // Closes the bracket opened by the first chunk.
		    builder.append(")");
		} else {
		    builder.append(" AND T2.C_EMPLOYEE_ID IN (:empIds) ");
		    
		    searchMap.put("empIds", empIds);
		}
		return UnRestrictedJdbcOperator.getInstance().queryForMapList(builder.toString(), searchMap);
	}
	

	/**
	 * Inserts one addition row; the parameter must provide every named value in
	 * creatUserAddition's statement, and the update count is returned.
	 */
	public int saveUserAddition(NamedSQLParameter sqlParameter) {
		return UnRestrictedJdbcOperator.getInstance().update(
				creatUserAddition(), sqlParameter);
	}

	/**
	 * Runs the same insert once per array element in one batch and returns the per-statement
	 * counts.
	 */
	public int[] saveUserAddition(NamedSQLParameter[] sqlParameter) {
		return UnRestrictedJdbcOperator.getInstance().batchUpdate(
				creatUserAddition(), sqlParameter);
	}
	

	/**
	 * Builds the insert text used by both saveUserAddition overloads, with seven named
	 * placeholders that must match the keys in each NamedSQLParameter.
	 */
	public String creatUserAddition() {
		StringBuilder builder = new StringBuilder();
		builder.append(" INSERT INTO TP_SECURITY_USER_ADDITION_INFO( ");
		builder.append(" C_OID, ");
		builder.append(" C_EMPLOYEE_ID, ");
		builder.append(" C_IS_SECONDARY_CERTIFICATION, ");
		builder.append(" C_OPERATOR, ");
		builder.append(" C_OPERTIME, ");
		builder.append(" C_USER_ID, ");
		builder.append(" C_USER_TYPE) ");
		builder.append(" VALUES(");
		builder.append(" :C_OID, ");
		builder.append(" :C_EMPLOYEE_ID, ");
		builder.append(" :C_IS_SECONDARY_CERTIFICATION, ");
		builder.append(" :C_OPERATOR, ");
		builder.append(" :C_OPERTIME, ");
		builder.append(" :C_USER_ID, ");
		builder.append(" :C_USER_TYPE ) ");
		return builder.toString();
	}	
	
	/**
	 * Returns the addition id, template id and setmenu id for the given users, splitting the ids
	 * into IN lists of at most 999 joined by OR.
	 */
	public List<Map<String, Object>> getAdditionInfoList(List<String> userIds) {
		StringBuilder strBuilder = new StringBuilder();
		Map<String, Object> searchMap = new HashMap<String, Object>();
		strBuilder.append(" SELECT ");
		strBuilder.append("   t1.C_OID USERADDITIONID,");
		strBuilder.append("   t1.C_TEMPLATE_ID,");
		strBuilder.append("   t1.C_SETMENU_ID ");
		strBuilder.append(" FROM TP_SECURITY_USER_ADDITION_INFO t1");
		int userIdsLengths = userIds.size();
		// Each parameter is named after its start index. Example: 2000 ids give userIds0 covering
		// 0 to 999, userIds999 covering 999 to 1998, and userIds1998 covering 1998 to 2000. With
		// an empty list, no WHERE is written and every row of the table is read.
		for(int i =0; i<userIdsLengths ; i+=999) {
			if (i == 0) {
				strBuilder.append(" WHERE ");
			} else {
				strBuilder.append(" OR ");
			}
			strBuilder.append("t1.C_USER_ID IN (:userIds");
			strBuilder.append(i);
			strBuilder.append(")");
			searchMap.put(new StringBuilder("userIds").append(i).toString(), userIds.subList(i, userIdsLengths > (i + 999) ? (i + 999) :userIdsLengths));
		}
		
		return UnRestrictedJdbcOperator.getInstance().queryForMapList(strBuilder.toString(), searchMap);
	}	
	
	
	/**
	 * Rewrites the seven listed columns of each addition row matched by C_OID in one batch; each
	 * parameter must carry all eight named values, and the update counts are discarded.
	 */
	public void batchUpdateAddition(NamedSQLParameter[] updateParameterArray) {
		StringBuilder builder = new StringBuilder();
		builder.append(" UPDATE TP_SECURITY_USER_ADDITION_INFO ");
		builder.append(" SET C_OPERTIME = :C_OPERTIME,");
		builder.append(" C_OPERATOR = :C_OPERATOR,");
		builder.append(" C_DEFAULT_LANGUAGE = :C_DEFAULT_LANGUAGE, ");
		builder.append(" C_TEMPLATE_ID = :C_TEMPLATE_ID, ");
		builder.append(" C_IS_SECONDARY_CERTIFICATION = :C_IS_SECONDARY_CERTIFICATION, ");
		builder.append(" C_SETMENU_ID = :C_SETMENU_ID, ");
		builder.append(" C_BIZ_UNIT_ID = :C_BIZ_UNIT_ID ");
		builder.append(" WHERE  C_OID = :C_OID ");
		UnRestrictedJdbcOperator.getInstance().batchUpdate(builder.toString(),
				updateParameterArray);
	}
	
	/**
	 * Returns the employee id of every addition row belonging to the account with this exact name;
	 * an unknown name gives an empty list.
	 */
	public List<Map<String, Object>> getPersonIdList(String userName) {
		StringBuilder sql = new StringBuilder();
		sql.append(" SELECT ");
		sql.append(" ADDTION.C_EMPLOYEE_ID ");
		sql.append(" FROM ");
		sql.append(" TP_SECURITY_USER U, ");
		sql.append(" TP_SECURITY_USER_ADDITION_INFO ADDTION ");
		sql.append(" WHERE U.C_OID = ADDTION.C_USER_ID ");
		sql.append(" AND U.C_ACCOUNT_NAME = :userName ");
		Map<String, Object> searchMap = new HashMap<String, Object>();
		searchMap.put("userName", userName);
		return UnRestrictedJdbcOperator.getInstance().queryForMapList(sql.toString(), searchMap);
	}
}
