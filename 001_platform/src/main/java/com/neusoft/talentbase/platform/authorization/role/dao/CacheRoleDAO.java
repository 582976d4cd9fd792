/*
 * Loads the clash entries recorded for a role from TP_SECURITY_ROLE_CLASH through plain JDBC.
 */
package com.neusoft.talentbase.platform.authorization.role.dao;

import com.neusoft.talentbase.platform.authorization.role.dto.RoleClashDTO;
import com.neusoft.talentbase.platform.authorization.role.po.RolePO;
import com.neusoft.talentbase.platform.core.dao.hibernate.UnRestrictedBaseDAO;
import com.neusoft.talentbase.platform.core.dao.jdbc.UnRestrictedJdbcOperator;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * <p>
 * Description:角色DAO<br />
 * </p>
 * 
 */
@Repository
public class CacheRoleDAO extends UnRestrictedBaseDAO<RolePO, String> {

    /**
     * Returns one RoleClashDTO per clash row of the given role, built from the columns aliased
     * roleId and roleClashId, with the role id bound to the single positional ? marker.
     */
    public List<RoleClashDTO> getRoleClashDtoList(String roleId) {
        StringBuilder sqlBuilder = new StringBuilder();
        sqlBuilder
                .append("SELECT C_ROLE_ID roleId, C_ROLE_CLASH_ID roleClashId");
        sqlBuilder.append(" FROM TP_SECURITY_ROLE_CLASH T");
        sqlBuilder.append(" WHERE T.C_ROLE_ID = ?");

        return UnRestrictedJdbcOperator.getInstance().queryForObjectList(
                sqlBuilder.toString(), RoleClashDTO.class, new Object[] {
                        roleId });
    }
}
