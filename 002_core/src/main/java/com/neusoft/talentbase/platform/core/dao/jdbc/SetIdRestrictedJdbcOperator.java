/*
 * A JdbcOperator singleton that, for any user who is not a super admin, rewrites SQL through two
 * Spring beans before it runs. The beans are looked up while the instance is created, so the
 * Spring context must be ready before the first getTypedInstance call.
 */
package com.neusoft.talentbase.platform.core.dao.jdbc;

import com.neusoft.talentbase.platform.core.context.SpringContextHolder;
import com.neusoft.talentbase.platform.core.dao.service.DataRestrictSQLHandler;
import com.neusoft.talentbase.platform.core.dao.service.UserTypeService;
import com.neusoft.talentbase.platform.core.utils.Assert;

/**
 * <p>扩展了数据权限限定功能的JdbcOperator。</p>
 */
public class SetIdRestrictedJdbcOperator extends JdbcOperator {

    private static SetIdRestrictedJdbcOperator instance;

    private DataRestrictSQLHandler restrictSQLCreator = SpringContextHolder.getBean("dataRestrictSqlHandler");
    private DataShareProcessor dataShare = SpringContextHolder.getBean("dataShareRestrictHQLCreator");
    private UserTypeService userTypeService = SpringContextHolder.getBean("userTypeService");

    /**
     * @return 带类型的单例
     */
    public synchronized static SetIdRestrictedJdbcOperator getTypedInstance() {

        if (instance == null) {
            instance = new SetIdRestrictedJdbcOperator();
        }
        return instance;
    }

    /**
     * 非单例使用的protected构造函数
     */
    protected SetIdRestrictedJdbcOperator() {
    }

    /*
     * 对SQL语句增加权限控制
     * 
     * @param sql 需要进行权限控制的sql
     * @return
     */
    @Override
    protected String getPermissiveSql(String sql) {

        Assert.hasText(sql, "sql不能为空");

        //管理员类用户不控制数据权限
        if (userTypeService.isSuperAdmin()) {
            return sql;
        }

        // The restriction handler runs first and the data-share processor then works on its
        // output, so sharing is applied to already restricted SQL.
        String returnSql = restrictSQLCreator.getRestrictedSql(sql);
        
      //增加数据共享功能
        returnSql = this.dataShare.getRestrictedSql(returnSql);
        
        return returnSql;
    }

    /**
     * @see com.neusoft.talentbase.platform.core.dao.jdbc.JdbcOperator#getInstance()
     */
    public static JdbcOperator getInstance() {
        // This static method hides the parent's, so only calls made through this class name return
        // this operator.
        return getTypedInstance();
    }
}
