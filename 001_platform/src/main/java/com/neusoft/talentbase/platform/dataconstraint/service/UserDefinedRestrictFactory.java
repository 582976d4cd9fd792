/*
 * Maps a QL type to the RestrictQlService bean that builds its conditions. It returns
 * userDefinedSQLService for SQL and userDefinedHQLService for HQL, and throws
 * IllegalArgumentException for any other value, including null.
 */
package com.neusoft.talentbase.platform.dataconstraint.service;

import com.neusoft.talentbase.platform.core.context.SpringContextHolder;
import com.neusoft.talentbase.platform.dataconstraint.constants.EnumQlType;

public enum UserDefinedRestrictFactory {
    INSTANCE;

    public RestrictQlService getQlService(EnumQlType qlType) {
        if (EnumQlType.SQL == qlType) {
            return (RestrictQlService) SpringContextHolder.getBean("userDefinedSQLService");
        }
        if (EnumQlType.HQL == qlType) {
            return (RestrictQlService) SpringContextHolder.getBean("userDefinedHQLService");
        }

        throw new IllegalArgumentException();
    }
}
