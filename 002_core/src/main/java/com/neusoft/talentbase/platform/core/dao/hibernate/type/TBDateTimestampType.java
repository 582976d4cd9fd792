/*
 * Maps TBDate to a TIMESTAMP column, so both the date and the time of day are written and read
 * back.
 */
package com.neusoft.talentbase.platform.core.dao.hibernate.type;

import com.neusoft.talentbase.platform.core.time.TBDate;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;

import org.hibernate.HibernateException;

/**
 * TBDate时间戳类型映射。
 * 
 */
public class TBDateTimestampType extends AbstractTBDateType {
	/**
	 * Maps TBDate to a single SQL TIMESTAMP column, keeping the time of day.
	 */
	public TBDateTimestampType() {
		super();
		this.sqlTypes = new int[] {Types.TIMESTAMP};
	}

	@Override
	public void nullSafeSet(PreparedStatement st, Object value, int index) throws HibernateException, SQLException {
		if (value == null) {
			// A typed null keeps the parameter's SQL type known to the driver even without a
			// value.
			st.setNull(index, Types.TIMESTAMP);
		} else {
			// The Timestamp carries the TBDate's full millisecond value.
			st.setTimestamp(index, new Timestamp(((TBDate) value).getTime()));
		}
	}

	@Override
	protected java.util.Date getDate(ResultSet rs, String name) throws SQLException {
		// Null for a SQL NULL, which the base class maps to a null TBDate.
		return rs.getTimestamp(name);
	}
}
