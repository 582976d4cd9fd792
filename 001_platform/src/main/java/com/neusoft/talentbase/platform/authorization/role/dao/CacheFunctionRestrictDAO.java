/*
 * Reads one role's function grants from TP_SECURITY_AUTHORIZED_FUNC through plain JDBC with named
 * parameters.
 */
package com.neusoft.talentbase.platform.authorization.role.dao;

import com.neusoft.talentbase.platform.authorization.role.po.AuthorizedFunctionPO;
import com.neusoft.talentbase.platform.code.WhetherType;
import com.neusoft.talentbase.platform.core.dao.hibernate.UnRestrictedBaseDAO;
import com.neusoft.talentbase.platform.core.dao.jdbc.UnRestrictedJdbcOperator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

@Repository
public class CacheFunctionRestrictDAO extends
        UnRestrictedBaseDAO<AuthorizedFunctionPO, String> {

    /**
     * Returns one map per row of the role whose C_IS_AUTHORIZED equals the YES code, holding the
     * row's OID, role id and menu/function/operation id; rows carrying any other flag value are
     * left out.
     */
    public List<Map<String, Object>> getFunctionRestrictList(String roleId) {
        StringBuilder sbuilder = new StringBuilder();
        sbuilder.append(" SELECT T.C_OID, T.C_ROLE_ID, T.C_MENU_FUNC_OPER_ID ");
        sbuilder.append(" FROM TP_SECURITY_AUTHORIZED_FUNC T ");
        sbuilder.append(" WHERE T.C_ROLE_ID = :roleId ");
        sbuilder.append(" AND T.C_IS_AUTHORIZED = :isAuthorized");

        Map<String, Object> searchMap = new HashMap<String, Object>();
        searchMap.put("roleId", roleId);
        // The flag is compared against the code of WhetherType.YES, so any change to that code
        // changes which rows count as granted.
        searchMap.put("isAuthorized", WhetherType.YES().getCode());

        return UnRestrictedJdbcOperator.getInstance().queryForMapList(
                sbuilder.toString(), searchMap);
    }
}
