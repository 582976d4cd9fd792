/*
 * Returns the enabled-status Code, which CodeTypeBase looks up under code type CODE_StatusType
 * with item value "1".
 */
package com.neusoft.talentbase.platform.code;

import com.neusoft.talentbase.platform.core.code.Code;
import com.neusoft.talentbase.platform.core.code.CodeException;
import com.neusoft.talentbase.platform.core.code.CodeTypeBase;

/**
 * 状态类型（代码类型CODE_StatusType，"1"为启用）
 */
public class StatusType extends CodeTypeBase {

	/**
	 * 状态类型字典项
	 */
	private static final String TYPECODE = "CODE_StatusType";

	/**
	 * 启用
	 * @return
	 * @throws CodeException
	 */
	public static final Code ACTIVATED() throws CodeException
	{
		return getInstance(TYPECODE, "1");
	}

}
