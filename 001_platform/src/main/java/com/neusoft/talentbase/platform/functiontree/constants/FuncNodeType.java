/*
 * Returns the Codes of the four function tree node types in code type CODE_FuncNodeType by fixed
 * item value: "0" for top-level menus, "1" for second-level menus, "2" for functions and "3" for
 * operations.
 */
package com.neusoft.talentbase.platform.functiontree.constants;

import com.neusoft.talentbase.platform.core.code.Code;
import com.neusoft.talentbase.platform.core.code.CodeException;
import com.neusoft.talentbase.platform.core.code.CodeTypeBase;

/**
 * 功能树节点类型（代码类型CODE_FuncNodeType）：一级菜单、二级菜单、功能、操作
 */
public class FuncNodeType extends CodeTypeBase {

	/**
	 * 功能树节点类型字典项
	 */
	private static final String TYPECODE = "CODE_FuncNodeType";

	/**
	 * 一级菜单
	 * @return
	 * @throws CodeException
	 */
	public static final Code sC() throws CodeException
	{
		// MenuFileCache gives this type to top-level menus and dC to every nested menu.
		return getInstance(TYPECODE, "0");
	}

	/**
	 * 二级菜单
	 * @return
	 * @throws CodeException
	 */
	public static final Code dC() throws CodeException
	{
		return getInstance(TYPECODE, "1");
	}

	/**
	 * 功能
	 * @return
	 * @throws CodeException
	 */
	public static final Code function() throws CodeException
	{
		return getInstance(TYPECODE, "2");
	}

	/**
	 * 操作
	 * @return
	 * @throws CodeException
	 */
	public static final Code operation() throws CodeException
	{
		return getInstance(TYPECODE, "3");
	}

}
