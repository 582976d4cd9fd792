/*
 * Returns the yes/no Codes of code type CODE_WhetherType: YES passes item value "1" and NO passes
 * "0" to getInstance(String), which fixes the type so callers give only the item value.
 */
package com.neusoft.talentbase.platform.code;

import com.neusoft.talentbase.platform.core.code.Code;
import com.neusoft.talentbase.platform.core.code.CodeException;
import com.neusoft.talentbase.platform.core.code.CodeTypeBase;

/**
 * 是否类型（代码类型CODE_WhetherType，"1"为是，"0"为否）
 */
public class WhetherType extends CodeTypeBase {

	/**
	 * 是否类型字典项
	 */
	private static final String TYPECODE = "CODE_WhetherType";

	/**
	 * 是
	 * @return
	 * @throws CodeException
	 */
	public static final Code YES() throws CodeException
	{
		return getInstance("1");
	}

	/**
	 * 否
	 * @return
	 * @throws CodeException
	 */
	public static final Code NO() throws CodeException
	{
		return getInstance("0");
	}

	/**
	 * 得到相应的Code
	 * @param code
	 * @return
	 * @throws CodeException
	 */
	public static final Code getInstance(String code)
			throws CodeException
	{
		// Any other item value goes to the same lookup unchanged.
		return getInstance(TYPECODE, code);
	}

}
