/*
 * Gives typed access to the user type entries of the CODE_UserType dictionary type. Six named
 * factories each pass one fixed item code to getInstance, which adds TYPECODE and forwards to the
 * inherited lookup. The list, getDefault and getCommons methods forward TYPECODE the same way, and
 * any of them can throw CodeException.
 */
package com.neusoft.talentbase.platform.authorization.user.constants;

import com.neusoft.talentbase.platform.core.code.Code;
import com.neusoft.talentbase.platform.core.code.CodeException;
import com.neusoft.talentbase.platform.core.code.CodeTypeBase;

import java.util.Collection;

public class UserType extends CodeTypeBase{
	
	/**
	 * 存储用户类型相关信息
	 */
	private static final String TYPECODE = "CODE_UserType";
	
	/**
	 * 超级管理员
	 * @return
	 * @throws CodeException
	 */
	public static final Code superAdmin() throws CodeException
	{
		// The six factories map in order to the item codes "0" through "5", starting with the
		// super admin here.
		return getInstance("0");
	}
	
	/**
	 * 管理员
	 * @return
	 * @throws CodeException
	 */
	public static final Code admin() throws CodeException
	{
		return getInstance("1");
	}
	
	/**
	 * 人力资源部用户
	 * @return
	 * @throws CodeException
	 */
	public static final Code hrUser() throws CodeException
	{
		return getInstance("2");
	}
	
	/**
	 * 普通用户
	 * @return
	 * @throws CodeException
	 */
	public static final Code user() throws CodeException
	{
		return getInstance("3");
	}
	
	/**
	 * 人力资源部临时用户
	 * @return
	 * @throws CodeException
	 */
	public static final Code hrUserTemp() throws CodeException
	{
		return getInstance("4");
	}
	
	/**
	 * 普通临时用户
	 * @return
	 * @throws CodeException
	 */
	public static final Code userTemp() throws CodeException
	{
		return getInstance("5");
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
		// This calls the inherited two-argument overload, not itself, so there is no recursion.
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
