/*
 * Creates, lists, loads, modifies and deletes accounts of the admin user type, keeping a user row,
 * an addition-info row, a login-mode row and role data in step. Creating an account runs the
 * license limit check, name and date checks, password confirmation and digest, then saves the user
 * row, and uses its new id as the key for the addition-info and login-mode rows. Modifying an
 * account checks the fields, rebuilds both rows from the incoming DTOs and updates them, and one
 * variant also hands role data to the admin role service. Both paths can post the plain password
 * to the request-response bus for a message to the related employee. Deleting an account clears
 * the user's lock entry in the cache and removes the rows of each related DAO that are keyed by
 * the user id.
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
import com.neusoft.talentbase.platform.authorization.user.exception.TbSecurityException;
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
import com.neusoft.talentbase.platform.core.license.LicenseMsg;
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
 * @ClassName: AdminUserManagementServiceImpl
 * @Description: 管理员用户的增删改查
 */
@Service("adminUserManagementService")
@Transactional
public class AdminUserManagementServiceImpl implements AdminUserManagementService {

    /**
     * Parameter name read as a boolean in getAdminUserInfo and copied to the DTO's isRelateEmp
     * flag.
     */
    static final String PARAM_ADMIN_EMP = "adminRelateEmp";

    static final String FLAG_ZERO = "0";

    /**
     * The value "1" that marks a flag as set: it is compared against the ISENABLE and ISLOCK
     * columns and the isModifySend, isSendMail, isModifyPassword and isSetPassWord flags.
     */
    static final String FLAG_FIRST = "1";

    /**
     * Returned by the modify and delete methods; saveAdminUserInfoAndRoleInfo compares the role
     * service's return value against it.
     */
    static final String SUCCESS_INFO = "success";

    static final String USER_USERNAME = "accountName";

    /**
     * Passed to checkUserInfo; any value other than this one takes the modify branch there.
     */
    static final String OPERTION_ADD = "add";

    static final String OPERTION_MODIRY = "modify";

    static final String QUERY_EMPCODE = "empCode";

    static final String QUERY_EMPNAME = "empName";

    static final String QUERY_DEPT = "departmentname";

    /**
     * Property name used to look up the single addition-info row that belongs to a user id.
     */
    static final String USER_ID = "userId";

    static final String STRING_NODE = ",";

    /**
     * Parameter whose string value is passed to the Digest constructor, so it decides how stored
     * passwords are hashed.
     */
    static final String PARAM_ENCRYPTION = "passwordEncryption";

    static final String PARAM_LOGIN_MODIFY_PWD = "firstLoginUpdatePwd";

    static final String PARAM_IS_MODIFY_PWD = "editUserPasswordResetType";

    static final String FLAG_EDIT_PWD = "edit";

    /**
     * Written as the certification domain of every new admin user, and so part of the lock-cache
     * key; getCurrentUserRoleList also returns it as the only role id for a dev admin.
     */
    static final String DEFAULT_DOMAIN = "-1";

    /**
     * Passed to getUserInfoList so the query selects admin-type users.
     */
    static final String AdminUserType = "adminUser";

    static final String ROLE_NAME_STRING_NODE = "，";

    /**
     * Cache region for account lock state; deleteAdminUser builds its keys as account name
     * followed by certification domain.
     */
    private static final String userLockCache = "userLockCache";

    @Autowired
    UserManagementService userManagementService;

    @Autowired
    private UserDAO userDAO;

    @Autowired
    private UserAdditionInfoDAO userAddInfoDAO;

    @Autowired
    private UserLoginModeDAO userLoginModeDAO;

    @Autowired
    private ParamService paramService;

    @Autowired
    private UserRolePermissionDAO userRolePermissionDAO;

    @Autowired
    private UserInfoPermissionDAO userInfoPermissionDAO;

    @Autowired
    private CacheService cacheService;

    @Autowired
    private EmployeeCoreService employeeCoreService;

    /**
     * Request-response bus; each password mail is posted here as the "sendBusCallTaskMessageEvent"
     * event.
     */
    @Autowired
    private RequestResponseBus rrb;

    /**
     * Persists role and permission data for admin users; it is called only after the user rows
     * have been written, because it works on an existing user id.
     */
    @Autowired
    private AddAdminUserRoleManagementService addAdminUserRoleManagementService;

