/*
 * Contract for adding data-permission restrictions to SQL text and fetching restriction DTOs for
 * one user.
 */
package com.neusoft.talentbase.platform.core.dao.service;

import com.neusoft.talentbase.platform.core.dto.BasicDTO;

import java.util.List;

public interface DataRestrictSQLHandler {

	String getRestrictedSqlCondition(String sql,String condition);

	String getRestrictedSql(String sql);

	List<? extends BasicDTO> getAllDataRestrictDto(String sql,String condition, String userName);

}
