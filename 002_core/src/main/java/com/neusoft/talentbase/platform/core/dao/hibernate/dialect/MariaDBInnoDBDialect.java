package com.neusoft.talentbase.platform.core.dao.hibernate.dialect;

import org.hibernate.dialect.MySQLInnoDBDialect;

/**
 * MySQLInnoDBDialect (strings over 255 characters as text columns, so the POs with several
 * 4000-character columns fit the row size limit) with the "engine=" table option MariaDB accepts.
 */
public class MariaDBInnoDBDialect extends MySQLInnoDBDialect {

	@Override
	public String getTableTypeString() {
		return " engine=InnoDB";
	}
}
