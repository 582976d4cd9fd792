/*
 * Reads role data for the authorization module in three ways. It runs an HQL query over the RolePO
 * entity, paged plain SQL over TP_SECURITY_ROLE, and database-specific recursive SQL that walks
 * the role hierarchy through C_HIGHER_ROLE_ID. The role queries copy their rows into RoleDTO
 * objects or plain id lists, while getAuthFunctionList returns raw row maps of the functions
 * granted to a set of roles within one custom menu set. The methods keep no state of their own and
 * can be called in any order. The dialect checks use the dialect that BaseDAO supplies.
 */
package com.neusoft.talentbase.platform.authorization.role.dao;

import com.neusoft.talentbase.platform.authorization.role.dto.RoleDTO;
import com.neusoft.talentbase.platform.authorization.role.po.RolePO;
import com.neusoft.talentbase.platform.code.WhetherType;
import com.neusoft.talentbase.platform.core.code.Code;
import com.neusoft.talentbase.platform.core.dao.EnumDataBase;
import com.neusoft.talentbase.platform.core.dao.Page;
import com.neusoft.talentbase.platform.core.dao.hibernate.BaseDAO;
import com.neusoft.talentbase.platform.core.dao.hibernate.criterion.Restriction;
import com.neusoft.talentbase.platform.core.dao.jdbc.JdbcOperator;
import com.neusoft.talentbase.platform.core.dao.jdbc.UnRestrictedJdbcOperator;
import com.neusoft.talentbase.platform.core.dao.jdbc.dialect.Dialect;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

/**
 * 角色DAO实现类
 *
 */
@Repository("roleDAO")
public class RoleDAO extends BaseDAO<RolePO, String> {

	/**
	 * 根据角色Ids获取角色
	 *
	 * @param roleList
	 *            角色Id
	 * @return List<RoleDTO>
	 */
	public List<RoleDTO> getRoleListByOids(String[] roleList) {
		List<RoleDTO> resultList = new ArrayList<RoleDTO>();
		// 定义查询SQL语句
		StringBuilder sql = new StringBuilder();
		// The select order id, name, isDerive, isInternalRole fixes the array indexes read in the
		// loop below, so reordering these columns breaks the index reads and casts.
		sql.append("select id, name, isDerive, isInternalRole ");
		sql.append(" from RolePO r");
		sql.append(" where ");
		sql.append(" r.id in(:id)");
		Map<String, Object> params = new HashMap<String, Object>();
		// The whole id array is bound to the single named parameter, and the IN clause expands it.
		params.put("id", roleList);
		// 定义查询条件，并根据Id查询角色
		List<Object[]> queryResultList = super.find(sql.toString(), params);
		RoleDTO roleDTO = null;
		for (Object[] object : queryResultList) {
			// 返回值存入DTO
			roleDTO = new RoleDTO();
			roleDTO.setId(object[0].toString());
			roleDTO.setName(object[1].toString());
			// These casts depend on the entity mapping both properties as Code values; any other
			// mapped type fails here with a ClassCastException.
			roleDTO.setIsDerive((Code) object[2]);
			roleDTO.setIsInternalRole((Code) object[3]);
			resultList.add(roleDTO);
		}
		return resultList;
	}

