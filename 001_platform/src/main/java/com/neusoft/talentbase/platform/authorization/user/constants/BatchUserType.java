/*
 * Gives typed access to the code dictionary entries of the type named by TYPECODE. The named
 * factories each pass one item code to getInstance, which adds TYPECODE and forwards to the
 * inherited lookup. The list, getDefault and getCommons methods forward TYPECODE the same way, and
 * any of them can throw CodeException.
 */
package com.neusoft.talentbase.platform.authorization.user.constants;

import com.neusoft.talentbase.platform.core.code.Code;
import com.neusoft.talentbase.platform.core.code.CodeException;
import com.neusoft.talentbase.platform.core.code.CodeTypeBase;

import java.util.Collection;

/**
 * 创建批量添加用户方式类型
 */
public class BatchUserType extends CodeTypeBase{
	
	/**
	 * 存储类型相关信息
	 */
	private static final String TYPECODE = "CODE_BatchUserType";
	
	/**
	 * 选择用户
	 * @return
	 * @throws CodeException
	 */
	public static final Code selectUser() throws CodeException
	{
		return getInstance("1");
	}
	
	/**
	 * 部门
	 * @return
	 * @throws CodeException
	 */
	public static final Code deparment() throws CodeException
	{
		return getInstance("2");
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
		// This resolves to the inherited static two-argument overload, so it is not a recursive
		// call.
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
