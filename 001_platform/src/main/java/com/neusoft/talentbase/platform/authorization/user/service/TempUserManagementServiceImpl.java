/*
 * Manages temporary user accounts: creating them with a hashed initial password, editing them,
 * listing them page by page with merged role names, reading one for a form, and deleting them with
 * their dependent rows. Saving writes the user row first, then an addition-info row typed as a
 * temporary user, then an empty login-mode row keyed by the new user id, and may then send the
 * password to the linked employee over the event bus. Edits run checkUserInfo before the user
 * update, because it loads and then evicts the stored entity. The combined user-and-role methods
 * hand the role part to TempUserRoleManagementService only after the user part has been done.
 * Public methods run inside the class-level Spring transaction.
 */
package com.neusoft.talentbase.platform.authorization.user.service;

import com.neusoft.talentbase.platform.authorization.user.constants.UserType;
import com.neusoft.talentbase.platform.authorization.user.dao.UserAdditionInfoDAO;
import com.neusoft.talentbase.platform.authorization.user.dao.UserDAO;
import com.neusoft.talentbase.platform.authorization.user.dao.UserLoginModeDAO;
import com.neusoft.talentbase.platform.authorization.user.dao.UserInfoPermissionDAO;
import com.neusoft.talentbase.platform.authorization.user.dao.UserRolePermissionDAO;
import com.neusoft.talentbase.platform.authorization.user.dto.UserAdditionInfoDTO;
import com.neusoft.talentbase.platform.authorization.user.dto.UserDTO;
import com.neusoft.talentbase.platform.authorization.user.dto.UserManagementInfoDTO;
import com.neusoft.talentbase.platform.authorization.user.dto.UserManagementSetDTO;
import com.neusoft.talentbase.platform.authorization.user.dto.UserRoleManagementInfoDTO;
import com.neusoft.talentbase.platform.authorization.user.dto.UserRolePermissionDTO;
import com.neusoft.talentbase.platform.authorization.user.exception.UserLoginExceptionType;
import com.neusoft.talentbase.platform.authorization.user.exception.UserManagementException;
import com.neusoft.talentbase.platform.authorization.user.exception.UserManagementExceptionType;
import com.neusoft.talentbase.platform.authorization.user.po.UserAdditionInfoPO;
import com.neusoft.talentbase.platform.authorization.user.po.UserLoginModePO;
import com.neusoft.talentbase.platform.authorization.user.po.UserPO;
import com.neusoft.talentbase.platform.code.WhetherType;
import com.neusoft.talentbase.platform.core.cache.service.CacheService;
import com.neusoft.talentbase.platform.core.code.Code;
import com.neusoft.talentbase.platform.core.dao.Page;
import com.neusoft.talentbase.platform.core.dao.hibernate.criterion.LikeMode;
import com.neusoft.talentbase.platform.core.dao.hibernate.criterion.Restriction;
import com.neusoft.talentbase.platform.core.time.TBDate;
import com.neusoft.talentbase.platform.core.utils.RandomStringUtil;
import com.neusoft.talentbase.platform.core.utils.StringUtil;
import com.neusoft.talentbase.platform.core.utils.converters.DtoEntityConvert;
import com.neusoft.talentbase.platform.core.web.search.Condition;
import com.neusoft.talentbase.platform.core.web.search.PagingResult;
import com.neusoft.talentbase.platform.core.web.search.SearchCondition;
import com.neusoft.talentbase.platform.event.RequestResponseBus;
import com.neusoft.talentbase.platform.param.service.ParamService;
import com.neusoft.talentbase.platform.person.dto.EmployeeDTO;
import com.neusoft.talentbase.platform.person.service.EmployeeCoreService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 临时用户信息管理维护Service实现
 *
 */
@Service("tempUserManagementService")
@Transactional
public class TempUserManagementServiceImpl implements TempUserManagementService {

	/**
	 * 标志位
	 */
	static final String FLAG_ZERO = "0";
	
	/**
	 * 标志位
	 */
	static final String FLAG_FIRST = "1";

	/**
	 * 标志位
	 */
	static final String SUCCESS_INFO = "success";

	/**
	 * 标志位
	 */
	static final String USER_USERNAME = "accountName";

	/**
	 * 标志位
	 */
	static final String OPERTION_ADD = "add";

	/**
	 * 标志位
	 */
	static final String OPERTION_MODIRY =  "modify";
	
	/**
	 * 标志位
	 */
	static final String USER_ID = "userId";
	
	/**
	 * 标志位
	 */
	static final String STRING_NODE = ",";

	/**
	 * 标志位
	 */
	static final String PARAM_ENCRYPTION = "passwordEncryption";
	
	/**
	 * 标志位
	 */
	static final String PARAM_LOGIN_MODIFY_PWD = "firstLoginUpdatePwd"; //首次登陆要求修改密码 0或1
	
	/**
	 * 标志位
	 */
	static final String PARAM_IS_MODIFY_PWD = "editUserPasswordResetType"; //修改用户信息时，是否强制用户重置密码	  0或1
	
	/**
	 * 标志位
	 */
	static final String FLAG_EDIT_PWD = "edit";//修改密码
	
	/**
	 * 默认域 				
	 */
	static final String DEFAULT_DOMAIN = "-1";
	
	/**
	 * 临时用户
	 */
	static final String TempUserType = "tempUser";

	/**
	 * 用户锁定缓存名字
	 */
	private static final String userLockCache = "userLockCache";
	
	/**
	 * 用户信息Service
	 */
	@Autowired
	private TempUserRoleManagementService tempUserRoleManagementService;
	
	/**
	 * 用户信息DAO
	 */
	@Autowired
	private UserDAO userDAO;

	/**
	 * 用户补充信息DAO
	 */
	@Autowired
	private UserAdditionInfoDAO userAddInfoDAO;
	
