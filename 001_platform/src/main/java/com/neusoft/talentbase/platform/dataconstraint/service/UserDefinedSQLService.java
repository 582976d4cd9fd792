/*
 * Supplies the SQL condition for the RestrictQlService subclass registered as
 * userDefinedSQLService, which UserDefinedRestrictFactory returns for SQL. Given a column-info
 * object that already carries the info definition and one detail, it produces "alias.column in
 * (subquery)".
 */
package com.neusoft.talentbase.platform.dataconstraint.service;

import com.neusoft.talentbase.platform.core.context.SpringContextHolder;
import com.neusoft.talentbase.platform.dataconstraint.constants.RestrictSourceType;
import com.neusoft.talentbase.platform.dataconstraint.dto.RestrictInfoDefDTO;
import com.neusoft.talentbase.platform.dataconstraint.util.ParamReplaceUtil;

import org.springframework.stereotype.Service;

@Service("userDefinedSQLService")
public class UserDefinedSQLService extends RestrictQlService {

    protected String getRestrictExpression(DataRestrictColumnInfo info) {
        String queryString = null;
        RestrictInfoDefDTO infoDef = info.getRestrictInfoDef();
        //如果此受限信息的数据源类型为SQL
        if (infoDef.getDataOriginType().equals(RestrictSourceType.sql())) {
            //把SQL语句中的参数替换为受限明细中的值
            queryString = ParamReplaceUtil.sqlParamReplace(infoDef.getDataOriginDefinition(),
                    info.getDataRestrictDetail());
        } else if (infoDef.getDataOriginType().equals(RestrictSourceType.classType())) {
            //获取服务名称
            String servieName = infoDef.getDataOriginDefinition();
            //根据服务名从SpringContextHolder获取DataRestrict对象实例
            DataRestrict service = (DataRestrict) SpringContextHolder.getBean(servieName);
            //从DataRestrict获取受限SQL
            queryString = service.getRestrictSql(info.getDataRestrictDetail().getRestrictValueMap());
            //将queryString中出现的“替换为’
            queryString = queryString.replace("\"", "'");
        } else {
            // Any other origin type is rejected.
            throw new IllegalStateException();
        }

        // Example: alias "t", column "org_id", subquery "select id from org" gives "t.org_id in
        // (select id from org)".
        return info.getTableAlias() + "." + info.getColumnName() + " in ("
                + queryString + ")";
    }
}
