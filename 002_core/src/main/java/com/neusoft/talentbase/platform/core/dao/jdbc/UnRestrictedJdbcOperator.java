/*
 * A JdbcOperator singleton that passes every SQL statement through unchanged, so no data
 * restriction is added.
 */
package com.neusoft.talentbase.platform.core.dao.jdbc;

/**
 * <p>不进行数据权限限定的JdbcOperator。</p>
 *
 */
public class UnRestrictedJdbcOperator extends JdbcOperator {

    private static UnRestrictedJdbcOperator instance;
    
    /**
     * @return 带类型的单例
     */
    public synchronized static UnRestrictedJdbcOperator getTypedInstance() {

        if (instance == null) {
            instance = new UnRestrictedJdbcOperator();
        }
        return instance;
    }

    /**
     * @see com.neusoft.talentbase.platform.core.dao.jdbc.JdbcOperator#getPermissiveSql(java.lang.String)
     */
    @Override
    protected String getPermissiveSql(String sql) {
        // The input is returned as is, even null or blank SQL, which the restricted operators
        // reject with Assert.hasText.
        return sql;
    }

    /**
     * @see com.neusoft.talentbase.platform.core.dao.jdbc.JdbcOperator#getInstance()
     */
    public static JdbcOperator getInstance() {
        return getTypedInstance();
    }

}