	/**
	 * 用户角色权限DAO
	 */
	@Autowired
	private UserRolePermissionDAO userRolePermissionDAO;

	/**
	 * Used only by deleteTempUser, to remove a deleted user's information-permission rows.
	 */
	@Autowired
	private UserInfoPermissionDAO userInfoPermissionDAO;
	
	/**
	 * 用户登录设置DAO
	 */
	@Autowired
	private UserLoginModeDAO userLoginModeDAO;
	
	/**
	 * 员工信息管理服务
	 */
	@Autowired
	private EmployeeCoreService employeeCoreService;
	
	/**
	 * 参数Service
	 */
	@Autowired
	private ParamService paramService;
	
	/**
	 * 用户管理Service
	 */
	@Autowired
	private UserManagementService userManagementService;
	
	/**
	 * 缓存Service
	 */
	@Autowired
	private CacheService cacheService;
	
	/**
	 * 事件总线
	 */
	@Autowired
    private RequestResponseBus rrb;

	/**
 	 * 初始化用户信息
 	 */
	@Override
	public UserManagementInfoDTO initTempUserInfo() {
		// Builds an empty form: a blank user, an empty employee list and blank addition info.
		// Nothing is read from storage.
		UserManagementInfoDTO userManagementInfoDTO = new UserManagementInfoDTO();
		userManagementInfoDTO.setUserDto(new UserDTO());
		userManagementInfoDTO.setEmployeeList(new ArrayList<EmployeeDTO>());
		userManagementInfoDTO.setUserAdditionInfoDto(new UserAdditionInfoDTO());
		return userManagementInfoDTO;
	}
	
	/**
 	 * 根据用户OID删除用户信息
 	 */
	@Override
	public String deleteTempUser(String[] oids) {
		UserPO userPO = null;
		for (String oid : oids) {
			// The user is loaded before the row is deleted, because its account name and domain
			// form the lock-cache key. They are joined with no separator, so "tom" in domain "-1"
			// gives "tom-1". An empty id array does no work and still returns "success".
			userPO = (UserPO)userDAO.get(oid);
			//根据域名+用户名从用户锁定缓存中删除这条记录
			cacheService.remove(userLockCache, new StringBuilder(
					String.valueOf(userPO.getAccountName())).append(
					userPO.getCertificationDomain()).toString());
			//根据用户ID删除用户信息
			userDAO.delete(oid);
			
			//根据用户ID删除用户补充信息
			userAddInfoDAO.deleteAddInfoByGroupID(oid);
			
			//根据用户ID删除用户登陆模式
			userLoginModeDAO.deletePermissionByUserID(oid);
			
			//根据用户ID删除用户角色权限
			userRolePermissionDAO.deletePermissionByUserID(oid);

			//根据用户ID删除用户信息权限
			userInfoPermissionDAO.deletePermissionByUserID(oid);
		}
		return SUCCESS_INFO;
	}
	
	/**
 	 * 根据用户OID取得用户信息
 	 */
	@Override
	public UserManagementInfoDTO getTempUserInfo(String oid) {
		UserManagementInfoDTO userManagementInfoDTO = new UserManagementInfoDTO();
		// With no id, a new-user form is returned, with the account enabled and the report
		// designer off by default. Otherwise the stored user is converted into a DTO.
		if (StringUtils.isEmpty(oid)) {
			userManagementInfoDTO.setUserDto(new UserDTO());
			userManagementInfoDTO.getUserDto().setAccountIsEnable(WhetherType.YES());
			userManagementInfoDTO.getUserDto().setIsAvailableReportDesigner(WhetherType.NO());
			userManagementInfoDTO.setUserAdditionInfoDto(new UserAdditionInfoDTO());
		} else {
			
			UserPO userPO = (UserPO)userDAO.get(oid);
			UserDTO userDTO = (UserDTO) DtoEntityConvert.entityToDto(userPO, new UserDTO());
			userManagementInfoDTO.setUserDto(userDTO);
			
			// The addition info is found by its userId column equal to the user's oid, not by its
			// own id.
			UserAdditionInfoDTO userAdditionInfoDTO = (UserAdditionInfoDTO)DtoEntityConvert.entityToDto(userAddInfoDAO.getUnique(USER_ID, oid), new UserAdditionInfoDTO());
			userManagementInfoDTO.setUserAdditionInfoDto(userAdditionInfoDTO);
		}
		return userManagementInfoDTO;
	}
	
