/*
 * Stores the value rows of TP_SECURITY_RESTRICT_VALUE, each linked to a detail row through
 * C_RESTRICT_DETAIL_ID. Inserts run as one JDBC batch, and deletes use HQL on the restrictDetail
 * association. It extends UnRestrictedBaseDAO instead of the BaseDAO used by the other DAOs here.
 */
package com.neusoft.talentbase.platform.authorization.role.dao;

import com.neusoft.talentbase.platform.authorization.role.po.RestrictDetailPO;
import com.neusoft.talentbase.platform.authorization.role.po.RestrictValuePO;
import com.neusoft.talentbase.platform.core.dao.hibernate.UnRestrictedBaseDAO;
import com.neusoft.talentbase.platform.core.dao.jdbc.NamedSQLParameter;
import com.neusoft.talentbase.platform.core.dao.jdbc.UnRestrictedJdbcOperator;

import org.springframework.stereotype.Repository;

@Repository
public class RestrictValueDAO extends UnRestrictedBaseDAO<RestrictValuePO,String> {
	/**
	 * 批量插入
	 * @param insetParameterArray
	 */
	public void batchInsert(NamedSQLParameter[] insetParameterArray){
		// Each array element is one row and must supply all six keys. C_RESTRICT_DETAIL_ID should
		// name a detail row that exists.
		StringBuilder builder = new StringBuilder();
		builder.append(" INSERT INTO TP_SECURITY_RESTRICT_VALUE( ");
		builder.append("C_OID,");
		builder.append("C_RESTRICT_DETAIL_ID,");
		builder.append("C_RELATION_NAME,");
		builder.append("C_RESTRICT_VALUE,");
		builder.append("C_OPERTIME,");
		builder.append("C_OPERATOR)");
		builder.append(" VALUES (");
		builder.append(":C_OID,");
		builder.append(":C_RESTRICT_DETAIL_ID,");
		builder.append(":C_RELATION_NAME,");
		builder.append(":C_RESTRICT_VALUE,");
		builder.append(":C_OPERTIME,");
		builder.append(":C_OPERATOR)");
		UnRestrictedJdbcOperator.getInstance().batchUpdate(builder.toString(),insetParameterArray);
	}
	
	/**
	 * 根据restrictDetailPo删除记录
	 * @param po
	 */
	public void deleteByDetailPo(RestrictDetailPO po)
	{
		// The whole RestrictDetailPO is bound to the association, so this matches by that entity's
		// identity and removes all of its value rows.
		String hql = "delete from RestrictValuePO po where po.restrictDetail=?";
		delete(hql, po);
	}
}
