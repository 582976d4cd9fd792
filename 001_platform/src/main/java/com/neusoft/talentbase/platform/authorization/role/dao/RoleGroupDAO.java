/*
 * Walks the role group tree stored in TP_SECURITY_ROLE_GROUP through C_PARENT_ID, and finds the
 * roles held in given groups. getSubGroupIdList returns row maps with the C_OID of every group
 * below a given group, at any depth, but not the group itself. getSubRoleIdList takes a list of
 * group ids and returns row maps with the C_OID of each role whose C_GROUP_ID is in that list. A
 * caller that wants the roles of a whole subtree must add the starting group id to the descendant
 * ids before the second call.
 */
package com.neusoft.talentbase.platform.authorization.role.dao;

import com.neusoft.talentbase.platform.authorization.role.po.RoleGroupPO;
import com.neusoft.talentbase.platform.core.dao.EnumDataBase;
import com.neusoft.talentbase.platform.core.dao.hibernate.UnRestrictedBaseDAO;
import com.neusoft.talentbase.platform.core.dao.jdbc.UnRestrictedJdbcOperator;
import com.neusoft.talentbase.platform.core.dao.jdbc.dialect.Dialect;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

/**
 * 角色组数据操作类
 * 
 */
@Repository("roleGroupDao")
public class RoleGroupDAO extends UnRestrictedBaseDAO<RoleGroupPO, String> {

	/**
	 * 获取角色组下的全部子角色组 SQL语句 根据不同的数据库,设置SQL,再根据传递下去的parentId,来拼接SQL语句
	 * 
	 * @param groupId
	 *            ：上级角色组的ID
	 * @return 列表：所有子角色组
	 */
	public List<Map<String, Object>> getSubGroupIdList(String groupId) {
		// 定义查询SQL语句

		String sql = "";
		// The query text is chosen by the DAO's dialect, and Oracle, DB2 and SQL Server each have
		// a form here.
		if (super.getDialect().equals(Dialect.getDialect(EnumDataBase.ORACLE))) {
			// ORACLE
			sql = "SELECT C_OID FROM TP_SECURITY_ROLE_GROUP R WHERE R.C_OID != :parentId START WITH R.C_OID = :parentId CONNECT BY PRIOR R.C_OID = R.C_PARENT_ID";

		} else if(super.getDialect().equals(Dialect.getDialect(EnumDataBase.DB2))) {
			// DB2
			sql = " WITH tmpTable(C_PARENT_ID, C_OID) AS ( "
					+ "SELECT C_PARENT_ID, C_OID FROM TP_SECURITY_ROLE_GROUP "
					+ "WHERE C_PARENT_ID = :parentId "
					+ "UNION ALL "
					+ "SELECT b.C_PARENT_ID, b.C_OID FROM tmpTable a, TP_SECURITY_ROLE_GROUP b "
					+ "WHERE b.C_PARENT_ID = a.C_OID "
					+ ") SELECT C_OID FROM tmpTable where C_OID != :parentId";
		} else if(super.getDialect().equals(Dialect.getDialect(EnumDataBase.SQLSERVER))) {
			// SQLSERVER
			sql = " WITH tmpTable(C_PARENT_ID, C_OID) AS ( "
					+ "SELECT C_PARENT_ID, C_OID FROM TP_SECURITY_ROLE_GROUP "
					+ "WHERE C_PARENT_ID = :parentId "
					+ "UNION ALL "
					+ "SELECT b.C_PARENT_ID, b.C_OID FROM tmpTable a, TP_SECURITY_ROLE_GROUP b "
					+ "WHERE b.C_PARENT_ID = a.C_OID "
					+ ") SELECT C_OID FROM tmpTable where C_OID != :parentId";
		}

		// 设置查询参数
		Map<String, String> searchMap = new HashMap<String, String>();
		searchMap.put("parentId", groupId);

		return UnRestrictedJdbcOperator.getInstance().queryForMapList(sql,
				searchMap);
	}

	/**
	 * 获取角色组下的全部角色
	 * 
	 * @param roleGroupIdList
	 *            list<String>:上级角色组的ID
	 * @return 列表：所有角色
	 */
	public List<Map<String, Object>> getSubRoleIdList(List<String> roleGroupIdList) {
		// 定义查询SQL语句
		StringBuilder builder = new StringBuilder();

		builder.append(" SELECT ");
		builder.append(" C_OID ");
		builder.append(" FROM  TP_SECURITY_ROLE ");
		builder.append(" WHERE C_GROUP_ID IN (:groupIds)");

		// 选择过滤条件
		Map<String, Object> searchMap = new HashMap<String, Object>();
		// The group id list is bound to groupIds and expanded by the IN clause.
		searchMap.put("groupIds", roleGroupIdList);
		return UnRestrictedJdbcOperator.getInstance().queryForMapList(
				builder.toString(), searchMap);
	}

}
