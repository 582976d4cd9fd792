/*
 * Reads and writes the rows of TP_SECURITY_AUTHORIZED_FUNC that grant a role access to nodes on
 * three levels: menu entries (TP_SECURITY_MENUFILE), functions (TP_SECURITY_FUNCTION) and
 * operations (TP_SECURITY_OPERATION). An authorization row is tied to its node when
 * C_MENU_FUNC_OPER_ID equals that node's C_OID. The read methods build native SQL with named
 * parameters and return each row as a map keyed by column alias through UnRestrictedJdbcOperator.
 * The HQL deletes and the single-row lookup go through the inherited BaseDAO helpers on
 * AuthorizedFunctionPO. The batch writers take arrays of NamedSQLParameter whose keys must match
 * the C_ placeholder names.
 */
package com.neusoft.talentbase.platform.authorization.role.dao;

import com.neusoft.talentbase.platform.authorization.role.po.AuthorizedFunctionPO;
import com.neusoft.talentbase.platform.core.dao.hibernate.BaseDAO;
import com.neusoft.talentbase.platform.core.dao.jdbc.NamedSQLParameter;
import com.neusoft.talentbase.platform.core.dao.jdbc.UnRestrictedJdbcOperator;

import java.sql.Timestamp;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

/**
 * Entity type is AuthorizedFunctionPO with a String key, so the inherited delete and getUnique
 * helpers work on that mapping.
 */
@Repository
public class FunctionRestrictDAO extends BaseDAO<AuthorizedFunctionPO,String>{
	
	/**
	 * 根据角色id查询所有功能权限（包含树形结构）
	 * @param roleId
	 * @return
	 */
	public List<Map<String, Object>> getAllByRoleId(String roleId)
	{
		// Three UNION ALL branches, one per node table, share one column layout. Menu rows put
		// C_CODE in both sccode and dccode and leave functioncode and operationcode empty.
		// Function rows leave only operationcode empty. The role test sits in the LEFT JOIN's ON
		// clause, so every node is listed even when the role lacks it, and authorizedId is then
		// null. UNION ALL keeps duplicates, so a node with two authorization rows for the role
		// appears twice.
		final String sql = "SELECT T1.C_OID, T1.C_FUNCTION_TYPE functionType,T1.C_CODE sccode,T1.C_CODE dccode,'' functioncode,'' operationcode,T2.C_OID authorizedId "
				+ " FROM TP_SECURITY_MENUFILE T1 "
				+ " LEFT JOIN TP_SECURITY_AUTHORIZED_FUNC T2 "
				+ " ON T1.C_OID = T2.C_MENU_FUNC_OPER_ID AND T2.C_ROLE_ID = :roleId "
				+ " union all "
				+ " SELECT T1.C_OID, T1.C_FUNCTION_TYPE functionType, T1.C_SC_CODE sccode, T1.C_DC_CODE dccode, T1.C_CODE functioncode, '' operationcode, T2.C_OID authorizedId "
				+ " FROM TP_SECURITY_FUNCTION T1 "
				+ " LEFT JOIN TP_SECURITY_AUTHORIZED_FUNC T2 "
				+ " ON T1.C_OID = T2.C_MENU_FUNC_OPER_ID AND T2.C_ROLE_ID = :roleId "
				+ " union all "
				+ " SELECT T1.C_OID,T1.C_FUNCTION_TYPE functionType,T1.C_SC_CODE sccode,T1.C_DC_CODE dccode,T1.C_FUNCTION_CODE functioncode,T1.C_CODE operationcode,T2.C_OID authorizedId "
				+ " FROM TP_SECURITY_OPERATION T1 "
				+ " LEFT JOIN TP_SECURITY_AUTHORIZED_FUNC T2 "
				+ " ON T1.C_OID =T2.C_MENU_FUNC_OPER_ID AND T2.C_ROLE_ID = :roleId ";
		Map<String,Object> searchMap = new HashMap<String,Object>();
		searchMap.put("roleId", roleId);
		// One "roleId" entry binds all three :roleId occurrences.
		return UnRestrictedJdbcOperator.getInstance().queryForMapList(sql,searchMap);
	}
	
	/**
	 * 根据角色id删除所有功能权限
	 * @param roleId
	 */
	public void deleteAuthorizedFuncByRoleId(String roleId)
	{
		// Removes the role's authorization rows on every level (menu, function and operation) in a
		// single statement.
		String hql = "delete from AuthorizedFunctionPO where roleId=?";
		delete(hql, roleId);
	}
	
