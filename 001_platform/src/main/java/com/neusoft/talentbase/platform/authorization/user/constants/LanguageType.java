/*
 * Gives typed access to the language entries of the CODE_LanguageType dictionary type. The english
 * and chinese factories pass a fixed item code to getInstance, which forwards it with TYPECODE to
 * the inherited lookup. The list, getDefault and getCommons methods forward TYPECODE in the same
 * way.
 */
package com.neusoft.talentbase.platform.authorization.user.constants;

import com.neusoft.talentbase.platform.core.code.Code;
import com.neusoft.talentbase.platform.core.code.CodeException;
import com.neusoft.talentbase.platform.core.code.CodeTypeBase;

import java.util.Collection;

/**
 * 语言类型
 */
public class LanguageType extends CodeTypeBase{
	
	/**
	 * 定义语言类型字典项
	 */
	private static final String TYPECODE = "CODE_LanguageType";
	
	/**
	 * 英文
	 * @return
	 * @throws CodeException
	 */
	public static final Code english() throws CodeException
	{
		// The item code is a locale-style string with an underscore, en_US, not a digit like the
		// other code types.
		return getInstance("en_US");
	}
	
	/**
	 * 中文
	 * @return
	 * @throws CodeException
	 */
	public static final Code chinese() throws CodeException
	{
		return getInstance("zh_CN");
	}
	
	public static final Code getInstance(String code)
			throws CodeException
	{
		return getInstance(TYPECODE, code);
	}
	public static final Collection<Code> list()
			throws CodeException{
			return list(TYPECODE);
		}
	public static final Code getDefault()
			throws CodeException{
			return getDefault(TYPECODE);
		}
	public static final Collection<Code> getCommons()
			throws CodeException{
			return getCommons(TYPECODE);
		}

}
