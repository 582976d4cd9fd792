/*
 * Maintains data-permission rows in TP_SECURITY_DATA_RESTRICT, together with their range details
 * in TP_SECURITY_RESTRICT_DETAIL and the values under those details in TP_SECURITY_RESTRICT_VALUE.
 * Cascade removal and batch inserts go through plain JDBC with named parameters. Deletes by
 * definition or by role and the role lookup go through the inherited Hibernate DAO methods. Rows
 * tied to a function restriction and role-level rows share the grant table; role-level rows are
 * the ones whose functionRestrict is null.
 */
package com.neusoft.talentbase.platform.authorization.role.dao;

import com.neusoft.talentbase.platform.authorization.role.po.DataRestrictPO;
import com.neusoft.talentbase.platform.core.dao.Sort;
import com.neusoft.talentbase.platform.core.dao.hibernate.BaseDAO;
import com.neusoft.talentbase.platform.core.dao.hibernate.criterion.Restriction;
import com.neusoft.talentbase.platform.core.dao.jdbc.NamedSQLParameter;
import com.neusoft.talentbase.platform.core.dao.jdbc.UnRestrictedJdbcOperator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

/**
 * <p>
 * Description:数据权限DAO<br />
 * </p>
 * 
 */
@Repository
public class DataRestrictDAO extends BaseDAO<DataRestrictPO, String> {

	/**
	 * 级联删除数据权限、数据范围约束及数据范围约束值
	 * @param oidList 待删除的数据权限OID
	 */
	public void deleteDataRestrictCascade(List<String> oidList) {
		// Removes three levels in turn, first the grants, then their details, then the values
		// under those details, each level by an IN list.
		StringBuilder strBuilder = new StringBuilder();
		// 1、删除数据权限
		strBuilder.append(" DELETE ");
		strBuilder.append(" FROM TP_SECURITY_DATA_RESTRICT ");
		strBuilder.append(" WHERE C_OID IN (:oidList)");

		Map<String, Object> searchMap = new HashMap<String, Object>();
		searchMap.put("oidList", oidList);
		UnRestrictedJdbcOperator.getInstance().update(strBuilder.toString(),
				searchMap);

		// 2、获取数据范围约束的OID
		String sql = "SELECT C_OID FROM TP_SECURITY_RESTRICT_DETAIL WHERE C_DATA_RESTRICT_ID IN (:oidList)";
		List<String> restrictDetailOidList = new ArrayList<String>();
		// Detail OIDs are collected before step 3 deletes the detail rows, because step 4 can only
		// find the values through them. The details are still found here although their grants
		// were removed in step 1, since the lookup uses C_DATA_RESTRICT_ID alone. searchMap still
		// holds the oidList binding from step 1.
		List<Map<String, Object>> mapList = UnRestrictedJdbcOperator
				.getInstance().queryForMapList(sql, searchMap);
		for (Map<String, Object> map : mapList) {
			// Each C_OID is turned into its string form so the list can be bound to the IN clause
			// of step 4.
			restrictDetailOidList.add(map.get("C_OID").toString());
		}

		// 3、删除数据范围约束
		strBuilder = new StringBuilder();
		strBuilder.append(" DELETE ");
		strBuilder.append(" FROM TP_SECURITY_RESTRICT_DETAIL ");
		strBuilder.append(" WHERE C_DATA_RESTRICT_ID IN (:oidList)");

		searchMap = new HashMap<String, Object>();
		searchMap.put("oidList", oidList);
		UnRestrictedJdbcOperator.getInstance().update(strBuilder.toString(),
				searchMap);

		// 4、删除数据范围约束值
		strBuilder = new StringBuilder();
		strBuilder.append(" DELETE ");
		strBuilder.append(" FROM TP_SECURITY_RESTRICT_VALUE ");
		strBuilder.append(" WHERE C_RESTRICT_DETAIL_ID IN (:oidList)");

		searchMap = new HashMap<String, Object>();
		// Binds the detail OIDs from step 2, not the grant ids, because the values hang off
		// details. Example: grants A and B owning details D1 and D2 lead to deleting every value
		// whose C_RESTRICT_DETAIL_ID is D1 or D2.
		searchMap.put("oidList", restrictDetailOidList);
		UnRestrictedJdbcOperator.getInstance().update(strBuilder.toString(),
				searchMap);
	}

