/*
 * Hibernate user type base that maps TBDate to one column. Reading turns the JDBC date into a
 * TBDate by milliseconds, while writing is left to subclasses. TBDate values are treated as
 * immutable, so the copy, cache and merge hooks pass the same instance through.
 */
package com.neusoft.talentbase.platform.core.dao.hibernate.type;

import com.neusoft.talentbase.platform.core.time.TBDate;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

import org.hibernate.HibernateException;
import org.hibernate.usertype.UserType;

/**
 * TBDate类型映射的基类：子类给出列的SQL类型、读取方式和写入方式。
 */
public abstract class AbstractTBDateType implements UserType {

	/** 映射列的SQL类型，由子类构造器设置 */
	protected int[] sqlTypes;

	/**
	 * Returns the subclass's array itself; it must be set in the subclass constructor, or this
	 * returns null.
	 */
	public int[] sqlTypes() {
		return this.sqlTypes;
	}

	public Class returnedClass() {
		return TBDate.class;
	}

	/**
	 * TBDate按毫秒值比较相等
	 */
	public boolean equals(Object x, Object y) throws HibernateException {
		if (x == y) {
			return true;
		}
		if (x == null || y == null) {
			return false;
		}
		// Non-null values defer to TBDate.equals.
		return x.equals(y);
	}

	public int hashCode(Object x) throws HibernateException {
		return x.hashCode();
	}

	/**
	 * 读取列值并转为TBDate，列为NULL时返回null
	 */
	public Object nullSafeGet(ResultSet rs, String[] names, Object owner)
			throws HibernateException, SQLException {
		// Only the first column name is read, matching the single column each subclass declares.
		Date date = getDate(rs, names[0]);
		if (date == null) {
			return null;
		}
		// Keeps the milliseconds the driver gives, so how much of the time of day survives depends
		// on which column getter the subclass uses.
		return new TBDate(date.getTime());
	}

	public abstract void nullSafeSet(PreparedStatement st, Object value, int index)
			throws HibernateException, SQLException;

	/**
	 * 按列的SQL类型从结果集读取日期值
	 */
	protected abstract Date getDate(ResultSet rs, String name) throws SQLException;

	/**
	 * TBDate创建后不再改变，可直接共享同一实例
	 */
	public Object deepCopy(Object value) throws HibernateException {
		return value;
	}

	public boolean isMutable() {
		return false;
	}

	public Serializable disassemble(Object value) throws HibernateException {
		return (Serializable) value;
	}

	public Object assemble(Serializable cached, Object owner) throws HibernateException {
		return cached;
	}

	public Object replace(Object original, Object target, Object owner) throws HibernateException {
		return original;
	}
}
