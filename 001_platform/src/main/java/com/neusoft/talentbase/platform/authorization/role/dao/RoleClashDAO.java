/*
 * Reads and removes role clash pairs, each of which links a role (roleId) to a role it clashes
 * with (roleClashId).
 */
package com.neusoft.talentbase.platform.authorization.role.dao;

import com.neusoft.talentbase.platform.authorization.role.po.RoleClashPO;
import com.neusoft.talentbase.platform.core.dao.hibernate.BaseDAO;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class RoleClashDAO extends BaseDAO<RoleClashPO,String>{
	
	public List<Object[]> getRoleClashList(String id){
		// The theta join fetches the clashing role's name. Each Object[] holds name, roleId, id
		// and roleClashId in that order, sorted by name.
		final String hql = "select  rolePo.name, roleClashPo.roleId, roleClashPo.id, roleClashPo.roleClashId "
				+ " from RolePO rolePo, RoleClashPO roleClashPo "
				+ " where rolePo.id = roleClashPo.roleClashId and roleClashPo.roleId = ? order by rolePo.name ";
		return find(hql,id);
	}
	
	public void delClashRoleById(String id){
		// Only rows where the role is on the roleId side are removed. Rows naming it as
		// roleClashId remain.
		final String hql = "delete from RoleClashPO where roleId = ?";
		delete(hql,id);
	}
}
