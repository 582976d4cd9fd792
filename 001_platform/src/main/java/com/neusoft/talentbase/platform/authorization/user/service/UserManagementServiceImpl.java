/*
 * Spring service that manages login accounts tied to employees: listing and filtering them with
 * merged role names, unlocking, enabling, disabling and deleting them, and creating them one at a
 * time or in batches. A single save runs checkUserInfo, then the four-argument setUserParameter,
 * which hashes the password and writes values back into the DTO, then inserts the user row and an
 * addition row linking it to an employee. A batch save first splits employees into noRepeatMap
 * (names free to use) and repeatMap (conflicts) through setSavedUsers or setUserMap. It inserts
 * the free ones together and returns the conflicts so they can be resubmitted through
 * saveConflictUserNameAndRoleInfo. Role data is handled by userRoleManagementService only after
 * the user rows exist, and several steps depend on system parameters read from paramService on
 * each call.
 */
package com.neusoft.talentbase.platform.authorization.user.service;

import com.neusoft.talentbase.platform.authorization.role.dao.RoleDAO;
import com.neusoft.talentbase.platform.authorization.role.dto.RoleDTO;
import com.neusoft.talentbase.platform.authorization.role.po.RolePO;
import com.neusoft.talentbase.platform.authorization.user.constants.BatchUserType;
import com.neusoft.talentbase.platform.authorization.user.constants.UserNameGenerateType;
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
import com.neusoft.talentbase.platform.authorization.user.po.UserPO;
import com.neusoft.talentbase.platform.authorization.user.po.UserRolePermissionPO;
import com.neusoft.talentbase.platform.code.WhetherType;
import com.neusoft.talentbase.platform.core.code.Code;
import com.neusoft.talentbase.platform.core.context.SessionContext;
import com.neusoft.talentbase.platform.core.dao.Page;
import com.neusoft.talentbase.platform.core.dao.hibernate.criterion.LikeMode;
import com.neusoft.talentbase.platform.core.dao.hibernate.criterion.Restriction;
import com.neusoft.talentbase.platform.core.dao.id.Generator;
import com.neusoft.talentbase.platform.core.dao.id.IdGeneratorFactory;
import com.neusoft.talentbase.platform.core.dao.jdbc.NamedSQLParameter;
import com.neusoft.talentbase.platform.core.time.TBDate;
import com.neusoft.talentbase.platform.core.utils.BeanUtil;
import com.neusoft.talentbase.platform.core.utils.RandomStringUtil;
import com.neusoft.talentbase.platform.core.utils.StringUtil;
import com.neusoft.talentbase.platform.core.utils.converters.DtoEntityConvert;
import com.neusoft.talentbase.platform.core.utils.pinyin.PinYinUtil;
import com.neusoft.talentbase.platform.core.web.search.Condition;
import com.neusoft.talentbase.platform.core.web.search.PagingResult;
import com.neusoft.talentbase.platform.core.web.search.SearchCondition;
import com.neusoft.talentbase.platform.event.RequestResponseBus;
import com.neusoft.talentbase.platform.param.service.ParamService;
import com.neusoft.talentbase.platform.person.dto.EmployeeDTO;
import com.neusoft.talentbase.platform.person.dto.UserEmployeeDTO;
import com.neusoft.talentbase.platform.person.service.EmployeeCoreService;