    @Override
    public PagingResult getAdminUserList(SearchCondition searchCondition) {
        // An isAssignedPermissions condition is not mapped to a column by setConditions, so its
        // Code value is pulled out here and passed to the DAO separately; with operator 1 or 6
        // alike, the last matching condition wins.
        Code isAssignPermission = null;
        List<Condition> conditions = searchCondition.getConditionList();
        for (Condition c : conditions) {
            if (c.getOperator() == 1) {
                if ("isAssignedPermissions".equals(c.getCode())) {
                    isAssignPermission = (Code) c.getValue();
                }
            } else if (c.getOperator() == 6) {
                if ("isAssignedPermissions".equals(c.getCode())) {
                    isAssignPermission = (Code) c.getValue();
                }
            }
        }
        Page<UserManagementSetDTO> page = searchCondition.getPage();
        Restriction filters = Restriction.createRestriction();
        // setConditions adds to the same Restriction and returns it, so reassigning the variable
        // is harmless.
        filters = setConditions(filters, searchCondition);

        List<UserManagementSetDTO> resultList = new ArrayList<UserManagementSetDTO>();
        // The page object goes into the query and is then wrapped in the PagingResult together
        // with the rows that were converted from this call.
        List<Map<String, Object>> userListMap = this.userAddInfoDAO
                .getUserInfoList(page, filters, AdminUserType, isAssignPermission);
        UserManagementSetDTO userManagementSetDTO = null;

        for (Map<String, Object> map : userListMap) {
            userManagementSetDTO = new UserManagementSetDTO();
            // The text columns are copied only when present, so a missing employee or role leaves
            // that DTO field unset.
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
            // ISENABLE and ISLOCK are dereferenced without a null test, so the query must always
            // return them; for example ISENABLE "1" with ISLOCK "0" gives isEnable YES and isLock
            // NO.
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
            //过滤掉当前登录人
            String userId = UserContext.getCurrentContext().getUser().getUserInfo().getId();
            // The logged-in user's own row is dropped, so the result can hold one row fewer than
            // the query returned for this page.
            if (!userId.equals(userManagementSetDTO.getId())) {
                resultList.add(userManagementSetDTO);
            }

        }
        PagingResult pagingResult = new PagingResult(page, resultList);
        return pagingResult;
    }

    /**
     * @Title: getCurrentUserRoleList
     * @Description: 获取当前登录人的角色ID列表
     * @param:
     * @return: List<String>.
     */
    private List<String> getCurrentUserRoleList() {
        // A dev admin gets a single entry of DEFAULT_DOMAIN instead of real role ids; for anyone
        // else there is one entry per permission record, with duplicates kept and the order
        // unchanged.
        List<UserRolePermissionDTO> userRolePermissionDTOList = UserContext.getCurrentContext().getUser()
                .getUserPermission();
        List<String> roleIdList = new ArrayList<String>();
        if (UserContext.getCurrentContext().getUser().isDevAdminUser()) {
            roleIdList.add(DEFAULT_DOMAIN);
            return roleIdList;
        }
        for (UserRolePermissionDTO userRolePermissionDTO : userRolePermissionDTOList) {
            roleIdList.add(userRolePermissionDTO.getRoleId());
        }
        return roleIdList;
    }

