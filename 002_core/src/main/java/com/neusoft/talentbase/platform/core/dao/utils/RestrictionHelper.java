/*
 * Turns Restriction criteria into an AND-joined HQL condition with its positional values, and
 * merges an extra filter condition into an existing HQL or SQL query. buildHqlorSQL splits off a
 * trailing ORDER BY and GROUP BY. It parses the rest with JSqlParser to choose WHERE or AND and
 * appends the condition. It then restores GROUP BY and, if asked, ORDER BY.
 */
package com.neusoft.talentbase.platform.core.dao.utils;

import com.neusoft.talentbase.platform.core.dao.hibernate.criterion.Qualify;
import com.neusoft.talentbase.platform.core.dao.hibernate.criterion.Restriction;
import com.neusoft.talentbase.platform.core.utils.Assert;
import com.neusoft.talentbase.platform.core.utils.StringUtil;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.sf.jsqlparser.JSQLParserException;
import net.sf.jsqlparser.parser.CCJSqlParserManager;
import net.sf.jsqlparser.statement.Statement;
import net.sf.jsqlparser.statement.select.PlainSelect;
import net.sf.jsqlparser.statement.select.Select;

public class RestrictionHelper {

	/**
	 * Condition text; values holds its placeholder arguments in the same order.
	 */
	private String filterQL;

	private Object[] values;

	public RestrictionHelper(String filterHql, Object[] values) {
		this.filterQL = filterHql;
		this.values = values;
	}

	/**
	 * Each non-null Qualify adds one clause, written as key plus match-type parameter text with
	 * AND before every clause but the first, and the match type adds its values to args in the
	 * same order, so values line up with the placeholders in filterQL.
	 */
	public static RestrictionHelper createHelperByRestriction(Restriction filters) {
		StringBuilder conditionQL = new StringBuilder();
		List<Object> args = new ArrayList<Object>();
		for (Qualify qualify : filters.getCriterions()) {
			List<?> arg = RestrictionHelper.append(conditionQL, qualify);
			args.addAll(arg);
		}
		return new RestrictionHelper(conditionQL.toString(), args.toArray());
	}

	/**
	 * 拼接parameter
	 * 
	 * @param sb
	 *            已拼接的查询条件
	 * @param qualify
	 *            单独查询条件
	 * @return 该条件的参数列表
	 */
	public static List<?> append(StringBuilder sb, Qualify qualify) {
		List<Object> args = new ArrayList<Object>();

		// A null Qualify leaves the builder unchanged and contributes no values.
		if (qualify == null) {
			return Collections.EMPTY_LIST;
		}

		// 拼装HQL语句
		if (sb.length() == 0) {
			sb.append(qualify.getQlKey()).append(qualify.getMatchType().getHqlParamStr());
		} else {
			sb.append(" AND ");
			sb.append(qualify.getQlKey()).append(qualify.getMatchType().getHqlParamStr());
		}

		// 添加参数
		qualify.getMatchType().processHqlParameter(args, qualify);
		return args;
	}