	/**
	 * 根据菜单id删除授权信息
	 * @param menuFuncOperId
	 */
	public void deleteByMenuFunOperId(String menuFuncOperId)
	{
		// Not filtered by role, so the node's grants are removed for all roles.
		String hql = "delete from AuthorizedFunctionPO where menuFuncOperId=?";
		delete(hql,menuFuncOperId);
	}
	
	/**
	 * 根据权限数据源,权限数据类,功能代码,操作代码查询权限
	 * @param roleId
	 * @param scCode
	 * @param dcCode
	 * @param functionCode
	 * @param operationCode
	 * @return
	 */
	public AuthorizedFunctionPO getFuncRestrict(String roleId,String scCode,String dcCode,String functionCode,String operationCode){
		Map<String,String> searchMap = new HashMap<String,String>();
		searchMap.put("roleId", roleId);
		searchMap.put("scCode", scCode);
		searchMap.put("dcCode", dcCode);
		searchMap.put("functionCode", functionCode);
		searchMap.put("operationCode", operationCode);
		// The five map keys are passed to the inherited getUnique as property criteria and the
		// result is cast. Callers therefore treat role plus the four codes as naming a single
		// authorization row.
		return (AuthorizedFunctionPO) getUnique(searchMap);
	}
	
	/**
	 * 根据节点查询功能权限
	 * @param nodeId
	 * @param roleId
	 * @return
	 */
	public List<Map<String, Object>> getAuthorizedFunction(final String nodeId,final String roleId)
	{
		// Three UNION branches cover a subtree two menu levels deep. Example: node M with child
		// menu M1, function F under M1 and operation O under F returns the rows for M, M1, F and
		// O. A menu under M1 is not reached. Each branch pads its missing codes with '' so that
		// the columns line up positionally.
		StringBuilder strBuilder = new StringBuilder();
		strBuilder.append(" SELECT ") ;
		strBuilder.append(" t2.C_OID oid, ") ;
		strBuilder.append(" t2.C_SC_CODE sccode, ") ;
		strBuilder.append(" t2.C_DC_CODE dccode, ") ;
		strBuilder.append(" t2.C_FUNCTION_CODE functioncode,") ;
		strBuilder.append(" t2.C_CODE code,") ;
		strBuilder.append(" t3.C_IS_AUTHORIZED authorized,") ;
		strBuilder.append(" t3.C_OID authoid,") ;
		strBuilder.append(" t3.C_SC_CODE authsccode,") ;
		strBuilder.append(" t3.C_DC_CODE authdccode,") ;
		strBuilder.append(" t3.C_FUNCTION_CODE authfunctioncode,") ;
		strBuilder.append(" t3.C_OPERATION_CODE operationcode,") ;
		strBuilder.append(" t3.C_IS_AUTHORIZED ") ;
		strBuilder.append(" from TP_SECURITY_OPERATION t2 ") ;
		strBuilder.append(" left join TP_SECURITY_AUTHORIZED_FUNC t3 on t2.C_OID = t3.C_MENU_FUNC_OPER_ID ") ;
		strBuilder.append(" and t3.C_ROLE_ID = :roleId ") ;
		strBuilder.append(" where t2.C_PARENT_ID in ") ;
		strBuilder.append(" (select t1.C_OID ") ;
		strBuilder.append(" from TP_SECURITY_FUNCTION t1 ") ;
		strBuilder.append(" where t1.C_PARENT_ID in ") ;
		strBuilder.append(" (select t.C_OID ") ;
		strBuilder.append(" from TP_SECURITY_MENUFILE t ") ;
		strBuilder.append("  where t.C_OID = :nodeId ") ;
		strBuilder.append(" or t.C_PARENT_ID = :nodeId)) ") ;
		// Plain UNION removes duplicate rows, unlike the UNION ALL in getAllByRoleId.
		strBuilder.append(" union ") ;
		strBuilder.append(" select t1.C_OID oid, ");
		strBuilder.append(" t1.C_SC_CODE sccode, ") ;
		strBuilder.append(" t1.C_DC_CODE dccode, ") ;
		strBuilder.append(" t1.C_CODE functioncode, ") ;
		strBuilder.append(" '' code, ") ;
		strBuilder.append(" t3.C_IS_AUTHORIZED authorized, ") ;
		strBuilder.append(" t3.C_OID authoid, ") ;
		strBuilder.append(" t3.C_SC_CODE authsccode, ") ;
		strBuilder.append(" t3.C_DC_CODE authdccode, ") ;
		strBuilder.append(" t3.C_FUNCTION_CODE authfunctioncode, ") ;
		strBuilder.append(" t3.C_OPERATION_CODE operationcode, ") ;
		strBuilder.append(" t3.C_IS_AUTHORIZED ") ;
		strBuilder.append(" from TP_SECURITY_FUNCTION t1 ") ;
		strBuilder.append(" left join TP_SECURITY_AUTHORIZED_FUNC t3 on t1.C_OID = t3.C_MENU_FUNC_OPER_ID ") ;
		strBuilder.append(" and t3.C_ROLE_ID = :roleId ") ;
		strBuilder.append(" where t1.C_PARENT_ID in ") ;
		strBuilder.append(" (select t.C_OID ") ;
		strBuilder.append(" from TP_SECURITY_MENUFILE t ") ;
		strBuilder.append(" where t.C_OID = :nodeId ") ;
		strBuilder.append(" or t.C_PARENT_ID = :nodeId) ") ;
		strBuilder.append(" union ") ;
		strBuilder.append(" select t.C_OID oid, ") ;
		strBuilder.append(" t.C_CODE sccode, ") ;
		strBuilder.append(" t.C_CODE dccode, ") ;
		strBuilder.append(" '' functioncode, ") ;
		strBuilder.append(" '' code, ") ;
		strBuilder.append(" t3.C_IS_AUTHORIZED authorized, ") ;
		strBuilder.append(" t3.C_OID authoid, ") ;
		strBuilder.append(" t3.C_SC_CODE authsccode, ") ;
		strBuilder.append(" t3.C_DC_CODE authdccode, ") ;
		strBuilder.append(" t3.C_FUNCTION_CODE authfunctioncode, ") ;
		strBuilder.append(" t3.C_OPERATION_CODE operationcode, ") ;
		strBuilder.append(" t3.C_IS_AUTHORIZED ") ;
		strBuilder.append(" from TP_SECURITY_MENUFILE t ") ;
		strBuilder.append(" left join TP_SECURITY_AUTHORIZED_FUNC t3 on t.C_OID = t3.C_MENU_FUNC_OPER_ID ") ;
		strBuilder.append(" and t3.C_ROLE_ID = :roleId ") ;
		strBuilder.append(" where (t.C_OID = :nodeId or ") ;
		strBuilder.append(" t.C_PARENT_ID = :nodeId) ") ;
		
		Map<String,Object> searchMap = new HashMap<String,Object>();
		searchMap.put("roleId", roleId);
		searchMap.put("nodeId", nodeId);
		return UnRestrictedJdbcOperator.getInstance().queryForMapList(strBuilder.toString(), searchMap);
	}
	
