/*
 * Declares the contract for turning a restriction type code plus a table, column and alias into a
 * list of SQL or HQL condition strings.
 */
package com.neusoft.talentbase.platform.dataconstraint.service;

import com.neusoft.talentbase.platform.dataconstraint.constants.EnumQlType;

import java.util.List;

public interface UserBaseRestriction {

    public List<String> getRestrictQlByCode(String dataRestrictTypeCode,
                                            String tableName, String columnName, String alias,
                                            EnumQlType qlType);
}
