/*
 * Gives typed access to the user name generation entries of the CODE_UserNameGenerateType
 * dictionary type. The pinyinName and employeeID factories pass a fixed item code to getInstance,
 * which forwards it with TYPECODE to the inherited lookup. The list, getDefault and getCommons
 * methods forward TYPECODE the same way.
 */
package com.neusoft.talentbase.platform.authorization.user.constants;

import com.neusoft.talentbase.platform.core.code.Code;
import com.neusoft.talentbase.platform.core.code.CodeException;
import com.neusoft.talentbase.platform.core.code.CodeTypeBase;

import java.util.Collection;

/**
 * 用户名生成方式类型
 */
public class UserNameGenerateType extends CodeTypeBase{
	
	/**
	 * 存储用户名生成类型相关信息
	 */
	private static final String TYPECODE = "CODE_UserNameGenerateType";
	
	/**
	 * 拼音名
	 * @return
	 * @throws CodeException
	 */
	public static final Code pinyinName() throws CodeException
	{
		// Item codes start at "0" here, while BatchUserType starts at "1".
		return getInstance("0");
	}

	/**
	 * 工号
	 * @return
	 * @throws CodeException
	 */
	public static final Code employeeID() throws CodeException
	{
		return getInstance("1");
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
