/*
 * Manages users and their permissions for an administration screen: it pages through user rows,
 * loads one user's full settings for editing, and saves them back, either for one user or for many
 * at once. For one user, the save writes the additional info and then deletes and re-saves the org
 * unit, role and info permission sets through the DAOs. The batch save first checks the whole
 * request, then runs up to four named-SQL batch steps, each chosen by a check flag. Each step
 * either replaces a user's existing rows or only appends the missing ones. Role rows are checked
 * for date order, repeats, clashing roles and unique roles. Licensed HR and self-service user
 * limits are checked whenever users get a template or menu set for the first time.
 */
package com.neusoft.talentbase.platform.authorization.user.service;

import com.neusoft.talentbase.platform.authorization.role.dao.RoleClashDAO;
import com.neusoft.talentbase.platform.authorization.role.dao.RoleDAO;
import com.neusoft.talentbase.platform.authorization.role.dto.RoleDTO;
import com.neusoft.talentbase.platform.authorization.role.po.RoleClashPO;
import com.neusoft.talentbase.platform.authorization.role.po.RolePO;
import com.neusoft.talentbase.platform.authorization.user.dao.UserAdditionInfoDAO;
import com.neusoft.talentbase.platform.authorization.user.dao.UserDAO;
import com.neusoft.talentbase.platform.authorization.user.dao.UserDefaultOrgUnitPermissionDAO;
import com.neusoft.talentbase.platform.authorization.user.dao.UserInfoPermissionDAO;
import com.neusoft.talentbase.platform.authorization.user.dao.UserRolePermissionDAO;
import com.neusoft.talentbase.platform.authorization.user.dto.UserAdditionInfoDTO;
import com.neusoft.talentbase.platform.authorization.user.dto.UserDTO;
import com.neusoft.talentbase.platform.authorization.user.dto.UserDefaultOrgUnitPermissionDTO;
import com.neusoft.talentbase.platform.authorization.user.dto.UserInfoPermissionDTO;
import com.neusoft.talentbase.platform.authorization.user.dto.UserManagementSetDTO;
import com.neusoft.talentbase.platform.authorization.user.dto.UserRoleManagementInfoDTO;
import com.neusoft.talentbase.platform.authorization.user.dto.UserRolePermissionDTO;
import com.neusoft.talentbase.platform.authorization.user.exception.TbSecurityException;
import com.neusoft.talentbase.platform.authorization.user.exception.UserLoginExceptionType;
import com.neusoft.talentbase.platform.authorization.user.exception.UserManagementException;
import com.neusoft.talentbase.platform.authorization.user.exception.UserManagementExceptionType;
import com.neusoft.talentbase.platform.authorization.user.po.UserAdditionInfoPO;
import com.neusoft.talentbase.platform.authorization.user.po.UserDefaultOrgUnitPermissionPO;
import com.neusoft.talentbase.platform.authorization.user.po.UserInfoPermissionPO;
import com.neusoft.talentbase.platform.authorization.user.po.UserPO;
import com.neusoft.talentbase.platform.authorization.user.po.UserRolePermissionPO;
import com.neusoft.talentbase.platform.code.WhetherType;
import com.neusoft.talentbase.platform.core.code.Code;
import com.neusoft.talentbase.platform.core.dao.Page;
import com.neusoft.talentbase.platform.core.dao.hibernate.criterion.LikeMode;
import com.neusoft.talentbase.platform.core.dao.hibernate.criterion.Restriction;
import com.neusoft.talentbase.platform.core.dao.id.Generator;
import com.neusoft.talentbase.platform.core.dao.id.IdGeneratorFactory;
import com.neusoft.talentbase.platform.core.dao.jdbc.NamedSQLParameter;
import com.neusoft.talentbase.platform.core.license.LicenseMsg;
import com.neusoft.talentbase.platform.core.time.TBDate;
import com.neusoft.talentbase.platform.core.utils.BeanUtil;
import com.neusoft.talentbase.platform.core.utils.converters.DtoEntityConvert;
import com.neusoft.talentbase.platform.core.web.search.Condition;
import com.neusoft.talentbase.platform.core.web.search.PagingResult;
import com.neusoft.talentbase.platform.core.web.search.SearchCondition;
import com.neusoft.talentbase.platform.person.dao.EmployeeCoreDAO;
import com.neusoft.talentbase.platform.person.dto.UserEmployeeDTO;
import com.neusoft.talentbase.platform.person.po.EmployeePO;

import edu.emory.mathcs.backport.java.util.Arrays;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("userRoleManagementService")
@Transactional
public class UserRoleManagementServiceImpl implements UserRoleManagementService {

    /**
     * Property name used to look up the additional info and the default org unit rows that belong
     * to one user.
     */
    final static String                  USER_ID                      = "userId";

    final static String                  SORT_ID                      = "id";

    /**
     * Returned by each save method once all of its steps have run.
     */
    final static String                  SUCCESS_INFO                 = "success";

    final static String                  PASSWORD_MODIFY              = "1";

    final static String                  USER_USERNAME                = "accountName";

    final static String                  ERROR_USEREXIST              = "userNameExist";

    final static String                  ERROR_USER_DATE              = "accountDateError";

    final static String                  ERROR_ROLE_DATE              = "roleDateError";

    /**
     * Selects the new-user branch of checkUserInfo; any other value, such as ERROR_MODIRY, takes
     * the existing-user branch.
     */
    final static String                  ERROR_ADD                    = "add";

    final static String                  ERROR_MODIRY                 = "modify";

    final static String                  STRING_NODE                  = ",";

    final static String                  STRING_MAIL_MARK             = "@";

    final static String                  STRING_USERNAME_RULE         = "[username]";

    final static String                  STRING_RADOM_RULE            = "[random]";

    final static String                  STRING_USERNAME_EXIST        = "1";

    final static String                  RESULT_USERNMAE_EXIST        = "userNameExist";

    final static String                  RESULT_NOT_ERROR             = "notError";

    final static String                  RESULT_ERROR                 = "error";

    final static String                  RESULT_LIST_KEY              = "resultListKey";

    /**
     * An InfoValue, OrgunitValue or RoleInfoValue equal to this selects replace mode in the batch
     * update steps; any other value selects append mode.
     */
    static final String                  FLAG_ZERO                    = "0";

    /**
     * A batch check flag equal to this turns on the matching update step in saveBatchRole.
     */
    static final String                  FLAG_FIRST                   = "1";

    final static String                  STRING_OIDS                  = "oids";

    final static String                  SAVE_USER_NUM                = "saveusernum";

    final static String                  PARAM_PASSWRULE              = "passwordPattern";

    final static String                  PARAM_ENCRYPTION             = "passwordEncryption";

    final static String                  PARAM_IS_MODIFY_PWD          = "editUserPasswordResetType";

    final static String                  PARAM_ADMIN_RELATE_EMP       = "adminRelateEmp";

    final static String                  PARAM_LOGIN_MODIFY_PWD       = "firstLoginUpdatePwd";

    final static String                  PARAM_MULTI_USER             = "empRelateMultiUser";

    static final String                  FLAG_EDIT_PWD                = "edit";

    static final String                  EMPLOYEE_USERNAME            = "employeeNameKey";

    static final String                  EXIST_EMP_NUM                = "existEmpNum";

    static final String                  HQL_COMPOSEROLEID            = "composeRoleId";

    /**
     * Sole entry of the role id list returned for a development admin user, in place of that
     * user's real role ids.
     */
    static final String                  DEFAULT_DOMAIN               = "-1";

    /**
     * Passed to the user list query as the account type to list.
     */
    static final String                  UserType                     = "user";

    @Autowired
    private UserInfoPermissionDAO        userInfoPermissionDAO;
    @Autowired
    private UserDAO                      userDAO;

    @Autowired
    private UserAdditionInfoDAO          userAddInfoDAO;

    @Autowired
    private UserDefaultOrgUnitPermissionDAO orgUnitPermissionDAO;

    @Autowired
    private UserRolePermissionDAO        userRolePermissionDAO;

    @Autowired
    private RoleDAO                      roleDAO;

    @Autowired
    private EmployeeCoreDAO              employeeDAO;

    @Autowired
    private RoleClashDAO                 roleClashDao;

    @Autowired
    private UserManagementService        userManagementService;

    /**
     * Supplies a new C_OID for every row built for a named-SQL batch insert in the batch update
     * steps.
     */
    private Generator                    generator                    = IdGeneratorFactory.get32IdGenerator();

