package com.neusoft.talentbase.platform.core.sqlquery.service;

import com.neusoft.talentbase.platform.core.dao.Page;
import com.neusoft.talentbase.platform.core.dao.jdbc.JdbcOperator;
import com.neusoft.talentbase.platform.core.sqlquery.exception.SqlQueryException;
import com.neusoft.talentbase.platform.core.sqlquery.exception.SqlQueryExceptionType;
import com.neusoft.talentbase.platform.core.web.search.PagingResult;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import net.sf.jsqlparser.parser.CCJSqlParserManager;

import org.springframework.stereotype.Service;

/**
 * 查询Service接口类
 */
@Service("sqlQueryService")
public class SqlQueryService {

	/**
	 * 检查sql语句
	 * 
	 * @param SQL
	 *            sql语句
	 * @return true（检查通过），否则抛出SqlQueryException
	 */
	public boolean queryList(String SQL) {
		String strSql = SQL.toLowerCase();
		int deleteFlag = strSql.indexOf("delete");
		int insertFlag = strSql.indexOf("insert");
		int updateFlag = strSql.indexOf("update");
		int dropFlag = strSql.indexOf("drop");
		int altertFlag = strSql.indexOf("alter");

		if (deleteFlag != -1 || insertFlag != -1 || updateFlag != -1 || dropFlag != -1 || altertFlag != -1) {
			throw new SqlQueryException(SqlQueryExceptionType.SQLCONTAINKEYWORD);
		}

		try {
			CCJSqlParserManager parserManager = new CCJSqlParserManager();
			parserManager.parse(new StringReader(SQL));
		} catch (Exception e) {
			throw new SqlQueryException(SqlQueryExceptionType.SQLSYNTAXERROR);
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
			List resultValue = JdbcOperator.getInstance().queryForPageWithColumnName(SQL, page);
			// 第一行为列名
			String[] columnName = (String[]) resultValue.get(0);
			List<Object> resultList = new ArrayList<Object>();
			resultList.add(columnName);
			if (resultValue.size() > 1) {
				resultValue.remove(0);
				resultList.add(resultValue);
			}
			return new PagingResult(page, resultList);
		} catch (Exception e) {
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

		if ("".equals(SQL)) {
			return CommonCode.NOT_FILL_CODE;
		}

		// 检测SQL语句是否含关键词
		String strSql = SQL.toLowerCase();
		int deleteFlag = strSql.indexOf("delete");
		int insertFlag = strSql.indexOf("insert");
		int updateFlag = strSql.indexOf("update");
		int dropFlag = strSql.indexOf("drop");
		int altertFlag = strSql.indexOf("alter");

		if (deleteFlag != -1 || insertFlag != -1 || updateFlag != -1 || dropFlag != -1 || altertFlag != -1) {
			return CommonCode.SQL_CONTAIN_KEY_WORD;
		}

		// 检测SQL语句是否有语法错误
		try {
			CCJSqlParserManager parserManager = new CCJSqlParserManager();
			parserManager.parse(new StringReader(SQL));
		} catch (Exception e) {
			resultFlag = CommonCode.SQL_STATEMENT_ERROR;
			return resultFlag;
		}

		try {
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
