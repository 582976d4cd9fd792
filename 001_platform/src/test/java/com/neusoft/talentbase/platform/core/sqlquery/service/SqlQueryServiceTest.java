package com.neusoft.talentbase.platform.core.sqlquery.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.neusoft.talentbase.platform.core.CoreTestSupport;
import com.neusoft.talentbase.platform.core.context.SpringContextHolder;
import com.neusoft.talentbase.platform.core.sqlquery.exception.SqlQueryException;
import com.neusoft.talentbase.platform.core.sqlquery.exception.SqlQueryExceptionType;
import com.neusoft.talentbase.platform.core.web.search.PagingResult;

import java.util.List;

import org.junit.Test;

/**
 * sqlQueryService of the started program over MariaDB (the XHR harness sends no uniqueCode, so it is called as a bean).
 */
public class SqlQueryServiceTest extends CoreTestSupport {

	@Test
	public void answersOnePageWithColumnNames() {
		SqlQueryService service = SpringContextHolder.getBean("sqlQueryService");
		PagingResult result = service.getSqlQueryPage(2, "select C_TYPE_CODE, C_CODE from TP_CODE_ITEM order by C_TYPE_CODE, C_CODE");
		List<?> data = (List<?>) result.getDataList();
		assertArrayEquals(new String[] { "C_TYPE_CODE", "C_CODE" }, (String[]) data.get(0));
		// the second page holds ten rows: not the first page again, nor twenty
		assertEquals(10, ((List<?>) data.get(1)).size());
	}

	@Test
	public void refusesAStatementTheDatabaseRejects() {
		SqlQueryService service = SpringContextHolder.getBean("sqlQueryService");
		try {
			service.getSqlQueryPage(1, "select NO_SUCH_COLUMN from TP_CODE_ITEM");
			fail();
		} catch (SqlQueryException e) {
			assertEquals(SqlQueryExceptionType.SQLSYNTAXERROR, e.getType());
		}
	}
}
