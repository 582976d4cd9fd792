/*
 * Declares the role-group error types as static constants, each built with a message key and a
 * parameter count of 0. All of them are tied to one message resource through getResource.
 */
package com.neusoft.talentbase.platform.authorization.role.exception;

import com.neusoft.talentbase.platform.core.exception.ExceptionType;

/**
 * 
 * 角色组管理异常类型枚举类
 */

public class RoleGroupManagementExcetionType extends ExceptionType{

	private static final long serialVersionUID = 4509819842952218344L;

	/**
	 * Protected, so outside this package only this class and its subclasses can create new error
	 * types; the constants below are built here.
	 */
	protected RoleGroupManagementExcetionType(String type, int paramsNumber) {
		super(type, paramsNumber);
	}

	/**
	 * Returns the same resource path as RoleManagementExceptionType, so role and role-group error
	 * keys share one resource.
	 */
	public String getResource() {
		return "messages.common.rolemanagement.rolemanagement_msg_exception";
	}
	
   /*******************************************************************************************************
    *                                                角色组管理相关异常
    ******************************************************************************************************/
	
	/**
	 * 新建角色组：角色组名字已存在
	 */
	public static final RoleGroupManagementExcetionType GROUP_NAME_SAME 
		= new RoleGroupManagementExcetionType("TP_Common_Security_Name_Is_Exist",0);
	
	/**
	 * 角色组名字为空
	 */
	public static final RoleGroupManagementExcetionType GROUP_NAME_REQUIRD 
	    = new RoleGroupManagementExcetionType("TP_Common_Security_Name_Is_Requird",0);
	/**
	 * 角色组中包含角色,不可以删除
	 */
	public static final RoleGroupManagementExcetionType GROUP_CONTAIN_ROLE
    = new RoleGroupManagementExcetionType("TP_Common_Security_Contain_Role",0);
}