	/**
	 * 查询节点选中的信息(当前节点)
	 * @param nodeId
	 * @param roleId
	 * @return
	 */
	public List<Map<String, Object>> getSelectedAuthorizedInfo(final String nodeId,final String roleId)
	{
		// The id is looked up in both the function table and the menu table, so the caller need
		// not know which level the node is on. The LEFT JOIN keeps the node row with null authoid
		// when the role has no grant.
		StringBuilder sql = new StringBuilder();
		sql.append(" select t.C_OID oid, t1.C_OID authoid, t1.C_IS_AUTHORIZED ");
		sql.append(" from TP_SECURITY_FUNCTION t ") ;
		sql.append(" left join TP_SECURITY_AUTHORIZED_FUNC t1 on t.C_OID = t1.C_MENU_FUNC_OPER_ID  ") ;
		sql.append(" and t1.C_ROLE_ID = :roleId  ") ;
		sql.append(" where t.C_OID = :nodeId ") ;
		sql.append(" union ") ;
		// In a UNION the first SELECT names the result columns, so this branch's distributeId
		// value comes back under authoid.
		sql.append(" select t.C_OID oid, t1.C_OID distributeId, t1.C_IS_AUTHORIZED ");
		sql.append(" from TP_SECURITY_MENUFILE t  ") ;
		sql.append(" left join TP_SECURITY_AUTHORIZED_FUNC t1 on t.C_OID = t1.C_MENU_FUNC_OPER_ID  ") ;
		sql.append(" and t1.C_ROLE_ID = :roleId  ") ;
		sql.append(" where t.C_OID = :nodeId  ") ;
		Map<String,Object> searchMap = new HashMap<String,Object>();
		searchMap.put("roleId", roleId);
		searchMap.put("nodeId", nodeId);  
		return UnRestrictedJdbcOperator.getInstance().queryForMapList(sql.toString(), searchMap);
	}
	
