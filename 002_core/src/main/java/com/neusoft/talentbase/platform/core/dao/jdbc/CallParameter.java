/*
 * Subclasses Spring's SqlParameter and adds no state or behaviour. Each constructor passes its
 * arguments unchanged to the SqlParameter constructor with the same signature, so instances
 * describe stored-procedure parameters exactly as SqlParameter would.
 */
package com.neusoft.talentbase.platform.core.dao.jdbc;

import org.springframework.jdbc.core.SqlParameter;

/**
 * Spring JdbcTemplate存储过程参数.
 * 
 * 
 */
public class CallParameter extends SqlParameter {

    public CallParameter(int sqlType) {
        super(sqlType);
    }

    public CallParameter(int sqlType, int scale) {
       super(sqlType, scale);
    }

    public CallParameter(int sqlType, String typeName) {
       super(sqlType, typeName);
    }

    /**
     * Takes its settings from an existing parameter through SqlParameter's copy constructor.
     */
    public CallParameter(SqlParameter otherParam) {
       super(otherParam);
    }

    public CallParameter(String name, int sqlType, int scale) {
     super(name, sqlType, scale);
    }

    public CallParameter(String name, int sqlType, String typeName) {
       super(name, sqlType, typeName);
    }

    public CallParameter(String name, int sqlType) {
       super(name, sqlType);
    }

}
