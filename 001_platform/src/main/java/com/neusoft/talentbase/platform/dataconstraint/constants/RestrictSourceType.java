/*
 * Code-table accessor for constraint source types: each static method delegates to the inherited
 * CodeTypeBase lookups under one fixed type code, and the named shortcuts fetch the url, sql,
 * class, definition and other entries.
 */
package com.neusoft.talentbase.platform.dataconstraint.constants;

import com.neusoft.talentbase.platform.core.code.Code;
import com.neusoft.talentbase.platform.core.code.CodeException;
import com.neusoft.talentbase.platform.core.code.CodeTypeBase;

import java.util.Collection;

/**
 * 约束来源类型
 *
 */
public class RestrictSourceType extends CodeTypeBase {

	private static final String TYPECODE = "CODE_RestrictSourceType";

	public static final Code url() {
		return getInstance("url");
	}

	public static final Code sql() {
		return getInstance("sql");
	}

	public static final Code classType() {
		return getInstance("class");
	}

	public static final Code definition() {
		return getInstance("definition");
	}

	public static final Code other() {
		return getInstance("other");
	}

	/**
	 * CodeException must be unchecked, since the shortcuts above call this without declaring it.
	 */
	public static final Code getInstance(String code) throws CodeException {
		return getInstance(TYPECODE, code);
	}

	public static final Collection<Code> list() throws CodeException {
		return list(TYPECODE);
	}

	public static final Code getDefault() throws CodeException {
		return getDefault(TYPECODE);
	}

	public static final Collection<Code> getCommons() throws CodeException {
		return getCommons(TYPECODE);
	}
}
