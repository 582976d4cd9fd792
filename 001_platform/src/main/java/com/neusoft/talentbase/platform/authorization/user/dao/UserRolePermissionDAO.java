/*
 * Reads and writes the links between users and roles in TP_SECURITY_USER_ROLE_PERMS, and reads
 * users' default org-unit permissions. The first three methods use HQL on UserRolePermissionPO
 * through the inherited BaseDAO find and delete. The rest build plain SQL and run it through the
 * JdbcOperator or UnRestrictedJdbcOperator singletons. No fields are kept, so every call stands
 * alone. Inserting links never removes existing ones; clearing them is left to the two
 * deletePermissionByUserID overloads.
 */
package com.neusoft.talentbase.platform.authorization.user.dao;

import com.neusoft.talentbase.platform.authorization.user.dto.UserManagementSetDTO;
import com.neusoft.talentbase.platform.authorization.user.po.UserRolePermissionPO;
import com.neusoft.talentbase.platform.core.dao.Page;
import com.neusoft.talentbase.platform.core.dao.hibernate.BaseDAO;
import com.neusoft.talentbase.platform.core.dao.hibernate.criterion.Restriction;
import com.neusoft.talentbase.platform.core.dao.jdbc.JdbcOperator;
import com.neusoft.talentbase.platform.core.dao.jdbc.NamedSQLParameter;
import com.neusoft.talentbase.platform.core.dao.jdbc.UnRestrictedJdbcOperator;
import com.neusoft.talentbase.platform.core.time.TBDate;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

/**
 * Registered as a Spring bean under the name userRolePermissionDAO, so injection by name depends
 * on this exact string.
 */
@Repository("userRolePermissionDAO")
public class UserRolePermissionDAO extends BaseDAO<UserRolePermissionPO, String> {
    /**
     * Returns only links in force today: effectDate on or before today and failureDate null or on
     * or after today, both ends inclusive. A link ending today is still returned, while one
     * starting tomorrow is not. Results are sorted by roleId.
     */
    public List<UserRolePermissionPO> getUserRolePermissionByUserId(String userID) {
        //取得生效的关联
        TBDate tbDate = new TBDate();
        String hqlQuery = "from UserRolePermissionPO where userId = ? " + "and effectDate <= ? and (failureDate is null or failureDate >= ?) order by roleId";
        List<UserRolePermissionPO> userRolePermissionPOList = super.find(hqlQuery, new Object[] { userID, tbDate.toLocalDate(), tbDate.toLocalDate() });
        return userRolePermissionPOList;
        
    }
    
    /**
     * Unlike getUserRolePermissionByUserId there is no date filter or ordering, so expired and not
     * yet effective links come back too.
     */
    public List<UserRolePermissionPO> getUserAllRoleByUserId(String userID) {
        //取得用户的所有关联
        String hqlQuery = "from UserRolePermissionPO where userId = ? ";
        List<UserRolePermissionPO> userRolePermissionPOList = super.find(hqlQuery, new Object[] { userID });
        return userRolePermissionPOList;
        
    }
    /**
     * Removes every link of the user in one HQL bulk delete, whatever its dates. The overload
     * below does the same per user through a JDBC batch.
     */
    public void deletePermissionByUserID(String userID) {
        String deleteHQL = "delete from UserRolePermissionPO where userId = ?";
        super.delete(deleteHQL, new Object[] { userID });
    }

    /**
     * Lists users with at least one role link, joined to their addition info and employee data,
     * one page at a time through queryPageForObjectList.
     */
    public List<UserManagementSetDTO> getAssignedUserPage(Page<UserManagementSetDTO> page, Restriction filters) {
        StringBuilder sql = new StringBuilder();
        sql.append(" SELECT");
        // DISTINCT is needed because the join with the role-link table yields one row per link.
        // Without it, a user holding three roles would appear three times.
        sql.append(" DISTINCT U.C_OID ,  ");
        sql.append(" U.C_ACCOUNT_NAME USERNAME, ");
        sql.append(" EMPLOYEECUR.C_EMPLOYEE_CODE EMPLOYEENUMBER, ");
        sql.append(" EMPLOYEECUR.C_EMPLOYEE_NAME EMPLOYEENAME, ");
        sql.append(" EMPLOYEECUR.C_DEPT_NAME  EMPLOYEEDEPARTMENTNAME ");
        sql.append(" FROM ");
        sql.append(" TP_SECURITY_USER U, ");
        sql.append(" TP_SECURITY_USER_ROLE_PERMS ROLEPERMISSIONPO, ");
        sql.append(" TP_SECURITY_USER_ADDITION_INFO ADDTION ");
        // LEFT JOIN binds tighter than the commas in the FROM list, so its ON clause can refer
        // only to ADDTION. Users without a matching employee row still appear, with null employee
        // columns.
        sql.append(" LEFT JOIN ");
        sql.append(" TB_V_STA_EMP_CUR_ORG EMPLOYEECUR ");
        sql.append(" ON ADDTION.C_EMPLOYEE_ID = EMPLOYEECUR.C_OID ");
        sql.append(" WHERE ");
        // These two conditions act as inner joins, so a user lacking an addition-info row or any
        // role link is left out.
        sql.append(" U.C_OID = ADDTION.C_USER_ID ");
        sql.append(" AND ");
        sql.append(" U.C_OID = ROLEPERMISSIONPO.C_USER_ID ");
        List<UserManagementSetDTO> queryList = JdbcOperator.getInstance().queryPageForObjectList(page, UserManagementSetDTO.class, sql.toString(), filters);
        return queryList;
    }

