/*
 * Maps TBDate to a DATE column, leaving the rest of the user type to AbstractTBDateType. This
 * class supplies the SQL type and the java.sql.Date read and write.
 */
package com.neusoft.talentbase.platform.core.dao.hibernate.type;

import com.neusoft.talentbase.platform.core.time.TBDate;

import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

import org.hibernate.HibernateException;

/**
 * TBDate日期类型映射。
 * 
 */
public class TBDateDateType extends AbstractTBDateType {
	public TBDateDateType() {
		super();
		this.sqlTypes = new int[] {Types.DATE};
	}

	@Override
	public void nullSafeSet(PreparedStatement st, Object value, int index) throws HibernateException, SQLException {
		if (value == null) {
			st.setNull(index, Types.DATE);
		} else {
			// The TBDate's getTime milliseconds are wrapped in java.sql.Date for setDate.
			st.setDate(index, new Date(((TBDate)value).getTime()));
		}
	}

	@Override
	protected java.util.Date getDate(ResultSet rs, String name) throws SQLException {
		// getDate returns null for SQL NULL, and handling that result is left to the base class.
		return rs.getDate(name);
	}
}
