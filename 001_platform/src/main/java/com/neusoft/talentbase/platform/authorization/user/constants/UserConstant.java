/*
 * Holds string constants shared by the user and login code, grouped by prefix. HQL_ names are
 * query parameter or property names, and SYS_PARAM_ names are keys for parameter values. The
 * remaining constants are fixed values and names such as the super admin account name. Nothing
 * here is computed, so changing a value changes every lookup that uses it.
 */
package com.neusoft.talentbase.platform.authorization.user.constants;

public class UserConstant {
	/**
	 * The value is the string "-1", so it must be compared with equals and not as a number.
	 */
	public static final String DEFULT_CONTENT = "-1";
	/**
	 * 登录用户信息
	 */
	// 根据用户名查询用户信息
	public static final String HQL_ACCOUNTNAME = "accountName";

	// 用户密码
	public static final String HQL_PASSWORD = "password";

	// 用户规定的认证域
	public static final String HQL_DOMAIN = "certificationDomain";

	// 根据用户ID获取用户对应的角色信息
	public static final String HQL_USERID = "userId";
	
	// 根据用户ID获取用户对应的合成角色信息
	public static final String HQL_COMPOSEROLEID = "composeRoleId";

	public static final String FAIL_TIMES = "failTimes";
	
	public static final String SYS_PARAM_ATTEMPT_TIMES = "attemptTimes";
	
	public static final String SYS_PARAM_VALIDDATE_CODE = "validateCode";
	
	public static final String SYS_PARAM_LOGIN_AUTH_TYPE = "LoginAuthType";
	
	public static final String SYS_PARAM_LOCK_TIME = "lockTime";
	
	public static final String SYS_PARAM_PASSWORD_RULE = "passwordRule";
	
	public static final String SYS_PARAM_ADMINRELATE_EMP = "adminRelateEmp";
	
	public static final String SYS_PARAM_MULTIUSER = "empRelateMultiUser";
	
	public static final String SYS_PARAM_PWD_FAILURE_PROCESS = "PwdFailureProcess";
	
	public static final String SYS_PARAM_PWD_ACTIVATED_DAYS = "PwdActivatedDays";
	
	public static final String SYS_PARAM_PWD_DEADLINE = "PwdDeadline";
	
	public static final String SYS_PARAM_FIRST_LOGIN_UPDATE_PWD = "firstLoginUpdatePwd" ;
	
	public static final String SYS_PARAM_AREA_AUTH = "AreaAuth";
	
	// 管理员可以更改普通用户密码
	public static final String SYS_PARAM_admincanupuserpwd  = "admincanupuserpwd";
	
	// 加密系统参数
	public static final String SYS_PARAM_Encrypt  = "Encrypt";
	
	public static final String SYS_PARAM_Multi  = "Multi";
	
	public static final String SYS_PARAM_SlfURL  = "SlfURL";
	
    public static final String SYS_PARAM_ValidEmpStatus  = "ValidEmpStatus";
    
    //管理员修改用户密码，点击重置按钮时，密码的重置类型
    public static final String SYS_PARAM_editUserPasswordResetType = "editUserPasswordResetType";
    
    public static final String CA = "ca";
    public static final String DYNAMICCODE = "dynamicCode";
    
    public static final String MODIFY = "modify";
    
    public static final String DISIBLE = "disible";
    
    /**
     * DEADLINE is "0" and ASSIGNDAYS is "1", both strings, so checks against them must compare
     * strings.
     */
    public static final String DEADLINE = "0";
    
    public static final String ASSIGNDAYS = "1";
    
    /**
     * 组织机构编码
     */
    public static final String ORG_CODE = "Org";
    
    /**
     * 工作流默认名称
     */
    public static final String WORKFLOW_DEFAULT_NAME = "talentbase";
    
    /**
     * 超级管理员名称
     */
    public static final String SUPER_ADMIN_NAME = "system";

}
