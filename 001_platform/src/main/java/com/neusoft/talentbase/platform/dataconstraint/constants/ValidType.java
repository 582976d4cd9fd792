/*
 * Code-table accessor for the valid/invalid status of constraint definitions, delegating every
 * lookup to CodeTypeBase under one type code.
 */
package com.neusoft.talentbase.platform.dataconstraint.constants;

import com.neusoft.talentbase.platform.core.code.Code;
import com.neusoft.talentbase.platform.core.code.CodeException;
import com.neusoft.talentbase.platform.core.code.CodeTypeBase;

import java.util.Collection;

/**
 * 数据权限约束定义是否有效枚举类
 */
public class ValidType extends CodeTypeBase {
	private static final String TYPECODE = "CODE_StatusType";

	/**
	 * YES is code "1" and NO is code "0" in that table.
	 */
	public static final Code YES() {
		return getInstance("1");
	}

	public static final Code NO() {
		return getInstance("0");
	}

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