    @Override
    public PagingResult getUserList(SearchCondition searchCondition) {
        // Stays null when no condition carries ISASSIGNEDPERMISSIONS, and is then handed to the
        // DAO as null.
        Code isAssignPermission = null;        
        List<Condition> conditions = searchCondition.getConditionList();
        // Only the ISASSIGNEDPERMISSIONS value is taken from this pass; if several conditions
        // carry it, the last one wins because each overwrites the variable. setConditions ignores
        // this code, so it never becomes a column restriction.
        for (Condition c : conditions) {
            // operator 1: equals
            if( c.getOperator() == 1 ){
                if("ISASSIGNEDPERMISSIONS".equals(c.getCode())){
                    isAssignPermission = (Code)c.getValue();
                }
                else if("roleName".equals(c.getCode())){
                    String value = (String)c.getValue();
                }
            }
            // operator 9: like
            else if( c.getOperator() == 9 ){
                if("ISASSIGNEDPERMISSIONS".equals(c.getCode())){
                    isAssignPermission = (Code)c.getValue();
                }
                else if("roleName".equals(c.getCode())){
                    String value = (String)c.getValue();
                }
            }
            // operator 6: not equals
            else if( c.getOperator() == 6 ){
                if("ISASSIGNEDPERMISSIONS".equals(c.getCode())){
                    isAssignPermission = (Code)c.getValue();
                }
                else if("roleName".equals(c.getCode())){
                    String value = (String)c.getValue();
                }
            }
        }

        List<UserManagementSetDTO> resultList = new ArrayList<UserManagementSetDTO>();
        // The same page object is passed to the DAO and then returned with the results, so the
        // paging state set by the query reaches the caller.
        Page<UserManagementSetDTO> page = searchCondition.getPage();

        Restriction filters = Restriction.createRestriction();

        // set searchconditions
        this.setConditions(filters, searchCondition);

        // Returns one map per user row, keyed by upper-case column aliases such as C_OID, USERNAME
        // and ROLENAME.
        List<Map<String, Object>> userListMap = userAddInfoDAO.getUserInfoList(page, filters, UserType,isAssignPermission);

        UserManagementSetDTO userManagementSetDTO = null;

        // Each row becomes a DTO. A null optional column leaves its field unset rather than
        // storing an empty string.
        for (Map<String, Object> map : userListMap) {
            userManagementSetDTO = new UserManagementSetDTO();
            if (null != map.get("C_OID")) {
                userManagementSetDTO.setId(map.get("C_OID").toString());
            }
            if (null != map.get("USERNAME")) {
                userManagementSetDTO.setUserName(map.get("USERNAME").toString());
            }
            if (null != map.get("EMPNAME")) {
                userManagementSetDTO.setEmployeeName(map.get("EMPNAME").toString());
            }
            if (null != map.get("EMPCODE")) {
                userManagementSetDTO.setEmployeeNumber(map.get("EMPCODE").toString());
            }
            if (null != map.get("DEPARTMENTNAME")) {
                userManagementSetDTO.setEmployeeDepartmentName(map.get("DEPARTMENTNAME").toString());
            }
            if (null != map.get("ROLENAME")) {
                userManagementSetDTO.setRoleNames(map.get("ROLENAME").toString());
            }
            // ISENABLE and ISLOCK are read without a null check, so every row must carry both.
            // Only the text "1" maps to YES; for example "0" or "2" both map to NO.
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

        // merge the role names of each user into one comma separated list
        StringBuilder roleNames = new StringBuilder();
        for (UserManagementSetDTO dto : resultList) {
            // One extra query per listed user: a page of 20 users makes 20 more queries after the
            // list query.
            List<Map<String, Object>> nameList = userAddInfoDAO.getUserInfoListById(dto.getId());
            // The role name from the list row seeds the text, and the per-user rows can only add
            // names not already present in it.
            if (null != dto.getRoleNames()) {
                roleNames.append(dto.getRoleNames()).append(",");
            }
            for (Map<String, Object> map : nameList) {
                // Duplicates are found by searching the text built so far for the whole name. A
                // name already present there as a full entry is not appended again.
                if (null != map.get("ROLENAME")
                        && -1 == ("," + roleNames).indexOf("," + map.get("ROLENAME").toString() + ",")) {
                    roleNames.append(map.get("ROLENAME").toString()).append(",");
                }
            }
            // Removes the trailing comma, so "A,B," becomes "A,B". A user with no role names keeps
            // an empty builder and gets an empty string.
            if (0 < roleNames.length()) {
                roleNames.deleteCharAt(roleNames.length() - 1);
            }
            dto.setRoleNames(roleNames.toString());

            roleNames.delete(0, roleNames.length());
        }
        return new PagingResult(page, resultList);
    }

    /**
     * Reads the role ids of the user in the current UserContext from that user's role permissions.
     * A development admin gets the list ["-1"] instead, without reading the permissions.
     */
    private List<String> getCurrentUserRoleList() {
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
     * Turns each search condition into a restriction on a query column aliased U (account),
     * EMPLOYEE or R (role). Operator 1 becomes eq, 9 becomes a contains-style like, and 6 becomes
     * ne. A code or operator not listed here adds nothing. Restrictions pile up on the object
     * passed in, which is also returned.
     */
    private Restriction setConditions(Restriction restriction, SearchCondition condition) {

        List<Condition> conditions = condition.getConditionList();
        for (Condition c : conditions) {
            // operator 1: equals
            if( c.getOperator() == 1 ){
                if("USERNAME".equals(c.getCode())){
                    restriction.eq("U.C_ACCOUNT_NAME", c.getValue());
                }
                else if("EMPNAME".equals(c.getCode())){
                    restriction.eq("EMPLOYEE.C_EMPLOYEE_NAME", c.getValue());
                }
                else if("EMPCODE".equals(c.getCode())){
                    restriction.eq("EMPLOYEE.C_EMPLOYEE_CODE", c.getValue());
                }
                else if("DEPARTMENTNAME".equals(c.getCode())){
                    restriction.eq("EMPLOYEE.C_DEPT_NAME", c.getValue());
                }  
                else if("ISENABLE".equals(c.getCode())){
                    restriction.eq("U.C_ACCOUNT_IS_ENABLE", c.getValue());
                }
                else if("ISLOCK".equals(c.getCode())){
                    restriction.eq("U.C_ACCOUNT_IS_LOCK", c.getValue());
                }
                else if("roleName".equals(c.getCode())){
                    restriction.eq("R.C_NAME", c.getValue());
                }
            }
            // operator 9: like
            else if( c.getOperator() == 9 ){
                if("USERNAME".equals(c.getCode())){
                    // With ANYWHERE, the value may appear at any position, so "li" matches both
                    // "alice" and "lina".
                    restriction.like("U.C_ACCOUNT_NAME",LikeMode.ANYWHERE, c.getValue());
                }
                else if("EMPNAME".equals(c.getCode())){
                    restriction.like("EMPLOYEE.C_EMPLOYEE_NAME",LikeMode.ANYWHERE, c.getValue());
                }
                else if("EMPCODE".equals(c.getCode())){
                    restriction.like("EMPLOYEE.C_EMPLOYEE_CODE",LikeMode.ANYWHERE, c.getValue());
                }
                else if("DEPARTMENTNAME".equals(c.getCode())){
                    restriction.like("EMPLOYEE.C_DEPT_NAME",LikeMode.ANYWHERE, c.getValue());
                }  
                else if("ISENABLE".equals(c.getCode())){
                    restriction.like("U.C_ACCOUNT_IS_ENABLE",LikeMode.ANYWHERE, c.getValue());
                }
                else if("ISLOCK".equals(c.getCode())){
                    restriction.like("U.C_ACCOUNT_IS_LOCK",LikeMode.ANYWHERE, c.getValue());
                }
                else if("roleName".equals(c.getCode())){
                    restriction.like("R.C_NAME",LikeMode.ANYWHERE, c.getValue());
                }
            }
            // operator 6: not equals
            else if( c.getOperator() == 6 ){
                if("USERNAME".equals(c.getCode())){
                    restriction.ne("U.C_ACCOUNT_NAME", c.getValue());
                }
                else if("EMPNAME".equals(c.getCode())){
                    restriction.ne("EMPLOYEE.C_EMPLOYEE_NAME", c.getValue());
                }
                else if("EMPCODE".equals(c.getCode())){
                    restriction.ne("EMPLOYEE.C_EMPLOYEE_CODE", c.getValue());
                }
                else if("DEPARTMENTNAME".equals(c.getCode())){
                    restriction.ne("EMPLOYEE.C_DEPT_NAME", c.getValue());
                }  
                else if("ISENABLE".equals(c.getCode())){
                    restriction.ne("U.C_ACCOUNT_IS_ENABLE", c.getValue());
                }
                else if("ISLOCK".equals(c.getCode())){
                    restriction.ne("U.C_ACCOUNT_IS_LOCK", c.getValue());
                }
                else if("roleName".equals(c.getCode())){
                    restriction.ne("R.C_NAME", c.getValue());
                }
            }
        }
        return restriction;
    }

    /**
     * Checks the account name for duplicates and the account and role date ranges.
     * 
     * @param userRoleInfo
     * @param opertion
     */
    private void checkUserInfo(UserRoleManagementInfoDTO userRoleInfo, String opertion) {
        if (ERROR_ADD.equals(opertion)) {

            if (StringUtils.isNotEmpty(userRoleInfo.getUserDto().getAccountName())) {
                boolean userNameExistFlag = userDAO.isExistUserNameByNameAndType(userRoleInfo.getUserDto()
                        .getAccountName());
                if (userNameExistFlag) {
                    throw new UserManagementException(UserManagementExceptionType.SAMEUSERNAME,
                            new String[] { userRoleInfo.getUserDto().getAccountName() });
                }
            }

        } else {
            UserPO userPO = userDAO.get(userRoleInfo.getUserDto().getId());
            if (!userRoleInfo.getUserDto().getAccountName().equals(userPO.getAccountName())) {
                boolean userNameExistFlag = userDAO.isExistUserNameByNameAndType(userRoleInfo.getUserDto()
                        .getAccountName());
                if (userNameExistFlag) {
                    throw new UserManagementException(UserManagementExceptionType.SAMEUSERNAME);
                }
            }
            // Hibernate evict detaches the user loaded only for this comparison, so it does not
            // stay managed in the session while the rest of the save runs.
            userDAO.evict(userPO);
        }

        TBDate tbDate = null;
        int result = 0;
        // Checked only when a failure date is given; the effect date is then compared directly, so
        // it must be present. The effect date must come strictly before the failure date: the same
        // day gives compareTo 0 and is rejected.
        if (userRoleInfo.getUserDto().getAccountFailureDate() != null) {
            tbDate = userRoleInfo.getUserDto().getAccountEffectDate();
            result = tbDate.compareTo(userRoleInfo.getUserDto().getAccountFailureDate());
            if (result >= 0) {
                throw new UserManagementException(UserManagementExceptionType.USERDATEERROR);
            }
        }
        if ((userRoleInfo.getRoleList() != null) && (userRoleInfo.getRoleList().size() > 0)) {
            for (UserRolePermissionDTO rolePermissionDTO : userRoleInfo.getRoleList()) {
                // Role rows with no failure date or no role id are skipped. A dated row follows
                // the same strict effect-before-failure rule as the account dates.
                if ((rolePermissionDTO.getFailureDate() != null) && StringUtils.isNotEmpty(rolePermissionDTO.getRoleId())) {
                    tbDate = rolePermissionDTO.getEffectDate();
                    result = tbDate.compareTo(rolePermissionDTO.getFailureDate());
                    if (result >= 0) {
                        throw new UserManagementException(UserManagementExceptionType.ROLEDATEERROR);
                    }
                }

            }
        }

    }

    /**
     * Checks the licensed HR and self-service user limits before one more user is added.
     * 
     * @param userRoleInfo
     */
    private void checkLicenseForAdd(UserRoleManagementInfoDTO userRoleInfo) {
        if ("1".equals(userRoleInfo.getIsHrUser()) && "1".equals(userRoleInfo.getIsSelfUser())) {

            long maxHrUser = LicenseMsg.getInstance().getNumMaxuserHr();
            long maxCommonUser = LicenseMsg.getInstance().getNumMaxuserCommon();

            long dbHrUser = userAddInfoDAO.getCommonUser("1");
            long dbCommonUser = userAddInfoDAO.getCommonUser("2");

            // -1 means no limit
            if (dbHrUser + 1 > maxHrUser && maxHrUser != -1) {
                throw new TbSecurityException(UserLoginExceptionType.HR_NUM_ISMAX);
            }
            if (dbCommonUser + 1 > maxCommonUser && maxCommonUser != -1) {
                throw new TbSecurityException(UserLoginExceptionType.COMMON_NUM_ISMAX);
            }
        } else if ("1".equals(userRoleInfo.getIsHrUser())) {

            long maxHrUser = LicenseMsg.getInstance().getNumMaxuserHr();

            long dbHrUser = userAddInfoDAO.getCommonUser("1");

            if (dbHrUser + 1 > maxHrUser && maxHrUser != -1) {
                throw new TbSecurityException(UserLoginExceptionType.HR_NUM_ISMAX);
            }
        } else if ("1".equals(userRoleInfo.getIsSelfUser())) {
            long maxCommonUser = LicenseMsg.getInstance().getNumMaxuserCommon();

            long dbCommonUser = userAddInfoDAO.getCommonUser("2");
            if (dbCommonUser + 1 > maxCommonUser && maxCommonUser != -1) {
                throw new TbSecurityException(UserLoginExceptionType.COMMON_NUM_ISMAX);
            }
        }
    }

    @Override
    public String modifyUserRoleInfo(UserRoleManagementInfoDTO userRoleInfo, String oid) {
        // a template or menu set assigned for the first time counts against the license
        if (((userRoleInfo.getUserAdditionInfoDto().getOriginalTemlateId() == null) && (userRoleInfo.getUserAdditionInfoDto()
                .getTemplateId() != null)) || ((userRoleInfo.getUserAdditionInfoDto().getOriginalSetMenuId() == null) && (userRoleInfo
                .getUserAdditionInfoDto().getSetMenuId() != null))) {
            checkLicenseForAdd(userRoleInfo);
        }
        // Runs after the license check and before any write, so a duplicate name or a bad date
        // range stops the save before anything is stored.
        checkUserInfo(userRoleInfo, ERROR_MODIRY);

        UserAdditionInfoPO userAdditionInfoPO = this.setModifyAdditionInfoPO(userRoleInfo, oid);
        userAddInfoDAO.merge(userAdditionInfoPO);

        // Each permission set is deleted first and re-saved only when the request has rows, so a
        // null or empty list leaves the user with none of that kind.
        orgUnitPermissionDAO.deletePermissionByUserID(oid);
        if ((null != userRoleInfo.getDefaultOrgUtilList()) && (0 < userRoleInfo.getDefaultOrgUtilList().size())) {
            List<UserDefaultOrgUnitPermissionPO> orgUtilPermissionPOList = this.setOrgUtilPermissionPOList(
                    userRoleInfo, oid);
            orgUnitPermissionDAO.save(orgUtilPermissionPOList);
        }

        userRolePermissionDAO.deletePermissionByUserID(oid);

        if ((null != userRoleInfo.getRoleList()) && (0 < userRoleInfo.getRoleList().size())) {
            List<UserRolePermissionPO> rolePermissionPOList = this.setRolePermissionPOList(userRoleInfo, oid);
            userRolePermissionDAO.save(rolePermissionPOList);
        }

        userInfoPermissionDAO.deletePermissionByUserID(oid);
        if ((null != userRoleInfo.getInfoPermissionList()) && (0 < userRoleInfo.getInfoPermissionList().size())) {
            List<UserInfoPermissionPO> userInfoPermissionPOList = this.setInfoPermissionPOList(userRoleInfo, oid);
            userInfoPermissionDAO.save(userInfoPermissionPOList);
        }

        return SUCCESS_INFO;
    }

    /**
     * The first pass rejects a repeated non-empty info permission id. The second pass rejects a
     * row whose id is empty, so an empty row fails even though the first pass skipped it. Each
     * kept DTO is converted and stamped with the given user id.
     */
    private List<UserInfoPermissionPO> setInfoPermissionPOList(UserRoleManagementInfoDTO userRoleInfoDTO, String userId) {
        Map<String, UserInfoPermissionDTO> infoPermissionIdMap = new HashMap<String, UserInfoPermissionDTO>();
        for (UserInfoPermissionDTO userInfoPermissionDTO : userRoleInfoDTO.getInfoPermissionList()) {
            if (StringUtils.isNotEmpty(userInfoPermissionDTO.getInfoPermissionId())) {

                String key = userInfoPermissionDTO.getInfoPermissionId();
                if (infoPermissionIdMap.containsKey(key)) {
                    throw new UserManagementException(UserManagementExceptionType.INFOPERMISSION_REPEAT);
                }

                infoPermissionIdMap.put(key, userInfoPermissionDTO);
            }
        }

        List<UserInfoPermissionPO> userInfoPermissionList = new ArrayList<UserInfoPermissionPO>();
        UserInfoPermissionPO userInfoPermissionPO = null;
        for (UserInfoPermissionDTO userInfoPermissionDTO : userRoleInfoDTO.getInfoPermissionList()) {
            if (!StringUtils.isNotEmpty(userInfoPermissionDTO.getInfoPermissionId())) {
                throw new UserManagementException(UserManagementExceptionType.INFOPERMISSIONISNULL);
            }
            userInfoPermissionPO = (UserInfoPermissionPO) DtoEntityConvert.dtoToEntity(userInfoPermissionDTO,
                    new UserInfoPermissionPO());
            userInfoPermissionPO.setUserId(userId);
            userInfoPermissionList.add(userInfoPermissionPO);
        }
        return userInfoPermissionList;
    }

    /**
     * Builds the additional info entity entirely from the DTO, ids included. Secondary
     * certification is reset to NO on every save, whatever the DTO holds.
     */
    private UserAdditionInfoPO setModifyAdditionInfoPO(UserRoleManagementInfoDTO userRoleInfoDTO, String userId) {
        UserAdditionInfoPO userAdditionInfoPO = (UserAdditionInfoPO) DtoEntityConvert.dtoToEntity(
                userRoleInfoDTO.getUserAdditionInfoDto(), new UserAdditionInfoPO());
        userAdditionInfoPO.setIsSecondaryCertification(WhetherType.NO());
        return userAdditionInfoPO;
    }

    /**
     * Rows are keyed by "orgUnitId-dimension". The same org unit twice in one dimension throws
     * ORGUNIT_REPEAT, while one org unit under two dimensions is allowed. The second pass keeps
     * only rows with a non-empty org unit id and builds fresh entities for the given user.
     */
    private List<UserDefaultOrgUnitPermissionPO> setOrgUtilPermissionPOList(UserRoleManagementInfoDTO userRoleInfoDTO,
            String userId) {
        Map<String, UserDefaultOrgUnitPermissionDTO> orgUnitIdMap = new HashMap<String, UserDefaultOrgUnitPermissionDTO>();
        for (UserDefaultOrgUnitPermissionDTO orgPermissionDTO : userRoleInfoDTO.getDefaultOrgUtilList()) {
            if (StringUtils.isNotEmpty(orgPermissionDTO.getOrgUnitId() + "-" + orgPermissionDTO.getDimension())) {
                if (orgUnitIdMap.containsKey(orgPermissionDTO.getOrgUnitId() + "-" + orgPermissionDTO.getDimension())) {
                    throw new UserManagementException(UserManagementExceptionType.ORGUNIT_REPEAT);
                }
                orgUnitIdMap.put(orgPermissionDTO.getOrgUnitId() + "-" + orgPermissionDTO.getDimension(),
                        orgPermissionDTO);
            }
        }
        List<UserDefaultOrgUnitPermissionPO> orgUtilPermissionList = new ArrayList<UserDefaultOrgUnitPermissionPO>();
        UserDefaultOrgUnitPermissionPO orgUtilPermissionPO = null;
        for (UserDefaultOrgUnitPermissionDTO orgPermissionDTO : userRoleInfoDTO.getDefaultOrgUtilList()) {
            if (StringUtils.isNotEmpty(orgPermissionDTO.getOrgUnitId())) {
                orgUtilPermissionPO = new UserDefaultOrgUnitPermissionPO();
                orgUtilPermissionPO.setUserId(userId);
                orgUtilPermissionPO.setOrgUnitId(orgPermissionDTO.getOrgUnitId());
                orgUtilPermissionPO.setDimension(orgPermissionDTO.getDimension());
                orgUtilPermissionList.add(orgUtilPermissionPO);
            }
        }
        return orgUtilPermissionList;
    }

    @Override
    public List<UserManagementSetDTO> getBatchAddUserList(String oids) {
        List<UserManagementSetDTO> resultList = new ArrayList<UserManagementSetDTO>();
        String[] userIds = oids.split(",");

        List<UserManagementSetDTO> userInfoList = userDAO.getUserInfoSetByOids(userIds);

        StringBuilder roleNames = new StringBuilder();
        UserManagementSetDTO userSetDTOTemp = null;

        for (UserManagementSetDTO usertSetDTO : userInfoList) {

            userSetDTOTemp = (UserManagementSetDTO) BeanUtil
                    .copyBeanProperties(new UserManagementSetDTO(), usertSetDTO);

            List<RoleDTO> roleDTOList = this.getRoleList(usertSetDTO.getId());

            for (RoleDTO eachRole : roleDTOList) {
                roleNames.append(eachRole.getName()).append(",");
            }
            // The trailing comma is removed, and the builder is then emptied for the next user; a
            // user with no roles gets an empty string.
            if (roleNames.length() > 0) {
                roleNames.deleteCharAt(roleNames.length() - 1);
            }
            userSetDTOTemp.setRoleNames(roleNames.toString());
            roleNames.delete(0, roleNames.length());
            resultList.add(userSetDTOTemp);
        }

        return resultList;
    }

    /**
     * Checks the licensed HR and self-service user limits before the given numbers of users are added.
     * 
     * @param userRoleInfo
     * @param selfUserCount
     * @param hrUserCount
     */
    private void checkLicenseForAdd(UserRoleManagementInfoDTO userRoleInfo, int selfUserCount, int hrUserCount) {
        if ("1".equals(userRoleInfo.getIsHrUser()) && "1".equals(userRoleInfo.getIsSelfUser())) {
            long maxHrUser = LicenseMsg.getInstance().getNumMaxuserHr();
            long maxCommonUser = LicenseMsg.getInstance().getNumMaxuserCommon();

            long dbHrUser = userAddInfoDAO.getCommonUser("1");
            long dbCommonUser = userAddInfoDAO.getCommonUser("2");

            if (dbHrUser + hrUserCount > maxHrUser && maxHrUser != -1) {
                throw new TbSecurityException(UserLoginExceptionType.HR_NUM_ISMAX);
            }

            if (dbCommonUser + selfUserCount > maxCommonUser && maxCommonUser != -1) {
                throw new TbSecurityException(UserLoginExceptionType.COMMON_NUM_ISMAX);
            }
        } else if ("1".equals(userRoleInfo.getIsHrUser())) {
            long maxHrUser = LicenseMsg.getInstance().getNumMaxuserHr();

            long dbHrUser = userAddInfoDAO.getCommonUser("1");

            if (dbHrUser + hrUserCount > maxHrUser && maxHrUser != -1) {
                throw new TbSecurityException(UserLoginExceptionType.HR_NUM_ISMAX);
            }
        } else if ("1".equals(userRoleInfo.getIsSelfUser())) {
            long maxCommonUser = LicenseMsg.getInstance().getNumMaxuserCommon();

            long dbCommonUser = userAddInfoDAO.getCommonUser("2");
            if (dbCommonUser + selfUserCount > maxCommonUser && maxCommonUser != -1) {
                throw new TbSecurityException(UserLoginExceptionType.COMMON_NUM_ISMAX);
            }
        }
    }

    @Override
    public String saveBatchRole(String userIds, UserRoleManagementInfoDTO userRoleInfo) {
        String[] oids = userIds.split(",");

        List<UserRolePermissionDTO> roleList = userRoleInfo.getRoleList();
        TBDate tbDate = null;
        int result = 0;
        if ((roleList != null) && (roleList.size() > 0)) {
            for (UserRolePermissionDTO rolePermissionDTO : roleList) {
                // Here both dates must be present before they are compared. The effect date must
                // still be strictly earlier than the failure date.
                if ((rolePermissionDTO.getFailureDate() != null) && (rolePermissionDTO.getEffectDate() != null)
                        && StringUtils.isNotEmpty(rolePermissionDTO.getRoleId())) {
                    tbDate = rolePermissionDTO.getEffectDate();
                    result = tbDate.compareTo(rolePermissionDTO.getFailureDate());
                    if (result >= 0) {
                        throw new UserManagementException(UserManagementExceptionType.ROLEDATEERROR);
                    }
                }
            }
        }

        if ((roleList != null) && (0 < roleList.size())) {
            // The clash check runs once on the whole list before any row check, so two clashing
            // roles fail even if other rows are also invalid.
            this.checkClashRole(roleList);
            Map<String, UserRolePermissionDTO> roleIdMap = new HashMap<String, UserRolePermissionDTO>();
            for (UserRolePermissionDTO userRolePermissionDTO : roleList) {

                if (StringUtils.isNotEmpty(userRolePermissionDTO.getRoleId())) {

                    // The unique-role rule depends on how many users are selected; see
                    // checkUniqueRoleForBatchUser.
                    this.checkUniqueRoleForBatchUser(oids, userRolePermissionDTO.getRoleId());

                    if (userRolePermissionDTO.getEffectDate() == null) {
                        throw new UserManagementException(UserManagementExceptionType.DATEISEMPTY);
                    }

                    String key = "";
                    if (userRolePermissionDTO.getFailureDate() == null) {
                        // The key uses millisecond times. Role R1 with effect time 1000 gives
                        // "R1-1000", and with failure time 2000 gives "R1-1000-2000". The same
                        // role with other dates is allowed; identical role and dates throw
                        // ROLE_REPEAT.
                        key = userRolePermissionDTO.getRoleId() + "-" + userRolePermissionDTO.getEffectDate().getTime();
                    } else {
                        key = userRolePermissionDTO.getRoleId() + "-" + userRolePermissionDTO.getEffectDate().getTime()
                                + "-" + userRolePermissionDTO.getFailureDate().getTime();
                    }

                    if (roleIdMap.containsKey(key)) {
                        throw new UserManagementException(UserManagementExceptionType.ROLE_REPEAT);
                    }

                    roleIdMap.put(key, userRolePermissionDTO);

                } else {
                    // a row without a role must not carry an effect date
                    if (userRolePermissionDTO.getEffectDate() != null) {
                        throw new UserManagementException(UserManagementExceptionType.ROLEISNOTEMPTY);
                    }
                }
            }
        }

        if ((null != userRoleInfo.getDefaultOrgUtilList()) && (0 < userRoleInfo.getDefaultOrgUtilList().size())) {
            Map<String, UserDefaultOrgUnitPermissionDTO> orgUnitIdMap = new HashMap<String, UserDefaultOrgUnitPermissionDTO>();
            for (UserDefaultOrgUnitPermissionDTO orgPermissionDTO : userRoleInfo.getDefaultOrgUtilList()) {

                // Same orgUnitId-dimension repeat check as the single-user save, done up front
                // because the batch steps build rows without checking.
                if (StringUtils.isNotEmpty(orgPermissionDTO.getOrgUnitId() + "-" + orgPermissionDTO.getDimension())) {
                    if (orgUnitIdMap.containsKey(orgPermissionDTO.getOrgUnitId() + "-" + orgPermissionDTO.getDimension())) {
                        throw new UserManagementException(UserManagementExceptionType.ORGUNIT_REPEAT);
                    }
                    orgUnitIdMap.put(orgPermissionDTO.getOrgUnitId() + "-" + orgPermissionDTO.getDimension(),
                            orgPermissionDTO);
                }
            }
        }

        if ((null != userRoleInfo.getInfoPermissionList()) && (0 < userRoleInfo.getInfoPermissionList().size())) {
            Map<String, UserInfoPermissionDTO> infoPermissionIdMap = new HashMap<String, UserInfoPermissionDTO>();
            for (UserInfoPermissionDTO userInfoPermissionDTO : userRoleInfo.getInfoPermissionList()) {
                if (StringUtils.isNotEmpty(userInfoPermissionDTO.getInfoPermissionId())) {
                    if (infoPermissionIdMap.containsKey(userInfoPermissionDTO.getInfoPermissionId())) {
                        throw new UserManagementException(UserManagementExceptionType.INFOPERMISSION_REPEAT);
                    }
                    infoPermissionIdMap.put(userInfoPermissionDTO.getInfoPermissionId(), userInfoPermissionDTO);
                }
            }
        }

        // The list is a fixed-size view over the split ids and is shared by every update step
        // below.
        List<String> userIdList = Arrays.asList(oids);
        
        // Each step runs only when its flag is "1", so an unchecked section leaves the users'
        // existing data untouched.
        if(FLAG_FIRST.equals(userRoleInfo.getBaseInfoCheck())){
            updateUserAdditionInfo(userIdList, userRoleInfo);
        }
        
        if(FLAG_FIRST.equals(userRoleInfo.getOrgunitInfoCheck())){
            updateOrgUnitInfo(userIdList, userRoleInfo);
        }
        
        if (FLAG_FIRST.equals(userRoleInfo.getRoleInfoCheck())) {
            updateUserRoleInfo(userIdList, userRoleInfo);
        }

        if (FLAG_FIRST.equals(userRoleInfo.getInfoPermissionInfoCheck())) {
            updateUserInfoPermissionInfo(userIdList, userRoleInfo);
        }

        return SUCCESS_INFO;
    }

    private void updateUserInfoPermissionInfo(List<String> userIdList, UserRoleManagementInfoDTO userRoleInfo) {
        // Replace mode deletes every selected user's info permissions first, with one delete
        // parameter per user. It then inserts each non-empty permission id for each user: 3 users
        // and 2 ids give 6 inserted rows. If no id is non-empty, the users end up with none.
        if (FLAG_ZERO.equals(userRoleInfo.getInfoPermissionInfoValue())) {
            // replace: delete the existing info permissions of all users, then insert the new ones
            NamedSQLParameter[] deleteParameterArray = new NamedSQLParameter[userIdList.size()];
            NamedSQLParameter infoPermissionSqlParameter = null;

            for (int i = 0; i < userIdList.size(); i++) {
                infoPermissionSqlParameter = new NamedSQLParameter();
                infoPermissionSqlParameter.addParameter("C_USER_ID", userIdList.get(i));
                deleteParameterArray[i] = infoPermissionSqlParameter;
            }
            userInfoPermissionDAO.deletePermissionByUserID(deleteParameterArray);

            @SuppressWarnings("unused")
            Timestamp operatime = new TBDate().toSqlTimestamp();
            NamedSQLParameter userInfoPermissionParameter = null;
            List<NamedSQLParameter> userInfoPermissionParameterList = new ArrayList<NamedSQLParameter>();

			if (userRoleInfo.getInfoPermissionList() != null) {
				for (UserInfoPermissionDTO userInfoPermission : userRoleInfo
						.getInfoPermissionList()) {
					if (StringUtils.isEmpty(userInfoPermission.getInfoPermissionId())) {
						continue;
					}
					for (String userId : userIdList) {
						userInfoPermissionParameter = new NamedSQLParameter();
						String oid = generator.generateID();
						userInfoPermissionParameter.addParameter("C_OID", oid);
						userInfoPermissionParameter.addParameter("C_USER_ID",
								userId);
						userInfoPermissionParameter.addParameter(
								"C_INFOSET_PERMISSION_ID",
								userInfoPermission.getInfoPermissionId());
						userInfoPermissionParameterList
								.add(userInfoPermissionParameter);
					}
				}
			}
            
            // The batch insert is skipped when nothing was built, so an empty array is never sent.
            if (userInfoPermissionParameterList.size() > 0) {
                NamedSQLParameter[] insertParameterArray = new NamedSQLParameter[userInfoPermissionParameterList.size()];
                insertParameterArray = userInfoPermissionParameterList.toArray(insertParameterArray);
                userInfoPermissionDAO.batchUpdateUserInfoPermissions(insertParameterArray);
            }
        } else {
            // append: insert only the info permissions not yet present
            List<Map<String, Object>> userInfoPermissionList = userInfoPermissionDAO
                    .getUserInfoPermissions(userIdList);

            if ((null != userRoleInfo.getInfoPermissionList()) && (0 < userRoleInfo.getInfoPermissionList().size())) {
                NamedSQLParameter userInfoParameter = null;
                List<NamedSQLParameter> userInfoParameterList = new ArrayList<NamedSQLParameter>();
                @SuppressWarnings("unused")
                Timestamp operaTime = new TBDate().toSqlTimestamp();
                
                String key = "";
                // Existing permissions are keyed by user id and info permission id.
                Map<String, Object> repeatPermissionMap = new HashMap<String, Object>();

                // Existing permissions are keyed "userId-permissionId", e.g. "u1-p1"; the rows
                // with a null C_OID add no key.
                for (Map<String, Object> map : userInfoPermissionList) {
                    if (null != map.get("C_OID")) {
                        key = map.get("USERID").toString() + "-" + map.get("C_INFOSET_PERMISSION_ID").toString();
                        repeatPermissionMap.put(key, map);
                    }
                }

                for (UserInfoPermissionDTO userInfoPermission : userRoleInfo.getInfoPermissionList()) {

                    if (StringUtils.isNotEmpty(userInfoPermission.getInfoPermissionId())) {

                        // Each requested id is tried against every row. A user with no permissions
                        // (null C_OID) gets it directly. Otherwise it is added only if its key is
                        // missing. The key is then stored, so a user with rows for p1 and p2 gets
                        // p3 once: the first row adds "u1-p3" and the second row finds it.
                        for (Map<String, Object> map : userInfoPermissionList) {
                            if (null == map.get("C_OID")) {
                                userInfoParameter = new NamedSQLParameter();
                                String oid = generator.generateID();
                                userInfoParameter.addParameter("C_OID", oid);
                                userInfoParameter.addParameter("C_USER_ID", map.get("USERID").toString());
                                userInfoParameter.addParameter("C_INFOSET_PERMISSION_ID",
                                		userInfoPermission.getInfoPermissionId());

                                userInfoParameterList.add(userInfoParameter);
                            } else {
                                String tempKey = "";

                                tempKey = map.get("USERID").toString() + "-" + userInfoPermission.getInfoPermissionId();

                                if (!repeatPermissionMap.containsKey(tempKey)) {
                                    userInfoParameter = new NamedSQLParameter();
                                    String oid = generator.generateID();
                                    userInfoParameter.addParameter("C_OID", oid);
                                    userInfoParameter.addParameter("C_USER_ID", map.get("USERID").toString());
                                    userInfoParameter.addParameter("C_INFOSET_PERMISSION_ID",
                                    		userInfoPermission.getInfoPermissionId());
                                    userInfoParameterList.add(userInfoParameter);

                                    repeatPermissionMap.put(tempKey, map);
                                }
                            }
                        }
                    }
                }

                if (userInfoParameterList.size() > 0) {

                    NamedSQLParameter[] insertParameterArray = new NamedSQLParameter[userInfoParameterList.size()];
                    insertParameterArray = userInfoParameterList.toArray(insertParameterArray);

                    userInfoPermissionDAO.batchUpdateUserInfoPermissions(insertParameterArray);
                }
            }
        }        
    }

    /**
     * Gives each selected user's additional info the same template, menu set, business unit and
     * default language. Users that get a template for the first time count as self-service and
     * those that get a menu set for the first time count as HR. The license is checked once with
     * these counts, before any update.
     */
    private void updateUserAdditionInfo(List<String> userIdList, UserRoleManagementInfoDTO userRoleInfo) {

        List<Map<String, Object>> additionInfoList = userAddInfoDAO.getAdditionInfoList(userIdList);

        String templateId = userRoleInfo.getUserAdditionInfoDto().getTemplateId();
        String menuSetId = userRoleInfo.getUserAdditionInfoDto().getSetMenuId();

        int selfUserCount = 0;
        int hrUserCount = 0;

        // count the users that get a template or menu set for the first time
        for (Map<String, Object> map : additionInfoList) {
            // For example, with a template id given and 3 of 5 users holding no template,
            // selfUserCount is 3. When no template id is given, nothing is counted.
            if (!(null == templateId) && (null == map.get("C_TEMPLATE_ID"))) {
                selfUserCount++;
            }
            if (!(null == menuSetId) && (null == map.get("C_SETMENU_ID"))) {
                hrUserCount++;
            }
        }

        // The license is checked only when at least one count is non-zero.
        if (!(0 == selfUserCount && 0 == hrUserCount)) {
            this.checkLicenseForAdd(userRoleInfo, selfUserCount, hrUserCount);
        }

        Timestamp addtionOperaTime = new TBDate().toSqlTimestamp();
        NamedSQLParameter additionSqlParameter = null;
        List<NamedSQLParameter> additionSqlList = new ArrayList<NamedSQLParameter>();

        // Every user's row is overwritten, including with a null template or menu set when the
        // request gives none, so those values are cleared rather than kept.
        for (Map<String, Object> map : additionInfoList) {
            additionSqlParameter = new NamedSQLParameter();
            // common values
            additionSqlParameter.addParameter("C_OPERTIME", addtionOperaTime);
            additionSqlParameter.addParameter("C_OPERATOR", UserContext.getCurrentContext().getUser().getUserInfo()
                    .getAccountName());

            // Without a default language, an empty string is stored instead of a code.
            if (userRoleInfo.getUserAdditionInfoDto().getDefaultLanguage() != null) {
                additionSqlParameter.addParameter("C_DEFAULT_LANGUAGE", userRoleInfo.getUserAdditionInfoDto()
                        .getDefaultLanguage().getCode());
            } else {
                additionSqlParameter.addParameter("C_DEFAULT_LANGUAGE", "");
            }

            additionSqlParameter.addParameter("C_TEMPLATE_ID", userRoleInfo.getUserAdditionInfoDto().getTemplateId());

            additionSqlParameter.addParameter("C_IS_SECONDARY_CERTIFICATION", WhetherType.NO().getCode());

            additionSqlParameter.addParameter("C_SETMENU_ID", userRoleInfo.getUserAdditionInfoDto().getSetMenuId());

            additionSqlParameter.addParameter("C_BIZ_UNIT_ID", userRoleInfo.getUserAdditionInfoDto().getBizUnitId());

            // Rows are updated by the additional info id, not the user id, so the DAO row must
            // carry USERADDITIONID.
            additionSqlParameter.addParameter("C_OID", map.get("USERADDITIONID").toString());
            additionSqlList.add(additionSqlParameter);
        }

        if (additionSqlList.size() > 0) {
            NamedSQLParameter[] additionParameters = new NamedSQLParameter[additionSqlList.size()];
            additionParameters = additionSqlList.toArray(additionParameters);
            userAddInfoDAO.batchUpdateAddition(additionParameters);
        }
    }

    /**
     * Replace mode deletes all org units of the selected users and inserts every requested org
     * unit for every user. Append mode adds each requested org unit to each user who does not
     * already hold it. Append mode runs only when both the request and the DAO result are
     * non-empty.
     */
    private void updateOrgUnitInfo(List<String> userIdList, UserRoleManagementInfoDTO userRoleInfo) {
        if (FLAG_ZERO.equals(userRoleInfo.getOrgunitValue())) {
            orgUnitPermissionDAO.deleteUserOrgUnit(userIdList);

            if ((null != userRoleInfo.getDefaultOrgUtilList()) && (0 < userRoleInfo.getDefaultOrgUtilList().size())) {
                NamedSQLParameter userOrgUnitSqlParameter = null;
                List<NamedSQLParameter> orgUnitSqlList = new ArrayList<NamedSQLParameter>();
                Timestamp orgUnitOperaTime = new TBDate().toSqlTimestamp();
                for (String userId : userIdList) {
                    for (UserDefaultOrgUnitPermissionDTO orgPermissionDTO : userRoleInfo.getDefaultOrgUtilList()) {
                        userOrgUnitSqlParameter = new NamedSQLParameter();
                        // common values
                        String oid = generator.generateID();
                        userOrgUnitSqlParameter.addParameter("C_OID", oid);
                        userOrgUnitSqlParameter.addParameter("C_USER_ID", userId);
                        userOrgUnitSqlParameter.addParameter("C_DIMENSION", orgPermissionDTO.getDimension());
                        userOrgUnitSqlParameter.addParameter("C_ORG_UNIT_ID", orgPermissionDTO.getOrgUnitId());
                        userOrgUnitSqlParameter.addParameter("C_OPERTIME", orgUnitOperaTime);
                        userOrgUnitSqlParameter.addParameter("C_OPERATOR", UserContext.getCurrentContext().getUser()
                                .getUserInfo().getAccountName());
                        orgUnitSqlList.add(userOrgUnitSqlParameter);

                    }
                }

                // Reached only with a non-empty request list; the array gets one row per user and
                // org unit pair.
                NamedSQLParameter[] insertParameterArray = new NamedSQLParameter[orgUnitSqlList.size()];
                insertParameterArray = orgUnitSqlList.toArray(insertParameterArray);
                orgUnitPermissionDAO.batchInsertUserOrgUnit(insertParameterArray);
            }

        } else {
            // In this DAO result, C_OID is used as the user id and C_ORG_UNIT_ID as an org unit
            // that user holds. A null C_ORG_UNIT_ID stands for a user with none.
            List<Map<String, Object>> userOrgPermissionList = userRolePermissionDAO.getOrgUnitPermissions(userIdList);
            if ((null != userRoleInfo.getDefaultOrgUtilList()) && (0 < userRoleInfo.getDefaultOrgUtilList().size())
                    && (null != userOrgPermissionList) && (0 < userOrgPermissionList.size())) {
                NamedSQLParameter userOrgUnitSqlParameter = null;
                List<NamedSQLParameter> orgUnitSqlList = new ArrayList<NamedSQLParameter>();
                Timestamp orgUnitOperaTime = new TBDate().toSqlTimestamp();
                Map<String, String> orgUnitIdMap = new HashMap<String, String>();
                // Pre-loads the "userId-orgUnitId" pairs already held. The dimension is not part
                // of the key, so an org unit already held under any dimension is not added again.
                for (Map<String, Object> map : userOrgPermissionList) {
                    if (null != map.get("C_ORG_UNIT_ID")) {
                        orgUnitIdMap.put(map.get("C_OID").toString() + "-" + map.get("C_ORG_UNIT_ID").toString(),
                                map.get("C_ORG_UNIT_ID").toString());
                    }
                }
                // Example: user u1 holds A and B. Requesting A: row A matches and is skipped, and
                // row B finds "u1-A" preloaded. Requesting C: row A adds "u1-C" and stores the
                // key, so row B skips it.
                for (UserDefaultOrgUnitPermissionDTO orgPermissionDTO : userRoleInfo.getDefaultOrgUtilList()) {
                    for (Map<String, Object> map : userOrgPermissionList) {
                        // key: userId-orgUnitId
                        String key = map.get("C_OID").toString() + "-" + orgPermissionDTO.getOrgUnitId();
                        // A null C_ORG_UNIT_ID means the user has no org unit yet, so the
                        // requested one is added. Otherwise it is added when this row's org unit
                        // differs from it and the user holds it in no other row.
                        if (null != map.get("C_ORG_UNIT_ID")) {
                            if (!orgPermissionDTO.getOrgUnitId().equals(map.get("C_ORG_UNIT_ID").toString())) {
                                if (!orgUnitIdMap.containsKey(key)) {
                                    userOrgUnitSqlParameter = new NamedSQLParameter();
                                    // common values
                                    String oid = generator.generateID();
                                    userOrgUnitSqlParameter.addParameter("C_OID", oid);
                                    userOrgUnitSqlParameter.addParameter("C_USER_ID", map.get("C_OID").toString());
                                    userOrgUnitSqlParameter.addParameter("C_DIMENSION", orgPermissionDTO.getDimension());
                                    userOrgUnitSqlParameter
                                            .addParameter("C_ORG_UNIT_ID", orgPermissionDTO.getOrgUnitId());
                                    userOrgUnitSqlParameter.addParameter("C_OPERTIME", orgUnitOperaTime);
                                    userOrgUnitSqlParameter.addParameter("C_OPERATOR", UserContext.getCurrentContext()
                                            .getUser().getUserInfo().getAccountName());
                                    orgUnitSqlList.add(userOrgUnitSqlParameter);
                                    orgUnitIdMap.put(key, orgPermissionDTO.getOrgUnitId());
                                }
                            }
                        } else {
                            if (!orgUnitIdMap.containsKey(key)) {
                                userOrgUnitSqlParameter = new NamedSQLParameter();
                                // common values
                                String oid = generator.generateID();
                                userOrgUnitSqlParameter.addParameter("C_OID", oid);
                                userOrgUnitSqlParameter.addParameter("C_USER_ID", map.get("C_OID").toString());
                                userOrgUnitSqlParameter.addParameter("C_DIMENSION", orgPermissionDTO.getDimension());
                                userOrgUnitSqlParameter.addParameter("C_ORG_UNIT_ID", orgPermissionDTO.getOrgUnitId());
                                userOrgUnitSqlParameter.addParameter("C_OPERTIME", orgUnitOperaTime);
                                userOrgUnitSqlParameter.addParameter("C_OPERATOR", UserContext.getCurrentContext()
                                        .getUser().getUserInfo().getAccountName());
                                orgUnitSqlList.add(userOrgUnitSqlParameter);
                                orgUnitIdMap.put(key, orgPermissionDTO.getOrgUnitId());
                            }
                        }
                    }
                }

                NamedSQLParameter[] insertParameterArray = new NamedSQLParameter[orgUnitSqlList.size()];
                insertParameterArray = orgUnitSqlList.toArray(insertParameterArray);
                // Runs even when every pair was already present, so the array handed to the DAO
                // may be empty.
                orgUnitPermissionDAO.batchInsertUserOrgUnit(insertParameterArray);
            }
        }
    }

    /**
     * Updates the role permissions of several users at once.
     * 
     * @param userIdList
     * @param userRoleInfo
     */
    private void updateUserRoleInfo(List<String> userIdList, UserRoleManagementInfoDTO userRoleInfo) {

        // Replace mode deletes the role permissions of all selected users, then inserts each
        // non-empty role row for each user. The effect date must be present on those rows;
        // saveBatchRole has already enforced this.
        if (FLAG_ZERO.equals(userRoleInfo.getRoleInfoValue())) {
            // replace: delete the existing role permissions of all users, then insert the new ones
            NamedSQLParameter[] deleteParameterArray = new NamedSQLParameter[userIdList.size()];
            NamedSQLParameter rolePermissionSqlParameter = null;

            for (int i = 0; i < userIdList.size(); i++) {
                rolePermissionSqlParameter = new NamedSQLParameter();
                rolePermissionSqlParameter.addParameter("C_USER_ID", userIdList.get(i));
                deleteParameterArray[i] = rolePermissionSqlParameter;
            }
            userRolePermissionDAO.deletePermissionByUserID(deleteParameterArray);

            Timestamp operatime = new TBDate().toSqlTimestamp();

            NamedSQLParameter userRoleParameter = null;

            List<NamedSQLParameter> userRoleParameterList = new ArrayList<NamedSQLParameter>();

            if (userRoleInfo.getRoleList() != null) {
                for (UserRolePermissionDTO userRolePermission : userRoleInfo.getRoleList()) {
                    if (StringUtils.isEmpty(userRolePermission.getRoleId())) {
                        continue;
                    }
                    for (String userId : userIdList) {
                        userRoleParameter = new NamedSQLParameter();
                        String oid = generator.generateID();
                        userRoleParameter.addParameter("C_OID", oid);
                        userRoleParameter.addParameter("C_USER_ID", userId);
                        userRoleParameter.addParameter("C_ROLE_ID", userRolePermission.getRoleId());
                        userRoleParameter.addParameter("C_EFFECT_DATE", userRolePermission.getEffectDate().toSqlDate());

                        // A role without a failure date is stored with a null C_FAILURE_DATE,
                        // which leaves it open-ended.
                        if (userRolePermission.getFailureDate() != null) {
                            userRoleParameter.addParameter("C_FAILURE_DATE", userRolePermission.getFailureDate()
                                    .toSqlDate());
                        } else {
                            java.sql.Date date = null;
                            userRoleParameter.addParameter("C_FAILURE_DATE", date);
                        }

                        userRoleParameter.addParameter("C_OPERTIME", operatime);
                        userRoleParameter.addParameter("C_OPERATOR", UserContext.getCurrentContext().getUser()
                                .getUserInfo().getAccountName());
                        userRoleParameterList.add(userRoleParameter);
                    }
                }
            }

            // The insert is skipped when no role had a non-empty id, so replace mode can leave
            // users with no roles.
            if (userRoleParameterList.size() > 0) {
                NamedSQLParameter[] insertParameterArray = new NamedSQLParameter[userRoleParameterList.size()];
                insertParameterArray = userRoleParameterList.toArray(insertParameterArray);
                userRolePermissionDAO.batchUpdateUserRolePermissions(insertParameterArray);
            }
        } else {

            // append: insert only the role permissions not yet present
            List<Map<String, Object>> userRolePermissionList = userRolePermissionDAO.getUserRolePermissions(userIdList);

            if ((null != userRoleInfo.getRoleList()) && (0 < userRoleInfo.getRoleList().size())) {

                NamedSQLParameter userRoleParameter = null;

                List<NamedSQLParameter> userRoleParameterList = new ArrayList<NamedSQLParameter>();
                Timestamp operatime = new TBDate().toSqlTimestamp();

                // key: userId-roleId-effectDate[-failureDate]
                String key = "";

                Map<String, Object> repeatPermissionMap = new HashMap<String, Object>();
                // Existing keys are "userId-roleId-effectDate[-failureDate]". Each stored date is
                // cut to its first ten characters, so it can match the yyyy-mm-dd text of
                // java.sql.Date.toString used for the requested dates. A missing effect date puts
                // the text "null" in the key.
                for (Map<String, Object> map : userRolePermissionList) {
                    if (null != map.get("C_OID")) {
                        String effectDate = null;
                        if (null != map.get("C_EFFECT_DATE")) {
                            effectDate = map.get("C_EFFECT_DATE").toString();
                            effectDate = effectDate.substring(0, 10);
                        }
                        if (null == map.get("C_FAILURE_DATE")) {
                            key = map.get("USERID").toString() + "-" + map.get("C_ROLE_ID").toString() + "-"
                                    + effectDate;
                            repeatPermissionMap.put(key, map);
                        } else {
                            String failDate = map.get("C_FAILURE_DATE").toString();
                            failDate = failDate.substring(0, 10);
                            key = map.get("USERID").toString() + "-" + map.get("C_ROLE_ID").toString() + "-"
                                    + effectDate + "-" + failDate;
                            repeatPermissionMap.put(key, map);
                        }
                    }
                }
                for (UserRolePermissionDTO userRolePermission : userRoleInfo.getRoleList()) {
                    if (StringUtils.isNotEmpty(userRolePermission.getRoleId())) {
                        for (Map<String, Object> map : userRolePermissionList) {
                            // A user with no role permissions gets the requested role without a
                            // repeat check.
                            if (null == map.get("C_OID")) {
                                userRoleParameter = new NamedSQLParameter();
                                String oid = generator.generateID();
                                userRoleParameter.addParameter("C_OID", oid);
                                userRoleParameter.addParameter("C_USER_ID", map.get("USERID").toString());
                                userRoleParameter.addParameter("C_ROLE_ID", userRolePermission.getRoleId());
                                userRoleParameter.addParameter("C_EFFECT_DATE", userRolePermission.getEffectDate()
                                        .toSqlDate());

                                if (userRolePermission.getFailureDate() != null) {
                                    userRoleParameter.addParameter("C_FAILURE_DATE", userRolePermission.getFailureDate()
                                            .toSqlDate());
                                } else {
                                    java.sql.Date date = null;
                                    userRoleParameter.addParameter("C_FAILURE_DATE", date);
                                }
                                userRoleParameter.addParameter("C_OPERTIME", operatime);
                                userRoleParameter.addParameter("C_OPERATOR", UserContext.getCurrentContext().getUser()
                                        .getUserInfo().getAccountName());
                                userRoleParameterList.add(userRoleParameter);

                            } else {
                                String tempKey = "";
                                // The requested dates are turned into yyyy-mm-dd text, the form of
                                // java.sql.Date.toString. So a stored row matches only when the
                                // user, role and both dates agree; the same role with a different
                                // failure date is added as a new row.
                                String effectDate = userRolePermission.getEffectDate().toSqlDate().toString();
                                effectDate = effectDate.substring(0, 10);
                                if (null == userRolePermission.getFailureDate()) {
                                    tempKey = map.get("USERID").toString() + "-" + userRolePermission.getRoleId() + "-"
                                            + effectDate;
                                } else {
                                    String failureDate = userRolePermission.getFailureDate().toSqlDate().toString();
                                    tempKey = map.get("USERID").toString() + "-" + userRolePermission.getRoleId() + "-"
                                            + effectDate + "-" + failureDate;
                                }
                                if (!repeatPermissionMap.containsKey(tempKey)) {
                                    userRoleParameter = new NamedSQLParameter();
                                    String oid = generator.generateID();
                                    userRoleParameter.addParameter("C_OID", oid);
                                    userRoleParameter.addParameter("C_USER_ID", map.get("USERID").toString());
                                    userRoleParameter.addParameter("C_ROLE_ID", userRolePermission.getRoleId());
                                    userRoleParameter.addParameter("C_EFFECT_DATE", userRolePermission.getEffectDate()
                                            .toSqlDate());

                                    if (userRolePermission.getFailureDate() != null) {
                                        userRoleParameter.addParameter("C_FAILURE_DATE", userRolePermission
                                                .getFailureDate().toSqlDate());
                                    } else {
                                        java.sql.Date date = null;
                                        userRoleParameter.addParameter("C_FAILURE_DATE", date);
                                    }
                                    userRoleParameter.addParameter("C_OPERTIME", operatime);
                                    userRoleParameter.addParameter("C_OPERATOR", UserContext.getCurrentContext()
                                            .getUser().getUserInfo().getAccountName());
                                    userRoleParameterList.add(userRoleParameter);

                                    // The new key is recorded, so the same user seen again through
                                    // another of its rows does not get this role a second time.
                                    repeatPermissionMap.put(tempKey, map);
                                }
                            }
                        }
                    }
                }
                if (userRoleParameterList.size() > 0) {
                    NamedSQLParameter[] insertParameterArray = new NamedSQLParameter[userRoleParameterList.size()];
                    insertParameterArray = userRoleParameterList.toArray(insertParameterArray);
                    userRolePermissionDAO.batchUpdateUserRolePermissions(insertParameterArray);
                }
            }
        }

    }

    /**
     * Role rows are checked for clashes, for unique roles already held by anyone, and for repeated
     * role and date keys, as in the batch save. The second pass then rejects any row with an empty
     * role id (ROLEISNULL) and converts the rest for the given user.
     */
    private List<UserRolePermissionPO> setRolePermissionPOList(UserRoleManagementInfoDTO userRoleInfoDTO, String userId) {
        Map<String, UserRolePermissionDTO> roleIdMap = new HashMap<String, UserRolePermissionDTO>();
        this.checkClashRole(userRoleInfoDTO.getRoleList());
        for (UserRolePermissionDTO userRolePermissionDTO : userRoleInfoDTO.getRoleList()) {

            if (StringUtils.isNotEmpty(userRolePermissionDTO.getRoleId())) {

                this.checkUniqueRole(userRolePermissionDTO.getRoleId());

                String key = "";
                if (userRolePermissionDTO.getFailureDate() == null) {
                    // Non-empty role rows must have an effect date here, because its time is read
                    // without a null check.
                    key = userRolePermissionDTO.getRoleId() + "-" + userRolePermissionDTO.getEffectDate().getTime();
                } else {
                    key = userRolePermissionDTO.getRoleId() + "-" + userRolePermissionDTO.getEffectDate().getTime()
                            + "-" + userRolePermissionDTO.getFailureDate().getTime();
                }
                if (roleIdMap.containsKey(key)) {
                    throw new UserManagementException(UserManagementExceptionType.ROLE_REPEAT);
                }
                roleIdMap.put(key, userRolePermissionDTO);
            }
        }
        List<UserRolePermissionPO> rolePOPermissList = new ArrayList<UserRolePermissionPO>();
        UserRolePermissionPO userRolePermissionPO = null;
        for (UserRolePermissionDTO userRolePermissionDTO : userRoleInfoDTO.getRoleList()) {
            if (!StringUtils.isNotEmpty(userRolePermissionDTO.getRoleId())) {
                throw new UserManagementException(UserManagementExceptionType.ROLEISNULL);
            }
            userRolePermissionPO = (UserRolePermissionPO) DtoEntityConvert.dtoToEntity(userRolePermissionDTO,
                    new UserRolePermissionPO());
            userRolePermissionPO.setUserId(userId);
            rolePOPermissList.add(userRolePermissionPO);
        }
        return rolePOPermissList;
    }

    @Override
    public UserRoleManagementInfoDTO getUserRoleManagementInfo(String oid) {

        UserRoleManagementInfoDTO userRoleManagementInfoDTO = new UserRoleManagementInfoDTO();
        if (!StringUtils.isEmpty(oid)) {

            UserDTO userDTO = (UserDTO) DtoEntityConvert.entityToDto(userDAO.get(oid), new UserDTO());
            userRoleManagementInfoDTO.setUserDto(userDTO);

            UserAdditionInfoDTO userAdditionInfoDTO = (UserAdditionInfoDTO) DtoEntityConvert.entityToDto(
                    userAddInfoDAO.getUnique(USER_ID, oid), new UserAdditionInfoDTO());
            // Stores the current menu set and template ids as the originals; modifyUserRoleInfo
            // compares against them to spot a first assignment that counts against the license.
            userAdditionInfoDTO.setOriginalSetMenuId(userAdditionInfoDTO.getSetMenuId());
            userAdditionInfoDTO.setOriginalTemlateId(userAdditionInfoDTO.getTemplateId());

            userRoleManagementInfoDTO.setUserAdditionInfoDto(userAdditionInfoDTO);
            List<UserDefaultOrgUnitPermissionDTO> defaultOrgUtilList = new ArrayList<UserDefaultOrgUnitPermissionDTO>();
            UserDefaultOrgUnitPermissionDTO orgUtilPermissionDTO = null;
            List<UserDefaultOrgUnitPermissionPO> orgUtilPermissionList = orgUnitPermissionDAO.get(USER_ID, oid);
            for (UserDefaultOrgUnitPermissionPO orgUtilPermissionPO : orgUtilPermissionList) {
                orgUtilPermissionDTO = new UserDefaultOrgUnitPermissionDTO();
                orgUtilPermissionDTO.setOrgUnitId(orgUtilPermissionPO.getOrgUnitId());
                orgUtilPermissionDTO.setDimension(orgUtilPermissionPO.getDimension());
                defaultOrgUtilList.add(orgUtilPermissionDTO);
            }
            userRoleManagementInfoDTO.setDefaultOrgUtilList(defaultOrgUtilList);

            List<UserRolePermissionDTO> userRoleDTOList = (List) DtoEntityConvert.entitiesToDtos(
                    userRolePermissionDAO.getUserAllRoleByUserId(oid), UserRolePermissionDTO.class);
            
            userRoleManagementInfoDTO.setRoleList(userRoleDTOList);

            EmployeePO employeePO = employeeDAO.getEmployeeInfo(userRoleManagementInfoDTO.getUserAdditionInfoDto()
                    .getEmployeeId());
            UserEmployeeDTO userEmployeeDto = new UserEmployeeDTO();
            // When no employee is found, an empty UserEmployeeDTO is set rather than null.
            if (employeePO != null) {
                DtoEntityConvert.entityToDto(employeePO, userEmployeeDto);
            }
            userRoleManagementInfoDTO.setEmployee(userEmployeeDto);
            
            List<UserInfoPermissionDTO> userInfoPermissionDTOList = (List) DtoEntityConvert.entitiesToDtos(
                    userInfoPermissionDAO.getInfoPermissionListByUserId(oid), UserInfoPermissionDTO.class);

            userRoleManagementInfoDTO.setInfoPermissionList(userInfoPermissionDTOList);
        } else {
            // new user: enabled by default
            userRoleManagementInfoDTO.setUserDto(new UserDTO());
            userRoleManagementInfoDTO.getUserDto().setAccountIsEnable(WhetherType.YES());
            userRoleManagementInfoDTO.setUserAdditionInfoDto(new UserAdditionInfoDTO());
        }

        if (null == userRoleManagementInfoDTO.getRoleList()) {
            userRoleManagementInfoDTO.setRoleList(new ArrayList<UserRolePermissionDTO>());
        }

        if (null == userRoleManagementInfoDTO.getDefaultOrgUtilList()) {
            userRoleManagementInfoDTO.setDefaultOrgUtilList(new ArrayList<UserDefaultOrgUnitPermissionDTO>());
        }
        if (null == userRoleManagementInfoDTO.getInfoPermissionList()) {
            userRoleManagementInfoDTO.setInfoPermissionList(new ArrayList<UserInfoPermissionDTO>());
        }

        return userRoleManagementInfoDTO;
    }

    @Override
    public List<RoleDTO> getRoleList(String userID) {
        List<RoleDTO> roleDTOList = getUserRoleList(userID);
        return roleDTOList;
    }

    /**
     * Returns the distinct roles assigned to the user.
     * 
     * @param userID
     * @return
     */
    private List<RoleDTO> getUserRoleList(String userID) {

        List<RoleDTO> roleDTOList = new ArrayList<RoleDTO>();

        List<UserRolePermissionPO> userRolePermissionPOList = userRolePermissionDAO.getUserRolePermissionByUserId(userID);

        RoleDTO roleDTO = null;
        int flag = 0;
        for (int i = 0; i < userRolePermissionPOList.size(); i++) {
            flag = 0;
            roleDTO = (RoleDTO) DtoEntityConvert.entityToDto(roleDAO.get(userRolePermissionPOList.get(i).getRoleId()),
                    new RoleDTO());
            for (RoleDTO roleDTOTemp : roleDTOList) {
                if (roleDTOTemp.getId().equals(roleDTO.getId())) {
                    flag = 1;
                    break;
                }
            }
            if (flag != 1) {
                roleDTOList.add(roleDTO);
            }
        }
        return roleDTOList;
    }

    @Override
    public UserRoleManagementInfoDTO initUserManagementList() {
        UserRoleManagementInfoDTO userRoleManagementInfoDTO = new UserRoleManagementInfoDTO();
        userRoleManagementInfoDTO.setRoleList(new ArrayList<UserRolePermissionDTO>());
        userRoleManagementInfoDTO.setEmployeeList(new ArrayList<>());
        userRoleManagementInfoDTO.setDefaultOrgUtilList(new ArrayList<UserDefaultOrgUnitPermissionDTO>());
        userRoleManagementInfoDTO.setUserDto(new UserDTO());
        userRoleManagementInfoDTO.setUserAdditionInfoDto(new UserAdditionInfoDTO());

        userRoleManagementInfoDTO.getUserDto().setAccountIsEnable(WhetherType.YES());
        userRoleManagementInfoDTO.setInfoPermissionList(new ArrayList<UserInfoPermissionDTO>());
        return userRoleManagementInfoDTO;
    }

    /**
     * A unique role may be assigned to one user only.
     * 
     * @param roleId
     */
    private void checkUniqueRole(String roleId) {
        RolePO rolePo = roleDAO.get(roleId);
        if (WhetherType.YES().equals(rolePo.getIsUnique())) {
            List<UserRolePermissionPO> rolePermissionPoList = userRolePermissionDAO.get("roleId", roleId);
            if (rolePermissionPoList != null && rolePermissionPoList.size() > 0) {
                throw new UserManagementException(UserManagementExceptionType.ROLE_IS_UNIQUE,
                        new String[] { rolePo.getName() });
            }
        }
    }

    /**
     * Like modifyUserRoleInfo, it checks the user info and rewrites the additional info and org
     * units. It skips the license check and removes all the user's role permissions without saving
     * new ones. Info permissions are left as they are.
     */
    public String modifyTempUserRoleForBatch(UserRoleManagementInfoDTO userRoleInfo, String oid) {
        this.checkUserInfo(userRoleInfo, ERROR_MODIRY);

        UserAdditionInfoPO userAdditionInfoPO = this.setModifyAdditionInfoPO(userRoleInfo, oid);
        userAddInfoDAO.merge(userAdditionInfoPO);

        orgUnitPermissionDAO.deletePermissionByUserID(oid);
        if ((null != userRoleInfo.getDefaultOrgUtilList()) && (0 < userRoleInfo.getDefaultOrgUtilList().size())) {
            List<UserDefaultOrgUnitPermissionPO> orgUtilPermissionPOList = this.setOrgUtilPermissionPOList(
                    userRoleInfo, oid);
            orgUnitPermissionDAO.save(orgUtilPermissionPOList);
        }

        userRolePermissionDAO.deletePermissionByUserID(oid);

        return SUCCESS_INFO;
    }

    /**
     * A unique role cannot be assigned to several users in one batch.
     * 
     * @param oids
     * @param roleId
     */
    private void checkUniqueRoleForBatchUser(String[] oids, String roleId) {
        RolePO rolePo = roleDAO.get(roleId);
        // With a single selected user, a unique role fails only if another user already holds it.
        if (oids.length > 1) {
            if (WhetherType.YES().equals(rolePo.getIsUnique())) {
                throw new UserManagementException(UserManagementExceptionType.ROLE_IS_UNIQUE_BATCH,
                        new String[] { rolePo.getName() });
            }
        } else if (WhetherType.YES().equals(rolePo.getIsUnique())) {
            List<UserRolePermissionPO> rolePermissionPoList = userRolePermissionDAO.get("roleId", roleId);
            if (rolePermissionPoList != null) {
                for (UserRolePermissionPO po : rolePermissionPoList) {
                    if (!oids[0].equals(po.getUserId())) {
                        throw new UserManagementException(UserManagementExceptionType.ROLE_IS_UNIQUE,
                                new String[] { rolePo.getName() });
                    }
                }
            }
        }

    }

    /**
     * Fails if two of the selected roles clash with each other.
     * 
     * @param rolePermissionDtoList
     */
    private void checkClashRole(List<UserRolePermissionDTO> rolePermissionDtoList) {
        List<String> selectIds = new ArrayList<String>();
        for (UserRolePermissionDTO userRolePermissionDTO : rolePermissionDtoList) {
            if (StringUtils.isNotEmpty(userRolePermissionDTO.getRoleId())) {
                selectIds.add(userRolePermissionDTO.getRoleId());
            }
        }
        for (String roleId : selectIds) {
            List<RoleClashPO> roleClashPoList = roleClashDao.get("roleId", roleId);
            for (RoleClashPO po : roleClashPoList) {
                if (selectIds.indexOf(po.getRoleClashId()) != -1) {
                    throw new UserManagementException(UserManagementExceptionType.ROLE_IS_CLASH);
                }
            }
        }
    }

}