	/**
	 * 获取角色列表.
	 *
	 * @param page
	 *            分页类
	 * @param filters
	 *            过滤类
	 * @param roleIdList
	 *            上级角色Id
	 * @return 角色列表
	 */
	public List<RoleDTO> getRoleList(Page<RoleDTO> page, Restriction filters,
			List<String> roleIdList) {
		// 定义查询SQL语句
		StringBuilder sql = new StringBuilder();
		// The alias NAME is the key read back from each row map, while the other columns are read
		// by their own names, so aliases and map keys must change together.
		sql.append("SELECT C_OID, C_NAME NAME, C_IS_DERIVE, C_IS_INTERNAL_ROLE, C_HIGHER_ROLE_ID ");
		sql.append(" FROM TP_SECURITY_ROLE");
		// 定义查询条件，查询上级角色在列表中的角色
		if (roleIdList != null && roleIdList.size() > 0) {
			String ids = "";
			for (String id : roleIdList) {
				// 转义单引号，防止SQL注入
				ids += "'" + String.valueOf(id).replace("'", "''") + "'" + ",";
			}
			ids = ids.substring(0, ids.length() - 1);
			sql.append(" where C_HIGHER_ROLE_ID in (" + ids + ")");
		}
		// 根据查询条件返回角色列表
		List<Map<String, Object>> queryList = JdbcOperator.getInstance()
				.queryPageForMapList(page, sql.toString(), filters);
		RoleDTO roleDTO = null;
		List<RoleDTO> resultList = new ArrayList<RoleDTO>();
		for (Map<String, Object> map : queryList) {
			// 返回值转换成DTO并判断是否衍生
			roleDTO = new RoleDTO();
			roleDTO.setId(map.get("C_OID").toString());
			roleDTO.setName(map.get("NAME").toString());
			// Any stored value other than the text 0 counts as yes, so 0 becomes WhetherType.NO
			// and 1 or any other value becomes WhetherType.YES.
			if ("0".equals(map.get("C_IS_DERIVE").toString())) {
				roleDTO.setIsDerive(WhetherType.NO());
			} else {
				roleDTO.setIsDerive(WhetherType.YES());
			}
			if ("0".equals(map.get("C_IS_INTERNAL_ROLE").toString())) {
				roleDTO.setIsInternalRole(WhetherType.NO());
			} else {
				roleDTO.setIsInternalRole(WhetherType.YES());
			}
			resultList.add(roleDTO);
		}
		return resultList;
	}

	/**
	 * 根据上级角色id取得它的所有下级角色（包括下级的下级）
	 *
	 * @param parentRoleId
	 *            上级角色Id
	 * @return 所有下级角色Id集合
	 */
	public List<String> getAllChildrenRoleId(String parentRoleId) {
		// 定义查询SQL语句
		String sql = null;
		// Only Oracle, DB2, SQL Server and MySQL have a query form here, and the dialect from
		// BaseDAO is compared with each in turn.
		if (super.getDialect().equals(Dialect.getDialect(EnumDataBase.ORACLE))) {
			// CONNECT BY starts at the parent row itself, so the first placeholder removes the
			// parent's own id from the descendant list.
			sql = "SELECT C_OID FROM TP_SECURITY_ROLE R WHERE R.C_OID != ? START WITH R.C_OID= ? CONNECT BY PRIOR R.C_OID = R.C_HIGHER_ROLE_ID";

		} else if (super.getDialect().equals(
				Dialect.getDialect(EnumDataBase.DB2))) {
			// The anchor selects the direct children of the parent, and the UNION ALL step adds
			// the children of rows already found, level by level; the final filter keeps the
			// parent id out.
			sql = " WITH tmpTable(C_HIGHER_ROLE_ID, C_OID) AS ( "
					+ "SELECT C_HIGHER_ROLE_ID, C_OID FROM TP_SECURITY_ROLE WHERE C_HIGHER_ROLE_ID = ? "
					+ "UNION ALL "
					+ "SELECT b.C_HIGHER_ROLE_ID, b.C_OID FROM tmpTable a, TP_SECURITY_ROLE b WHERE b.C_HIGHER_ROLE_ID = a.C_OID "
					+ ") SELECT C_OID FROM tmpTable where C_OID != ?";
		} else if (super.getDialect().equals(
				Dialect.getDialect(EnumDataBase.SQLSERVER))) {
			sql = " WITH tmpTable(C_HIGHER_ROLE_ID, C_OID) AS ( "
					+ "SELECT C_HIGHER_ROLE_ID, C_OID FROM TP_SECURITY_ROLE WHERE C_HIGHER_ROLE_ID = ? "
					+ "UNION ALL "
					+ "SELECT b.C_HIGHER_ROLE_ID, b.C_OID FROM tmpTable a, TP_SECURITY_ROLE b WHERE b.C_HIGHER_ROLE_ID = a.C_OID "
					+ ") SELECT C_OID FROM tmpTable where C_OID != ?";
		} else if (super.getDialect().equals(Dialect.getDialect(EnumDataBase.MYSQL))) {
			// MySQL/MariaDB: the same recursive WITH, which needs the RECURSIVE keyword there.
			sql = " WITH RECURSIVE tmpTable(C_HIGHER_ROLE_ID, C_OID) AS ( "
					+ "SELECT C_HIGHER_ROLE_ID, C_OID FROM TP_SECURITY_ROLE WHERE C_HIGHER_ROLE_ID = ? "
					+ "UNION ALL "
					+ "SELECT b.C_HIGHER_ROLE_ID, b.C_OID FROM tmpTable a, TP_SECURITY_ROLE b WHERE b.C_HIGHER_ROLE_ID = a.C_OID "
					+ ") SELECT C_OID FROM tmpTable where C_OID != ?";
		}
		// 根据上级Id获取子角色
		List<Map<String, Object>> mapList = UnRestrictedJdbcOperator
				.getInstance().queryForMapList(sql,
						new Object[] { parentRoleId, parentRoleId });
		// Every query form has two placeholders, and both are filled with parentRoleId, once as
		// the start point and once as the exclusion filter; each returned row carries one C_OID,
		// copied here in result order.
		List<String> roleIdsList = new ArrayList<String>();
		for (Map<String, Object> map : mapList) {
			// 返回子角色Id
			roleIdsList.add(map.get("C_OID").toString());
		}
		return roleIdsList;
	}

