/*
 * Defines the role-management error types as static constants, each pairing a message key with the
 * number of parameters its message needs. Most constants pass 0, while ROLE_IS_NOT_DERIVE and
 * ROLE_HAVE_LOWERLEVEL pass 1, matching the {0} role placeholder in their descriptions. Any
 * constant can go to the RoleManagementException constructors that take an ExceptionType.
 * getResource names a path that is shared with RoleGroupManagementExcetionType.
 */
package com.neusoft.talentbase.platform.authorization.role.exception;

import com.neusoft.talentbase.platform.core.exception.ExceptionType;

/**
 * 
 * 角色管理异常类型枚举类
 */
public class RoleManagementExceptionType extends ExceptionType {
	
	/**
	 * Fixed serialization version; changing it stops instances written with the old value from
	 * being deserialized.
	 */
	private static final long serialVersionUID = -1689176935779094966L;

	/**
	 * Protected, so outside this package only this class and its subclasses can add error types.
	 * paramsNumber is the count given for each constant, for example 1 for ROLE_HAVE_LOWERLEVEL,
	 * whose message names one role.
	 */
	protected RoleManagementExceptionType(String type, int paramsNumber) {
		// Keeps nothing itself; both values go straight to the ExceptionType constructor.
		super(type, paramsNumber);
	}

	/**
	 * Returns one constant path, not a per-type value, so all fifteen constants report the same
	 * resource even though their keys mix TP_Common and TP_Console prefixes.
	 */
	public String getResource() {
		return "messages.common.rolemanagement.rolemanagement_msg_exception";
	}
	
   /*******************************************************************************************************
    *                                                角色管理相关异常
    ******************************************************************************************************/
	
	/**
	 * 新建角色时上级角色不存在
	 */
	public static final RoleManagementExceptionType NEW_ROLE_PARENT_IS_INVALID 
		= new RoleManagementExceptionType("TP_Common_Security_Parent_Is_Invalid",0);
	
	/**
	 * 要删除的角色下有下级角色存在
	 */
	public static final RoleManagementExceptionType LOWER_ROLE_EXIST 
		= new RoleManagementExceptionType("TP_Common_Security_Lower_Role_Exist",0);
	
	/**
	 * 要删除的角色被使用
	 */
	public static final RoleManagementExceptionType ROLE_USER_EXIST 
		= new RoleManagementExceptionType("TP_Common_Security_Role_User_Exist",0);
	
	/**
	 * 角色名已存在
	 */
	public static final RoleManagementExceptionType ROLENAME_EXIST 
		= new RoleManagementExceptionType("TP_Common_Security_RoleName_Exist",0);
	
	/**
	 * 选择的数据限制的策略为空
	 */
	public static final RoleManagementExceptionType STRATEGY_IS_NULL 
		= new RoleManagementExceptionType("TP_Common_Security_Strategy_Is_Null",0);
	
	/**
	 * 选择的数据限制资源的信息（如树的根节点id、列表中的列id、一般项目中的id）为空
	 */
	public static final RoleManagementExceptionType DATA_RESTRICT_INFO_IS_NULL 
		= new RoleManagementExceptionType("TP_Common_Security_Info_Is_Null",0);
	
	/**
	 * 选择的是树控件，没有选择树模型为空
	 */
	public static final RoleManagementExceptionType TREE_MODEL_TYPE_IS_NULL 
		= new RoleManagementExceptionType("TP_Common_Security_Tree_Model_Is_Null",0);
	
	/**
	 * 选择列表或一般项目时对应的树模型或功能类型为空
	 */
	public static final RoleManagementExceptionType TYPE_DEFINITION_IS_NULL 
		= new RoleManagementExceptionType("TP_Common_Security_Type_Definition_Is_Null",0);
	
	/**
	 * 选择的数据限制资源的信息未定义
	 */
	public static final RoleManagementExceptionType DATA_RESTRICT_INFO_NOT_DEFINE 
		= new RoleManagementExceptionType("TP_Common_Security_Info_Not_Define",0);
	
	/**
	 * 角色{0}不可派生
	 */
	public static final RoleManagementExceptionType ROLE_IS_NOT_DERIVE 
	= new RoleManagementExceptionType("TP_Common_Security_Role_Not_Derive",1);
	
	/**
	 * 重名角色验证
	 */
	public static final RoleManagementExceptionType ROLE_REPEAT 
    = new RoleManagementExceptionType("TP_Console_Security_RoleRepeat",0);
	
	/**
	 * 包含自己
	 */
	public static final RoleManagementExceptionType ROLE_CLASH_SELF 
    = new RoleManagementExceptionType("TP_Console_Security_RoleClashSelf",0);
	
	
	/**
	 * 角色{0}下有下级角色
	 */
	public static final RoleManagementExceptionType ROLE_HAVE_LOWERLEVEL 
    = new RoleManagementExceptionType("TP_Console_Security_RoleHaveLowerLevel",1);
	
	
	/**
	 * 数据限制不存在
	 */
	public static final RoleManagementExceptionType DATA_RESTRICT_NOT_EXIST 
    = new RoleManagementExceptionType("TP_Console_Security_DateRestrictNotExist",0);
	
	/**
	 * 系统内置角色不可删除
	 */
	public static final RoleManagementExceptionType INTERNALROLE_CANNOT_DELETE 
    = new RoleManagementExceptionType("TP_Common_Security_InternalRole_Cannot_Delete",0);
}