	/**
	 * 将sql语句和数据过滤条件进行拼装的方法
	 * 
	 * @param ql
	 *            sql或hql语句
	 * @param ewhere
	 *            数据过滤条件
	 * @param withOrder
	 *            是否保留order by
	 * @return 拼装后的语句
	 */
	public static String buildHqlorSQL(String ql, String ewhere,boolean withOrder) {
		Assert.notNull(ql);
		Assert.notNull(ewhere);
		// 去除首尾空格

		String fromHql = ql.trim();

		String qlWithoutOrderBy = "";
		String orderByStr = "";
		String qlWithoutOrderByGroupBy = "";
		String groupByStr = "";

		// 分解Order by
		if (fromHql.toUpperCase().contains("ORDER BY")) {
			// Only the last ORDER BY is split off: the text before it becomes the body and the
			// remainder is kept to be appended after the new condition.
			String strAfterLastOrderBy = StringUtil.substringAfterLastIgnoreCase(fromHql, "ORDER BY");
			// An unmatched ")" after the last ORDER BY means it sits in a subquery, so the statement
			// is left whole.
			if (!hasUnmatchedCloseParen(strAfterLastOrderBy)) { // 子查询中无order by
				qlWithoutOrderBy = StringUtil.substringBeforeLastIgnoreCase(fromHql, "ORDER BY");
				orderByStr = StringUtil.substringAfterLastIgnoreCase(fromHql, qlWithoutOrderBy);
			} else { // 子查询中有order by
				qlWithoutOrderBy = fromHql;
			}

		} else
			qlWithoutOrderBy = fromHql;

		// GROUP BY is split from the query already stripped of ORDER BY, using the same
		// parenthesis check for subqueries.
		if (fromHql.toUpperCase().contains("GROUP BY")) {
			String strAfterLastGroup = StringUtil.substringAfterLastIgnoreCase(qlWithoutOrderBy, "GROUP BY");
			if (!hasUnmatchedCloseParen(strAfterLastGroup)) { // 子查询中无group by
				qlWithoutOrderByGroupBy = StringUtil.substringBeforeLastIgnoreCase(qlWithoutOrderBy, "GROUP BY");
				groupByStr = StringUtil.substringAfterLastIgnoreCase(qlWithoutOrderBy, qlWithoutOrderByGroupBy);
			} else { // 子查询中有group by
				qlWithoutOrderByGroupBy = qlWithoutOrderBy;
			}

		} else
			qlWithoutOrderByGroupBy = qlWithoutOrderBy;

		StringBuilder sb = new StringBuilder(qlWithoutOrderByGroupBy);
		// 根据原语句是否已有where条件，拼装WHERE或AND
		if (!StringUtil.isNullString(ewhere)) {
			String temStr = qlWithoutOrderByGroupBy;
			// HQL may begin with FROM, which the SQL parser does not accept, so select * is
			// prefixed for parsing only; the output keeps the original text.
			if(temStr.trim().toUpperCase().startsWith("FROM")){
				temStr="select * "+temStr;
			}
			CCJSqlParserManager sqlParserManager = new CCJSqlParserManager();
			Statement statement = null;
			try {
				statement = sqlParserManager.parse(new StringReader(temStr));
			} catch (JSQLParserException e) {
				throw new RuntimeException("SQL/HQL 有语法错误，解析失败", e);
			}
			// 目前只处理了select语句
			if (Select.class.isInstance(statement)) {
				PlainSelect pSelect = (PlainSelect) ((Select) statement).getSelectBody();
				if (pSelect.getWhere() != null) {
					sb.append(" AND ");
				} else {
					sb.append(" WHERE ");
				}

			}
			// For a statement that is not a select, the condition is appended with no WHERE or AND
			// before it.
			sb.append(ewhere);
		}
		
		if(!groupByStr.equals("")){
			sb.append(" ").append(groupByStr);
		}
		
		// With withOrder false the ORDER BY clause is dropped, while GROUP BY is always restored.
		if(withOrder&&(!orderByStr.equals(""))){
			sb.append(" ").append(orderByStr);
		}
		return sb.toString();
	}

	/**
	 * Scans left to right and returns true as soon as closing parentheses outnumber opening ones:
	 * ") t where x" gives true, "(a) b" gives false.
	 */
	private static boolean hasUnmatchedCloseParen(String s) {
		int depth = 0;
		for (char c : s.toCharArray()) {
			if (c == '(') {
				depth++;
			} else if (c == ')' && --depth < 0) {
				return true;
			}
		}
		return false;
	}

	public String getFilterQL() {
		return filterQL;
	}

	public Object[] getValues() {
		return values;
	}

	/**
	 * Sample run: the outer query already has a where, so the output is the trimmed query followed
	 * by AND '1'='2'.
	 */
	public static void main(String[] args) {
		String s = RestrictionHelper
				.buildHqlorSQL(
						"from TP_SELECTOR_INFO inner join (select * from A_dbunit_test where sex='asdasd') t  on c_oid=sex where 's'='s'  ",
						"'1'='2'",false);
		System.out.println(s);
	}

}