	/**
 	 * 根据条件取得用户信息List
 	 */
	@Override
	@SuppressWarnings("unchecked")
	public PagingResult getTempUserList(SearchCondition searchCondition) {
		// The isAssignedPermissions filter is taken out of the conditions here, not in
		// setConditions, because the DAO receives it as a separate argument. Operators 1 and 6 are
		// treated the same way. If several such conditions exist, the last one wins; if there are
		// none, the value stays null.
		Code isAssignPermission = null;

		List<Condition> conditions = searchCondition.getConditionList();
		
		for (Condition c : conditions) {
			if (1 == c.getOperator()) {
				if ("isAssignedPermissions".equals(c.getCode())) {
					isAssignPermission = (Code) c.getValue();
				}
			} else if (6 == c.getOperator()) {
				if ("isAssignedPermissions".equals(c.getCode())) {
					isAssignPermission = (Code) c.getValue();
				}
			}
		}
		
		Page<UserManagementSetDTO> page = searchCondition.getPage();
		Restriction filters = Restriction.createRestriction();
		// The remaining conditions become column restrictions through setConditions. The DAO query
		// below is also limited to the "tempUser" type, and the same page object is handed to the
		// PagingResult.
		setConditions(filters, searchCondition);
		
		List<UserManagementSetDTO> resultList = new ArrayList<UserManagementSetDTO>();
		
		//设定检索登录模式
		String userType = TempUserType;
		
		List<Map<String, Object>> userListMap = userAddInfoDAO.getTempUserInfoList(page, filters,userType, isAssignPermission);
		
		//重新封装用户信息
		UserManagementSetDTO userManagementSetDTO = null;
		for (Map<String, Object> map : userListMap) {
			userManagementSetDTO = new UserManagementSetDTO();
			
			// Each row map is copied into a DTO, and nullable columns are copied only when
			// present. ISENABLE and ISLOCK are compared as strings: "1" becomes YES and any other
			// value becomes NO.
			if (map.get("C_OID") != null) {
				userManagementSetDTO.setId(map.get("C_OID").toString());
			}
			
			if (map.get("USERNAME") != null) {
				userManagementSetDTO.setUserName(map.get("USERNAME").toString());
			}

			if (map.get("EMPNAME") != null) {
				userManagementSetDTO.setEmployeeName(map.get("EMPNAME").toString());
			}

			if (map.get("EMPCODE") != null) {
				userManagementSetDTO.setEmployeeNumber(map.get("EMPCODE").toString());
			}
			
			if (map.get("DEPARTMENTNAME") != null) {
				userManagementSetDTO.setEmployeeDepartmentName(map.get("DEPARTMENTNAME").toString());
			}

			if (map.get("ROLENAME") != null) {
				userManagementSetDTO.setRoleNames(map.get("ROLENAME").toString());
			}
			
			if (FLAG_FIRST.equals(map.get("ISENABLE").toString())) {
				userManagementSetDTO.setIsEnable(WhetherType.YES());
			} else {
				userManagementSetDTO.setIsEnable(WhetherType.NO());
			}
			
			if (FLAG_FIRST.equals(map.get("ISLOCK").toString())) {
				userManagementSetDTO.setIsLock(WhetherType.YES());
			} else {
				userManagementSetDTO.setIsLock(WhetherType.NO());
			}
			
			resultList.add(userManagementSetDTO);
		}
		
		//根据userId再去取一遍用户
		List<Map<String, Object>> nameList = null;
		// The page query gives at most one ROLENAME per row, so this pass queries each user again
		// by id and merges every distinct role name into one comma-separated list. Duplicates are
		// found by wrapping both the list and the candidate in commas, so "adm" is not mistaken
		// for part of "admin". With roleNames "admin,", the search for ",adm," in ",admin," fails
		// and "adm" is appended. The trailing comma is then dropped, turning "admin,adm," into
		// "admin,adm".
		StringBuilder roleNames = new StringBuilder();
		for (UserManagementSetDTO dto : resultList) {
			nameList = userAddInfoDAO.getUserInfoListById(dto.getId());
			if (dto.getRoleNames() != null) {
				roleNames.append(dto.getRoleNames()).append(STRING_NODE);
			}
			for (Map<String, Object> map : nameList) {
				if ((map.get("ROLENAME") != null) && 
						(-1 == (STRING_NODE + roleNames).indexOf(STRING_NODE + map.get("ROLENAME").toString() + STRING_NODE))) {
					roleNames.append(map.get("ROLENAME").toString()).append(STRING_NODE);
				}
			}
			if (roleNames.length() > 0) {
				roleNames.deleteCharAt(roleNames.length() - 1);
			}
			dto.setRoleNames(roleNames.toString());
			// One builder is shared by all DTOs, so it must be cleared here. Without this, each
			// user would inherit the previous user's role names.
			roleNames.delete(0, roleNames.length());
		}

		return new PagingResult(page, resultList);
	}
	
	/**
	 * 获取当前用户角色
	 * 开发管理员：-1
	 * @return 角色List
	 */
	private List<String> getCurrentUserRoleList() {
		// A developer administrator returns the single marker id "-1" instead of real role ids.
		// Any other user gets each permission's role id in permission order, with duplicates kept.
		List<UserRolePermissionDTO> userRolePermissionDTOList = UserContext.getCurrentContext().getUser().getUserPermission();
		List<String> roleIdList = new ArrayList<String>();
		if (UserContext.getCurrentContext().getUser().isDevAdminUser()) {
			roleIdList.add("-1");
			return roleIdList;
		}
		for (UserRolePermissionDTO userRolePermissionDTO : userRolePermissionDTOList) {
			roleIdList.add(userRolePermissionDTO.getRoleId());
		}
		return roleIdList;
	}

