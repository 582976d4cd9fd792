/*
 * Reads one page of a result set: it moves the cursor past the rows before the page, then lets the
 * parent extractor map every remaining row.
 */
package com.neusoft.talentbase.platform.core.dao.jdbc;

import com.neusoft.talentbase.platform.core.dao.Page;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.RowMapperResultSetExtractor;

public class PagingRowMapperResultSetExtractor<T> extends RowMapperResultSetExtractor<T> {
	
	private Page<?> page;
	
	public PagingRowMapperResultSetExtractor(Page<?> page,
			RowMapper<T> rowMapper) {
		this(page, rowMapper,0);
	}

	public PagingRowMapperResultSetExtractor(Page<?> page,
			RowMapper<T> rowMapper, int rowsExpected) {
		super(rowMapper, rowsExpected);
		this.page = page;
	}

	@Override
	public List<T> extractData(ResultSet rs) throws SQLException {
		
		int firstRow = page.getFirst();
		
		  //如果数据库不支持offset，逐行跳到起始位置，否则直接定位
    	if(!JdbcOperator.getInstance().getDialect().supportOffset())
    	{
		  for (int i = 0; i < firstRow; i++)
    			{
    				rs.next();
    			}
    	}
    	else
    	{
    		// absolute(20) leaves the cursor on row 20, the same place twenty next() calls reach,
    		// so mapping starts at row 21 on either path.
    		rs.absolute(firstRow);
    	} 
    	
		return super.extractData(rs);
	}
	
	 
}
