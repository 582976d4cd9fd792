/*
 * Reads and writes a role's distribution rows in TP_SECURITY_DISTRIBUTE_FUNC. Each row links a
 * role to one node of the menu, function or operation tables through C_MENU_FUNC_OPER_ID. The
 * readers join those node tables with the role's rows, so a caller can see which nodes already
 * have a row and what its C_IS_DISTRIBUTE value is. The writers insert rows in batch, update them
 * by role and node, reset the flag on all of a role's rows, or delete them. All SQL runs through
 * UnRestrictedJdbcOperator except the HQL delete.
 */
package com.neusoft.talentbase.platform.authorization.role.dao;

import com.neusoft.talentbase.platform.authorization.role.po.DistributeFunctionPO;
import com.neusoft.talentbase.platform.core.dao.hibernate.UnRestrictedBaseDAO;
import com.neusoft.talentbase.platform.core.dao.jdbc.NamedSQLParameter;
import com.neusoft.talentbase.platform.core.dao.jdbc.UnRestrictedJdbcOperator;

import java.sql.Timestamp;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

@Repository
public class DistributeFunctionDAO
        extends UnRestrictedBaseDAO<DistributeFunctionPO, String> {

    /**
     * Lists every node of all three tables with the id of the role's row for it, or a null
     * distributeId where the role has none. The role test sits in each ON clause rather than in a
     * WHERE, which is what keeps nodes without a row in the result. UNION ALL keeps duplicates, so
     * an OID present in two tables comes back twice.
     */
    public List<Map<String, Object>> getAllDistributeByRoleId(String roleId) {
        StringBuilder sql = new StringBuilder();
        sql.append(" SELECT T1.C_OID, T2.C_OID distributeId ");
        sql.append(" FROM TP_SECURITY_MENUFILE T1 ");
        sql.append(" LEFT JOIN TP_SECURITY_DISTRIBUTE_FUNC  T2 ");
        sql.append(" ON T1.C_OID = T2.C_MENU_FUNC_OPER_ID AND T2.C_ROLE_ID = :roleId ");
        sql.append(" UNION ALL ");
        sql.append(" SELECT T1.C_OID,T2.C_OID distributeId ");
        sql.append(" FROM TP_SECURITY_FUNCTION T1 ");
        sql.append(" LEFT JOIN TP_SECURITY_DISTRIBUTE_FUNC T2 ");
        sql.append(" ON T1.C_OID =T2.C_MENU_FUNC_OPER_ID AND T2.C_ROLE_ID =:roleId ");
        sql.append(" UNION ALL ");
        sql.append(" SELECT T1.C_OID,T2.C_OID distributeId ");
        sql.append(" FROM TP_SECURITY_OPERATION T1 ");
        sql.append(" LEFT JOIN TP_SECURITY_DISTRIBUTE_FUNC T2 ");
        sql.append(" ON T1.C_OID =T2.C_MENU_FUNC_OPER_ID AND T2.C_ROLE_ID = :roleId ");
        Map<String, Object> searchMap = new HashMap<String, Object>();
        searchMap.put("roleId", roleId);
        List<Map<String, Object>> mapList = UnRestrictedJdbcOperator
                .getInstance().queryForMapList(sql.toString(), searchMap);
        return mapList;
    }

    /**
     * Bulk HQL delete of all the role's rows in one statement, with the role id bound
     * positionally.
     */
    public void deleteDistributeFuncByRoleId(String roleId) {
        String hql = "delete from DistributeFunctionPO where roleId=?";
        this.delete(hql, new Object[] { roleId });
    }

    /**
     * Returns the node and its direct child menus, the functions under those menus, and the
     * operations under those functions, each with the role's distributeId and C_IS_DISTRIBUTE, or
     * nulls where the role has no row. Example: menu M1 with child menu M2, function F under M2
     * and operation O under F gives rows for M1, M2, F and O. A menu under M2 is not reached.
     * UNION drops identical rows.
     */
    public List<Map<String, Object>> getDistributeFunc(String nodeId,
            String roleId) {

        StringBuilder sql = new StringBuilder();
        sql.append("select t.C_OID nodeId, t1.C_OID distributeId, t1.C_IS_DISTRIBUTE");
        sql.append(" from TP_SECURITY_OPERATION t ");
        sql.append(" left join TP_SECURITY_DISTRIBUTE_FUNC t1 on t.C_OID = t1.C_MENU_FUNC_OPER_ID ");
        sql.append(" and t1.C_ROLE_ID = :roleId ");
        sql.append(" where t.C_PARENT_ID in  ");
        sql.append(" (select t2.C_OID ");
        sql.append(" from TP_SECURITY_FUNCTION t2 ");
        sql.append(" where t2.C_PARENT_ID in ");
        sql.append(" (select t3.C_OID ");
        sql.append(" from TP_SECURITY_MENUFILE t3 ");
        sql.append(" where t3.C_OID = :nodeId ");
        sql.append(" or t3.C_PARENT_ID = :nodeId)) ");
        sql.append(" union ");
        sql.append(" select t.C_OID nodeId, t1.C_OID distributeId, t1.C_IS_DISTRIBUTE ");
        sql.append(" from TP_SECURITY_FUNCTION t ");
        sql.append(" left join TP_SECURITY_DISTRIBUTE_FUNC t1 on t.C_OID = t1.C_MENU_FUNC_OPER_ID ");
        sql.append(" and t1.C_ROLE_ID = :roleId ");
        sql.append(" where t.C_PARENT_ID in ");
        sql.append(" (select t2.C_OID ");
        sql.append(" from TP_SECURITY_MENUFILE t2 ");
        sql.append(" where t2.C_OID = :nodeId ");
        sql.append(" or t2.C_PARENT_ID = :nodeId) ");
        sql.append(" union ");
        sql.append(" select t.C_OID nodeId, t1.C_OID distributeId, t1.C_IS_DISTRIBUTE ");
        sql.append(" from TP_SECURITY_MENUFILE t ");
        sql.append(" left join TP_SECURITY_DISTRIBUTE_FUNC t1 on t.C_OID = t1.C_MENU_FUNC_OPER_ID ");
        sql.append(" and t1.C_ROLE_ID = :roleId ");
        sql.append(" where t.C_OID = :nodeId ");
        sql.append(" or t.C_PARENT_ID = :nodeId ");
        Map<String, Object> searchMap = new HashMap<String, Object>();
        searchMap.put("nodeId", nodeId);
        searchMap.put("roleId", roleId);
        List<Map<String, Object>> mapList = UnRestrictedJdbcOperator
                .getInstance().queryForMapList(sql.toString(), searchMap);
        return mapList;
    }

    /**
     * Returns only existing rows of the role whose node id is in dcIds. Ids with no row are simply
     * absent from the result, so comparing it with dcIds shows which nodes lack a row.
     */
    public List<Map<String, Object>> getSameLevelAuth(String roleId,
            List<String> dcIds) {
        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append(" select ");
        strBuilder.append(" t.C_OID, ");
        strBuilder.append(" t.C_IS_DISTRIBUTE, ");
        strBuilder.append(" t.C_MENU_FUNC_OPER_ID ");
        strBuilder.append(" from TP_SECURITY_DISTRIBUTE_FUNC t ");
        strBuilder.append(" where t.C_ROLE_ID =:roleId");
        strBuilder.append(" and t.C_MENU_FUNC_OPER_ID in (:dcIds) ");

        Map<String, Object> searchMap = new HashMap<String, Object>();
        searchMap.put("roleId", roleId);
        searchMap.put("dcIds", dcIds);
        List<Map<String, Object>> mapList = UnRestrictedJdbcOperator
                .getInstance().queryForMapList(strBuilder.toString(),
                        searchMap);
        return mapList;
    }

    /**
     * Unlike getDistributeFunc, this is an inner comma join on the menu table only. The node
     * itself and its direct child menus appear only when the role already has a row for them. The
     * node id comes back as oid and the row id as authoid.
     */
    public List<Map<String, Object>> getScAndDcAuth(String scdcId,
            String roleId) {
        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append(" select t.C_OID oid, ");
        strBuilder.append(" t1.C_IS_DISTRIBUTE, ");
        strBuilder.append(" t1.C_OID authoid ");
        strBuilder.append(" from TP_SECURITY_MENUFILE t, TP_SECURITY_DISTRIBUTE_FUNC t1 ");
        strBuilder.append(" where t.C_OID = t1.C_MENU_FUNC_OPER_ID ");
        strBuilder.append(" and t1.C_ROLE_ID = :roleId ");
        strBuilder.append(" and (t.C_OID = :scdcId or ");
        strBuilder.append(" t.C_PARENT_ID = :scdcId) ");
        Map<String, Object> searchMap = new HashMap<String, Object>();
        searchMap.put("roleId", roleId);
        searchMap.put("scdcId", scdcId);
        List<Map<String, Object>> mapList = UnRestrictedJdbcOperator
                .getInstance().queryForMapList(strBuilder.toString(),
                        searchMap);
        return mapList;

    }

    /**
     * Looks the single node up in both the function and the menu table, so it finds the node
     * whichever table holds it. The OID comes back twice, as oid and as nodeId, and distributeId
     * and C_IS_DISTRIBUTE are null when the role has no row for it.
     */
    public List<Map<String, Object>> getSelectedDistributeInfo(String nodeId,
            String roleId) {
        StringBuilder sql = new StringBuilder();
        sql.append(" select t.C_OID oid,t.C_OID nodeId, t1.C_OID distributeId, t1.C_IS_DISTRIBUTE ");
        sql.append(" from TP_SECURITY_FUNCTION t ");
        sql.append(" left join TP_SECURITY_DISTRIBUTE_FUNC t1 on t.C_OID = t1.C_MENU_FUNC_OPER_ID  ");
        sql.append(" and t1.C_ROLE_ID = :roleId  ");
        sql.append(" where t.C_OID = :nodeId ");
        sql.append(" union ");
        sql.append(" select t.C_OID oid,t.C_OID nodeId, t1.C_OID distributeId, t1.C_IS_DISTRIBUTE ");
        sql.append(" from TP_SECURITY_MENUFILE t  ");
        sql.append(" left join TP_SECURITY_DISTRIBUTE_FUNC t1 on t.C_OID = t1.C_MENU_FUNC_OPER_ID  ");
        sql.append(" and t1.C_ROLE_ID = :roleId  ");
        sql.append(" where t.C_OID = :nodeId  ");
        Map<String, Object> searchMap = new HashMap<String, Object>();
        searchMap.put("roleId", roleId);
        searchMap.put("nodeId", nodeId);
        List<Map<String, Object>> mapList = UnRestrictedJdbcOperator
                .getInstance().queryForMapList(sql.toString(), searchMap);
        return mapList;
    }

    /**
     * Each array element is one row and must bind all seven named parameters. C_OID comes from the
     * caller rather than being generated here.
     */
    public void batchInsertAuth(NamedSQLParameter[] insetParameterArray) {
        StringBuilder builder = new StringBuilder();
        builder.append(" INSERT INTO TP_SECURITY_DISTRIBUTE_FUNC( ");
        builder.append("C_OID,");
        builder.append("C_ROLE_ID,");
        builder.append("C_OPERTIME,");
        builder.append("C_OPERATOR,");
        builder.append("C_IS_DISTRIBUTE,");
        builder.append("C_IS_USE_PERMISSION,");
        builder.append("C_MENU_FUNC_OPER_ID)");
        builder.append(" VALUES (");
        builder.append(":C_OID,");
        builder.append(":C_ROLE_ID,");
        builder.append(":C_OPERTIME,");
        builder.append(":C_OPERATOR,");
        builder.append(":C_IS_DISTRIBUTE,");
        builder.append(":C_IS_USE_PERMISSION,");
        builder.append(":C_MENU_FUNC_OPER_ID)");
        UnRestrictedJdbcOperator.getInstance().batchUpdate(builder.toString(),
                insetParameterArray);
    }

    /**
     * Rows are matched by role and node, not by C_OID. A pair with no existing row updates nothing
     * and is not inserted, and only the flag, time and operator change.
     */
    public void batchUpdateAuth(NamedSQLParameter[] updateParameterArray) {
        StringBuilder builder = new StringBuilder();
        builder.append(" UPDATE TP_SECURITY_DISTRIBUTE_FUNC ");
        builder.append(" SET C_IS_DISTRIBUTE = :C_IS_DISTRIBUTE, ");
        builder.append(" C_OPERTIME = :C_OPERTIME, ");
        builder.append(" C_OPERATOR = :C_OPERATOR ");
        builder.append(" WHERE  C_ROLE_ID = :C_ROLE_ID ");
        builder.append(" AND  C_MENU_FUNC_OPER_ID = :C_MENU_FUNC_OPER_ID ");
        UnRestrictedJdbcOperator.getInstance().batchUpdate(builder.toString(),
                updateParameterArray);
    }

    /**
     * Sets the same flag code on every row of the role in one statement. The Object array order of
     * code, time, userName and roleId must follow the order of the ? markers, so reordering either
     * one breaks the binding.
     */
    public void batchUpdateAll(Timestamp time, String userName, String code,
            String roleId) {
        StringBuilder builder = new StringBuilder();
        builder.append(" UPDATE TP_SECURITY_DISTRIBUTE_FUNC ");
        builder.append(" SET C_IS_DISTRIBUTE = ?, ");
        builder.append(" C_OPERTIME = ?, ");
        builder.append(" C_OPERATOR = ? ");
        builder.append(" WHERE  C_ROLE_ID = ? ");
        UnRestrictedJdbcOperator.getInstance().update(builder.toString(),
                new Object[] { code, time, userName, roleId });
    }

}
