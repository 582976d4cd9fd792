/*
 * Reads and maintains the rows in TP_SECURITY_DEFAULT_ORG_PERMS that tie users to default org
 * units per dimension. A single user's rows are removed through an HQL delete on the mapped
 * entity. The list-based read, the list-based delete and the batch insert run as named-parameter
 * SQL through UnRestrictedJdbcOperator. A caller can replace the rows of several users by deleting
 * by their IDs and then batch inserting new rows, but nothing in this class enforces that order.
 */
package com.neusoft.talentbase.platform.authorization.user.dao;

import com.neusoft.talentbase.platform.authorization.user.po.UserDefaultOrgUnitPermissionPO;
import com.neusoft.talentbase.platform.core.dao.hibernate.BaseDAO;
import com.neusoft.talentbase.platform.core.dao.jdbc.NamedSQLParameter;
import com.neusoft.talentbase.platform.core.dao.jdbc.UnRestrictedJdbcOperator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

@Repository("userDefaultOrgUnitPermissionDAO")
public class UserDefaultOrgUnitPermissionDAO extends BaseDAO<UserDefaultOrgUnitPermissionPO, String> {

    /**
     * 删除用户默认机构单元权限
     * @param userID 用户ID
     */
    public void deletePermissionByUserID(String userID){
        // The HQL names the entity and its userId property rather than the table, and the single ?
        // is bound positionally from the array.
        String deleteHQL = "delete from UserDefaultOrgUnitPermissionPO where userId = ?";
        super.delete(deleteHQL, new Object[]{userID});
    }

    /**
     * 读取用户列表、默认机构单元权限
     * @param userIds 用户列表
     * @return 用户列表、默认机构单元权限信息
     */
    public List<Map<String, Object>> getOrgUnitList(List<String> userIds){
        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append(" SELECT ");
        strBuilder.append(" T.C_ACCOUNT_NAME, ");
        strBuilder.append(" T1.C_OID, ");
        strBuilder.append(" T1.C_USER_ID, ");
        strBuilder.append(" T1.C_DIMENSION, ");
        strBuilder.append(" T1.C_ORG_UNIT_ID ");
        // The LEFT JOIN keeps every listed user in the result. A user with no default org unit
        // yields one row whose T1 columns are null. A user with three permission rows yields three
        // rows, each repeating C_ACCOUNT_NAME.
        strBuilder.append(" FROM TP_SECURITY_USER T LEFT JOIN  TP_SECURITY_DEFAULT_ORG_PERMS T1 ON T.C_OID = T1.C_USER_ID ");
        strBuilder.append(" WHERE T.C_OID IN (:userIds)");
        Map<String, Object> searchMap = new HashMap<>();
        searchMap.put("userIds", userIds);
        return UnRestrictedJdbcOperator.getInstance().queryForMapList(strBuilder.toString(), searchMap);
    }

    /**
     * 删除多选的员工机构单元权限
     * @param userIds 用户IDs
     */
    public void deleteUserOrgUnit(List<String> userIds){
        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append(" DELETE ");
        strBuilder.append(" FROM TP_SECURITY_DEFAULT_ORG_PERMS ");
        // Removes every row of each listed user, across all dimensions.
        strBuilder.append(" WHERE C_USER_ID IN (:userIds)");
        Map<String, Object> searchMap = new HashMap<>();
        searchMap.put("userIds", userIds);
        UnRestrictedJdbcOperator.getInstance().update(strBuilder.toString(), searchMap);
    }

    /**
     * 批量插入用户默认选择权限关系
     * @param insertParameterArray 待插入的参数
     */
    public void batchInsertUserOrgUnit(NamedSQLParameter[] insertParameterArray){
        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append(" INSERT INTO ");
        strBuilder.append(" TP_SECURITY_DEFAULT_ORG_PERMS( ");
        strBuilder.append(" C_OID, ");
        strBuilder.append(" C_USER_ID, ");
        strBuilder.append(" C_DIMENSION, ");
        strBuilder.append(" C_ORG_UNIT_ID, ");
        strBuilder.append(" C_OPERTIME, ");
        strBuilder.append(" C_OPERATOR) ");
        strBuilder.append(" VALUES( ");
        strBuilder.append(" :C_OID, ");
        strBuilder.append(" :C_USER_ID, ");
        strBuilder.append(" :C_DIMENSION, ");
        strBuilder.append(" :C_ORG_UNIT_ID, ");
        strBuilder.append(" :C_OPERTIME, ");
        strBuilder.append(" :C_OPERATOR) ");
        // One row is inserted per array element. Each element must bind all six names used in the
        // VALUES list: C_OID, C_USER_ID, C_DIMENSION, C_ORG_UNIT_ID, C_OPERTIME and C_OPERATOR.
        UnRestrictedJdbcOperator.getInstance().batchUpdate(strBuilder.toString(), insertParameterArray);
    }
}