	/**
	 * 设定Where条件
	 * @param restriction 查询条件
	 * @param condition 查询条件列表
	 * @return 查询条件
	 */
	private Restriction setConditions(Restriction restriction, SearchCondition condition) {
		// Maps each condition code to a column of the list query: operator 1 adds an equality, 9 a
		// contains-anywhere LIKE, and 6 a not-equal. Unknown codes or operators are skipped
		// without error, so isAssignedPermissions never reaches the restriction. Codes match
		// case-sensitively: "departmentname", "isenable" and "islock" are all lower case, while
		// "userName" and "roleName" are camel case. The passed restriction itself is filled in and
		// returned.
		List<Condition> conditions = condition.getConditionList();
		for (Condition c : conditions) {
			if (1 == c.getOperator()) {
				if ("userName".equals(c.getCode())) {
					restriction.eq("U.C_ACCOUNT_NAME", c.getValue());
				} else if ("empName".equals(c.getCode())) {
					restriction.eq("EMPLOYEE.C_EMPLOYEE_NAME", c.getValue());
				} else if ("empCode".equals(c.getCode())) {
					restriction.eq("EMPLOYEE.C_EMPLOYEE_CODE", c.getValue());
				} else if ("departmentname".equals(c.getCode())) {
					restriction.eq("EMPLOYEE.C_DEPT_NAME", c.getValue());
				} else if ("isenable".equals(c.getCode())) {
					restriction.eq("U.C_ACCOUNT_IS_ENABLE", c.getValue());
				} else if ("islock".equals(c.getCode())) {
					restriction.eq("U.C_ACCOUNT_IS_LOCK", c.getValue());
				} else if ("roleName".equals(c.getCode())) {
					restriction.eq("R.C_NAME", c.getValue());
				}
			} else if (9 == c.getOperator()) {
				if ("userName".equals(c.getCode())) {
					restriction.like("U.C_ACCOUNT_NAME", LikeMode.ANYWHERE, c.getValue());
				} else if ("empName".equals(c.getCode())) {
					restriction.like("EMPLOYEE.C_EMPLOYEE_NAME", LikeMode.ANYWHERE, c.getValue());
				} else if ("empCode".equals(c.getCode())) {
					restriction.like("EMPLOYEE.C_EMPLOYEE_CODE", LikeMode.ANYWHERE, c.getValue());
				} else if ("departmentname".equals(c.getCode())) {
					restriction.like("EMPLOYEE.C_DEPT_NAME", LikeMode.ANYWHERE, c.getValue());
				} else if ("isenable".equals(c.getCode())) {
					restriction.like("U.C_ACCOUNT_IS_ENABLE", LikeMode.ANYWHERE, c.getValue());
				} else if ("islock".equals(c.getCode())) {
					restriction.like("U.C_ACCOUNT_IS_LOCK", LikeMode.ANYWHERE, c.getValue());
				} else if ("roleName".equals(c.getCode())) {
					restriction.like("R.C_NAME", LikeMode.ANYWHERE, c.getValue());
				}
			} else if (6 == c.getOperator()) {
				if ("userName".equals(c.getCode())) {
					restriction.ne("U.C_ACCOUNT_NAME", c.getValue());
				} else if ("empName".equals(c.getCode())) {
					restriction.ne("EMPLOYEE.C_EMPLOYEE_NAME", c.getValue());
				} else if ("empCode".equals(c.getCode())) {
					restriction.ne("EMPLOYEE.C_EMPLOYEE_CODE", c.getValue());
				} else if ("departmentname".equals(c.getCode())) {
					restriction.ne("EMPLOYEE.C_DEPT_NAME", c.getValue());
				} else if ("isenable".equals(c.getCode())) {
					restriction.ne("U.C_ACCOUNT_IS_ENABLE", c.getValue());
				} else if ("islock".equals(c.getCode())) {
					restriction.ne("U.C_ACCOUNT_IS_LOCK", c.getValue());
				} else if ("roleName".equals(c.getCode())) {
					restriction.ne("R.C_NAME", c.getValue());
				}
			}
		}
		return restriction;
	}

	/**
 	 * 更新用户信息
 	 */
	@Override
	public String modifyTempUserAndRoleInfo(UserRoleManagementInfoDTO userRoleInfo, String oid, UserManagementInfoDTO userInfo) {
		//检查用户名的长度
		checkUserNameLength(userInfo.getUserDto().getAccountName());
		// The length check runs first, so an over-long name fails before anything is written. The
		// user update then runs before the role update, and both calls take place inside this
		// method's transaction.
		modifyTempUser(userInfo);
		//用户角色信息修改
		tempUserRoleManagementService.modifyTempUserRole(userRoleInfo, oid);
		return SUCCESS_INFO;
	}

	/**
 	 * 更新用户信息
 	 */
	@Override
	public String modifyTempUser(UserManagementInfoDTO userInfo) {
		// When the page asks for the user name as the default password, both the new and confirm
		// fields are set to the account name. That makes the equality check in checkUserInfo pass
		// and makes setModifyUserPO skip the password rule. The stored password changes only if
		// isModifyPassword is also "1".
		if ("1".equals(userInfo.getSetUserNameAsDefaultPassword())) {// 判断页面
			// 是否设置用户名为默认密码
			userInfo.setNewPassWord(userInfo.getUserDto().getAccountName()); // 初始化页面新密码的值为用户名
			userInfo.setConfirmPassWord(userInfo.getUserDto().getAccountName());// 初始化页面确认密码的值为用户名
		}
		// 用户信息检查
		checkUserInfo(userInfo, OPERTION_MODIRY);
		
		// 用户信息修改
		UserPO userPO = setModifyUserPO(userInfo);
		// checkUserInfo has already evicted the entity it loaded, which lets update attach this
		// freshly converted object with the same id. The flush then pushes the user change to the
		// database before the addition-info update.
		userDAO.update(userPO);
		userDAO.flushSession();
		
		// 用户补充信息修改
		UserAdditionInfoPO userAdditionInfoPO = setModifyAdditionInfoPO(userInfo, userPO.getId());
		userAddInfoDAO.update(userAdditionInfoPO);
		
		//是否发送邮件与消息
		if ("1".equals(userInfo.getIsModifySend())
				&& userInfo.getUserAdditionInfoDto().getEmployeeId() != null) {
			// Runs only when isModifySend is "1" and an employee is linked. The employee is
			// fetched by id, and the first result supplies the name and department id. newPassWord
			// (as entered, or as set to the user name above) goes into the parameters of a
			// "sendUserPwd" task, which is sent over the bus with the one-element employee id
			// array.
			String[] emps = { userInfo.getUserAdditionInfoDto().getEmployeeId() };

			List<EmployeeDTO> employeeDtoList = new ArrayList<EmployeeDTO>();
			employeeDtoList = employeeCoreService.getEmployeeListById(emps[0]);
			EmployeeDTO employee = new EmployeeDTO();
			employee = employeeDtoList.get(0);

			Map<String, Object> paramMap = new HashMap<String, Object>();
			paramMap.put("empName", employee.getEmployeeName());
			paramMap.put("pwd", userInfo.getNewPassWord());
			paramMap.put("empId", userInfo.getUserAdditionInfoDto().getEmployeeId());
			paramMap.put("empUnit", employee.getDeptHid());
			//用户消息发送
			rrb.send("sendBusCallTaskMessageEvent",
					new Object[] { "sendUserPwd", paramMap, emps, null });
		}
		
		return SUCCESS_INFO;
	}

