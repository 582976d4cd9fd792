/*
 * Runs MVEL scripts for business rules. A static block reads function.txt from this class's
 * package into the shared function text when the class loads. Each new engine evaluates that text
 * into its own fresh variable map. Callers then add values with setParameter and run conditions
 * against that map. newInstance also puts a database-backed RuleHelper under the name ruleHelper.
 * Evaluation and compile failures are printed and rethrown as RuleException carrying only the
 * localized message.
 */
package com.neusoft.talentbase.platform.core.rule;

import com.neusoft.talentbase.platform.core.context.SpringContextHolder;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.mvel2.MVEL;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.simple.SimpleJdbcTemplate;
import org.springframework.util.FileCopyUtils;

/**
 * 规则引擎：基于mvel实现。
 */
public class RuleEngine
{

    /**
     * 系统函数
     */
    public static String function = null;

    /**
     * 加载系统函数
     */
    public static void loadFunction()
    {
        // A missing or unreadable resource is caught and printed, so function keeps its earlier
        // value, null if nothing was ever loaded.
        try
        {
            // The stream is read whole and closed.
            function = new String(FileCopyUtils.copyToByteArray(RuleEngine.class.getResourceAsStream("function.txt")),
                "UTF-8");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 上下文
     */
    Map<String, Object> context = null;

    /**
     * Runs once when the class is initialized, before any constructor, so every engine evaluates
     * the same loaded text.
     */
    static
    {
        // 加载系统函数
        loadFunction();
    }

    /**
     * 规则引擎构造器
     */
    public RuleEngine()
    {
        // Each engine gets its own map, so parameters set on one engine are not visible to
        // another.
        context = new HashMap<String, Object>();
        // The function text is evaluated into the new map before any parameter is set, so a later
        // setParameter with the same name replaces what the text left there.
        MVEL.eval(function, context);
    }

    /**
     * 设置参数
     * 
     * @param name
     *            变量名
     * @param value
     *            变量值
     * @throws RuleException
     *             RuleException
     */
    public void setParameter(String name, Object value)
            throws RuleException
    {
        // An existing name is overwritten, including ruleHelper as set by newInstance.
        context.put(name, value);
    }

    public Object getValue(String name)
    {
        return context.get(name);
    }

    /**
     * 编译规则代码
     * 
     * @param ruleCode
     *            代码
     * @return 返回已编译代码
     * @throws RuleException
     *             RuleException
     */
    public Serializable compileRule(String ruleCode)
            throws RuleException
    {
        try
        {
            // The rule code is wrapped so it can assign a String variable named result that the
            // script returns; for ruleCode "result = 'Y';" the text is "String result =
            // null;result = 'Y';return result;", and since no separator is added the code must end
            // with its own semicolon.
            StringBuilder sb = new StringBuilder();
            sb.append("String result = null;");
            sb.append(ruleCode);
            sb.append("return result;");
            // Only compiled here, not run, and not bound to this engine's map; the caller keeps
            // the returned expression.
            Serializable result = MVEL.compileExpression(sb.toString());
            return result;
        }
        catch (Exception e)
        {
            // The failing rule text is printed before the stack trace.
            System.out.println(ruleCode);
            e.printStackTrace();
            throw new RuleException(e.getLocalizedMessage());
        }
    }

    /**
     * 执行规则条件
     * 
     * @param ruleCondition
     *            条件
     * @return 条件运行结果
     * @throws RuleException
     *             RuleException
     */
    public Object runRule(String ruleCondition)
            throws RuleException
    {
        Object result = null;
        try
        {
            // Evaluated against this engine's map, so loaded functions, parameters and ruleHelper
            // are in scope.
            result = MVEL.eval(ruleCondition, context);
            return result;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw new RuleException(e.getLocalizedMessage());
        }
    }

    /**
     * 执行规则条件
     * 
     * @param ruleCondition
     *            条件
     * @param dtoContext
     *            dtoContext
     * @return 条件运行结果
     * @throws RuleException
     *             RuleException
     */
    public Object runRule(String ruleCondition, Object dtoContext)
            throws RuleException
    {
        Object result = null;
        try
        {
            // Uses dtoContext as the evaluation context in place of this engine's map, so names
            // resolve against that object.
            result = MVEL.eval(ruleCondition, dtoContext);
            return result;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw new RuleException(e.getLocalizedMessage());
        }
    }

    /**
     * 新建一个规则引擎的实例
     * 
     * @return 规则引擎实例
     */
    public static RuleEngine newInstance()
    {
        // Built from the Spring JdbcTemplate bean, so the helper is in execute mode and its calls
        // reach the database; the Spring context must be available at this point.
        RuleHelper ruleHelper = new RuleHelperImpl(
                new SimpleJdbcTemplate(SpringContextHolder.getBean(JdbcTemplate.class)));
        RuleEngine ruleEngine = new RuleEngine();
        try
        {
            ruleEngine.setParameter("ruleHelper", ruleHelper);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return ruleEngine;
    }
}
