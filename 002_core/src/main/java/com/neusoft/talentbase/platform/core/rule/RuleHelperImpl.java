/*
 * Implements the rule SQL calls in one of two modes fixed at construction. The no-argument
 * constructor gives parse mode, where each call returns 0, an empty list or nothing without
 * touching the database. The template constructor gives execute mode, where each SQL goes to
 * SimpleJdbcTemplate.
 */
package com.neusoft.talentbase.platform.core.rule;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.jdbc.core.simple.SimpleJdbcTemplate;

public class RuleHelperImpl implements RuleHelper
{

    /**
     * 执行
     */
    private static final int EXECUTE = 1;

    /**
     * 解析
     */
    private static final int PARSE = 2;

    /**
     * 标识
     */
    private int mode = 0;

    /**
     * 构造器（解析模式，不访问数据库）
     */
    public RuleHelperImpl()
    {
        mode = PARSE;
    }

    /**
     * simpleJdbcTemplate
     */
    private SimpleJdbcTemplate simpleJdbcTemplate = null;

    /**
     * 构造器（执行模式）
     * 
     * @param simpleJdbcTemplate
     *            simpleJdbcTemplate
     */
    public RuleHelperImpl(SimpleJdbcTemplate simpleJdbcTemplate)
    {
        mode = EXECUTE;
        this.simpleJdbcTemplate = simpleJdbcTemplate;
    }

    @Override
    public int queryForInt(String sql)
    {
        // In parse mode simpleJdbcTemplate stays null, so this early return, repeated in each
        // method, keeps it from being used.
        if (mode == PARSE)
        {
            return 0;
        }
        return simpleJdbcTemplate.queryForInt(sql);
    }

    @Override
    public List<Map<String, Object>> queryForList(String sql)
    {
        if (mode == PARSE)
        {
            return new ArrayList<Map<String, Object>>();
        }
        return simpleJdbcTemplate.queryForList(sql);
    }

    @Override
    public void executeSql(String sql)
    {
        if (mode == PARSE)
        {
            return;
        }
        simpleJdbcTemplate.update(sql);
    }
}