	/**
 	 * 登录用户新规保存
 	 */
	@Override
	public UserManagementInfoDTO saveTempUser(UserManagementInfoDTO userInfo) {
		
		// 用户信息检查
		checkUserInfo(userInfo, OPERTION_ADD);

		// This overload checks the raw password in the user DTO against the rule, not newPassWord.
		// It then hashes it according to the passwordEncryption parameter, which recognises only
		// "MD5" and "SHA-1".
		checkPasswordRule(userInfo.getUserDto().getPassword());

		String passwordEncryptionType = this.paramService.getStringParam(PARAM_ENCRYPTION);
		String encryptPassword = null;
		Digest digest = null;
		if ("MD5".equals(passwordEncryptionType)) {
			digest = new Digest("MD5");
			encryptPassword = digest.digest(userInfo.getUserDto().getPassword());
		} else if ("SHA-1".equals(passwordEncryptionType)) {
			digest = new Digest("SHA-1");
			encryptPassword = digest.digest(userInfo.getUserDto().getPassword());
		}
		// For any other parameter value, encryptPassword stays null and the DTO password becomes
		// null. The PO then keeps the hash of the generated pattern password set in setUserSavePO
		// instead of the entered one.
		userInfo.getUserDto().setPassword(encryptPassword);
		
		// 设置用户信息数据
		UserPO userPO = setUserSavePO(userInfo);
		if (encryptPassword != null) {
			userPO.setPassword(encryptPassword);
		}

		userDAO.save(userPO);

		// After saving, the PO carries its generated id. Converting it back into the DTO is what
		// lets the following steps and the caller read that id.
		userInfo.setUserDto((UserDTO) DtoEntityConvert.entityToDto(userPO, new UserDTO()));

		// 设置用户补充信息值
		UserAdditionInfoPO userAdditionInfoPO = setUserAdditionInfoPO(userInfo, userPO.getId());

		userAddInfoDAO.save(userAdditionInfoPO);
		
		userInfo.setUserAdditionInfoDto((UserAdditionInfoDTO) DtoEntityConvert.entityToDto(userAdditionInfoPO, new UserAdditionInfoDTO()));

		//用户登录设置表新生成一条记录
		UserLoginModePO userLoginModePO = new UserLoginModePO();
		// Each new user gets one login-mode row with only the user id set; deleteTempUser later
		// removes it by the same id.
		userLoginModePO.setUserId(userPO.getId());
		userLoginModeDAO.save(userLoginModePO);

		// Same message flow as in modifyTempUser but gated by isSendMail. Here pwd is whatever
		// newPassWord holds from the caller's input.
		if ("1".equals(userInfo.getIsSendMail())
				&& userInfo.getUserAdditionInfoDto().getEmployeeId() != null) {
			String[] emps = { userInfo.getUserAdditionInfoDto().getEmployeeId() };

			List<EmployeeDTO> employeeDtoList = new ArrayList<EmployeeDTO>();
			employeeDtoList = employeeCoreService.getEmployeeListById(emps[0]);
			EmployeeDTO employee = new EmployeeDTO();
			employee = employeeDtoList.get(0);

			Map<String, Object> paramMap = new HashMap<String, Object>();
			paramMap.put("empName", employee.getEmployeeName());
			paramMap.put("pwd", userInfo.getNewPassWord());
			paramMap.put("empId", userInfo.getUserAdditionInfoDto().getEmployeeId());
			paramMap.put("empUnit", employee.getDeptHid());

			rrb.send("sendBusCallTaskMessageEvent",
					new Object[] { "sendUserPwd", paramMap, emps, null });
		}

		return userInfo;
	}

	/**
	 * 密码规则检查
	 * @param password 密码
	 */
	private void checkPasswordRule(String password) {
		// A null or empty passwordRule parameter disables the check. Otherwise a password that
		// fails the rule raises PASSWORD_RULE_IS_ERROR.
		String rule = this.paramService.getStringParam("passwordRule");
		if (!StringUtil.isNullString(rule)) {
			UserPasswordChecker checker = UserPasswordChecker.newInstance();
			if (!checker.check(rule, password)) {
				throw new UserManagementException(UserLoginExceptionType.PASSWORD_RULE_IS_ERROR);
			}
		}
	}

	/**
	 * 检查用户名的长度不超过256
	 * @param userName 用户名
	 */	
	private void checkUserNameLength(String userName) {
		// A null name passes. Names up to 256 characters pass, so a 256-character name is accepted
		// and a 257-character name is rejected.
		if (userName != null) {
			if(userName.length() > 256) {
				throw new UserManagementException(UserManagementExceptionType.USERNAMETOOLONG); 
			}
		}
	}