	/**
	 * 批量插入功能数据权限
	 * @param insetParameterArray 插入值的参数数组，包括以下字段<br>
	 *        C_OID(主键)：数据权限id<br>
	 *        C_ROLE_ID：角色id<br>
	 *        C_FUNCTION_RESTRICT_ID：功能读写权限id<br>
	 *        C_RESTRICT_TYPE_DEF_ID：权限类型定义id<br>
	 *        C_OPERTIME：操作时间<br>
	 *        C_OPERATOR：操作人ID<br>
	 */
	public void batchInsertFunctionDataRestrict(
			NamedSQLParameter[] insetParameterArray) {
		// Each array element is one row and must bind all six named parameters; the whole array
		// goes to a single batchUpdate call, and C_OID comes from the caller rather than being
		// generated here.
		StringBuilder builder = new StringBuilder();
		builder.append(" INSERT INTO TP_SECURITY_DATA_RESTRICT( ");
		builder.append("C_OID,");
		builder.append("C_ROLE_ID,");
		builder.append("C_FUNCTION_RESTRICT_ID,");
		builder.append("C_RESTRICT_TYPE_DEF_ID,");
		builder.append("C_OPERTIME,");
		builder.append("C_OPERATOR)");
		builder.append(" VALUES (");
		builder.append(":C_OID,");
		builder.append(":C_ROLE_ID,");
		builder.append(":C_FUNCTION_RESTRICT_ID,");
		builder.append(":C_RESTRICT_TYPE_DEF_ID,");
		builder.append(":C_OPERTIME,");
		builder.append(":C_OPERATOR)");

		UnRestrictedJdbcOperator.getInstance().batchUpdate(builder.toString(),
				insetParameterArray);
	}

	/**
	 * 批量插入数据权限
	 * @param insetParameterArray 插入值的参数数组，包括以下字段<br>
	 *        C_OID(主键)：数据权限id<br>
	 *        C_ROLE_ID：角色id<br>
	 *        C_RESTRICT_TYPE_DEF_ID：权限类型定义id<br>
	 *        C_OPERTIME：操作时间<br>
	 *        C_OPERATOR：操作人ID<br>
	 */
	public void batchInsertDataRestrict(NamedSQLParameter[] insetParameterArray) {
		// Same statement as the function variant but with C_FUNCTION_RESTRICT_ID left out of the
		// column list, so every element needs only the five remaining named parameters.
		StringBuilder builder = new StringBuilder();
		builder.append(" INSERT INTO TP_SECURITY_DATA_RESTRICT( ");
		builder.append("C_OID,");
		builder.append("C_ROLE_ID,");
		builder.append("C_RESTRICT_TYPE_DEF_ID,");
		builder.append("C_OPERTIME,");
		builder.append("C_OPERATOR)");
		builder.append(" VALUES (");
		builder.append(":C_OID,");
		builder.append(":C_ROLE_ID,");
		builder.append(":C_RESTRICT_TYPE_DEF_ID,");
		builder.append(":C_OPERTIME,");
		builder.append(":C_OPERATOR)");

		UnRestrictedJdbcOperator.getInstance().batchUpdate(builder.toString(),
				insetParameterArray);
	}

	/**
	 * 根据限定条件id删除对应的数据权限信息
	 * @param restrictTypeDefinitionId 限定条件id
	 */
	public void deleteParamsById(String restrictTypeDefinitionId) {
		// HQL bulk delete on the entity and property names, run with one positional parameter.
		// Unlike deleteDataRestrictByRoleId, it removes every row with that definition id in a
		// single statement rather than entity by entity.
		String hql = "delete from DataRestrictPO where restrictTypeDefinitionId=?";
		this.delete(hql, new Object[] { restrictTypeDefinitionId });
	}

	/**
	 * 根据角色id删除对应的数据权限信息
	 * @param roleId 角色id
	 */
	public void deleteDataRestrictByRoleId(String roleId) {
		// Deleted one by one, so their details and values go with them (cascade), and flushed, so
		// they are gone before a bulk delete of the grant rows their foreign keys point at.
		for (DataRestrictPO po : this.get("roleId", roleId)) {
			this.delete(po);
		}
		this.flushSession();
	}

	/**
	 * 根据角色id获取相应的数据权限信息
	 * @param roleId 角色id
	 * @return 角色所对应的数据权限
	 */
	public List<DataRestrictPO> getRoleDataRestrict(String roleId) {
		// Returns only the role's rows with no functionRestrict set, that is role-level grants
		// rather than those attached to a function restriction. The empty Sort array passes no
		// ordering.
		Restriction restriction = Restriction.createRestriction();
		restriction.eq("roleId", roleId);
		restriction.isNull("functionRestrict");

		return this.get(restriction, new Sort[] {});
	}
}
