/*
 * A deprecated JdbcOperator singleton that, for any user who is not a super admin, rewrites SQL
 * through the dataRestrictHandler bean alone. Compared with the set-id operator, it looks up a
 * differently named handler bean and adds no data-share step.
 */
package com.neusoft.talentbase.platform.core.dao.jdbc;

import com.neusoft.talentbase.platform.core.context.SpringContextHolder;
import com.neusoft.talentbase.platform.core.dao.service.DataRestrictSQLHandler;
import com.neusoft.talentbase.platform.core.dao.service.UserTypeService;
import com.neusoft.talentbase.platform.core.utils.Assert;

/**
 * <p>已废弃。扩展了数据权限限定功能的JdbcOperator。</p>
 * 
 * @deprecated
 */
@Deprecated
public class UnSetIdRestrictedJdbcOperator extends JdbcOperator {

    private static UnSetIdRestrictedJdbcOperator instance;

    /**
     * Both beans are looked up as the fields initialise, that is, when the single instance is
     * first built.
     */
    private DataRestrictSQLHandler restrictSQLCreator = SpringContextHolder.getBean("dataRestrictHandler");
    private UserTypeService userTypeService = SpringContextHolder.getBean("userTypeService");

    /**
     * @return 带类型的单例
     */
    public synchronized static UnSetIdRestrictedJdbcOperator getTypedInstance() {

        if (instance == null) {
            instance = new UnSetIdRestrictedJdbcOperator();
        }
        return instance;
    }

    /**
     * 非单例使用的protected构造函数
     */
    protected UnSetIdRestrictedJdbcOperator() {
    }

    /*
     * 对SQL语句增加权限控制
     */
    @Override
    protected String getPermissiveSql(String sql) {

        // The text check comes before the admin check, so it applies to super admins as well.
        Assert.hasText(sql, "sql不能为空");

        //管理员类用户不控制数据权限
        if (userTypeService.isSuperAdmin()) {
            return sql;
        }

        String simpledSql = sql;
        String returnSql = restrictSQLCreator.getRestrictedSql(simpledSql);
        return returnSql;
    }

    /**
     * @see com.neusoft.talentbase.platform.core.dao.jdbc.JdbcOperator#getInstance()
     */
    public static JdbcOperator getInstance() {
        return getTypedInstance();
    }
}