	/**
	 * 用户角色管理表单新规保存
	 * @param userRoleInfo 用户角色信息
	 * @param userInfo 用户基本信息
	 * @param isSetPassWord 是否设置密码
	 * @return 用户信息
	 */
	@Override
	public UserManagementInfoDTO saveTempUserAndRoleInfo(UserRoleManagementInfoDTO userRoleInfo, UserManagementInfoDTO userInfo,String isSetPassWord) {
		//检查用户名的长度
		checkUserNameLength(userInfo.getUserDto().getAccountName());
		// 调用保存用户信息
		UserManagementInfoDTO userManagementInfoDTO = null;

		// The user is saved first so that its generated id can be given to the role service. The
		// role DTO is then loaded fresh for that id, and only the editable parts are copied over
		// from the caller's DTO.
		userManagementInfoDTO = saveTempUser(userInfo, isSetPassWord);

		// 初始化用户角色DTO
		UserRoleManagementInfoDTO userRoleInfo_new = tempUserRoleManagementService.getTempUserRoleInfo(userManagementInfoDTO.getUserDto().getId());

		// 为用户角色DTO设置新值
		// 设置用户补充信息中可以修改的字段
		UserAdditionInfoDTO userAdditionInfoDTO = userRoleInfo_new.getUserAdditionInfoDto();
		// Only language, menu, template and business unit come from the caller. All other
		// addition-info fields stay as they were just stored.
		userAdditionInfoDTO.setDefaultLanguage(userRoleInfo.getUserAdditionInfoDto().getDefaultLanguage());
		userAdditionInfoDTO.setSetMenuId(userRoleInfo.getUserAdditionInfoDto().getSetMenuId());
		userAdditionInfoDTO.setTemplateId(userRoleInfo.getUserAdditionInfoDto().getTemplateId());
		userAdditionInfoDTO.setBizUnitId(userRoleInfo.getUserAdditionInfoDto().getBizUnitId());

		userRoleInfo_new.setUserAdditionInfoDto(userAdditionInfoDTO);
		// 设置用户组织默认信息
		userRoleInfo_new.setDefaultOrgUtilList(userRoleInfo.getDefaultOrgUtilList());
		// 设置基于角色权限信息
		userRoleInfo_new.setRoleList(userRoleInfo.getRoleList());
		// 设置信息权限信息
		userRoleInfo_new.setInfoPermissionList(userRoleInfo.getInfoPermissionList());
		// 调用用户角色信息保存
		String successRtn = tempUserRoleManagementService.modifyTempUserRole(userRoleInfo_new, userManagementInfoDTO.getUserDto().getId());

		// The saved user is returned only when the role service answers "success". Any other
		// answer returns null, even though the user rows were already saved in this transaction.
		if(SUCCESS_INFO.equals(successRtn)){
			return userManagementInfoDTO;
		}
		return null;
	}

	/**
	 * 用户新规保存
	 * @param userInfo 用户信息
	 * @param isSetPassWord 是否设置密码
	 * @return 用户信息
	 */
	@Override
	public UserManagementInfoDTO saveTempUser(UserManagementInfoDTO userInfo, String isSetPassWord) {
		// 用户信息检查
		checkUserInfo(userInfo, OPERTION_ADD);
		// Order matters here. checkUserInfo validates the name and dates. checkUserInfoPassword
		// then copies the confirmed new password into the DTO when isSetPassWord is "1". Finally,
		// setUserSavePO hashes that password or generates one.
		checkUserInfoPassword(userInfo, isSetPassWord);
		// 设置用户信息数据
		UserPO userPO = setUserSavePO(userInfo, isSetPassWord);
		userDAO.save(userPO);

		userInfo.setUserDto((UserDTO) DtoEntityConvert.entityToDto(userPO, new UserDTO()));

		// 设置用户补充信息值
		UserAdditionInfoPO userAdditionInfoPO = setUserAdditionInfoPO(userInfo, userPO.getId());

		userAddInfoDAO.save(userAdditionInfoPO);

		userInfo.setUserAdditionInfoDto((UserAdditionInfoDTO) DtoEntityConvert.entityToDto(userAdditionInfoPO, new UserAdditionInfoDTO()));

		//用户登录设置表新生成一条记录
		UserLoginModePO userLoginModePO = new UserLoginModePO();
		userLoginModePO.setUserId(userPO.getId());
		userLoginModeDAO.save(userLoginModePO);

		// The pwd sent is newPassWord, which setUserSavePO fills with the generated password when
		// isSetPassWord is not "1". The employee therefore receives the plain value that was
		// hashed.
		if ("1".equals(userInfo.getIsSendMail())
				&& userInfo.getUserAdditionInfoDto().getEmployeeId() != null) {
			String[] emps = { userInfo.getUserAdditionInfoDto().getEmployeeId() };

			List<EmployeeDTO> employeeDtoList = new ArrayList<EmployeeDTO>();
			employeeDtoList = employeeCoreService.getEmployeeListById(emps[0]);
			EmployeeDTO employee = new EmployeeDTO();
			employee = employeeDtoList.get(0);

			Map<String, Object> paramMap = new HashMap<String, Object>();
			paramMap.put("empName", employee.getEmployeeName());
			paramMap.put("pwd", userInfo.getNewPassWord());
			paramMap.put("empId", userInfo.getUserAdditionInfoDto().getEmployeeId());
			paramMap.put("empUnit", employee.getDeptHid());

			rrb.send("sendBusCallTaskMessageEvent",
					new Object[] { "sendUserPwd", paramMap, emps, null });
		}

		return userInfo;
	}

