/*
 * Writes TP_SECURITY_RESTRICT_DETAIL rows in one JDBC batch through UnRestrictedJdbcOperator.
 * Other access to RestrictDetailPO comes from the inherited BaseDAO.
 */
package com.neusoft.talentbase.platform.authorization.role.dao;

import com.neusoft.talentbase.platform.authorization.role.po.RestrictDetailPO;
import com.neusoft.talentbase.platform.core.dao.hibernate.BaseDAO;
import com.neusoft.talentbase.platform.core.dao.jdbc.NamedSQLParameter;
import com.neusoft.talentbase.platform.core.dao.jdbc.UnRestrictedJdbcOperator;

import org.springframework.stereotype.Repository;

@Repository
public class RestrictDetailDAO extends BaseDAO<RestrictDetailPO,String> {
	
	/**
	 * 批量插入
	 * @param insetParameterArray
	 */
	public void batchInsert(NamedSQLParameter[] insetParameterArray){
		// Each NamedSQLParameter is one row and must supply all five keys, including its own C_OID
		// and the owning C_DATA_RESTRICT_ID.
		StringBuilder builder = new StringBuilder();
		builder.append(" INSERT INTO TP_SECURITY_RESTRICT_DETAIL( ");
		builder.append("C_OID,");
		builder.append("C_DATA_RESTRICT_ID,");
		builder.append("C_RESTRICT_INFO_ID,");
		builder.append("C_OPERTIME,");
		builder.append("C_OPERATOR)");
		builder.append(" VALUES (");
		builder.append(":C_OID,");
		builder.append(":C_DATA_RESTRICT_ID,");
		builder.append(":C_RESTRICT_INFO_ID,");
		builder.append(":C_OPERTIME,");
		builder.append(":C_OPERATOR)");
		UnRestrictedJdbcOperator.getInstance().batchUpdate(builder.toString(),insetParameterArray);
	}
	
}
