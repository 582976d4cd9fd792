/*
 * Contract for building restriction conditions for a type code, table, column and alias in SQL or
 * HQL.
 */
package com.neusoft.talentbase.platform.dataconstraint.service;

import com.neusoft.talentbase.platform.dataconstraint.constants.EnumQlType;

import java.util.List;

public interface UserDefinedRestrictService {

    /**
     * Passing any dataType value switches the implementation to basic-permission conditions.
     */
    public List<String> getRestrictQlByCode(
            String dataRestrictTypeCode, String tableName, String columnName,
            String alias, EnumQlType qlType, String... dataType);
}