	/**
	 * 用户信息检查
	 * @param userInfo 用户信息
	 * @param opertion OPERTION_ADD(新增)/OPERTION_MODIRY(修改)
	 */
	private void checkUserInfo(UserManagementInfoDTO userInfo, String opertion) {
		boolean userNameExistFlag = false;

		// On add, a non-empty name must not already exist, and an empty name skips the check.
		if (OPERTION_ADD.equals(opertion)) {// 新增操作，用户名必须唯一
			if (StringUtils.isNotEmpty(userInfo.getUserDto().getAccountName())) {
				userNameExistFlag = userDAO.isExistUserNameByNameAndType(userInfo.getUserDto().getAccountName());
				if (userNameExistFlag) {
					throw new UserManagementException(UserManagementExceptionType.SAMEUSERNAME, new String[] {
							userInfo.getUserDto().getAccountName() });
				}
			}
		} else {// 修改操作
			// On modify, the stored user is loaded, and the existence check runs only if the name
			// changed, so saving a user under its own name does not fail. The entity is evicted
			// afterwards so the session does not hold it when modifyTempUser updates a new object
			// with the same id.
			UserPO userPO = (UserPO) userDAO.get(userInfo.getUserDto().getId());
			// 如果修改的用户名跟持久化的用户实体的用户名相异，则要判断「新」用户名是否已存在
			if (!userInfo.getUserDto().getAccountName().equals(userPO.getAccountName())) {
				userNameExistFlag = userDAO.isExistUserNameByNameAndType(userInfo.getUserDto().getAccountName());
				if (userNameExistFlag) {
					throw new UserManagementException(UserManagementExceptionType.SAMEUSERNAME, new String[] {
							userInfo.getUserDto().getAccountName() });
				}
			}
			// 回收持久化的用户实体
			userDAO.evict(userPO);
		}

		TBDate tbDate = null;
		int result = 0;
		// Dates are checked only when a failure date is set, and the effect date must be strictly
		// earlier. If the effect and failure dates fall on the same day, compareTo gives 0 and
		// USERDATEERROR is thrown.
		if (userInfo.getUserDto().getAccountFailureDate() != null) {
			tbDate = userInfo.getUserDto().getAccountEffectDate();
			result = tbDate.compareTo(userInfo.getUserDto().getAccountFailureDate());
			if (result >= 0) {
				throw new UserManagementException(UserManagementExceptionType.USERDATEERROR);
			}
		}
		// When isModifyPassword is "1", the new and confirm passwords must match exactly. The new
		// password is then copied into the user DTO for later hashing.
		if ("1".equals(userInfo.getIsModifyPassword())) {
			if (!userInfo.getNewPassWord().equals(userInfo.getConfirmPassWord())) {
				throw new UserManagementException(UserLoginExceptionType.PASSWORD_NOT_SAME);
			}
			userInfo.getUserDto().setPassword(userInfo.getNewPassWord());
		}
	}

	/**
	 * 用户信息密码检查
	 * @param userInfo 用户信息
	 * @param isSetPassWord 是否设置密码
	 */
	private void checkUserInfoPassword(UserManagementInfoDTO userInfo, String isSetPassWord) {
		// Same match-and-copy step as in checkUserInfo, but gated by the isSetPassWord argument
		// instead of the DTO flag.
		if("1".equals(isSetPassWord)){
			if (!userInfo.getNewPassWord().equals(userInfo.getConfirmPassWord())) {
				throw new UserManagementException(UserLoginExceptionType.PASSWORD_NOT_SAME);
			}
			userInfo.getUserDto().setPassword(userInfo.getNewPassWord());
		}
	}
	
	/**
	 * 检查员工是否已关联用户，已关联时抛出异常
	 * @param employeeID 员工ID
	 * @return true：未关联
	 */
	@Override
	public boolean checkEmpRelateMultiUser(String employeeID) {
		// Throws MULTIUSERERROR when the employee is already linked to a user of UserType.user().
		// Otherwise it returns true, so it never returns false.
		if (userAddInfoDAO.existEmployeeRelateUser(employeeID, UserType.user())){
			throw new UserManagementException(UserManagementExceptionType.MULTIUSERERROR);
		}
		return true;
	}

	/**
	 * 设置用户保存实体值
	 * @param userInfoDTO 用户信息
	 * @return 用户PO
	 */
	private UserPO setUserSavePO(UserManagementInfoDTO userInfoDTO) {
		// Used by the one-argument saveTempUser. UserManagementService builds a password from the
		// account name and the passwordPattern parameter, and that password is hashed with the
		// configured passwordEncryption algorithm. The new account is flagged as using a default
		// password, unlocked, placed in domain "-1", and recorded as created today by the current
		// context user.
		TBDate tbDate = new TBDate();
		
		UserPO userPO = (UserPO) DtoEntityConvert.dtoToEntity(userInfoDTO.getUserDto(), new UserPO());
		
		Digest digest = new Digest(this.paramService.getStringParam(PARAM_ENCRYPTION));
		String userPassWord = paramService.getStringParam("passwordPattern");
		String password = digest.digest(userManagementService.getUserPassWord(userInfoDTO.getUserDto().getAccountName(),userPassWord));
		userPO.setPassword(password);
		userPO.setIsDefaultPassword(WhetherType.YES());
		userPO.setLastModifyTime(tbDate.toLocalDateTime());

		userPO.setAccountIsLock(WhetherType.NO());
		userPO.setCertificationDomain(DEFAULT_DOMAIN);
		userPO.setAccountCreator(UserContext.getCurrentContext().getUser().getUserInfo().getAccountName());
		userPO.setAccountCreationTime(tbDate.toLocalDate());
		return userPO;
	}