    /**
     * Same selection as getAssignedUserPage, but it returns every match unpaged and reads employee
     * columns from TB_V_STA_EMP_ORG instead of TB_V_STA_EMP_CUR_ORG.
     */
    public List<UserManagementSetDTO> getAssignedUserList(Restriction filters) {
        StringBuilder sql = new StringBuilder();
        sql.append(" SELECT ");
        sql.append(" DISTINCT U.C_OID,  ");
        sql.append(" U.C_ACCOUNT_NAME USERNAME, ");
        sql.append(" EMPLOYEE.C_EMPLOYEE_CODE EMPLOYEENUMBER, ");
        sql.append(" EMPLOYEE.C_EMPLOYEE_NAME EMPLOYEENAME, ");
        sql.append(" EMPLOYEE.C_DEPT_NAME  EMPLOYEEDEPARTMENTNAME ");
        sql.append(" FROM ");
        sql.append(" TP_SECURITY_USER_ADDITION_INFO ADDTION ");
        sql.append(" LEFT JOIN ");
        sql.append(" TB_V_STA_EMP_ORG EMPLOYEE ");
        sql.append(" ON ADDTION.C_EMPLOYEE_ID = EMPLOYEE.C_OID ,");
        sql.append(" TP_SECURITY_USER U, ");
        sql.append(" TP_SECURITY_USER_ROLE_PERMS ROLEPERMISSIONPO  ");
        sql.append(" WHERE ");
        sql.append(" U.C_OID = ADDTION.C_USER_ID ");
        sql.append(" AND ");
        sql.append(" U.C_OID = ROLEPERMISSIONPO.C_USER_ID ");
        
        List<UserManagementSetDTO> queryList = JdbcOperator.getInstance().queryForObjectList(UserManagementSetDTO.class, sql.toString(), filters);
        return queryList;
    }

    /**
     * Returns one map per user and role-link pair for the given ids, and the left join keeps users
     * without links. For example, two ids where one user has two links and the other none give
     * three rows, the last with null link columns. Ids not found in TP_SECURITY_USER give no row.
     */
    public List<Map<String, Object>> getUserRolePermissions(List<String> userIds) {
        StringBuilder sql = new StringBuilder();
        sql.append(" SELECT ");
        sql.append(" T.C_OID USERID, ");
        sql.append(" T1.C_OID, ");
        sql.append(" T1.C_USER_ID, ");
        sql.append(" T1.C_ROLE_ID, ");
        sql.append(" T1.C_EFFECT_DATE, ");
        sql.append(" T1.C_FAILURE_DATE ");
        sql.append(" FROM TP_SECURITY_USER T LEFT JOIN TP_SECURITY_USER_ROLE_PERMS T1 ON T1.C_USER_ID = T.C_OID ");
        sql.append(" WHERE T.C_OID IN (:userIds)");
        Map<String, Object> searchMap = new HashMap<String, Object>();
        searchMap.put("userIds", userIds);
        return UnRestrictedJdbcOperator.getInstance().queryForMapList(sql.toString(), searchMap);
    }

    /**
     * Runs the delete once per array element, each element supplying :C_USER_ID, and so removes
     * all role links of each listed user.
     */
    public void deletePermissionByUserID(NamedSQLParameter[] userIds) {
        StringBuilder sql = new StringBuilder();
        sql.append(" DELETE ");
        sql.append(" FROM ");
        sql.append(" TP_SECURITY_USER_ROLE_PERMS");
        sql.append(" WHERE C_USER_ID = :C_USER_ID");
        UnRestrictedJdbcOperator.getInstance().batchUpdate(sql.toString(), userIds);
    }

    /**
     * Uses the same left-join pattern as getUserRolePermissions, against
     * TP_SECURITY_DEFAULT_ORG_PERMS. A user with no default org permission yields one row with
     * null C_ORG_UNIT_ID and C_DIMENSION.
     */
    public List<Map<String, Object>> getOrgUnitPermissions(List<String> userIds) {
        StringBuilder sql = new StringBuilder();
        sql.append(" SELECT ");
        sql.append(" t.C_OID,");
        sql.append(" t1.C_ORG_UNIT_ID,");
        sql.append(" t1.C_DIMENSION ");
        sql.append(" FROM TP_SECURITY_USER t");
        sql.append(" LEFT JOIN TP_SECURITY_DEFAULT_ORG_PERMS t1 ON t.C_OID = t1.C_USER_ID");
        sql.append(" WHERE t.C_OID IN (:userIds)");
        Map<String, Object> searchMap = new HashMap<String, Object>();
        searchMap.put("userIds", userIds);
        return UnRestrictedJdbcOperator.getInstance().queryForMapList(sql.toString(), searchMap);
    }

    /**
     * Only inserts, one row per array element. Each element must supply all seven named
     * parameters, including C_OID, since no value is generated here.
     */
    public void batchUpdateUserRolePermissions(NamedSQLParameter[] insertParameterArray) {
        StringBuilder sql = new StringBuilder();
        sql.append(" INSERT INTO ");
        sql.append(" TP_SECURITY_USER_ROLE_PERMS( ");
        sql.append(" C_OID, ");
        sql.append(" C_USER_ID, ");
        sql.append(" C_ROLE_ID, ");
        sql.append(" C_EFFECT_DATE, ");
        sql.append(" C_FAILURE_DATE, ");
        sql.append(" C_OPERTIME, ");
        sql.append(" C_OPERATOR)");
        sql.append(" VALUES(");
        sql.append(" :C_OID, ");
        sql.append(" :C_USER_ID, ");
        sql.append(" :C_ROLE_ID, ");
        sql.append(" :C_EFFECT_DATE, ");
        sql.append(" :C_FAILURE_DATE, ");
        sql.append(" :C_OPERTIME, ");
        sql.append(" :C_OPERATOR)");
        UnRestrictedJdbcOperator.getInstance().batchUpdate(sql.toString(), insertParameterArray);
    }
}
