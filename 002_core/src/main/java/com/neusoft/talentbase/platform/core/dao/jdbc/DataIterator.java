/*
 * Iterator over a temporary table that returns one page of mapped rows per next call. The page
 * count, page size, row type, column mapping and table name must be set before use. Queries run
 * through the JdbcOperator singleton and its dialect, paging from page 1 until currentPage reaches
 * totalPage.
 */
package com.neusoft.talentbase.platform.core.dao.jdbc;

import com.neusoft.talentbase.platform.core.dao.jdbc.dialect.Dialect;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Properties;

/**
 * 按页检索临时表数据的迭代器，每次next返回一页记录。
 */
public class DataIterator<T> implements Iterator<List<T>> {

	private int totalSize;

	/**
	 * Bounds the iteration; if it is left at 0, hasNext is false from the start.
	 */
	private int totalPage;

	private int pageSize;

	private Class<T> classType;

	private Properties columnMapping;

	private String tempTableName;

	/**
	 * 已取出的页数，下一页为currentPage + 1
	 */
	private int currentPage = 0;

	@Override
	public boolean hasNext() {
		return currentPage < totalPage;
	}

	/**
	 * Reads the next page of the temporary table through the JdbcOperator singleton. Dialects
	 * without offset support return the rows up to the page end, so the page is cut here.
	 */
	@Override
	public List<T> next() {
		if (!hasNext()) {
			throw new NoSuchElementException();
		}
		// Incremented before the query is built, so the first call asks the dialect for page 1.
		currentPage++;
		JdbcOperator jdbcOperator = JdbcOperator.getInstance();
		Dialect dialect = jdbcOperator.getDialect();
		String sql = new StringBuilder("select * from ").append(tempTableName).toString();
		String pageSql = dialect.getSqlPaginate(sql, currentPage, pageSize);
		List<T> list = jdbcOperator.queryForList(pageSql, new SQLParameter(), classType, columnMapping);
		if (!dialect.supportOffset() && list.size() > pageSize) {
			// Example: pageSize 10 on page 3 with 30 rows returned gives first 20, so the sublist
			// keeps rows 21 to 30; with only 25 rows it keeps rows 21 to 25.
			int first = (currentPage - 1) * pageSize;
			int begin = first > list.size() ? list.size() : first;
			int end = first + pageSize > list.size() ? list.size() : first + pageSize;
			// The result is a view over the full list, not a copy.
			list = list.subList(begin, end);
		}
		return list;
	}

	@Override
	public void remove() {
		throw new UnsupportedOperationException();
	}

	public void setTotalSize(int totalSize) {
		this.totalSize = totalSize;
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setClassType(Class<T> classType) {
		this.classType = classType;
	}

	public void setColumnMapping(Properties columnMapping) {
		this.columnMapping = columnMapping;
	}

	public void setTempTableName(String tempTableName) {
		this.tempTableName = tempTableName;
	}
}