import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@SuppressWarnings("unchecked")
@Service("userManagementService")
@Transactional
public class UserManagementServiceImpl implements
		UserManagementService {
	static final String USER_ID = "userId";
	static final String SORT_ID = "id";
	static final String SUCCESS_INFO = "success";
	/**
	 * Shared "yes" value for the string flags isModifyPassword, isSendMail,
	 * setUserNameAsDefaultPassword and isSetPassWord; any other value, including null, counts as
	 * "no".
	 */
	static final String PASSWORD_MODIFY = "1";
	static final String USER_USERNAME = "accountName";
	static final String ERROR_USEREXIST = "userNameExist";
	static final String ERROR_USER_DATE = "accountDateError";
	static final String ERROR_ROLE_DATE = "roleDateError";
	static final String ERROR_ADD = "add";
	static final String ERROR_MODIRY = "modify";
	static final String STRING_NODE = ",";
	static final String STRING_MAIL_MARK = "@";
	/**
	 * Placeholders inside the password pattern parameter and the passwordRule field;
	 * getUserPassWord replaces the first with the account name and the second with the result of
	 * randomNumeric(5).
	 */
	static final String STRING_USERNAME_RULE = "[username]";
	static final String STRING_RADOM_RULE = "[random]";
	final static String STRING_USERNAME_EXIST = "1";
	final static String RESULT_USERNMAE_EXIST = "userNameExist";
	final static String RESULT_NOT_ERROR = "notError";
	final static String RESULT_ERROR = "error";
	final static String RESULT_LIST_KEY = "resultListKey";
	final static String RESULT_LIST_SIZE = "resultListSize";
	final static String FLAG_ZERO = "0";
	final static String FLAG_FIRST = "1";
	final static String STRING_OIDS = "oids";
	final static String SAVE_USER_NUM = "saveusernum";
	final static String PARAM_PASSWRULE = "passwordPattern";
	final static String PARAM_ENCRYPTION = "passwordEncryption";
	final static String PARAM_IS_MODIFY_PWD = "editUserPasswordResetType";
	final static String PARAM_ADMIN_RELATE_EMP = "adminRelateEmp";
	final static String PARAM_LOGIN_MODIFY_PWD = "firstLoginUpdatePwd";
	final static String PARAM_MULTI_USER = "empRelateMultiUser";
	final static String FLAG_EDIT_PWD = "edit";
	final static String EMPLOYEE_USERNAME = "employeeNameKey";
	final static String EXIST_EMP_NUM = "existEmpNum";
	final static String HQL_COMPOSEROLEID = "composeRoleId";
	/**
	 * Written as the certification domain when a user has none, and returned as the only role id
	 * for a development administrator in getCurrentUserRoleList.
	 */
	final static String DEFAULT_DOMAIN = "-1";
	/**
	 * Passed to getUserInfoList as the user type the listing query works with.
	 */
	static final String USER_TYPE = "user";
	@Autowired
	private UserRoleManagementService userRoleManagementService;
	@Autowired
	private UserDAO userDAO;
	@Autowired
	private RoleDAO roleDAO;
	@Autowired
	private UserAdditionInfoDAO userAddInfoDAO;
	@Autowired
	private UserLoginModeDAO userLoginModeDAO;
	@Autowired
	private UserRolePermissionDAO userRolePermissionDAO;
	@Autowired
	private UserInfoPermissionDAO userInfoPermissionDAO;
	@Autowired
	private ParamService paramService;
	@Autowired
	private UserLockService userLockService;
	@Autowired
	private RequestResponseBus rrb;
	@Autowired
	private EmployeeCoreService employeeCoreService;

	/**
	 * Id source shared by every save path; each user row and each addition row gets its own
	 * freshly generated id.
	 */
	private Generator generator = IdGeneratorFactory.get32IdGenerator();

	/**
	 * Builds one page of accounts: pulls the assigned-permission flag out of the conditions, turns
	 * the other conditions into a Restriction, maps each result row to a UserManagementSetDTO,
	 * then merges extra role names per user with a second query for each row on the page.
	 */
	@Override
	public PagingResult getUserList(
			SearchCondition searchCondition) {
		// 勾选信息权限
		Code isAssignPermission = null;
		List<Condition> conditions = searchCondition.getConditionList();
		// Operator 1 (mapped to eq in setConditions) takes the flag as given; operator 6 (mapped
		// to ne) inverts it, so "not YES" becomes NO and "not" anything else becomes YES.
		for (Condition c : conditions) {
			if (c.getOperator() == 1) {
				if ("ISASSIGNEDPERMISSIONS".equals(c.getCode())) {
					isAssignPermission = (Code) c.getValue();
				}

			} else {
				if (c.getOperator() == 6) {
					if ("ISASSIGNEDPERMISSIONS".equals(c.getCode())
							&& WhetherType.YES().equals(c.getValue())) {
						isAssignPermission = WhetherType.NO();

					} else if ("ISASSIGNEDPERMISSIONS".equals(c.getCode())) {
						isAssignPermission = WhetherType.YES();
					}
				}
			}
		}
		List<UserManagementSetDTO> resultList = new ArrayList<UserManagementSetDTO>();
		Page<UserManagementSetDTO> page = searchCondition.getPage();

		Restriction filters = Restriction.createRestriction();
		setConditions(filters, searchCondition);

		List<Map<String, Object>> userListMap = userAddInfoDAO.getUserInfoList(
				page, filters, USER_TYPE, isAssignPermission);
		UserManagementSetDTO userManagementSetDTO = null;
		// Each optional column is copied only when present, so a missing value leaves the DTO
		// field at its default.
		for (Map<String, Object> map : userListMap) {
			userManagementSetDTO = new UserManagementSetDTO();
			if (map.get("C_OID") != null) {
				userManagementSetDTO.setId((String) map.get("C_OID").toString());
			}
			if (map.get("USERNAME") != null) {
				userManagementSetDTO.setUserName((String) map.get("USERNAME")
						.toString());
			}
			if (map.get("EMPNAME") != null) {
				userManagementSetDTO.setEmployeeName((String) map.get(
						"EMPNAME").toString());
			}
			if (map.get("EMPCODE") != null) {
				userManagementSetDTO.setEmployeeNumber((String) map.get(
						"EMPCODE").toString());
			}
			if (map.get("DEPARTMENTNAME") != null) {
				userManagementSetDTO.setEmployeeDepartmentName((String) map
						.get("DEPARTMENTNAME").toString());
			}
			if (map.get("ROLENAME") != null) {
				userManagementSetDTO.setRoleNames((String) map.get("ROLENAME")
						.toString());
			}
			// ISENABLE and ISLOCK are read without a null check, so every row must carry them; "1"
			// becomes YES and any other value becomes NO.
			if ("1".equals(map.get("ISENABLE").toString())) {
				userManagementSetDTO.setIsEnable(WhetherType.YES());
			} else {
				userManagementSetDTO.setIsEnable(WhetherType.NO());
			}
			if ("1".equals(map.get("ISLOCK").toString())) {
				userManagementSetDTO.setIsLock(WhetherType.YES());
			} else {
				userManagementSetDTO.setIsLock(WhetherType.NO());
			}
			resultList.add(userManagementSetDTO);
		}

		// One builder is reused for every DTO and emptied at the end of each pass, so role names
		// from one user never leak into the next.
		StringBuilder roleNames = new StringBuilder();
		for (UserManagementSetDTO dto : resultList) {
			List<Map<String, Object>> nameList = userAddInfoDAO
					.getUserInfoListById(dto.getId());
			if (dto.getRoleNames() != null) {
				roleNames.append(dto.getRoleNames()).append(",");
			}
			for (Map<String, Object> map : nameList) {
				if (map.get("ROLENAME") != null) {
					// Wrapping both sides in commas matches whole names only: with "A,B," in the
					// builder, ",A,B," contains ",B," so B is skipped, while ",C," is not found
					// and "C," is appended, giving "A,B,C".
					if (-1 == ("," + roleNames).indexOf("," + map.get("ROLENAME").toString() + ",")) {
						roleNames.append(map.get("ROLENAME").toString())
								.append(",");
					}
				}
			}
			// Drops the trailing comma left by the last append; an empty builder is left as is, so
			// a user with no roles gets "".
			if (roleNames.length() > 0) {
				roleNames.deleteCharAt(roleNames.length() - 1);
			}
			dto.setRoleNames(roleNames.toString());
			roleNames.delete(0, roleNames.length());
		}
		return new PagingResult(page, resultList);
	}

	/**
	 * Collects the role ids of the current session's user; a development administrator gets the
	 * single entry "-1" instead of their permission rows.
	 */
	private List<String> getCurrentUserRoleList() {
		List<UserRolePermissionDTO> userRolePermissionDTOList = UserContext
				.getCurrentContext().getUser().getUserPermission();
		List<String> roleIdList = new ArrayList<String>();
		if (UserContext.getCurrentContext().getUser().isDevAdminUser()) {// 开发管理员
			roleIdList.add(DEFAULT_DOMAIN);
			return roleIdList;
		}
		for (UserRolePermissionDTO userRolePermissionDTO : userRolePermissionDTOList) {
			roleIdList.add(userRolePermissionDTO.getRoleId());
		}
		return roleIdList;
	}

	/**
	 * Adds one column restriction per recognised search code to the given Restriction and returns
	 * that same object: operator 1 adds eq, 9 adds a like match anywhere, 6 adds ne. Unknown codes
	 * and other operators add nothing, and ISASSIGNEDPERMISSIONS is not mapped here because
	 * getUserList handles it on its own.
	 */
	private Restriction setConditions(Restriction restriction,
			SearchCondition condition) {
		List<Condition> conditions = condition.getConditionList();
		for (Condition c : conditions) {
			if (c.getOperator() == 1) {
				if ("USERNAME".equals(c.getCode())) {
					restriction.eq("U.C_ACCOUNT_NAME", c.getValue());

				} else {
					if ("EMPNAME".equals(c.getCode())) {
						restriction.eq("EMPLOYEE.C_EMPLOYEE_NAME",
								c.getValue());
					} else {
						if ("EMPCODE".equals(c.getCode())) {
							restriction.eq("EMPLOYEE.C_EMPLOYEE_CODE",
									c.getValue());
						} else {
							if ("DEPARTMENTNAME".equals(c.getCode())) {
								restriction.eq("EMPLOYEE.C_DEPT_NAME",
										c.getValue());
							} else {
								if ("ISENABLE".equals(c.getCode())) {
									restriction.eq("U.C_ACCOUNT_IS_ENABLE",
											c.getValue());
								} else {
									if ("ISLOCK".equals(c.getCode())) {
										restriction.eq(
												"U.C_ACCOUNT_IS_LOCK",
												c.getValue());
									} else {
										if ("roleName".equals(c.getCode())) {
											restriction.eq("R.C_NAME",
													c.getValue());
										} // roleName
									} // isLock
								} // isenable
							} // department
						} // empcode
					} // empname
				} // username
			} else {
				if (c.getOperator() == 9) {

					if ("USERNAME".equals(c.getCode())) {
						restriction.like("U.C_ACCOUNT_NAME", LikeMode.ANYWHERE,
								c.getValue());

					} else {
						if ("EMPNAME".equals(c.getCode())) {
							restriction.like("EMPLOYEE.C_EMPLOYEE_NAME",
									LikeMode.ANYWHERE, c.getValue());
						} else {
							if ("EMPCODE".equals(c.getCode())) {
								restriction.like("EMPLOYEE.C_EMPLOYEE_CODE",
										LikeMode.ANYWHERE, c.getValue());
							} else {
								if ("DEPARTMENTNAME".equals(c.getCode())) {
									restriction.like("EMPLOYEE.C_DEPT_NAME",
											LikeMode.ANYWHERE, c.getValue());
								} else {
									if ("ISENABLE".equals(c.getCode())) {
										restriction.like(
												"U.C_ACCOUNT_IS_ENABLE",
												LikeMode.ANYWHERE,
												c.getValue());
									} else {
										if ("ISLOCK".equals(c.getCode())) {
											restriction.like(
													"U.C_ACCOUNT_IS_LOCK",
													LikeMode.ANYWHERE,
													c.getValue());
										} else {
											if ("roleName".equals(c.getCode())) {
												restriction.like("R.C_NAME",
														LikeMode.ANYWHERE,
														c.getValue());
											} // roleName
										} // isLock
									} // isenable
								} // department
							} // empcode
						} // empname
					} // username

				} else if (c.getOperator() == 6) {
					if ("USERNAME".equals(c.getCode())) {
						restriction.ne("U.C_ACCOUNT_NAME", c.getValue());

					} else {
						if ("EMPNAME".equals(c.getCode())) {
							restriction.ne("EMPLOYEE.C_EMPLOYEE_NAME",
									c.getValue());
						} else {
							if ("EMPCODE".equals(c.getCode())) {
								restriction.ne("EMPLOYEE.C_EMPLOYEE_CODE",
										c.getValue());
							} else {
								if ("DEPARTMENTNAME".equals(c.getCode())) {
									restriction.ne("EMPLOYEE.C_DEPT_NAME",
											c.getValue());
								} else {
									if ("ISENABLE".equals(c.getCode())) {
										restriction.ne("U.C_ACCOUNT_IS_ENABLE",
												c.getValue());
									} else {
										if ("ISLOCK".equals(c.getCode())) {
											restriction.ne(
													"U.C_ACCOUNT_IS_LOCK",
													c.getValue());
										} else {
											if ("roleName".equals(c.getCode())) {
												restriction.ne("R.C_NAME",
														c.getValue());
											} // roleName
										} // isLock
									} // isenable
								} // department
							} // empcode
						} // empname
					} // username
				}
			}// 设置Condition
		}
		return restriction;
	}

	/**
	 * Unlocks each listed account: the login failure counter kept by UserLockService for the
	 * account name and domain is cleared, the lock flag is set to NO and the lock execution time
	 * is cleared. An empty array does nothing and still returns "success".
	 */
	@Override
	public String setUnlockUser(String[] oids) {
		// 循环遍历记录数组
		UserPO userPO = null;
		for (String oid : oids) {
			userPO = (UserPO) userDAO.get(oid);
			userLockService.removeLoginFailTimes(userPO.getAccountName(),
					userPO.getCertificationDomain());
			userPO.setAccountIsLock(WhetherType.NO());
			userPO.setLockExecutiveTime(null);
			userDAO.update(userPO);
		}
		return SUCCESS_INFO;
	}

	/**
	 * Disables each listed account and flushes after every update, so each change reaches the
	 * database inside the loop rather than at the end of the transaction.
	 */
	public String setUserDisable(String[] oids) {
		// 循环遍历记录数组
		UserPO userPO = null;
		for (String oid : oids) {
			userPO = (UserPO) userDAO.get(oid);
			userPO.setAccountIsEnable(WhetherType.NO());
			userDAO.update(userPO);
			userDAO.flushSession();
		}
		return SUCCESS_INFO;
	}

	/**
	 * Enables each listed account; unlike setUserDisable there is no flush, so the writes happen
	 * when the transaction flushes.
	 */
	public String setUserEnable(String[] oids) {
		// 循环遍历记录数组
		UserPO userPO = null;
		for (String oid : oids) {
			userPO = (UserPO) userDAO.get(oid);
			userPO.setAccountIsEnable(WhetherType.YES());
			userDAO.update(userPO);
		}
		return SUCCESS_INFO;
	}

	/**
	 * Deletes each account with its addition info, login modes, role permissions and info
	 * permissions, then clears its login failure counter.
	 */
	@Override
	public String deleteUserInfo(String[] oids) {
		// 循环遍历记录数组
		UserPO userPO = null;
		for (String oid : oids) {
			// The entity is loaded before the delete so that its account name and domain are still
			// at hand for clearing the failure counter once the row is gone.
			userPO = (UserPO) userDAO.get(oid);
			userDAO.delete(oid);
			userAddInfoDAO.deleteAddInfoByGroupID(oid);
			userLoginModeDAO.deletePermissionByUserID(oid);
			userRolePermissionDAO.deletePermissionByUserID(oid);
			userInfoPermissionDAO.deletePermissionByUserID(oid);
			userLockService.removeLoginFailTimes(userPO.getAccountName(),
					userPO.getCertificationDomain());
		}
		return SUCCESS_INFO;
	}

	/**
	 * Returns the data for the single-user form; the multi-user parameter is attached in both
	 * cases so the form knows whether an employee may hold more than one account.
	 */
	@Override
	public UserManagementInfoDTO getUserManagementInfo(String oid) {
		boolean isMultiUser = paramService.getBooleanParam(PARAM_MULTI_USER);
		UserManagementInfoDTO userManagementInfoDTO = new UserManagementInfoDTO();
		userManagementInfoDTO.setIsMultiUser(isMultiUser);

		// An empty id means a new account: blank DTOs with the account enabled and report designer
		// access off.
		if (StringUtils.isEmpty(oid)) {
			userManagementInfoDTO.setUserDto(new UserDTO());
			userManagementInfoDTO.getUserDto().setAccountIsEnable(
					WhetherType.YES());
			userManagementInfoDTO.getUserDto().setIsAvailableReportDesigner(
					WhetherType.NO());
			userManagementInfoDTO.setUserAdditionInfoDto(new UserAdditionInfoDTO());
			userManagementInfoDTO.setEmployee(new UserEmployeeDTO());
		} else {
			UserDTO userDTO = (UserDTO) DtoEntityConvert.entityToDto(
					(UserPO) userDAO.get(oid), new UserDTO());
			userManagementInfoDTO.setUserDto(userDTO);

			// The addition row is found by its user id column, and its employee id then selects
			// the linked employee.
			UserAdditionInfoDTO userAdditionInfoDTO = (UserAdditionInfoDTO) DtoEntityConvert.entityToDto(
					(UserAdditionInfoPO) userAddInfoDAO.getUnique(USER_ID, oid), new UserAdditionInfoDTO());
			userManagementInfoDTO.setUserAdditionInfoDto(userAdditionInfoDTO);
			List<EmployeeDTO> employeeDtoList = employeeCoreService
					.getEmployeeListById(userManagementInfoDTO
							.getUserAdditionInfoDto().getEmployeeId());
			// Only the first employee returned is used, so at least one employee must exist for
			// the stored employee id.
			userManagementInfoDTO.setEmployee(employeeDtoList.get(0));

		}

		return userManagementInfoDTO;
	}

	/**
	 * Updates the account first and its roles second; the 256-character name check runs before
	 * anything is written.
	 */
	@Override
	public String modifyUserInfoAndRoleInfo(
			UserRoleManagementInfoDTO userRoleInfo, String oid,
			UserManagementInfoDTO userInfo) {
		checkUserNameLength(userInfo.getUserDto().getAccountName());
		modifyUserInfo(userInfo);
		userRoleManagementService.modifyUserRoleInfo(userRoleInfo, oid);

		return SUCCESS_INFO;
	}

	/**
	 * Updates an existing account and its addition row, then optionally sends the new password by
	 * message.
	 */
	@Override
	public String modifyUserInfo(UserManagementInfoDTO userInfo) {
		// When the account name is chosen as the default password, both new and confirm passwords
		// are set to it so the equality check in checkUserInfo passes.
		if (PASSWORD_MODIFY.equals(userInfo.getSetUserNameAsDefaultPassword())) {
			userInfo.setNewPassWord(userInfo.getUserDto().getAccountName());
			userInfo.setConfirmPassWord(userInfo.getUserDto().getAccountName());
		}
		checkUserInfo(userInfo, ERROR_MODIRY);
		// setModifyUserPO builds a new entity from the DTO; checkUserInfo has already detached the
		// entity it loaded with the same id so this one can be updated.
		UserPO userPO = setModifyUserPO(userInfo);
		userDAO.update(userPO);
		// The user row is flushed before the addition row is merged, so both writes reach the
		// database in that order.
		userDAO.flushSession();
		UserAdditionInfoPO userAdditionInfoPO = setModifyAdditionInfoPO(
				userInfo, userPO.getId());
		userAddInfoDAO.merge(userAdditionInfoPO);
		// The message payload carries the plain new password, employee name, employee id and
		// department; the list returned for the employee id must not be empty.
		if ("1".equals(userInfo.getIsModifySend())) {
			String[] emps = { userInfo.getUserAdditionInfoDto()
					.getEmployeeId() };
			List<EmployeeDTO> employeeDtoList = new ArrayList<EmployeeDTO>();
			employeeDtoList = employeeCoreService.getEmployeeListById(emps[0]);
			EmployeeDTO employee = new EmployeeDTO();
			employee = (EmployeeDTO) employeeDtoList.get(0);
			Map<String, Object> paramMap = new HashMap<String, Object>();
			paramMap.put("empName", employee.getEmployeeName());
			paramMap.put("pwd", userInfo.getNewPassWord());
			paramMap.put("empId", userInfo.getUserAdditionInfoDto()
					.getEmployeeId());
			paramMap.put("empUnit", employee.getDeptHid());
			// 调用邮件发送接口
			rrb.send("sendBusCallTaskMessageEvent",
					new Object[] { "sendUserPwd", paramMap, emps, null });

		}
		return SUCCESS_INFO;

	}

	/**
	 * Rejects account names longer than 256 characters; a name of exactly 256 passes, and null
	 * passes here.
	 */
	private void checkUserNameLength(String userName) {
		if (userName != null && userName.length() > 256) {
			throw new UserManagementException(
					UserManagementExceptionType.USERNAMETOOLONG);
		}

	}

	/**
	 * Saves a new account, then loads the role settings the role service builds for the new id and
	 * overlays the caller's language, menu, template, business unit, default org units, role list
	 * and info permissions before saving them. The saved DTO is returned only when the role
	 * service answers "success", otherwise null.
	 */
	public UserManagementInfoDTO saveUserManagementInfoAndRoleInfo(
			UserRoleManagementInfoDTO userRoleInfo, UserManagementInfoDTO userInfo,
			String isSetPassWord) {
		checkUserNameLength(userInfo.getUserDto().getAccountName());

		UserManagementInfoDTO userManagementInfoDTO = null;
		userManagementInfoDTO = saveUserManagementInfo(userInfo, isSetPassWord);
		// Role data is read back by the new user's id, so this must run after
		// saveUserManagementInfo has inserted the user and addition rows.
		UserRoleManagementInfoDTO userRoleInfo_new = userRoleManagementService
				.getUserRoleManagementInfo(userManagementInfoDTO.getUserDto()
						.getId());

		UserAdditionInfoDTO userAdditionInfoDTO = userRoleInfo_new
				.getUserAdditionInfoDto();
		userAdditionInfoDTO.setDefaultLanguage(userRoleInfo
				.getUserAdditionInfoDto().getDefaultLanguage());
		userAdditionInfoDTO.setSetMenuId(userRoleInfo.getUserAdditionInfoDto()
				.getSetMenuId());
		userAdditionInfoDTO.setTemplateId(userRoleInfo.getUserAdditionInfoDto()
				.getTemplateId());
		userAdditionInfoDTO.setBizUnitId(userRoleInfo.getUserAdditionInfoDto()
				.getBizUnitId());
		userRoleInfo_new.setUserAdditionInfoDto(userAdditionInfoDTO);
		userRoleInfo_new.setDefaultOrgUtilList(userRoleInfo
				.getDefaultOrgUtilList());
		userRoleInfo_new.setRoleList(userRoleInfo.getRoleList());
		userRoleInfo_new
				.setInfoPermissionList(userRoleInfo.getInfoPermissionList());
		String successRtn = userRoleManagementService.modifyUserRoleInfo(
				userRoleInfo_new, userManagementInfoDTO.getUserDto().getId());
		if (SUCCESS_INFO.equals(successRtn)) {
			return userManagementInfoDTO;
		} else {
			return null;
		}

	}

	/**
	 * Creates one account: validates name uniqueness, dates and passwords, inserts the user row
	 * and the employee link, optionally sends the password, then writes the generated ids back
	 * into the given DTO and returns it.
	 */
	public UserManagementInfoDTO saveUserManagementInfo(
			UserManagementInfoDTO userInfo, String isSetPassWord) {
		checkUserInfo(userInfo, ERROR_ADD);

		checkUserInfoPassword(userInfo, isSetPassWord);

		// Password pattern parameter; setUserParameter uses it only when no password is set by
		// hand and no password rule is given.
		String userPassWord = paramService.getStringParam(PARAM_PASSWRULE);

		String userId = generator.generateID();
		// setUserParameter also hashes the password and leaves the plain text in newPassWord,
		// which the message below relies on, so the mail step must stay after this call.
		userDAO.saveUserInfo(setUserParameter(userInfo, userId, isSetPassWord,
				userPassWord));

		String userAdditionId = generator.generateID();
		TBDate tbDate = new TBDate();
		userAddInfoDAO.saveUserAddition(setUserAdditionParameter(
				userInfo.getUserAdditionInfoDto().getEmployeeId(), userId,
				userAdditionId, tbDate));
		if ("1".equals(userInfo.getIsSendMail())) {
			String[] emps = { userInfo.getUserAdditionInfoDto().getEmployeeId() };
			List<EmployeeDTO> employeeDtoList = new ArrayList<EmployeeDTO>();
			employeeDtoList = employeeCoreService.getEmployeeListById(emps[0]);
			EmployeeDTO employee = new EmployeeDTO();
			employee = (EmployeeDTO) employeeDtoList.get(0);
			Map<String, Object> paramMap = new HashMap<String, Object>();
			paramMap.put("empName", employee.getEmployeeName());
			paramMap.put("pwd", userInfo.getNewPassWord());
			paramMap.put("empId", userInfo.getUserAdditionInfoDto()
					.getEmployeeId());
			paramMap.put("empUnit", employee.getDeptHid());
			// 调用邮件发送接口
			rrb.send("sendBusCallTaskMessageEvent",
					new Object[] { "sendUserPwd", paramMap, emps, null });

		}
		userInfo.getUserDto().setId(userId);
		userInfo.getUserAdditionInfoDto().setId(userAdditionId);
		return userInfo;

	}

	/**
	 * Splits hand-picked employees into noRepeatMap (employee id to new account name) and
	 * repeatMap (employee id to "accountName|employeeName") and lists conflicting names in
	 * repeatEmpName. It returns how many picked employees had no existing link when only one
	 * account per employee is allowed, and 0 otherwise.
	 */
	private int setSavedUsers(List<EmployeeDTO> employeeDtoList,
			Map<String, String> repeatMap, Map<String, String> noRepeatMap,
			String nameRule, StringBuilder repeatEmpName) {

		boolean multiUserFlag = paramService.getBooleanParam(PARAM_MULTI_USER);
		Map<String, String> tmpMap = new HashMap<String, String>();
		int count = 0;

		// With one account per employee, employees already linked to an account are dropped; the
		// remaining list is rebuilt from a HashMap, so its order is no longer the order in which
		// employees were picked.
		if (!multiUserFlag) { // 单用户,去掉已经关联的用户
			List<EmployeeDTO> newEmployeeDtoList = new ArrayList<EmployeeDTO>();
			List<String> employeeIds = new LinkedList<String>();
			for (EmployeeDTO employeeDto : employeeDtoList) {
				employeeIds.add(employeeDto.getEmployeeId());
			}
			List<Map<String, Object>> namesList = userAddInfoDAO
					.getEmpNames(employeeIds);
			Map<String, EmployeeDTO> selectedEmployeeMap = new HashMap<String, EmployeeDTO>();
			for (EmployeeDTO employeeDto : employeeDtoList) {
				selectedEmployeeMap.put(employeeDto.getEmployeeId(),
						employeeDto);
			}
			for (Map<String, Object> map : namesList) {
				if (selectedEmployeeMap.containsKey(map.get("C_EMPLOYEE_ID")
						.toString())) {
					selectedEmployeeMap
							.remove(map.get("C_EMPLOYEE_ID").toString());
				}
			}
			// Counts the employees left after dropping linked ones: picking 10 with 3 already
			// linked gives 7, and the caller then reports 10 - 7 = 3 as already related.
			count = selectedEmployeeMap.size();
			Iterator<Entry<String, EmployeeDTO>> iter = selectedEmployeeMap
					.entrySet().iterator();
			while (iter.hasNext()) {
				newEmployeeDtoList.add(iter.next().getValue());
			}
			// 重新赋值employeeDtoList
			employeeDtoList = newEmployeeDtoList;
		} // 判断是否是多用户


		String name = null;
		// 用户名规则
		if (!UserNameGenerateType.employeeID().getCode().equals(nameRule)) {
			for (EmployeeDTO employeeDto : employeeDtoList) {
				name = PinYinUtil.getPinYin(employeeDto.getEmployeeName(), 1);
				if (tmpMap.containsValue(name)) {
					repeatMap.put(employeeDto.getEmployeeId(),
							name + "|" + employeeDto.getEmployeeName());
					// indexOf checks the whole string, so a name that appears inside one already
					// listed is not added again.
					if (-1 == repeatEmpName
							.indexOf(employeeDto.getEmployeeName())) {
						repeatEmpName.append(employeeDto.getEmployeeName())
								.append(",");
					}
				} else {
					tmpMap.put(employeeDto.getEmployeeId(), name);
					noRepeatMap.put(employeeDto.getEmployeeId(), PinYinUtil
							.getPinYin(employeeDto.getEmployeeName(), 1));
				}
			}
		} else {
			for (EmployeeDTO employeeDto : employeeDtoList) {
				noRepeatMap.put(employeeDto.getEmployeeId(),
						employeeDto.getEmployeeCode());
			}
		}
		// 进一步去除已经关联的用户
		if (noRepeatMap.size() > 0) {
			List<String> userNames = new LinkedList<String>();
			if (!UserNameGenerateType.employeeID().getCode().equals(nameRule)) {
				Iterator<Entry<String, String>> iter = noRepeatMap.entrySet()
						.iterator();
				while (iter.hasNext()) {
					userNames.add(PinYinUtil.getPinYin(iter.next().getValue(), 1));
				}
			} else {
				Iterator<Entry<String, String>> iter = noRepeatMap.entrySet()
						.iterator();
				while (iter.hasNext()) {
					userNames.add(iter.next().getValue());
				}
			}
			List<Map<String, Object>> userRepetList = userDAO
					.getEmpNames(userNames);
			if (userRepetList != null && userRepetList.size() > 0) {
				for (EmployeeDTO dto : employeeDtoList) {
					// This match always uses the pinyin of the employee name, whatever the rule,
					// and moves the employee to repeatMap with the existing account name in front
					// of the "|".
					name = PinYinUtil.getPinYin(dto.getEmployeeName(), 1);
					for (Map<String, Object> map : userRepetList) {
						if (map.containsValue(name)) {
							repeatMap.put(
									dto.getEmployeeId(),
									map.get("C_ACCOUNT_NAME").toString() + "|"
											+ dto.getEmployeeName());
							noRepeatMap.remove(dto.getEmployeeId());
						}
						// 去掉重名的关联用户
						if (noRepeatMap.containsKey(map.get("C_EMPLOYEE_ID")
								.toString())) {
							noRepeatMap.remove(map.get("C_EMPLOYEE_ID")
									.toString());

							if (-1 == repeatEmpName.indexOf(map.get(
									"C_EMPLOYEE_NAME").toString())) {
								repeatEmpName.append(
										map.get("C_EMPLOYEE_NAME").toString())
										.append(",");
							}
						}
					}
				}
			}
		}
		return count;
	}

	/**
	 * Department mode: loads the department's employees (with lower levels only when includeLower
	 * is "1"), fails when there are none, and hands the rows to setUserMap. The row count and the
	 * count from setUserMap are returned as the strings "firstCount" and "lastCount", because the
	 * int parameter cannot carry a value back to the caller.
	 */
	private Map<String, String> setSavedUsers(String includeLower,
			String dimHid, String deptHid, Map<String, String> repeatMap,
			Map<String, String> noRepeatMap, String nameRule,
			StringBuilder repeatEmpName, int firstCount) {

		boolean isMultiUser = paramService.getBooleanParam(PARAM_MULTI_USER);
		List<Map<String, Object>> empListMaps = null;
		// Any includeLower other than "1" clears dimHid before the query is run.
		if (!("1".equals(includeLower))) {
			dimHid = "";
		}
		empListMaps = userDAO.getEmployees(deptHid, dimHid, isMultiUser);

		System.out.print(empListMaps);

		List<String> empIds = new ArrayList<String>();
		for (Map<String, Object> map : empListMaps) {
			empIds.add((String) map.get("C_EMPLOYEE_ID"));
		}

		// Recorded before the emptiness check, so it is the raw number of employee rows from the
		// query.
		firstCount = empListMaps.size();
		checkDepatEmployees(empListMaps);

		int count = setUserMap(empListMaps, repeatMap, noRepeatMap, nameRule,
				repeatEmpName);

		Map<String, String> map = new HashMap<String, String>();
		map.put("firstCount", String.valueOf(firstCount));
		map.put("lastCount", String.valueOf(count));
		return map;

	}

	/**
	 * Sorts resubmitted conflict entries: each requested name that matches an existing account, or
	 * one already claimed earlier in this call, goes to repeatMap; the others are claimed and
	 * placed in noRepeatMap. Every employee owning a matching account is also added to
	 * repeatEmpName.
	 */
	private void setRepeatedUsers(List<String> userNameList,
			Map<String, EmpDto> empMap, Map<String, EmpDto> repeatMap,
			Map<String, String> noRepeatMap, String nameRule,
			StringBuilder repeatEmpName) {

		List<Map<String, Object>> userRepetList = userDAO
				.getEmpNames(userNameList);
		Map<String, String> tmpMap = new HashMap<String, String>();
		if (userRepetList != null && userRepetList.size() > 0) {
			// tmpMap starts as employee id to existing account name, so the later containsValue
			// test covers both existing accounts and names claimed in this loop.
			for (Map<String, Object> map : userRepetList) {
				tmpMap.put(map.get("C_EMPLOYEE_ID").toString(), map.get(
						"C_ACCOUNT_NAME").toString());
				if (-1 == repeatEmpName.indexOf(map.get("C_EMPLOYEE_NAME")
						.toString())) {
					repeatEmpName.append(map.get("C_EMPLOYEE_NAME").toString())
							.append(",");
				}
			}
		}

		Iterator<Entry<String, EmpDto>> iter = empMap.entrySet().iterator();
		while (iter.hasNext()) {
			Entry<String, EmpDto> entry = iter.next();
			if (tmpMap.containsValue(entry.getValue().getUserName())) {
				repeatMap.put(entry.getKey(), entry.getValue());
				if (-1 == repeatEmpName
						.indexOf(entry.getValue().getEmpName())) {
					repeatEmpName.append(entry.getValue().getEmpName()).append(
							",");
				}

			} else {
				tmpMap.put(entry.getKey(), entry.getValue().getUserName());
				noRepeatMap.put(entry.getKey(), entry.getValue().getUserName());
			}
		}
	}

	/**
	 * Works on department rows, where C_ACCOUNT_NAME holds an existing account name or null, and
	 * fills the same two maps as the list version; noRepeatMap values here are plain names without
	 * "|". It returns the number of employees counted as needing an account.
	 */
	private int setUserMap(List<Map<String, Object>> empListMaps,
			Map<String, String> repeatMap, Map<String, String> noRepeatMap,
			String nameRule, StringBuilder repeatEmpName) {

		boolean multiUserFlag = paramService.getBooleanParam(PARAM_MULTI_USER);
		String userName = null;
		String empId = null;
		String empName = null;
		String empCode = null;
		int count = 0;
		Map<String, String> tmpMap = new HashMap<String, String>();
		// 如果是多用户，那么可以不停的new User
		if (multiUserFlag) {
			for (Map<String, Object> map : empListMaps) {
				userName = (String) map.get("C_ACCOUNT_NAME");
				empId = (String) map.get("C_EMPLOYEE_ID");
				empName = PinYinUtil.getPinYin((String) map
						.get("C_EMPLOYEE_NAME"), 1);
				empCode = (String) map.get("C_EMPLOYEE_CODE");
				if (userName == null && !repeatMap.containsKey(empId)) {
					count++;
					// 用户名规则
					if (!UserNameGenerateType.employeeID().getCode().equals(
							nameRule)) {
						if (tmpMap.containsValue(empName)) {
							repeatMap.put(empId, (String) map
									.get("C_EMPLOYEE_NAME"));

							continue;
						} else {
							tmpMap.put(empId, empName);
							noRepeatMap.put(empId, empName);
						}
					} else {
						noRepeatMap.put(empId, empCode);
					}
				} else {
					if (!UserNameGenerateType.employeeID().getCode().equals(
							nameRule)) {
						repeatMap.put(empId, (String) map.get("C_EMPLOYEE_NAME"));
					} else {
						repeatMap.put(empId, empCode);
					}
					tmpMap.put(empId, empName);
					repeatEmpName.append(map.get("C_EMPLOYEE_NAME")).append(
							",");
				}
			}
		} else {
			// 去掉已经关联的用户
			List<String> employeeIds = new LinkedList<String>();
			List<Map<String, Object>> newEmpListMaps = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> map : empListMaps) {
				employeeIds.add((String) map.get("C_EMPLOYEE_ID"));
			}
			List<Map<String, Object>> namesList = userAddInfoDAO
					.getEmpNames(employeeIds);
			Map<String, Map<String, Object>> selectedEmployeeMap = new HashMap<String, Map<String, Object>>();
			for (Map<String, Object> map : empListMaps) {
				selectedEmployeeMap.put((String) map.get("C_EMPLOYEE_ID"), map);
			}
			for (Map<String, Object> map : namesList) {
				if (selectedEmployeeMap.containsKey(map.get("C_EMPLOYEE_ID"))) {
					selectedEmployeeMap.remove(map.get("C_EMPLOYEE_ID"));
				}
			}
			count = selectedEmployeeMap.size();
			Iterator<Entry<String, Map<String, Object>>> iter = selectedEmployeeMap
					.entrySet().iterator();
			while (iter.hasNext()) {
				newEmpListMaps.add(iter.next().getValue());
			}
			empListMaps = newEmpListMaps;
			for (Map<String, Object> map : empListMaps) {
				// 用户名规则
				if (!UserNameGenerateType.employeeID().getCode().equals(nameRule)) {
					userName = (String) map.get("C_ACCOUNT_NAME");
					empId = (String) map.get("C_EMPLOYEE_ID");
					empName = PinYinUtil.getPinYin((String) map
							.get("C_EMPLOYEE_NAME"), 1);
				} else {
					userName = (String) map.get("C_ACCOUNT_NAME");
					empId = (String) map.get("C_EMPLOYEE_ID");
					empName = PinYinUtil.getPinYin((String) map
							.get("C_EMPLOYEE_CODE"), 1);
					noRepeatMap.put(empId, empName);
				}
				// A null candidate or a name already claimed in this batch moves the employee to
				// repeatMap; the name is still recorded in tmpMap, so a third employee with the
				// same name also clashes.
				if (tmpMap.containsValue(empName) || empName == null) {
					noRepeatMap.remove(empId);
					repeatMap.put(empId, (String) map.get("C_EMPLOYEE_NAME"));
					tmpMap.put(empId, empName);
					if (-1 == repeatEmpName.indexOf((String) map
							.get("C_EMPLOYEE_NAME"))) {
						repeatEmpName.append(
								(String) map.get("C_EMPLOYEE_NAME")).append(",");
					}
				} else {
					tmpMap.put(empId, empName);
					noRepeatMap.put(empId, empName);
				}
			}
		}
		return count;
	}

	/**
	 * Batch-creates accounts with the same settings from either a list of picked employees or a
	 * department, assigns roles to all new accounts, and returns a result map describing conflicts
	 * and counts.
	 */
	public Map<String, Object> batchSaveUserInfoAndRoleInfo(
			UserManagementInfoDTO userInfo, UserRoleManagementInfoDTO userRoleInfo) {

		// Unlike checkUserInfo, this accepts a failure date equal to the effect date; only an
		// earlier failure date is rejected.
		checkFailureDate(userInfo.getUserDto().getAccountEffectDate(), userInfo
				.getUserDto().getAccountFailureDate());

		Map<String, String> repeatMap = null;
		Map<String, String> noRepeatMap = null;
		StringBuilder repeatEmpName = null;
		int lastCount = 0;
		int firstCount = 0;

		List<EmployeeDTO> employeeList = null;
		Map<String, String> map = null;
		// List mode returns lastCount directly, while department mode returns both counts in map;
		// map staying null is what tells the two modes apart at the end.
		if (BatchUserType.selectUser().equals(userInfo.getAddUserMode())) {

			employeeList = userInfo.getEmployeeList();
			firstCount = employeeList.size();
			checkSelectedEmployees(employeeList);

			repeatMap = new HashMap<String, String>();
			noRepeatMap = new HashMap<String, String>();
			repeatEmpName = new StringBuilder();
			lastCount = setSavedUsers(employeeList, repeatMap, noRepeatMap,
					userInfo.getUserNameRule().getCode(), repeatEmpName);
		} else {
			map = new HashMap<String, String>();
			repeatMap = new HashMap<String, String>();
			noRepeatMap = new HashMap<String, String>();
			repeatEmpName = new StringBuilder();
			map = setSavedUsers(userInfo.getIncludeLower(), userInfo
					.getSelectedDimHid(), userInfo.getSelectedDepartID(),
					repeatMap, noRepeatMap, userInfo.getUserNameRule().getCode(),
					repeatEmpName, firstCount);

		}

		// 计算密码
		Digest digest = new Digest(paramService
				.getStringParam(PARAM_ENCRYPTION));
		String userPassWord = paramService.getStringParam(PARAM_PASSWRULE);
		Map<String, String> passwords = new HashMap<String, String>();

		List<NamedSQLParameter> userInfoParameterList = new LinkedList<NamedSQLParameter>();
		List<NamedSQLParameter> userAdditionParameterList = new LinkedList<NamedSQLParameter>();
		TBDate tbDate = new TBDate();
		// 用,隔开
		String userIds = "";
		// For each free employee: a new user id is appended to a comma-separated list (which ends
		// with a trailing comma), the plain password is kept in passwords for the message step,
		// and insert parameters for the user and the addition row are built.
		for (Iterator<Entry<String, String>> iter = noRepeatMap.entrySet()
				.iterator(); iter.hasNext();) {
			Entry<String, String> entry = iter.next();
			String userId = generator.generateID();
			userIds = userIds + userId + ',';
			// With pattern "[username][random]" and name "zhangsan" the password is "zhangsan"
			// followed by the result of randomNumeric(5); an empty pattern gives just the name.
			String password = getUserPassWord(entry.getValue(), userPassWord);
			passwords.put(entry.getKey(), password);
			NamedSQLParameter userInfoParamter = setUserParameter(userInfo,
					userId, entry.getValue(), digest, password, tbDate);
			userInfoParameterList.add(userInfoParamter);

			String userAdditionId = generator.generateID();
			NamedSQLParameter userAdditionParameter = setUserAdditionParameter(
					entry.getKey(), userId, userAdditionId, tbDate);
			userAdditionParameterList.add(userAdditionParameter);

		}
		// Nothing is inserted, no roles are assigned and no message is sent when every employee
		// clashed or was already linked.
		if (userInfoParameterList.size() > 0) {
			NamedSQLParameter[] userInfoParameters = new NamedSQLParameter[userInfoParameterList
					.size()];
			userInfoParameters = userInfoParameterList
					.toArray(userInfoParameters);
			userDAO.saveUserInfo(userInfoParameters);

			NamedSQLParameter[] userAdditionParameters = new NamedSQLParameter[userAdditionParameterList
					.size()];
			userAdditionParameters = userAdditionParameterList
					.toArray(userAdditionParameters);
			userAddInfoDAO.saveUserAddition(userAdditionParameters);
			 // Roles are saved for the comma-separated list of new user ids, after the user rows
			 // have been inserted.
			 userRoleManagementService.saveBatchRole(userIds, userRoleInfo);
			if (PASSWORD_MODIFY.equals(userInfo.getIsSendMail())) {
				sendMail(userInfo, noRepeatMap, passwords);
		 
			}
		}
		Map<String, Object> resultMap = new HashMap<String, Object>();
		if (repeatMap.size() > 0) {
			UserManagementInfoDTO userManagementInfoDTO = null;
			List<UserManagementInfoDTO> repeatList = new ArrayList<UserManagementInfoDTO>();
			// Each conflict becomes a copy of the request settings with its own employee id, so
			// the caller can edit names and resubmit them.
			for (Iterator<Entry<String, String>> iter = repeatMap.entrySet()
					.iterator(); iter.hasNext();) {
				Entry<String, String> entry = iter.next();
				userManagementInfoDTO = copyUserManagementInfoDTO(userInfo);
				userManagementInfoDTO.getUserAdditionInfoDto().setEmployeeId(
						entry.getKey());
				userManagementInfoDTO.setEmployeeName(entry.getValue());
				// In list mode every repeatMap value has the form "accountName|employeeName" and
				// is split at the "|"; in department mode the value is a name or code whose pinyin
				// becomes the account name, and a password is generated from passwordRule.
				if (BatchUserType.selectUser().equals(
						userInfo.getAddUserMode())) {
					userManagementInfoDTO.setEmployeeName(entry.getValue()
							.substring(entry.getValue().indexOf("|") + 1));
					userManagementInfoDTO.getUserDto().setAccountName(
							entry.getValue().substring(0,
									entry.getValue().indexOf("|")));
				} else {
					userManagementInfoDTO.getUserDto().setAccountName(
							PinYinUtil.getPinYin(entry.getValue(), 1));
					userManagementInfoDTO.getUserDto().setPassword(
							getUserPassWord(userManagementInfoDTO));
				}
				repeatList.add(userManagementInfoDTO);
			}
			resultMap.put(RESULT_ERROR, RESULT_USERNMAE_EXIST);
			// 减少传输的数量
			if (repeatList.size() <= 50) {
				resultMap.put(RESULT_LIST_KEY, repeatList);
			}

			resultMap.put(EMPLOYEE_USERNAME, repeatEmpName.toString());
			resultMap.put(EXIST_EMP_NUM, repeatList.size());
		} else {
			resultMap.put(RESULT_ERROR, SUCCESS_INFO);
		}
		resultMap.put(SAVE_USER_NUM, noRepeatMap.size());
		// "employeeIdRelatedUserCount" is firstCount - lastCount; in list mode with several
		// accounts allowed lastCount is 0, so it equals the number of employees picked.
		if (map == null) {
			resultMap.put("employeeIdRelatedUserCount", firstCount - lastCount);
		} else {
			firstCount = Integer.parseInt(map.get("firstCount"));
			lastCount = Integer.parseInt(map.get("lastCount"));
			resultMap.put("employeeIdRelatedUserCount", firstCount - lastCount);
		}
		return resultMap;

	}

	/**
	 * Sends one password message per newly created account, looking up each employee's name and
	 * department either in the picked list or in a fresh query of the selected department, and
	 * taking the plain password from passwords by employee id.
	 */
	private void sendMail(UserManagementInfoDTO userInfo,
			Map<String, String> noRepeatMap, Map<String, String> passwords) {
		String password = "";
		if (BatchUserType.selectUser().equals(userInfo.getAddUserMode())) {
			List<EmployeeDTO> sendMailEmployeeList = new ArrayList<EmployeeDTO>();
			List<EmployeeDTO> selecedEmployeeList = userInfo.getEmployeeList();
			for (Iterator<Entry<String, String>> iter = noRepeatMap.entrySet()
					.iterator(); iter.hasNext();) {
				Entry<String, String> entry = iter.next();
				// Nested scan: only picked employees whose id is a key of noRepeatMap are mailed.
				for (EmployeeDTO dto : selecedEmployeeList) {
					if (entry.getKey().equals(dto.getEmployeeId())) {
						sendMailEmployeeList.add(dto);

					}
				}
			}

			for (EmployeeDTO dto : sendMailEmployeeList) {

				Map<String, Object> paramMap = new HashMap<String, Object>();
				paramMap.put("empName", dto.getEmployeeName());
				password = passwords.get(dto.getEmployeeId());
				paramMap.put("pwd", password);
				paramMap.put("empId", dto.getEmployeeId());
				paramMap.put("empUnit", dto.getDeptHid());
				// 调用邮件发送接口
				rrb.send("sendBusCallTaskMessageEvent", new Object[] {
						"sendUserPwd", paramMap }

				);
			}

		} else {

			// Department mode queries by the selected department id alone, so only employees
			// returned by this query are mailed; each row must carry employee id, name and
			// department values.
			List<Map<String, Object>> empListMaps = userDAO
					.getEmployeesByOrgId(userInfo.getSelectedDepartID());
			List<Map<String, Object>> sendMailMaps = new ArrayList<Map<String, Object>>();
			for (Iterator<Entry<String, String>> iter = noRepeatMap.entrySet()
					.iterator(); iter.hasNext();) {
				Entry<String, String> entry = iter.next();
				for (Map<String, Object> selectedMap : empListMaps) {
					if (entry.getKey().equals(
							selectedMap.get("C_EMPLOYEE_ID").toString())) {
						sendMailMaps.add(selectedMap);
					}
				}
			}

			for (Map<String, Object> empMap : sendMailMaps) {

				Map<String, Object> paramMap = new HashMap<String, Object>();
				paramMap.put("empName", empMap.get("C_EMPLOYEE_NAME")
						.toString());
				password = passwords.get(empMap.get("C_EMPLOYEE_ID").toString());
				paramMap.put("pwd", password);
				paramMap.put("empId", empMap.get("C_EMPLOYEE_ID").toString());
				paramMap.put("empUnit", empMap.get("C_DEPT_HID").toString());
				// 调用邮件发送接口
				rrb.send("sendBusCallTaskMessageEvent", new Object[] {
						"sendUserPwd", paramMap }

				);
			}
		}

	}

	/**
	 * Same flow as batchSaveUserInfoAndRoleInfo, with the same conflict map, counts and 50-entry
	 * cap, but no roles are assigned, so no list of new user ids is collected.
	 */
	@Override
	public Map<String, Object> batchSaveUserInfo(UserManagementInfoDTO userInfo) {

		checkFailureDate(userInfo.getUserDto().getAccountEffectDate(), userInfo
				.getUserDto().getAccountFailureDate());

		Map<String, String> repeatMap = null;
		Map<String, String> noRepeatMap = null;
		StringBuilder repeatEmpName = null;
		int lastCount = 0;
		int firstCount = 0;

		List<EmployeeDTO> employeeList = null;
		Map<String, String> map = null;
		if (BatchUserType.selectUser().equals(userInfo.getAddUserMode())) {

			employeeList = userInfo.getEmployeeList();
			firstCount = employeeList.size();
			checkSelectedEmployees(employeeList);

			repeatMap = new HashMap<String, String>();
			noRepeatMap = new HashMap<String, String>();
			repeatEmpName = new StringBuilder();
			lastCount = setSavedUsers(employeeList, repeatMap, noRepeatMap,
					userInfo.getUserNameRule().getCode(), repeatEmpName);
		} else {
			map = new HashMap<String, String>();
			repeatMap = new HashMap<String, String>();
			noRepeatMap = new HashMap<String, String>();
			repeatEmpName = new StringBuilder();
			map = setSavedUsers(userInfo.getIncludeLower(), userInfo
					.getSelectedDimHid(), userInfo.getSelectedDepartID(),
					repeatMap, noRepeatMap, userInfo.getUserNameRule().getCode(),
					repeatEmpName, firstCount);

		}

		// 计算密码
		Digest digest = new Digest(paramService
				.getStringParam(PARAM_ENCRYPTION));
		String userPassWord = paramService.getStringParam(PARAM_PASSWRULE);
		Map<String, String> passwords = new HashMap<String, String>();

		List<NamedSQLParameter> userInfoParameterList = new LinkedList<NamedSQLParameter>();
		List<NamedSQLParameter> userAdditionParameterList = new LinkedList<NamedSQLParameter>();
		TBDate tbDate = new TBDate();
		for (Iterator<Entry<String, String>> iter = noRepeatMap.entrySet()
				.iterator(); iter.hasNext();) {
			Entry<String, String> entry = iter.next();
			String userId = generator.generateID();
			String password = getUserPassWord(entry.getValue(), userPassWord);
			passwords.put(entry.getKey(), password);
			NamedSQLParameter userInfoParamter = setUserParameter(userInfo,
					userId, entry.getValue(), digest, password, tbDate);
			userInfoParameterList.add(userInfoParamter);

			String userAdditionId = generator.generateID();
			NamedSQLParameter userAdditionParameter = setUserAdditionParameter(
					entry.getKey(), userId, userAdditionId, tbDate);
			userAdditionParameterList.add(userAdditionParameter);

		}
		if (userInfoParameterList.size() > 0) {
			NamedSQLParameter[] userInfoParameters = new NamedSQLParameter[userInfoParameterList
					.size()];
			userInfoParameters = userInfoParameterList
					.toArray(userInfoParameters);
			userDAO.saveUserInfo(userInfoParameters);

			NamedSQLParameter[] userAdditionParameters = new NamedSQLParameter[userAdditionParameterList
					.size()];
			userAdditionParameters = userAdditionParameterList
					.toArray(userAdditionParameters);
			userAddInfoDAO.saveUserAddition(userAdditionParameters);
			if (PASSWORD_MODIFY.equals(userInfo.getIsSendMail())) {
				sendMail(userInfo, noRepeatMap, passwords);
			}
		}
		Map<String, Object> resultMap = new HashMap<String, Object>();
		if (repeatMap.size() > 0) {
			UserManagementInfoDTO userManagementInfoDTO = null;
			List<UserManagementInfoDTO> repeatList = new ArrayList<UserManagementInfoDTO>();
			for (Iterator<Entry<String, String>> iter = repeatMap.entrySet()
					.iterator(); iter.hasNext();) {
				Entry<String, String> entry = iter.next();
				userManagementInfoDTO = copyUserManagementInfoDTO(userInfo);
				userManagementInfoDTO.getUserAdditionInfoDto().setEmployeeId(
						entry.getKey());
				userManagementInfoDTO.setEmployeeName(entry.getValue());
				if (BatchUserType.selectUser().equals(
						userInfo.getAddUserMode())) {
					userManagementInfoDTO.setEmployeeName(entry.getValue()
							.substring(entry.getValue().indexOf("|") + 1));
					userManagementInfoDTO.getUserDto().setAccountName(
							entry.getValue().substring(0,
									entry.getValue().indexOf("|")));
				} else {
					userManagementInfoDTO.getUserDto().setAccountName(
							PinYinUtil.getPinYin(entry.getValue(), 1));
					userManagementInfoDTO.getUserDto().setPassword(
							getUserPassWord(userManagementInfoDTO));
				}
				repeatList.add(userManagementInfoDTO);
			}
			resultMap.put(RESULT_ERROR, RESULT_USERNMAE_EXIST);
			if (repeatList.size() <= 50) {
				resultMap.put(RESULT_LIST_KEY, repeatList);
			}

			resultMap.put(EMPLOYEE_USERNAME, repeatEmpName.toString());
			resultMap.put(EXIST_EMP_NUM, repeatList.size());
		} else {
			resultMap.put(RESULT_ERROR, SUCCESS_INFO);
		}
		resultMap.put(SAVE_USER_NUM, noRepeatMap.size());
		if (map == null) {
			resultMap.put("employeeIdRelatedUserCount", firstCount - lastCount);
		} else {
			firstCount = Integer.parseInt(map.get("firstCount"));
			lastCount = Integer.parseInt(map.get("lastCount"));
			resultMap.put("employeeIdRelatedUserCount", firstCount - lastCount);
		}
		return resultMap;

	}

	/**
	 * Holds one resubmitted conflict: employee id, employee name and the account name being
	 * requested for that employee.
	 */
	private class EmpDto {
		private String empId;
		private String empName;
		private String userName;

		public String getEmpId() {
			return empId;
		}

		public void setEmpId(String empId) {
			this.empId = empId;
		}

		public String getEmpName() {
			return empName;
		}

		public void setEmpName(String empName) {
			this.empName = empName;
		}

		public String getUserName() {
			return userName;
		}

		public void setUserName(String userName) {
			this.userName = userName;
		}

	}

	/**
	 * Handles resubmitted conflicts: each entry carries an edited account name, the names are
	 * checked again, free ones are created with roles, and the rest come back. Dates, enable flag,
	 * mail flag and password rules all come from the first entry, so the list must not be empty.
	 */
	@Override
	public Map<String, Object> saveConflictUserNameAndRoleInfo(
			List<UserManagementInfoDTO> userInfoList,
			UserRoleManagementInfoDTO userRoleInfo) {

		List<String> userNameIdList = new ArrayList<String>();
		Map<String, EmpDto> empMap = new HashMap<String, EmpDto>();
		EmpDto empDto = null;
		for (UserManagementInfoDTO repeatDto : userInfoList) {
			userNameIdList.add(repeatDto.getUserDto().getAccountName());
			empDto = new EmpDto();
			empDto.setEmpId(repeatDto.getUserAdditionInfoDto().getEmployeeId());
			empDto.setEmpName(repeatDto.getEmployeeName());
			empDto.setUserName(repeatDto.getUserDto().getAccountName());
			empMap
					.put(repeatDto.getUserAdditionInfoDto().getEmployeeId(),
							empDto);

		}

		Map<String, EmpDto> repeatMap = new HashMap<String, EmpDto>();
		Map<String, String> noRepeatMap = new HashMap<String, String>();
		StringBuilder repeatEmpName = new StringBuilder();
		// The name-rule code is passed along, but setRepeatedUsers sorts entries only by the names
		// given.
		setRepeatedUsers(userNameIdList, empMap, repeatMap, noRepeatMap,
				userInfoList.get(0).getUserNameRule().getCode(), repeatEmpName);

		Digest digest = new Digest(paramService
				.getStringParam(PARAM_ENCRYPTION));
		List<NamedSQLParameter> userInfoParameterList = new LinkedList<NamedSQLParameter>();
		List<NamedSQLParameter> userAdditionParameterList = new LinkedList<NamedSQLParameter>();
		String userPassWord = paramService.getStringParam(PARAM_PASSWRULE);
		Map<String, String> passwords = new HashMap<String, String>();
		TBDate tbDate = new TBDate();
		String userIds = "";
		for (Iterator<Entry<String, String>> iter = noRepeatMap.entrySet()
				.iterator(); iter.hasNext();) {
			Entry<String, String> entry = iter.next();
			String userId = generator.generateID();
			userIds = userIds + userId + ',';
			String password = getUserPassWord(entry.getValue(), userPassWord);
			passwords.put(entry.getKey(), password);
			NamedSQLParameter userInfoParamter = setUserParameter(userInfoList
					.get(0), userId, entry.getValue(), digest, password,
					tbDate);
			userInfoParameterList.add(userInfoParamter);

			String userAdditionId = generator.generateID();
			NamedSQLParameter userAdditionParameter = setUserAdditionParameter(
					entry.getKey(), userId, userAdditionId, tbDate);
			userAdditionParameterList.add(userAdditionParameter);

		}
		if (userInfoParameterList.size() > 0) {
			NamedSQLParameter[] userInfoParameters = new NamedSQLParameter[userInfoParameterList
					.size()];
			userInfoParameters = userInfoParameterList
					.toArray(userInfoParameters);
			userDAO.saveUserInfo(userInfoParameters);

			NamedSQLParameter[] userAdditionParameters = new NamedSQLParameter[userAdditionParameterList
					.size()];
			userAdditionParameters = userAdditionParameterList
					.toArray(userAdditionParameters);
			userAddInfoDAO.saveUserAddition(userAdditionParameters);
			userRoleManagementService.saveBatchRole(userIds, userRoleInfo);
			if (PASSWORD_MODIFY.equals(userInfoList.get(0).getIsSendMail())) {
				sendMail(userInfoList.get(0), noRepeatMap, passwords);
			}

		}
		Map<String, Object> resultMap = new HashMap<String, Object>();
		// Remaining conflicts each get a new password from passwordRule, and the full list is
		// returned with no 50-entry cap.
		if (repeatMap.size() > 0) {
			UserManagementInfoDTO userManagementInfoDTO = null;
			List<UserManagementInfoDTO> repeatList = new ArrayList<UserManagementInfoDTO>();
			for (Iterator<Entry<String, EmpDto>> iter = repeatMap.entrySet()
					.iterator(); iter.hasNext();) {
				Entry<String, EmpDto> entry = iter.next();
				userManagementInfoDTO = copyUserManagementInfoDTO(userInfoList
						.get(0));
				userManagementInfoDTO.getUserAdditionInfoDto().setEmployeeId(
						entry.getKey());
				userManagementInfoDTO.setEmployeeName(entry.getValue()
						.getEmpName());
				userManagementInfoDTO.getUserDto().setAccountName(
						entry.getValue().getUserName());
				userManagementInfoDTO.getUserDto().setPassword(
						getUserPassWord(userManagementInfoDTO));
				repeatList.add(userManagementInfoDTO);
			}
			resultMap.put(RESULT_ERROR, RESULT_USERNMAE_EXIST);
			resultMap.put(RESULT_LIST_KEY, repeatList);
			resultMap.put(EMPLOYEE_USERNAME, repeatEmpName.toString());
		} else {
			resultMap.put(RESULT_ERROR, SUCCESS_INFO);
		}
		resultMap.put(SAVE_USER_NUM, noRepeatMap.size());
		return resultMap;
	}
	
	// 批量增加列表生成用户
	private NamedSQLParameter setUserParameter(
			UserManagementInfoDTO userInfoDTO, String userId,
			String userName, Digest digest, String userPassword, TBDate tbDate) {

		NamedSQLParameter sqlParameter = new NamedSQLParameter();

		sqlParameter.addParameter("C_OID", userId);
		sqlParameter.addParameter("C_ACCOUNT_CREATION_TIME", tbDate.toSqlDate());
		sqlParameter.addParameter("C_ACCOUNT_CREATOR", SessionContext
				.getCurrentContext().getUserName());
		// The effect date is dereferenced directly, so batch requests must supply it; a missing
		// failure date becomes a typed SQL null.
		sqlParameter.addParameter("C_ACCOUNT_EFFECT_DATE", userInfoDTO
				.getUserDto().getAccountEffectDate().toSqlDate());
		if (userInfoDTO.getUserDto().getAccountFailureDate() != null) {
			sqlParameter.addParameter("C_ACCOUNT_FAILURE_DATE", userInfoDTO
					.getUserDto().getAccountFailureDate().toSqlDate());
		} else {
			sqlParameter.addNull("C_ACCOUNT_FAILURE_DATE", Types.DATE);
		}
		sqlParameter.addParameter("C_ACCOUNT_IS_ENABLE", userInfoDTO
				.getUserDto().getAccountIsEnable().getCode()); // 设置是否启用
		sqlParameter.addParameter("C_ACCOUNT_IS_LOCK", WhetherType.NO()
				.getCode());
		
		sqlParameter.addParameter("C_ACCOUNT_LOCK_TIME", userInfoDTO
				.getUserDto().getAccountLockTime());
		sqlParameter.addParameter("C_ACCOUNT_NAME", userName);
		// The report designer flag must be set on the request here; YES is stored as "1" and
		// anything else as "0".
		if (userInfoDTO.getUserDto().getIsAvailableReportDesigner().equals(WhetherType.YES())) {
			sqlParameter.addParameter("C_IS_AVAILABLE_REPORT_DESIGNER", "1");
		}
		else{
			sqlParameter.addParameter("C_IS_AVAILABLE_REPORT_DESIGNER", "0");
		}
		if (userInfoDTO.getUserDto().getCertificationDomain() != null) {
			sqlParameter.addParameter("C_CERTIFICATION_DOMAIN", userInfoDTO
					.getUserDto().getCertificationDomain());
		} else {
			sqlParameter.addParameter("C_CERTIFICATION_DOMAIN", DEFAULT_DOMAIN);
		}
		sqlParameter.addParameter("C_INFO_PERMISSION_ID", userInfoDTO
				.getUserDto().getInfoPermissionId());
		sqlParameter.addParameter("C_DESCRIPTION", userInfoDTO.getUserDto()
				.getDescription());
		sqlParameter.addParameter("C_IS_DEFAULT_PASSWORD", WhetherType.YES()
				.getCode());
		// This also marks the shared request DTO, so every conflict copy made later carries the
		// default-password flag.
		userInfoDTO.getUserDto().setIsDefaultPassword(WhetherType.YES());
		sqlParameter.addParameter("C_LAST_MODIFY_TIME", tbDate.toSqlTimestamp());
		sqlParameter.addNull("C_LOCK_EXECUTIVE_TIME", Types.TIMESTAMP);
		sqlParameter.addParameter("C_MAIL", userInfoDTO.getUserDto().getMail());
		sqlParameter.addParameter("C_OPERATOR", SessionContext
				.getCurrentContext().getUserName());
		sqlParameter.addParameter("C_OPERTIME", tbDate.toSqlTimestamp());

		// 设置用户批量添加的密码
		String password = digest.digest(userPassword);
		sqlParameter.addParameter("C_PASSWORD", password);

		return sqlParameter;

	}

	// 检查选择的员工是不是为空
	private void checkSelectedEmployees(List<EmployeeDTO> employees) {
		if (employees == null || employees.size() == 0) {
			throw new UserManagementException(
					UserManagementExceptionType.EMPLOYEES_IS_NULL);
		}
	}

	// 检查该单位下的员工是不是为空
	private void checkDepatEmployees(List<Map<String, Object>> list) {
		if (list == null || list.size() == 0) {
			throw new UserManagementException(
					UserManagementExceptionType.NO_EMPLOYEES_IN_DEPARTMENT);
		}
	}

	/**
	 * Builds a plain password from the DTO's passwordRule by exact match: "[username]" gives the
	 * account name, "[random]" gives randomNumeric(5), and any other value, including null, gives
	 * the account name followed by randomNumeric(5).
	 */
	private String getUserPassWord(UserManagementInfoDTO userInfo) {
		String userPassWord = null;

		if (STRING_USERNAME_RULE.equals(userInfo.getPasswordRule())) {
			userPassWord = userInfo.getUserDto().getAccountName();
		} else if (STRING_RADOM_RULE.equals(userInfo.getPasswordRule())) {

			userPassWord = String.valueOf(RandomStringUtil.randomNumeric(5));
		} else {
			userPassWord = userInfo.getUserDto().getAccountName()
					+ String.valueOf(RandomStringUtil.randomNumeric(5));
		}
		return userPassWord;
	}

	/**
	 * Fills the password pattern for one user: an empty pattern, or one with neither placeholder,
	 * gives the user name. Otherwise every "[username]" becomes the name and every "[random]" the
	 * same randomNumeric(5) value, so "[username]-[random]" for "wang" gives "wang-" followed by
	 * that value.
	 */
	public String getUserPassWord(String userName, String userPassWord) {
		if (StringUtils.isEmpty(userPassWord)) {
			return userName;
		}

		if (userPassWord.indexOf(STRING_USERNAME_RULE) != -1
				|| userPassWord.indexOf(STRING_RADOM_RULE) != -1) {
		userPassWord = userPassWord.replace(STRING_USERNAME_RULE, userName);
			userPassWord = userPassWord.replace(STRING_RADOM_RULE,
					String.valueOf(RandomStringUtil.randomNumeric(5)));
		} else {
			userPassWord = userName;
		}

		return userPassWord;
	}

	/**
	 * Throws MULTIUSERERROR when the employee already has a user-type account and returns true
	 * otherwise, so it never returns false.
	 */
	public boolean checkEmpRelateMultiUser(String employeeID) {
		if (userAddInfoDAO.existEmployeeRelateUser(employeeID,
				UserType.user())) {
			throw new UserManagementException(
					UserManagementExceptionType.MULTIUSERERROR);
		}

		return true;
	}

	/**
	 * Returns exactly what getRoleList returns.
	 */
	public List<RoleDTO> getUserAllRoles(String userID) {
		// 首先获取基于个人角色的角色
		List<RoleDTO> roleDTOList = getRoleList(userID);
		return roleDTOList;
	}

	/**
	 * Returns the roles from the user's role permission rows via getUserRoleList.
	 */
	public List<RoleDTO> getRoleList(String userID) {
		// 首先获取基于个人角色的角色
		List<RoleDTO> roleDTOList = getUserRoleList(userID);
		return roleDTOList;
	}

	//获取基于个人角色的角色
	private List<RoleDTO> getUserRoleList(String userID) {
		List<RoleDTO> roleDTOList = new ArrayList<RoleDTO>();
		List<UserRolePermissionPO> userRolePermissionPOList = userRolePermissionDAO
				.getUserRolePermissionByUserId(userID);
		RoleDTO roleDTO = null;
		int flag = 0;
		for (int i = 0; i < userRolePermissionPOList.size(); i++) {
			flag = 0;
			roleDTO = (RoleDTO) DtoEntityConvert.entityToDto(
					(RolePO) roleDAO.get(userRolePermissionPOList.get(i)
							.getRoleId()), new RoleDTO());

			for (RoleDTO roleDTOTemp : roleDTOList) {
				if (roleDTOTemp.getId().equals(roleDTO.getId())) {
					flag = 1;
					break;
				}
			}
			if (flag == 1) {
				continue;
			} else {
				roleDTOList.add(roleDTO);
			}
		}
		return roleDTOList;
	}

	/**
	 * Validates an account before insert or update: the name must be unused, the effect date must
	 * come strictly before any failure date, and when a password change is flagged the new
	 * password must equal the confirmation and is copied into the user DTO.
	 */
	private void checkUserInfo(UserManagementInfoDTO userInfo, String opertion) {
		if (ERROR_ADD.equals(opertion)) {
			// On add, an empty name skips the uniqueness check.
			if (StringUtils.isNotEmpty(userInfo.getUserDto().getAccountName())) {
				boolean userNameExistFlag = userDAO
						.isExistUserNameByNameAndType(userInfo.getUserDto()
								.getAccountName());
				if (userNameExistFlag) {
					throw new UserManagementException(
							UserManagementExceptionType.SAMEUSERNAME,
							new String[] { userInfo.getUserDto()
									.getAccountName() });
				}
			}
		} else {
			UserPO userPO = (UserPO) userDAO.get(userInfo.getUserDto().getId());
			// On modify, the name is checked only when it differs from the stored one, so keeping
			// the same name never clashes with itself; the DTO's account name must not be null
			// here.
			if (!userInfo.getUserDto().getAccountName().equals(
					userPO.getAccountName())) {
				boolean userNameExistFlag = userDAO
						.isExistUserNameByNameAndType(userInfo.getUserDto()
								.getAccountName());
				if (userNameExistFlag) {
					throw new UserManagementException(
							UserManagementExceptionType.SAMEUSERNAME);
				}
			}
			// Detaches the loaded entity so that the separate UserPO built by setModifyUserPO with
			// the same id can be updated in the same session.
			userDAO.evict(userPO);
		}
		TBDate tbDate = null;
		int result = 0;
		if (userInfo.getUserDto().getAccountFailureDate() != null) {
			tbDate = userInfo.getUserDto().getAccountEffectDate();
			result = tbDate.compareTo(userInfo.getUserDto()
					.getAccountFailureDate());
			// Equal dates are rejected as well: an effect date equal to the failure date gives
			// result 0 and throws.
			if (result >= 0) {
				throw new UserManagementException(
						UserManagementExceptionType.USERDATEERROR);
			}
		}
		if (PASSWORD_MODIFY.equals(userInfo.getIsModifyPassword())) {
			if (!userInfo.getNewPassWord().equals(
					userInfo.getConfirmPassWord())) {
				throw new UserManagementException(
						UserLoginExceptionType.PASSWORD_NOT_SAME);
			}
			userInfo.getUserDto().setPassword(userInfo.getNewPassWord());
		}
	}

	/**
	 * Rejects a failure date strictly before the effect date; a null failure date passes.
	 */
	private void checkFailureDate(TBDate effectDate, TBDate failureDate) {
		if (failureDate != null && failureDate.compareTo(effectDate) < 0) {
			throw new UserManagementException(
					UserManagementExceptionType.USERDATEERROR);
		}
	}
	
	/**
	 * Used on the add path: when isSetPassWord is "1" the new password must match the confirmation
	 * and is copied into the user DTO, where setUserParameter reads it.
	 */
	private void checkUserInfoPassword(UserManagementInfoDTO userInfo,
			String isSetPassWord) {
		if (PASSWORD_MODIFY.equals(isSetPassWord)) {
			if (!userInfo.getNewPassWord().equals(
					userInfo.getConfirmPassWord())) {
				throw new UserManagementException(
						UserLoginExceptionType.PASSWORD_NOT_SAME);
			}
			userInfo.getUserDto().setPassword(userInfo.getNewPassWord());
		}
	}

	/**
	 * Builds the addition row that links a new user id to an employee id, with secondary
	 * certification NO and user type "user".
	 */
	private NamedSQLParameter setUserAdditionParameter(String employeeId,
			String userId, String userAdditionId, TBDate tbDate) {
		NamedSQLParameter sqlParameter = new NamedSQLParameter();
		sqlParameter.addParameter("C_OID", userAdditionId);
		sqlParameter.addParameter("C_EMPLOYEE_ID", employeeId);
		sqlParameter.addParameter("C_IS_SECONDARY_CERTIFICATION", WhetherType
				.NO().getCode());
		sqlParameter.addParameter("C_OPERATOR", SessionContext
				.getCurrentContext().getUserName());
		sqlParameter.addParameter("C_OPERTIME", tbDate.toSqlTimestamp());
		sqlParameter.addParameter("C_USER_ID", userId);
		sqlParameter.addParameter("C_USER_TYPE", UserType.user().getCode());

		return sqlParameter;
	}

	/**
	 * Builds the insert parameters for a single new account and writes the stored values back into
	 * the DTO, so the caller gets creation time, creator, lock flag, domain, operator and time as
	 * saved. isSetPassWord must not be null, because equals is called on it.
	 */
	private NamedSQLParameter setUserParameter(
			UserManagementInfoDTO userInfoDTO, String userId,
			String isSetPassWord, String userPassword) {

		NamedSQLParameter sqlParameter = new NamedSQLParameter();

		TBDate tbDate = new TBDate();
		sqlParameter.addParameter("C_OID", userId);
		sqlParameter.addParameter("C_ACCOUNT_CREATION_TIME", tbDate.toSqlDate());
		userInfoDTO.getUserDto().setAccountCreationTime(tbDate);
		sqlParameter.addParameter("C_ACCOUNT_CREATOR", SessionContext
				.getCurrentContext().getUserName()); // 设置创建者
		userInfoDTO.getUserDto().setAccountCreator(SessionContext.getCurrentContext().getUserName());
		sqlParameter.addParameter("C_ACCOUNT_EFFECT_DATE", userInfoDTO
				.getUserDto().getAccountEffectDate().toSqlDate());
		if (userInfoDTO.getUserDto().getAccountFailureDate() != null) {
			sqlParameter.addParameter("C_ACCOUNT_FAILURE_DATE", userInfoDTO
					.getUserDto().getAccountFailureDate().toSqlDate());
		} else {
			sqlParameter.addNull("C_ACCOUNT_FAILURE_DATE", Types.DATE);
		}
		// A missing report designer flag is stored as an empty string here, while the batch
		// builder needs the flag set.
		if(userInfoDTO.getUserDto().getIsAvailableReportDesigner() != null)
			sqlParameter.addParameter("C_IS_AVAILABLE_REPORT_DESIGNER", userInfoDTO
				.getUserDto().getIsAvailableReportDesigner().getCode());
		else
			sqlParameter.addParameter("C_IS_AVAILABLE_REPORT_DESIGNER", "");
		sqlParameter.addParameter("C_ACCOUNT_IS_ENABLE", userInfoDTO
				.getUserDto().getAccountIsEnable().getCode()); // 设置是否启用
		userInfoDTO.getUserDto().setAccountIsLock(WhetherType.NO());
		sqlParameter.addParameter("C_ACCOUNT_IS_LOCK", WhetherType.NO()
				.getCode());
		sqlParameter.addParameter("C_ACCOUNT_LOCK_TIME", userInfoDTO
				.getUserDto().getAccountLockTime());
		sqlParameter.addParameter("C_ACCOUNT_NAME", userInfoDTO.getUserDto()
				.getAccountName());

		if (userInfoDTO.getUserDto().getCertificationDomain() != null) {
			sqlParameter.addParameter("C_CERTIFICATION_DOMAIN", userInfoDTO
					.getUserDto().getCertificationDomain());
		} else {
			sqlParameter.addParameter("C_CERTIFICATION_DOMAIN", DEFAULT_DOMAIN);
			userInfoDTO.getUserDto().setCertificationDomain(DEFAULT_DOMAIN);
		}
		sqlParameter.addParameter("C_INFO_PERMISSION_ID", userInfoDTO
				.getUserDto().getInfoPermissionId());
		sqlParameter.addParameter("C_DESCRIPTION", userInfoDTO.getUserDto()
				.getDescription());
		sqlParameter.addParameter("C_IS_DEFAULT_PASSWORD", WhetherType.YES()
				.getCode());
		userInfoDTO.getUserDto().setIsDefaultPassword(WhetherType.YES());
		sqlParameter.addParameter("C_LAST_MODIFY_TIME", tbDate.toSqlTimestamp());
		sqlParameter.addNull("C_LOCK_EXECUTIVE_TIME", Types.TIMESTAMP);
		sqlParameter.addParameter("C_MAIL", userInfoDTO.getUserDto().getMail());
		sqlParameter.addParameter("C_OPERATOR", SessionContext
				.getCurrentContext().getUserName()); // 设置操作者
		userInfoDTO.getUserDto().setOperator(SessionContext.getCurrentContext().getUserName());
		sqlParameter.addParameter("C_OPERTIME", tbDate.toSqlTimestamp()); // 设置修改时间
		userInfoDTO.getUserDto().setOpertime(tbDate);

		// 是否是修改密码;增加密码加密
		Digest digest = new Digest(paramService
				.getStringParam(PARAM_ENCRYPTION));
		// Password choice: with isSetPassWord "1" and no passwordRule, the typed password is
		// checked against the rule parameter and newPassWord is hashed; otherwise, with no
		// passwordRule, the pattern parameter gives the password; when passwordRule is set, the
		// DTO's password is hashed. In every branch newPassWord ends up holding the plain text and
		// the DTO's password the digest.
		if (isSetPassWord.equals(PASSWORD_MODIFY)) {
			if (userInfoDTO.getPasswordRule() == null) {
				// 验证密码是否满足输入规则
				checkPasswordRule(userInfoDTO.getUserDto().getPassword());
				// 设置用户密码
				String newPasword = userInfoDTO.getNewPassWord();
				String password = digest.digest(newPasword);
				sqlParameter.addParameter("C_PASSWORD", password);
				userInfoDTO.setNewPassWord(newPasword);
				userInfoDTO.getUserDto().setPassword(password);
			} else {
				String password = digest.digest(userInfoDTO.getUserDto()
						.getPassword());
				sqlParameter.addParameter("C_PASSWORD", password);
				userInfoDTO.setNewPassWord(userInfoDTO.getUserDto()
						.getPassword());
				userInfoDTO.getUserDto().setPassword(password);
			}
		} else {
			if (userInfoDTO.getPasswordRule() == null) {
				String newPasword = getUserPassWord(userInfoDTO.getUserDto()
						.getAccountName(), userPassword);
				String password = digest.digest(newPasword);
				userInfoDTO.setNewPassWord(newPasword);
				sqlParameter.addParameter("C_PASSWORD", password);
				userInfoDTO.getUserDto().setPassword(password);
			} else {
				String password = digest.digest(userInfoDTO.getUserDto()
						.getPassword());
				userInfoDTO.setNewPassWord(userInfoDTO.getUserDto()
						.getPassword());
				sqlParameter.addParameter("C_PASSWORD", password);
				userInfoDTO.getUserDto().setPassword(password);
			}
		}
		return sqlParameter;
	}

	/**
	 * Checks a password against the "passwordRule" parameter only when it is set; a false answer
	 * from the checker throws PASSWORD_RULE_IS_ERROR, so true means the password passes.
	 */
	private void checkPasswordRule(String password) {
		String rule = paramService.getStringParam("passwordRule");
		if (!StringUtil.isNullString(rule)) {
			UserPasswordChecker checker = UserPasswordChecker.newInstance();
			boolean isErr = checker.check(rule, password);
			if (!isErr) {
				throw new UserManagementException(
						UserLoginExceptionType.PASSWORD_RULE_IS_ERROR);
			}
		}
	}

	/**
	 * Builds a new entity from the DTO for update; the effect date and a non-null failure date are
	 * copied explicitly after the conversion.
	 */
	private UserPO setModifyUserPO(UserManagementInfoDTO userInfoDTO) {
		TBDate tbDate = new TBDate();
		UserPO userPO = (UserPO) DtoEntityConvert.dtoToEntity(userInfoDTO
				.getUserDto(), new UserPO());
		userPO.setAccountEffectDate(userInfoDTO.getUserDto()
				.getAccountEffectDate());
		if (userInfoDTO.getUserDto().getAccountFailureDate() != null) {
			userPO.setAccountFailureDate(userInfoDTO.getUserDto()
					.getAccountFailureDate());
		}

		Digest digest = null;
		// The rule check is skipped when the account name is used as the default password, because
		// that value need not satisfy the rule.
		if (PASSWORD_MODIFY.equals(userInfoDTO.getIsModifyPassword())
				&& !(PASSWORD_MODIFY.equals(userInfoDTO
						.getSetUserNameAsDefaultPassword()))) {
			// 验证密码是否满足输入规则
			checkPasswordRule(userInfoDTO.getNewPassWord());
		}
		// A changed password is hashed with the configured encryption, marked as a default
		// password, and stamped with the current time as last modification.
		if (PASSWORD_MODIFY.equals(userInfoDTO.getIsModifyPassword())) {
			String password = "";
			digest = new Digest(paramService.getStringParam(PARAM_ENCRYPTION));
			password = digest.digest(userInfoDTO.getNewPassWord());
			userPO.setPassword(password);

			userPO.setIsDefaultPassword(WhetherType.YES());
			userPO.setLastModifyTime(tbDate.toLocalDateTime());

		}

		return userPO;
	}

	/**
	 * Converts the addition DTO for merging and forces secondary certification NO, the given user
	 * id and user type "user", whatever the DTO held.
	 */
	private UserAdditionInfoPO setModifyAdditionInfoPO(
			UserManagementInfoDTO userInfoDTO, String userId) {
		UserAdditionInfoPO userAdditionInfoPO = (UserAdditionInfoPO) DtoEntityConvert
				.dtoToEntity(userInfoDTO.getUserAdditionInfoDto(),
						new UserAdditionInfoPO());
		userAdditionInfoPO.setIsSecondaryCertification(WhetherType.NO());
		userAdditionInfoPO.setUserId(userId);
		userAdditionInfoPO.setUserType(UserType.user());

		return userAdditionInfoPO;
	}

	/**
	 * Makes an independent request copy for one conflict: new user and addition DTOs filled by
	 * property copy, so setting an account name or employee id on the copy leaves the shared
	 * request untouched.
	 */
	private UserManagementInfoDTO copyUserManagementInfoDTO(
			UserManagementInfoDTO userInfoDTO) {
		UserManagementInfoDTO userManagementInfoDTO = new UserManagementInfoDTO();
		userManagementInfoDTO.setUserDto((UserDTO) BeanUtil
				.copyBeanProperties(new UserDTO(), userInfoDTO.getUserDto()));
		userManagementInfoDTO.setUserAdditionInfoDto((UserAdditionInfoDTO) BeanUtil
				.copyBeanProperties(new UserAdditionInfoDTO(), userInfoDTO
						.getUserAdditionInfoDto()));
		userManagementInfoDTO.setLoginDomainId(userInfoDTO.getLoginDomainId());
		userManagementInfoDTO.setEmployeeName(userInfoDTO.getEmployeeName());
		userManagementInfoDTO.setUserTypeCode(userInfoDTO.getUserTypeCode());
		userManagementInfoDTO.setIsModifyPassword(userInfoDTO
				.getIsModifyPassword());
		userManagementInfoDTO.setNewPassWord(userInfoDTO.getNewPassWord());
		userManagementInfoDTO.setIsSendMail(userInfoDTO.getIsSendMail());
		userManagementInfoDTO.setAddUserMode(userInfoDTO.getAddUserMode());
		userManagementInfoDTO.setUserNameRule(userInfoDTO.getUserNameRule());
		userManagementInfoDTO.setPasswordRule(userInfoDTO.getPasswordRule());
		userManagementInfoDTO.setSelectedDepartID(userInfoDTO
				.getSelectedDepartID());
		userManagementInfoDTO.setEmployeeList(userInfoDTO.getEmployeeList());
		userManagementInfoDTO
				.setConflictReason(userInfoDTO.getConflictReason());
		return userManagementInfoDTO;
	}

	/**
	 * Defaults for the batch form: no employees, account enabled, report designer off, the
	 * employee-ID naming rule and "[username]" as password rule, which gives each user their
	 * account name as password.
	 */
	@Override
	public UserManagementInfoDTO initUserManagementList() {
		
		UserManagementInfoDTO userManagementInfoDTO = new UserManagementInfoDTO();

		userManagementInfoDTO.setEmployeeList(new ArrayList<EmployeeDTO>());
		userManagementInfoDTO.setUserDto(new UserDTO());
		userManagementInfoDTO.setUserAdditionInfoDto(new UserAdditionInfoDTO());
		userManagementInfoDTO.getUserDto().setAccountIsEnable(WhetherType.YES());
		userManagementInfoDTO.setUserNameRule(UserNameGenerateType.employeeID());//默认规则
		userManagementInfoDTO.setPasswordRule("[username]");
		userManagementInfoDTO.getUserDto().setIsAvailableReportDesigner(WhetherType.NO());
		return userManagementInfoDTO;
	}

}