	/**
	 * 查询同级的权限信息
	 * @param roleId 
	 * @param dcIds
	 * @return
	 */
	public List<Map<String, Object>> getSameLevelAuth(final String roleId,List<String> dcIds)
	{
		// Unlike the tree queries, this reads only existing authorization rows for the role whose
		// node id is in the given list. No node table is joined.
		StringBuilder strBuilder = new StringBuilder();
		strBuilder.append(" select ");
		strBuilder.append(" t.C_OID, ");
		strBuilder.append(" t.C_IS_AUTHORIZED, ");
		strBuilder.append(" t.C_MENU_FUNC_OPER_ID ");
		strBuilder.append(" from TP_SECURITY_AUTHORIZED_FUNC t ");
		strBuilder.append(" where t.C_ROLE_ID =:roleId");
		// The whole list is bound to the single :dcIds placeholder inside IN (...).
		strBuilder.append(" and t.C_MENU_FUNC_OPER_ID in (:dcIds) ");
		Map<String,Object> searchMap = new HashMap<String,Object>();
		searchMap.put("roleId", roleId);
		searchMap.put("dcIds", dcIds);
		return UnRestrictedJdbcOperator.getInstance().queryForMapList(strBuilder.toString(), searchMap);
	}
	
	/**
	 * 1.因为dc类或者sc类本身也可以有权限
	 * 2.当选中dc类的时候，获取 sc或dc类自身的权限 以及 下级dc或sc类的权限
	 * @param scdcId
	 * @param roleId
	 * @return
	 */
	public List<Map<String, Object>> getScAndDcAuth(String scdcId,final String roleId)
	{
		// The comma join acts as an inner join, so only the menu node and its direct children that
		// already have an authorization row for the role are returned. Nodes without a grant are
		// left out, whereas getAuthorizedFunction would still list them.
		StringBuilder strBuilder = new StringBuilder();
		strBuilder.append(" select t.C_OID oid, ") ;
		strBuilder.append(" t.C_CODE sccode, ") ;
		strBuilder.append(" t.C_CODE dccode, ") ;
		strBuilder.append(" '' functioncode, ") ;
		strBuilder.append(" '' code, ") ;
		strBuilder.append(" t3.C_IS_AUTHORIZED authorized, ") ;
		strBuilder.append(" t3.C_OID authoid, ") ;
		strBuilder.append(" t3.C_SC_CODE authsccode, ") ;
		strBuilder.append(" t3.C_DC_CODE authdccode, ") ;
		strBuilder.append(" t3.C_FUNCTION_CODE authfunctioncode, ") ;
		strBuilder.append(" t3.C_OPERATION_CODE operationcode, ") ;
		strBuilder.append(" t3.C_IS_AUTHORIZED ") ;
		strBuilder.append(" from TP_SECURITY_MENUFILE t,  TP_SECURITY_AUTHORIZED_FUNC t3 ") ;
		strBuilder.append(" where t.C_OID = t3.C_MENU_FUNC_OPER_ID ") ;
		strBuilder.append(" and t3.C_ROLE_ID = :roleId ") ;
		strBuilder.append(" and (t.C_OID = :scdcId or ") ;
		strBuilder.append(" t.C_PARENT_ID = :scdcId) ") ;
		Map<String,Object> searchMap = new HashMap<String,Object>();
		searchMap.put("roleId", roleId);
		searchMap.put("scdcId", scdcId);
		return UnRestrictedJdbcOperator.getInstance().queryForMapList(strBuilder.toString(),searchMap);
	}
	