	/**
	 * 查询权限定制的菜单
	 *
	 * @param menuSetId
	 *            定制的菜单集
	 * @param roleIds
	 *            用户所在的角色id
	 * @return List<Map<String, Object>>
	 */
	public List<Map<String, Object>> getAuthFunctionList(String menuSetId,
			List<String> roleIds) {
		// 定义查询SQL语句
		StringBuilder stringBuilder = new StringBuilder();
		// DISTINCT drops the repeated rows that arise when several of the given roles grant the
		// same function, or when the function has more than one entry in the menu set.
		stringBuilder.append(" SELECT DISTINCT T2.C_SC_CODE, ");
		stringBuilder.append(" T2.C_DC_CODE, ");
		stringBuilder.append(" T2.C_ENTRY_VIEW, ");
		stringBuilder.append(" T2.C_NAME, ");
		stringBuilder.append(" T2.C_BEANNAME, ");
		stringBuilder.append(" T2.C_OID ");
		stringBuilder.append(" FROM ");
		stringBuilder.append(" TP_SECURITY_AUTHORIZED_FUNC T1, ");
		stringBuilder.append(" TP_SECURITY_FUNCTION T2, ");
		stringBuilder.append(" TP_SECURITY_CUSTOM_MENUINFO T3 ");
		stringBuilder.append(" WHERE ");
		// T1 links granted entries to T2 through C_MENU_FUNC_OPER_ID, and T3 keeps only functions
		// placed in the requested menu set.
		stringBuilder.append(" T1.C_MENU_FUNC_OPER_ID = T2.C_OID ");
		stringBuilder.append(" AND T2.C_OID = T3.C_FUNC_ID ");
		stringBuilder.append(" AND T2.C_ISHRVISIBLE = :isHrvisible ");
		stringBuilder.append(" AND T1.C_IS_AUTHORIZED = :isAuthorized ");
		stringBuilder.append(" AND T3.C_SETMENU_ID = :setMenuId ");
		stringBuilder.append(" AND T1.C_ROLE_ID IN (:roleIds) ");
		// 定义查询条件，角色id、菜单集、可视状态、是否授权
		Map<String, Object> searchMap = new HashMap<String, Object>();
		// Both the visibility flag and the authorization flag are compared with the code of
		// WhetherType.YES, so only visible, granted functions are returned.
		searchMap.put("isHrvisible", WhetherType.YES().getCode());
		searchMap.put("isAuthorized", WhetherType.YES().getCode());
		searchMap.put("setMenuId", menuSetId);
		// The whole role id list binds to the IN placeholder.
		searchMap.put("roleIds", roleIds);
		return UnRestrictedJdbcOperator.getInstance().queryForMapList(
				stringBuilder.toString(), searchMap);
	}
}
