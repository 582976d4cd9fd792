/*
 * Supplies the HQL condition for the RestrictQlService subclass registered as
 * userDefinedHQLService, which UserDefinedRestrictFactory returns for HQL. Given a column-info
 * object that already carries the info definition and one detail, it produces "alias.column in
 * (subquery)".
 */
package com.neusoft.talentbase.platform.dataconstraint.service;

import com.neusoft.talentbase.platform.core.context.SpringContextHolder;
import com.neusoft.talentbase.platform.dataconstraint.constants.RestrictSourceType;
import com.neusoft.talentbase.platform.dataconstraint.dto.RestrictInfoDefDTO;
import com.neusoft.talentbase.platform.dataconstraint.util.ParamReplaceUtil;

import org.springframework.stereotype.Service;

@Service("userDefinedHQLService")
public class UserDefinedHQLService extends RestrictQlService {
    protected String getRestrictExpression(DataRestrictColumnInfo info) {
        String queryString = null;
        RestrictInfoDefDTO infoDef = info.getRestrictInfoDef();
        // SQL-sourced definitions use the HQL text from getDataDefinitionHql, with parameters
        // filled from the restriction detail.
        if (infoDef.getDataOriginType().equals(RestrictSourceType.sql())) {
            queryString = ParamReplaceUtil.sqlParamReplace(infoDef
                    .getDataDefinitionHql(), info.getDataRestrictDetail());
        } else if (infoDef.getDataOriginType().equals(
                RestrictSourceType.classType())) {
            // For class-sourced definitions, the origin definition holds a bean name, and that
            // bean builds the HQL from the detail's value map.
            String servieName = infoDef.getDataOriginDefinition();
            DataRestrict service = (DataRestrict) SpringContextHolder
                    .getBean(servieName);
            queryString = service.getRestrictiHql(info.getDataRestrictDetail()
                    .getRestrictValueMap());
            queryString = queryString.replace("\"", "'");
        } else {
            // Only the sql and class origin types are supported.
            throw new IllegalStateException();
        }

        // Example: alias "e", column "deptId", subquery "select d.id from Dept d" gives "e.deptId
        // in (select d.id from Dept d)".
        return info.getTableAlias() + "." + info.getColumnName() + " in ("
                + queryString + ")";
    }
}