    /**
     * Turns each search condition into a column restriction: operator 1 adds an equality, 9 a
     * substring like (LikeMode.ANYWHERE), and 6 an inequality. Unknown codes and other operators
     * are ignored. For example, code "empName" with operator 9 and value "Li" matches any
     * EMPLOYEE.C_EMPLOYEE_NAME that contains "Li".
     */
    private Restriction setConditions(Restriction restriction, SearchCondition condition) {
        List<Condition> conditions = condition.getConditionList();
        for (Condition c : conditions) {
            // The code-to-column mapping is repeated in each operator branch, so a new searchable
            // field has to be added to all three.
            if (c.getOperator() == 1) {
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

            } else if (c.getOperator() == 9) {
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
            } else if (c.getOperator() == 6) {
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
     * With an empty oid, returns a blank form whose defaults are enabled YES, report designer NO,
     * and user type admin unless the caller is a dev admin, in which case the type is left unset.
     * Otherwise it loads the user row and its addition-info row by user id and converts both to
     * DTOs. In every case the two parameter flags are attached.
     */
    @Override
    public UserManagementInfoDTO getAdminUserInfo(String oid) {
        //是否关联人员
        boolean isRelateEmp = this.paramService.getBooleanParam(PARAM_ADMIN_EMP);
        // Parameter flag copied into the DTO as isMultiUser.
        boolean isMultiUser = this.paramService.getBooleanParam("empRelateMultiUser");


        UserManagementInfoDTO userManagementInfoDTO = new UserManagementInfoDTO();
        userManagementInfoDTO.setIsRelateEmp(isRelateEmp);
        userManagementInfoDTO.setIsMultiUser(isMultiUser);

        if (StringUtils.isEmpty(oid)) {
            userManagementInfoDTO.setUserDto(new UserDTO());
            userManagementInfoDTO.getUserDto().setAccountIsEnable(WhetherType.YES());
            userManagementInfoDTO.getUserDto().setIsAvailableReportDesigner(WhetherType.NO());
            userManagementInfoDTO.setUserAdditionInfoDto(new UserAdditionInfoDTO());
            //判断当前登录人是否是平台管理员，如果不是默认为限定管理员
            if (!this.isDevAdminUser()) {
                userManagementInfoDTO.getUserAdditionInfoDto().setUserType(UserType.admin());
            }
        } else {
            UserPO userPO = this.userDAO.get(oid);
            UserDTO userDTO = (UserDTO) DtoEntityConvert.entityToDto(userPO, new UserDTO());
            userManagementInfoDTO.setUserDto(userDTO);

            UserAdditionInfoPO userAdditionInfoPo = this.userAddInfoDAO.getUnique(USER_ID, oid);
            UserAdditionInfoDTO userAdditionInfoDTO = (UserAdditionInfoDTO) DtoEntityConvert
                    .entityToDto(userAdditionInfoPo, new UserAdditionInfoDTO());
            userManagementInfoDTO.setUserAdditionInfoDto(userAdditionInfoDTO);
            // The employee name is looked up only when an employee is linked, and the first
            // returned employee is taken, so a linked id must match at least one employee.
            if (StringUtils.isNotEmpty(userManagementInfoDTO.getUserAdditionInfoDto().getEmployeeId())) {
                List<EmployeeDTO> employeeDtoList = this.employeeCoreService
                        .getEmployeeListById(userManagementInfoDTO.getUserAdditionInfoDto().getEmployeeId());
                userManagementInfoDTO.setEmployeeName(employeeDtoList.get(0).getEmployeeName());
            }

        }
        return userManagementInfoDTO;
    }

    @Override
    public String modifyAdminUserInfoAndRoleInfo(UserRoleManagementInfoDTO userRoleInfo, String oid,
            UserManagementInfoDTO userInfo) {
        // Order matters here: the checks run first, and the user row is saved and flushed before
        // the addition-info update and the role update, so all three see the written user.
        checkUserNameLength(userInfo.getUserDto().getAccountName());
        this.checkUserInfo(userInfo, OPERTION_MODIRY);
        UserPO userPO = this.setModifyUserPO(userInfo);
        // Unlike modifyAdminUserInfo, this uses saveOrUpdate and flushes at once. checkUserInfo
        // has already evicted the loaded instance, so this fresh PO with the same id can be
        // attached.
        this.userDAO.saveOrUpdate(userPO);
        this.userDAO.flushSession();
        UserAdditionInfoPO userAdditionInfoPO = this.setModifyAdditionInfoPO(userInfo);
        this.userAddInfoDAO.update(userAdditionInfoPO);

        //修改密码邮件
        if (FLAG_FIRST.equals(userInfo.getIsModifySend()) && userInfo.getUserAdditionInfoDto()
                .getEmployeeId() != null) {
            // The payload is the message key "sendUserPwd", a map with employee name, plain new
            // password, employee id and department hid, the recipient id array, and null. The
            // first employee returned for the id is used.
            String[] emps = { userInfo.getUserAdditionInfoDto().getEmployeeId() };
            List<EmployeeDTO> employeeDtoList = new ArrayList<EmployeeDTO>();
            employeeDtoList = this.employeeCoreService.getEmployeeListById(emps[0]);
            EmployeeDTO employee = new EmployeeDTO();
            employee = employeeDtoList.get(0);
            Map<String, Object> paramMap = new HashMap<String, Object>();
            paramMap.put("empName", employee.getEmployeeName());
            paramMap.put("pwd", userInfo.getNewPassWord());
            paramMap.put("empId", userInfo.getUserAdditionInfoDto().getEmployeeId());
            paramMap.put("empUnit", employee.getDeptHid());
            this.rrb.send("sendBusCallTaskMessageEvent",
                    new Object[] { "sendUserPwd", paramMap, emps, null });
        }
        // Roles are written for the oid argument and not for the id inside userInfo, so callers
        // must pass the same user's id in both.
        this.addAdminUserRoleManagementService.modifyAdminUserRoleInfo(userRoleInfo, oid);
        return SUCCESS_INFO;
    }

    /**
     * The same update as modifyAdminUserInfoAndRoleInfo, but without the name-length check, the
     * flush or the role update.
     */
    @Override
    public String modifyAdminUserInfo(UserManagementInfoDTO userInfo) {
        this.checkUserInfo(userInfo, OPERTION_MODIRY);
        UserPO userPO = this.setModifyUserPO(userInfo);
        this.userDAO.update(userPO);
        UserAdditionInfoPO userAdditionInfoPO = this.setModifyAdditionInfoPO(userInfo);
        this.userAddInfoDAO.update(userAdditionInfoPO);
        //修改密码邮件
        if (FLAG_FIRST.equals(userInfo.getIsModifySend()) && userInfo.getUserAdditionInfoDto()
                .getEmployeeId() != null) {
            String[] emps = { userInfo.getUserAdditionInfoDto().getEmployeeId() };
            List<EmployeeDTO> employeeDtoList = new ArrayList<EmployeeDTO>();
            employeeDtoList = this.employeeCoreService.getEmployeeListById(emps[0]);
            EmployeeDTO employee = new EmployeeDTO();
            employee = employeeDtoList.get(0);
            Map<String, Object> paramMap = new HashMap<String, Object>();
            paramMap.put("empName", employee.getEmployeeName());
            paramMap.put("pwd", userInfo.getNewPassWord());
            paramMap.put("empId", userInfo.getUserAdditionInfoDto().getEmployeeId());
            paramMap.put("empUnit", employee.getDeptHid());
            this.rrb.send("sendBusCallTaskMessageEvent",
                    new Object[] { "sendUserPwd", paramMap, emps, null });
        }
        return SUCCESS_INFO;
    }

    /**
     * @Title: checkUserNameLength
     * @Description: 检查用户名长度
     * @param: @param
     * userName
     * @return: void
     */
    private void checkUserNameLength(String userName) {
        //对用户名长度进行校验
        if (userName != null && userName.length() > 256) {
            // The limit is inclusive: a 256-character name passes, 257 throws USERNAMETOOLONG, and
            // a null name skips the check.
            throw new UserManagementException(UserManagementExceptionType.USERNAMETOOLONG);
        }

    }

    /**
     * Saves the user through saveAdminUserInfo, then loads the role info now stored for the new
     * id. It copies default language, menu id, template id and business unit id from the caller's
     * addition info onto it, and replaces the org, role and info permission lists with the
     * caller's. Returns the saved DTO only if the role service answers "success", otherwise null.
     */
    @Override
    public UserManagementInfoDTO saveAdminUserInfoAndRoleInfo(UserRoleManagementInfoDTO userRoleInfo,
            UserManagementInfoDTO userInfo, String isSetPassWord) {
        checkUserNameLength(userInfo.getUserDto().getAccountName());
        UserManagementInfoDTO userManagementInfoDTO = null;
        userManagementInfoDTO = this.saveAdminUserInfo(userInfo, isSetPassWord);
        UserRoleManagementInfoDTO userRoleInfo_new = this.addAdminUserRoleManagementService
                .getAdminUserRoleInfo(userManagementInfoDTO.getUserDto().getId());
        // The loaded addition info already holds the saved row's values, so only the four fields
        // set below are taken from the request.
        UserAdditionInfoDTO userAdditionInfoDTO = userRoleInfo_new.getUserAdditionInfoDto();
        userAdditionInfoDTO.setDefaultLanguage(userRoleInfo.getUserAdditionInfoDto().getDefaultLanguage());
        userAdditionInfoDTO.setSetMenuId(userRoleInfo.getUserAdditionInfoDto().getSetMenuId());
        userAdditionInfoDTO.setTemplateId(userRoleInfo.getUserAdditionInfoDto().getTemplateId());
        userAdditionInfoDTO.setBizUnitId(userRoleInfo.getUserAdditionInfoDto().getBizUnitId());
        userRoleInfo_new.setUserAdditionInfoDto(userAdditionInfoDTO);
        userRoleInfo_new.setDefaultOrgUtilList(userRoleInfo.getDefaultOrgUtilList());
        userRoleInfo_new.setRoleList(userRoleInfo.getRoleList());
        userRoleInfo_new.setInfoPermissionList(userRoleInfo.getInfoPermissionList());

        String successRtn = this.addAdminUserRoleManagementService.modifyAdminUserRoleInfo(userRoleInfo_new,
                userManagementInfoDTO.getUserDto().getId());
        if (SUCCESS_INFO.equals(successRtn)) {
            return userManagementInfoDTO;
        }
        return null;

    }

    /**
     * Runs the license limit check before anything is written. It then validates and builds the
     * user PO with a digested password. The user row must be saved first, because its generated id
     * keys the addition-info and login-mode rows. userInfo is mutated and returned with both DTOs
     * rebuilt from the saved POs and newPassWord set to the plain password.
     */
    @Override
    public UserManagementInfoDTO saveAdminUserInfo(UserManagementInfoDTO userInfo, String isSetPassWord) {
        //判断是否超最大用户数
        checkMaxUserNum();
        this.checkUserInfo(userInfo, OPERTION_ADD);
        this.checkUserInfoPassword(userInfo, isSetPassWord);
        UserPO userPO = this.setAdminSavePO(userInfo, isSetPassWord);
        this.userDAO.save(userPO);
        // The DTO is rebuilt from the PO so that callers get the generated id and the stored
        // digest rather than the submitted values.
        userInfo.setUserDto((UserDTO) DtoEntityConvert.entityToDto(userPO, new UserDTO()));

        UserAdditionInfoPO userAdditionInfoPO = this.setAdminAdditionInfoPO(userInfo, userPO.getId());
        this.userAddInfoDAO.save(userAdditionInfoPO);
        userInfo.setUserAdditionInfoDto((UserAdditionInfoDTO) DtoEntityConvert.entityToDto(userAdditionInfoPO,
                new UserAdditionInfoDTO()));

        // The login-mode row carries only the user id; no other field is set here.
        UserLoginModePO userLoginModePO = new UserLoginModePO();
        userLoginModePO.setUserId(userPO.getId());
        this.userLoginModeDAO.save(userLoginModePO);

        //邮件发送
        if (FLAG_FIRST.equals(userInfo.getIsSendMail())) {
            // This branch reads the employee id without a null test, so a caller that sets
            // isSendMail to "1" must link an employee that resolves to at least one record.
            String[] emps = { userInfo.getUserAdditionInfoDto().getEmployeeId() };
            List<EmployeeDTO> employeeDtoList = new ArrayList<EmployeeDTO>();
            employeeDtoList = this.employeeCoreService.getEmployeeListById(emps[0]);
            EmployeeDTO employee = new EmployeeDTO();
            employee = employeeDtoList.get(0);
            Map<String, Object> paramMap = new HashMap<String, Object>();
            paramMap.put("empName", employee.getEmployeeName());
            paramMap.put("pwd", userInfo.getNewPassWord());
            paramMap.put("empId", userInfo.getUserAdditionInfoDto().getEmployeeId());
            paramMap.put("empUnit", employee.getDeptHid());
            this.rrb.send("sendBusCallTaskMessageEvent",
                    new Object[] { "sendUserPwd", paramMap, emps, null });
        }
        return userInfo;
    }

    /**
     * For each id it first loads the user, because the lock-cache key needs the account name and
     * domain, for example "admin" and "-1" give "admin-1". It then deletes the user row and the
     * rows keyed by that user id in the addition-info, login-mode, role-permission and
     * info-permission tables. An empty array does nothing and still returns success.
     */
    @Override
    public String deleteAdminUser(String[] oids) {
        UserPO userPO = null;
        for (String oid : oids) {
            userPO = this.userDAO.get(oid);

            //删除用户时清空用户缓存中的锁定信息
            this.cacheService.remove(userLockCache,
                    new StringBuilder(String.valueOf(userPO.getAccountName())).append(userPO.getCertificationDomain()).toString());
            this.userDAO.delete(oid);
            this.userAddInfoDAO.deleteAddInfoByGroupID(oid);
            this.userLoginModeDAO.deletePermissionByUserID(oid);
            this.userRolePermissionDAO.deletePermissionByUserID(oid);
            this.userInfoPermissionDAO.deletePermissionByUserID(oid);

        }
        return SUCCESS_INFO;
    }

    /**
     * Never returns false: it throws MULTIADMINERROR if the employee is already linked to an
     * admin-type user, and returns true otherwise.
     */
    @Override
    public boolean checkEmpRelateMultiAdminUser(String employeeID) {
        boolean bAdminFlag = this.userAddInfoDAO.existEmployeeRelateUser(employeeID, UserType.admin());
        if (bAdminFlag) {
            throw new UserManagementException(UserManagementExceptionType.MULTIADMINERROR);
        }
        return true;
    }

    @Override
    public boolean isDevAdminUser() {
        return UserContext.getCurrentContext().getUser().isDevAdminUser();
    }

    /**
     * @Title: checkUserInfo
     * @Description: 验证用户信息
     * @param: @param userInfo
     * @return: void
     */
    private void checkUserInfo(UserManagementInfoDTO userInfo, String opertion) {
        // When adding, the uniqueness check is skipped for an empty account name.
        if (OPERTION_ADD.equals(opertion)) {
            if (StringUtils.isNotEmpty(userInfo.getUserDto().getAccountName())) {
                //判断是否有重复的用户名
                this.checkAdminNameExist(userInfo.getUserDto().getAccountName());
            }

        } else {
            //判断是否有重复的用户名
            UserPO userPO = this.userDAO.get(userInfo.getUserDto().getId());
            // When modifying, uniqueness is checked only if the name changed, so keeping one's own
            // name is not rejected as a duplicate.
            if (!userInfo.getUserDto().getAccountName().equals(userPO.getAccountName())) {
                this.checkAdminNameExist(userInfo.getUserDto().getAccountName());
            }
            // The loaded instance is detached so that the separate PO built from the DTO with the
            // same id can be updated later in the same session.
            this.userDAO.evict(userPO);
        }
        TBDate tbDate = null;
        // Runs only when a failure date is set, and then the effect date is read and compared. The
        // effect date must be strictly earlier: equal dates give compareTo 0 and are rejected like
        // a later effect date.
        if (userInfo.getUserDto().getAccountFailureDate() != null) {
            tbDate = userInfo.getUserDto().getAccountEffectDate();
            int result = tbDate.compareTo(userInfo.getUserDto().getAccountFailureDate());
            //结束日期必须要大于起始日期
            if (result >= 0) {
                throw new UserManagementException(UserManagementExceptionType.USERDATEERROR);
            }
        }

        // When isModifyPassword is "1", the new and confirm values must match. The plain value is
        // copied into the user DTO; setModifyUserPO later replaces it with the digest on the PO.
        if (FLAG_FIRST.equals(userInfo.getIsModifyPassword())) {
            if (!userInfo.getNewPassWord().equals(userInfo.getConfirmPassWord())) {
                throw new TbSecurityException(UserLoginExceptionType.PASSWORD_NOT_SAME);
            } else {
                userInfo.getUserDto().setPassword(userInfo.getNewPassWord());
            }
        }

    }

    /**
     * @Title: checkUserInfoPassword
     * @Description: 验证用户信息
     * @param: @param userInfo
     * @return: void
     */
    private void checkUserInfoPassword(UserManagementInfoDTO userInfo, String isSetPassWord) {
        // The create-time counterpart of the confirmation in checkUserInfo, driven by
        // isSetPassWord instead of isModifyPassword; setAdminSavePO then overwrites the password
        // with a digest.
        if (FLAG_FIRST.equals(isSetPassWord)) {
            if (!userInfo.getNewPassWord().equals(userInfo.getConfirmPassWord())) {
                throw new TbSecurityException(UserLoginExceptionType.PASSWORD_NOT_SAME);
            } else {
                userInfo.getUserDto().setPassword(userInfo.getNewPassWord());
            }
        }

    }

    /**
     * @Title: checkAdminNameExist
     * @Description: 验证是否有重复的用户名
     * @param: @param adminName
     * @return: String
     */
    private String checkAdminNameExist(String adminName) {

        // Throws SAMEUSERNAME with the name as argument when it is taken; the returned empty
        // string is ignored by every caller shown.
        boolean adminNameFlag = this.userDAO.isExistUserNameByNameAndType(adminName);
        if (adminNameFlag) {
            throw new UserManagementException(UserManagementExceptionType.SAMEUSERNAME,
                    new String[] { adminName });
        }
        return "";
    }

    /**
     * Builds a default password from the "passwordPattern" parameter. An empty pattern, or one
     * with neither placeholder, yields the account name itself. Otherwise every "[username]"
     * becomes the name and every "[random]" becomes one five-digit number, for example pattern
     * "[username]@[random]" with name "amy" gives "amy@" plus five digits.
     */
    public String getUserPassWord(String userName) {
        String userPassWord = this.paramService.getStringParam("passwordPattern");
        if (StringUtils.isEmpty(userPassWord)) {
            return userName;
        }
        if (userPassWord.indexOf("[username]") == -1 && userPassWord.indexOf("[random]") == -1) {
            return userName;
        }
        userPassWord = userPassWord.replace("[username]", userName);
        // randomNumeric is called once, so several "[random]" placeholders all receive the same
        // digits.
        userPassWord = userPassWord.replace("[random]", String.valueOf(RandomStringUtil.randomNumeric(5)));
        return userPassWord;
    }

    /**
     * @Title: setAdminSavePO
     * @Description: 设置保存用的PO
     * @param: @param userInfoDTO
     * @return: UserPO
     */
    private UserPO setAdminSavePO(UserManagementInfoDTO userInfoDTO, String isSetPassWord) {
        // One TBDate instance feeds both the last-modify time and the creation date, so the two
        // agree.
        TBDate tbDate = new TBDate();

        UserPO userPO = (UserPO) DtoEntityConvert.dtoToEntity(userInfoDTO.getUserDto(), new UserPO());
        Digest digest = null;
        digest = new Digest(this.paramService.getStringParam(PARAM_ENCRYPTION));
        // isSetPassWord is dereferenced, so it must not be null. "1" means the caller supplied a
        // password; any other value means a generated one.
        if (isSetPassWord.equals(FLAG_FIRST)) {
            //判断密码规则是否正确
            checkPasswordRule(userInfoDTO.getNewPassWord());
            String password = digest.digest(userInfoDTO.getNewPassWord());
            userInfoDTO.setNewPassWord(userInfoDTO.getNewPassWord());
            userPO.setPassword(password);
        } else {
            String plainPassword = this.getUserPassWord(userInfoDTO.getUserDto().getAccountName());
            // The generated plain password is kept in newPassWord so that the mail branch of
            // saveAdminUserInfo can send it; only its digest is stored.
            userInfoDTO.setNewPassWord(plainPassword);
            String password = digest.digest(plainPassword);
            userPO.setPassword(password);
        }
        // Set in both branches, so every new admin account starts flagged as having a default
        // password.
        userPO.setIsDefaultPassword(WhetherType.YES());
        userPO.setLastModifyTime(tbDate.toLocalDateTime());
        userPO.setAccountIsLock(WhetherType.NO());
        //域id先写死
        userPO.setCertificationDomain(DEFAULT_DOMAIN);
        // The creator is the account name of the user who is logged in.
        userPO.setAccountCreator(UserContext.getCurrentContext().getUser().getUserInfo().getAccountName());
        userPO.setAccountCreationTime(tbDate.toLocalDate());
        return userPO;
    }

    /**
     * 密码规则验证
     * @param password
     */
    private void checkPasswordRule(String password) {
        // Skipped when StringUtil.isNullString reports the "passwordRule" parameter empty;
        // otherwise a failed rule check throws PASSWORD_RULE_IS_ERROR.
        String rule = this.paramService.getStringParam("passwordRule");
        if (!StringUtil.isNullString(rule)) {
            UserPasswordChecker checker = UserPasswordChecker.newInstance();
            if (!checker.check(rule, password)) {
                throw new TbSecurityException(UserLoginExceptionType.PASSWORD_RULE_IS_ERROR);
            }
        }

    }

    /**
     * @Title: setAdminAdditionInfoPO
     * @Description: 补充信息主表
     * @param: @param userInfoDTO
     * @return: UserAdditionInfoPO
     */
    private UserAdditionInfoPO setAdminAdditionInfoPO(UserManagementInfoDTO userInfoDTO,
            String userId) {
        // The user type is forced to admin and secondary certification to NO, whatever the DTO
        // held, and the row is linked to the new user id.
        UserAdditionInfoPO userAdditionInfoPO = (UserAdditionInfoPO) DtoEntityConvert
                .dtoToEntity(userInfoDTO.getUserAdditionInfoDto(), new UserAdditionInfoPO());
        userAdditionInfoPO.setUserId(userId);
        //userType先写死
        userAdditionInfoPO.setUserType(UserType.admin());
        userAdditionInfoPO.setIsSecondaryCertification(WhetherType.NO());
        return userAdditionInfoPO;
    }

    /**
     * @Title: setModifyUserPO
     * @Description: 设置修改用的用户PO
     * @param: @param userInfoDTO
     * @return: UserPO
     */
    private UserPO setModifyUserPO(UserManagementInfoDTO userInfoDTO) {
        // Builds a fresh PO from the DTO. Only when isModifyPassword is "1" is the new password
        // rule-checked, digested and stored, the default-password flag set to YES and the modify
        // time stamped. Otherwise the password field is whatever the converter copies from the
        // DTO.
        TBDate tbDate = new TBDate();
        UserPO userPO = (UserPO) DtoEntityConvert.dtoToEntity(userInfoDTO.getUserDto(), new UserPO());
        Digest digest = null;
        if (FLAG_FIRST.equals(userInfoDTO.getIsModifyPassword())) {
            checkPasswordRule(userInfoDTO.getNewPassWord());
        }
        if (FLAG_FIRST.equals(userInfoDTO.getIsModifyPassword())) {
            String password = "";
            digest = new Digest(this.paramService.getStringParam(PARAM_ENCRYPTION));
            password = digest.digest(userInfoDTO.getNewPassWord());
            userPO.setPassword(password);
            userPO.setIsDefaultPassword(WhetherType.YES());
            userPO.setLastModifyTime(tbDate.toLocalDateTime());
        }

        return userPO;
    }

    /**
     * @Title: setModifyAdditionInfoPO
     * @Description: 设置修改用的补充信息PO
     * @param: @param userInfoDTO
     * @return: UserAdditionInfoPO
     */
    private UserAdditionInfoPO setModifyAdditionInfoPO(UserManagementInfoDTO userInfoDTO) {
        UserAdditionInfoPO userAdditionInfoPO = (UserAdditionInfoPO) DtoEntityConvert
                .dtoToEntity(userInfoDTO.getUserAdditionInfoDto(), new UserAdditionInfoPO());
        // Secondary certification is reset to NO on every modify, whatever the DTO held.
        userAdditionInfoPO.setIsSecondaryCertification(WhetherType.NO());
        return userAdditionInfoPO;
    }

    /**
     * @Title: checkMaxUserNum
     * @Description: 判断是否超最大用户数量
     * @param
     * @return void
     */
    private void checkMaxUserNum() {
        // A negative license maximum means no limit. Otherwise the count of admin-type users must
        // stay below it: with a maximum of 10, nine existing users pass and ten throw
        // ADMINUSER_NUM_ISMAX.
        long maxUser = LicenseMsg.getInstance().getNumMaxuserAdmin();
        long currentUser = this.userAddInfoDAO.getCurrentUser(UserType.admin().getCode());
        //不限制最大用户数
        if (maxUser < 0) {
            return;
        }
        if (currentUser >= maxUser) {
            throw new TbSecurityException(UserLoginExceptionType.ADMINUSER_NUM_ISMAX);
        }
    }

}