	/**
	 * 设置用户保存实体值
	 * @param userInfoDTO 用户信息
	 * @return 用户PO
	 */
	private UserPO setUserSavePO(UserManagementInfoDTO userInfoDTO,String isSetPassWord) {
		TBDate tbDate = new TBDate();
		
		UserPO userPO = (UserPO) DtoEntityConvert.dtoToEntity(userInfoDTO.getUserDto(), new UserPO());
		// The effect date is copied explicitly. The failure date is copied only when non-null, so
		// a null never overwrites what the conversion produced.
		userPO.setAccountEffectDate(userInfoDTO.getUserDto().getAccountEffectDate());
		if(userInfoDTO.getUserDto().getAccountFailureDate()!=null){//失效日期
			userPO.setAccountFailureDate(userInfoDTO.getUserDto().getAccountFailureDate());
		}
		Digest digest =null;
		//设定加密方式
		digest = new Digest(this.paramService.getStringParam(PARAM_ENCRYPTION));
		// If isSetPassWord is "1", the entered new password must meet the rule and is then hashed.
		// Otherwise getUserPassWord generates a password from the account name; it is stored back
		// into newPassWord so the notification can send it, and then hashed. In both cases the
		// account is flagged as using a default password.
		if(isSetPassWord.equals("1")){
			//检查密码规则
			checkPasswordRule(userInfoDTO.getNewPassWord());
			String password = digest.digest(userInfoDTO.getNewPassWord());
			userPO.setPassword(password);
		} else {
			userInfoDTO.setNewPassWord(getUserPassWord(userInfoDTO.getUserDto().getAccountName()));
			String password = digest.digest(userInfoDTO.getNewPassWord());
			userPO.setPassword(password);
		}
		userPO.setIsDefaultPassword(WhetherType.YES());
		userPO.setLastModifyTime(tbDate.toLocalDateTime());

		userPO.setAccountIsLock(WhetherType.NO());
		userPO.setCertificationDomain(DEFAULT_DOMAIN);
		userPO.setAccountCreator(UserContext.getCurrentContext().getUser().getUserInfo().getAccountName());
		userPO.setAccountCreationTime(tbDate.toLocalDate());
		return userPO;
	}
	
	/**
	 * 设置用户保存补充实体
	 * @param userInfoDTO 用户信息
	 * @return 用户补充信息PO
	 */
	private	UserAdditionInfoPO setUserAdditionInfoPO(UserManagementInfoDTO userInfoDTO, String userId) {
		// Links the addition info to the new user id, types it as a temporary user, stamps today's
		// date and turns secondary certification off. These four values override anything the DTO
		// carried for them.
		UserAdditionInfoPO userAdditionInfoPO = (UserAdditionInfoPO) DtoEntityConvert.dtoToEntity(userInfoDTO.getUserAdditionInfoDto(),
				new UserAdditionInfoPO());
		userAdditionInfoPO.setUserId(userId);
		userAdditionInfoPO.setUserType(UserType.userTemp());
		//当前日期
		TBDate tbDate = new TBDate();
		userAdditionInfoPO.setOpertime(tbDate.toLocalDate());
		//是否二次认证
		userAdditionInfoPO.setIsSecondaryCertification(WhetherType.NO());
		return userAdditionInfoPO;
	}

	/**
	 * 设置用户修改实体值
	 * @param userInfoDTO 用户信息
	 * @return 用户PO
	 */
	private UserPO setModifyUserPO(UserManagementInfoDTO userInfoDTO) {
		TBDate tbDate = new TBDate();
		// The PO comes straight from the DTO, so without isModifyPassword "1" its password is
		// whatever the DTO held. With "1", the rule is checked unless the user name is being used
		// as the default password. The new password is then hashed with the configured algorithm,
		// the default-password flag is set and the modify time is stamped.
		UserPO userPO = (UserPO) DtoEntityConvert.dtoToEntity(userInfoDTO.getUserDto(), new UserPO());
		Digest digest = null;
		
		//用户手动输入密码修改密码
		if ("1".equals(userInfoDTO.getIsModifyPassword())) {
			if (!"1".equals(userInfoDTO.getSetUserNameAsDefaultPassword())) { // 当设置用户名为默认密码时，不用检查密码规则
				checkPasswordRule(userInfoDTO.getNewPassWord());// 检查密码规则
				
			}
		}
		if ("1".equals(userInfoDTO.getIsModifyPassword())) {
			String password = "";
			//设定加密方式
			digest = new Digest(this.paramService.getStringParam(PARAM_ENCRYPTION));
			password = digest.digest(userInfoDTO.getNewPassWord());
			userPO.setPassword(password);
			userPO.setIsDefaultPassword(WhetherType.YES());
			userPO.setLastModifyTime(tbDate.toLocalDateTime());
		}
		return userPO;
	}
	
	/**
	 * 根据密码模式生成用户密码
	 * @param userName 用户名
	 * @return 用户密码
	 */
	@Override
	public String getUserPassWord(String userName) {
		// Builds an initial password from the passwordPattern parameter. An empty pattern, or one
		// with neither placeholder, returns the user name itself. Otherwise every "[username]" is
		// replaced by the name and every "[random]" by one value of
		// RandomStringUtil.randomNumeric(5). For example, the pattern "[username]_[random]" with
		// user "tom" yields "tom_" followed by that value, and repeated "[random]" tokens all
		// share it.
		String userPassWord = this.paramService.getStringParam("passwordPattern");
		if(!StringUtils.isEmpty(userPassWord)){
			if(userPassWord.indexOf("[username]") == -1 && userPassWord.indexOf("[random]") == -1){
				return userName ;
			} else {
				userPassWord = userPassWord.replace("[username]",userName);
				userPassWord = userPassWord.replace("[random]", String.valueOf(RandomStringUtil.randomNumeric(5)));
				return userPassWord;
			}
		} else return userName ;
		
	}
	
	/**
	 * 设置用户修改补充实体值
	 * @param userInfoDTO 用户信息
	 * @param userId 用户ID
	 * @return 用户补充信息PO
	 */
	private	UserAdditionInfoPO setModifyAdditionInfoPO(UserManagementInfoDTO userInfoDTO, String userId) {
		// Converts the addition-info DTO as sent. Unlike setUserAdditionInfoPO, no fields are
		// stamped or overridden here.
		UserAdditionInfoPO userAdditionInfoPO = (UserAdditionInfoPO) DtoEntityConvert.dtoToEntity(userInfoDTO.getUserAdditionInfoDto(),
				new UserAdditionInfoPO());
		return userAdditionInfoPO;
	}
	
}
