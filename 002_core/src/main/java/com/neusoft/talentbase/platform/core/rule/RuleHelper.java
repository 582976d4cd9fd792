/*
 * Three SQL calls a rule script can make: read one integer, read rows as column-to-value maps, or
 * run a statement with no result.
 */
package com.neusoft.talentbase.platform.core.rule;

import java.util.List;
import java.util.Map;

public interface RuleHelper
{
    public abstract int queryForInt(String sql);

    public abstract List<Map<String, Object>> queryForList(String sql);

    public abstract void executeSql(String sql);

}