	/**
	 * 功能节点权限
	 * @param functionId
	 * @param roleId
	 * @return
	 */
	public List<Map<String, Object>> getFuncAuth(String functionId,final String roleId)
	{
		// Same inner-join form as getScAndDcAuth, but for one function node with no children. An
		// ungranted function yields an empty list.
		StringBuilder strBuilder = new StringBuilder();
		strBuilder.append(" select t.C_OID oid, ") ;
		strBuilder.append(" t.C_SC_CODE sccode, ") ;
		strBuilder.append(" t.C_DC_CODE dccode, ") ;
		strBuilder.append(" t.C_CODE functioncode, ") ;
		strBuilder.append(" '' code, ") ;
		strBuilder.append(" t3.C_IS_AUTHORIZED authorized, ") ;
		strBuilder.append(" t3.C_OID authoid, ") ;
		strBuilder.append(" t3.C_SC_CODE authsccode, ") ;
		strBuilder.append(" t3.C_DC_CODE authdccode, ") ;
		strBuilder.append(" t3.C_FUNCTION_CODE authfunctioncode, ") ;
		strBuilder.append(" t3.C_OPERATION_CODE operationcode, ") ;
		strBuilder.append(" t3.C_IS_AUTHORIZED ") ;
		strBuilder.append(" from TP_SECURITY_FUNCTION t,  TP_SECURITY_AUTHORIZED_FUNC t3 ") ;
		strBuilder.append(" where t.C_OID = t3.C_MENU_FUNC_OPER_ID ") ;
		strBuilder.append(" and t3.C_ROLE_ID = :roleId ") ;
		strBuilder.append(" and t.C_OID = :functionId");
		Map<String,Object> searchMap = new HashMap<String,Object>();
		searchMap.put("roleId", roleId);
		searchMap.put("functionId", functionId);
		return UnRestrictedJdbcOperator.getInstance().queryForMapList(strBuilder.toString(),searchMap);
	}
	
	/**
	 * 批量保存新的权限信息
	 * @param insetParameterArray
	 */
	public void batchInsertAuth(NamedSQLParameter[] insetParameterArray)
	{
		// Each array element becomes one inserted row and must carry all ten keys, including a
		// caller-supplied C_OID.
		StringBuilder builder = new StringBuilder();
		builder.append(" INSERT INTO TP_SECURITY_AUTHORIZED_FUNC( ");
		builder.append("C_OID,");
		builder.append("C_ROLE_ID,");
		builder.append("C_SC_CODE,");
		builder.append("C_DC_CODE,");
		builder.append("C_FUNCTION_CODE,");
		builder.append("C_OPERATION_CODE,");
		builder.append("C_OPERTIME,");
		builder.append("C_OPERATOR,");
		builder.append("C_IS_AUTHORIZED,");
		builder.append("C_MENU_FUNC_OPER_ID)");
		builder.append(" VALUES (");
		builder.append(":C_OID,");
		builder.append(":C_ROLE_ID,");
		builder.append(":C_SC_CODE,");
		builder.append(":C_DC_CODE,");
		builder.append(":C_FUNCTION_CODE,");
		builder.append(":C_OPERATION_CODE,");
		builder.append(":C_OPERTIME,");
		builder.append(":C_OPERATOR,");
		builder.append(":C_IS_AUTHORIZED,");
		builder.append(":C_MENU_FUNC_OPER_ID)");
		UnRestrictedJdbcOperator.getInstance().batchUpdate(builder.toString(),insetParameterArray);
	}
	
	/**
	 * 批量更新权限信息
	 * @param updateParameterArray
	 */
	public void batchUpdateAuth(NamedSQLParameter[] updateParameterArray)
	{
		// Rows are matched by role and node id rather than by C_OID. Each element therefore
		// updates every row with that pair, and an element that matches nothing changes nothing.
		StringBuilder builder = new StringBuilder();
		builder.append(" UPDATE TP_SECURITY_AUTHORIZED_FUNC ");
		builder.append(" SET C_OPERTIME = :C_OPERTIME,");
		builder.append(" C_OPERATOR = :C_OPERATOR,");
		builder.append(" C_IS_AUTHORIZED = :C_IS_AUTHORIZED ");
		builder.append(" WHERE  C_ROLE_ID = :C_ROLE_ID ");
		builder.append(" AND  C_MENU_FUNC_OPER_ID = :C_MENU_FUNC_OPER_ID ");
		UnRestrictedJdbcOperator.getInstance().batchUpdate(builder.toString(),updateParameterArray);
	}
	
	/**
	 * 更新所有元素的权限
	 * @param time
	 * @param userName
	 * @param code
	 * @param roleId
	 */
	public void batchUpdateAll(Timestamp time,String userName,String code,String roleId)
	{
		// The positional arguments are bound in the order code, time, userName, roleId, which
		// differs from the parameter order in the signature. The code value is written to
		// C_IS_AUTHORIZED of every row the role has, on all levels.
		StringBuilder builder = new StringBuilder();
		builder.append(" UPDATE TP_SECURITY_AUTHORIZED_FUNC ");
		builder.append(" SET C_IS_AUTHORIZED = ?, ");
		builder.append(" C_OPERTIME = ?, ");
		builder.append(" C_OPERATOR = ? ");
		builder.append(" WHERE  C_ROLE_ID = ? ");
		UnRestrictedJdbcOperator.getInstance().update(builder.toString(),code,time,userName,roleId);
	}
	
}
