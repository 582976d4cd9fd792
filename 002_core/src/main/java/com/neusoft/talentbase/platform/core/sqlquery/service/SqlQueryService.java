/*
 * Checks user-written SQL and runs it one page at a time. The checks share one order: a
 * whole-word, case-insensitive scan for data-changing keywords, a JSqlParser parse, then a test
 * that the statement is a SELECT. queryList reports failure by throwing SqlQueryException.
 * getSqlQueryState returns a CommonCode value and also consults checkSqlRule. getSqlQueryPage runs
 * the SQL through the shared JdbcOperator without checking it and returns column names plus rows.
 */
package com.neusoft.talentbase.platform.core.sqlquery.service;

import com.neusoft.talentbase.platform.core.dao.Page;
import com.neusoft.talentbase.platform.core.dao.jdbc.JdbcOperator;
import com.neusoft.talentbase.platform.core.sqlquery.exception.SqlQueryException;
import com.neusoft.talentbase.platform.core.sqlquery.exception.SqlQueryExceptionType;
import com.neusoft.talentbase.platform.core.web.search.PagingResult;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import net.sf.jsqlparser.parser.CCJSqlParserManager;
import net.sf.jsqlparser.statement.Statement;
import net.sf.jsqlparser.statement.select.Select;

import org.springframework.stereotype.Service;

/**
 * 查询Service接口类
 */
@Service("sqlQueryService")
public class SqlQueryService {

	/** 修改数据的关键词，按整词匹配 */
	private static final Pattern KEY_WORD_PATTERN = Pattern.compile("\\b(delete|insert|update|drop|alter)\\b",
			Pattern.CASE_INSENSITIVE);

	/**
	 * 检查sql语句
	 * 
	 * @param SQL
	 *            sql语句
	 * @return true（检查通过），否则抛出SqlQueryException
	 */
	public boolean queryList(String SQL) {
		// The scan runs on raw text, so a keyword inside a literal fails, as in where c_note =
		// 'drop', while a column named updated_at passes because no word boundary follows update.
		if (KEY_WORD_PATTERN.matcher(SQL).find()) {
			throw new SqlQueryException(SqlQueryExceptionType.SQLCONTAINKEYWORD);
		}

		Statement statement;
		try {
			CCJSqlParserManager parserManager = new CCJSqlParserManager();
			statement = parserManager.parse(new StringReader(SQL));
		} catch (Exception e) {
			throw new SqlQueryException(SqlQueryExceptionType.SQLSYNTAXERROR);
		}
		// A statement with no listed keyword that still is not a SELECT gets the same keyword
		// error type.
		if (!(statement instanceof Select)) {
			throw new SqlQueryException(SqlQueryExceptionType.SQLCONTAINKEYWORD);
		}
		return true;
	}

	/**
	 * 根据查询条件，返回符合条件的查询数据（主要用于页面显示）
	 * 
	 * @param SQL
	 *            页面输出的sql语句
	 * @return 页面输出的数据对象
	 */
	public PagingResult getSqlQueryPage(int pageNum, String SQL) {
		int pageSize = 10;
		try {
			Page page = Page.newInstance();
			page.setPage(pageNum);
			page.setPageSize(pageSize);
			// The first element of the returned list is the column names as a String[], followed
			// by the data rows; the page size is fixed at 10.
			List resultValue = JdbcOperator.getInstance().queryForPageWithColumnName(SQL, page);
			// 第一行为列名
			String[] columnName = (String[]) resultValue.get(0);
			List<Object> resultList = new ArrayList<Object>();
			resultList.add(columnName);
			// With 3 rows the list has 4 entries, the header is removed and the result is [names,
			// rows]; with no rows it is just [names].
			if (resultValue.size() > 1) {
				resultValue.remove(0);
				resultList.add(resultValue);
			}
			return new PagingResult(page, resultList);
		} catch (Exception e) {
			// Any failure, including an empty result with no header, is reported as a syntax
			// error.
			throw new SqlQueryException(SqlQueryExceptionType.SQLSYNTAXERROR);
		}
	}

	/**
	 * sql校验
	 * 
	 * @param SQL
	 *            语句
	 * @return 值
	 */
	public String getSqlQueryState(String SQL) {

		String resultFlag = CommonCode.SQL_EXCUTE_SUCCESS;

		// Only the exact empty string gets NOT_FILL_CODE.
		if ("".equals(SQL)) {
			return CommonCode.NOT_FILL_CODE;
		}

		// 检测SQL语句是否含关键词
		if (KEY_WORD_PATTERN.matcher(SQL).find()) {
			return CommonCode.SQL_CONTAIN_KEY_WORD;
		}

		// 检测SQL语句是否有语法错误
		Statement statement;
		try {
			CCJSqlParserManager parserManager = new CCJSqlParserManager();
			statement = parserManager.parse(new StringReader(SQL));
		} catch (Exception e) {
			resultFlag = CommonCode.SQL_STATEMENT_ERROR;
			return resultFlag;
		}

		// 检测SQL语句是否为查询语句
		if (!(statement instanceof Select)) {
			// Non-SELECT statements get the keyword code too, so codes "2" and "1" cannot tell a
			// data-changing statement from other kinds.
			return CommonCode.SQL_CONTAIN_KEY_WORD;
		}

		try {
			// The rule check receives upper-cased text, and any exception it throws is also
			// reported as a rule-check failure.
			if (checkSqlRule(SQL.toUpperCase())) {
				return resultFlag;
			} else {
				// 检测SQL语句是否包含执行排除表名
				return CommonCode.SQL_RULECHECK_FAIL;
			}

		} catch (Exception e) {
			return CommonCode.SQL_RULECHECK_FAIL;
		}
	}

	/**
	 * 排除规则：不应包含的表名和字段名（目前总是通过）
	 * 
	 * @param SQL
	 *            SQL语句
	 * @return boolean值
	 */
	public boolean checkSqlRule(String SQL) {
		return true;
	}

}
