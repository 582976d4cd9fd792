/*
 * Maps TBDate to a TIME column, binding null as a typed SQL null and reading through getTime.
 */
package com.neusoft.talentbase.platform.core.dao.hibernate.type;

import com.neusoft.talentbase.platform.core.time.TBDate;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Types;

import org.hibernate.HibernateException;

/**
 * TBDate时间类型映射。
 * 
 */
public class TBDateTimeType extends AbstractTBDateType {
	/**
	 * Maps TBDate to a single SQL TIME column.
	 */
	public TBDateTimeType() {
		super();
		this.sqlTypes = new int[] {Types.TIME};
	}

	@Override
	public void nullSafeSet(PreparedStatement st, Object value, int index) throws HibernateException, SQLException {
		if (value == null) {
			st.setNull(index, Types.TIME);
		} else {
			// Built from the TBDate's full millisecond value, though a TIME column keeps only the
			// time of day.
			st.setTime(index, new Time(((TBDate) value).getTime()));
		}
	}

	@Override
	protected java.util.Date getDate(ResultSet rs, String name) throws SQLException {
		// Returns null for a SQL NULL, which the base class turns into a null TBDate.
		return rs.getTime(name);
	}
}
