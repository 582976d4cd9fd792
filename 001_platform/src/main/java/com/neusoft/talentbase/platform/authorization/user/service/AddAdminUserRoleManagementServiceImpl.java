/*
 * Reads, lists, edits, deletes and batch-assigns administrator accounts, along with their role
 * grants, default org-unit permissions and info-set permissions. A single-user edit goes through
 * modifyAdminUserRoleInfo. It validates with checkUserInfo, merges the addition-info row, then
 * clears and re-saves each of the three permission tables from the submitted DTO. Batch assignment
 * in saveBatchRole first validates the submitted lists. Then, for each section whose check flag is
 * "1", it runs an updater that either replaces (value "0") or appends to every selected user's
 * rows through named-parameter batch SQL. Role grants on both paths pass a clash check against
 * RoleClashDAO and a uniqueness check against existing grants, and batch rows take their operator
 * name and time from UserContext and a fresh TBDate.
 */
package com.neusoft.talentbase.platform.authorization.user.service;

import com.neusoft.talentbase.platform.authorization.role.dao.RoleClashDAO;
import com.neusoft.talentbase.platform.authorization.role.dao.RoleDAO;
import com.neusoft.talentbase.platform.authorization.role.dto.RoleDTO;
import com.neusoft.talentbase.platform.authorization.role.po.RoleClashPO;
import com.neusoft.talentbase.platform.authorization.role.po.RolePO;
import com.neusoft.talentbase.platform.authorization.user.constants.UserType;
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
import com.neusoft.talentbase.platform.authorization.user.exception.UserManagementException;
import com.neusoft.talentbase.platform.authorization.user.exception.UserManagementExceptionType;
import com.neusoft.talentbase.platform.authorization.user.po.UserAdditionInfoPO;
import com.neusoft.talentbase.platform.authorization.user.po.UserDefaultOrgUnitPermissionPO;
import com.neusoft.talentbase.platform.authorization.user.po.UserInfoPermissionPO;
import com.neusoft.talentbase.platform.authorization.user.po.UserPO;
import com.neusoft.talentbase.platform.authorization.user.po.UserRolePermissionPO;
import com.neusoft.talentbase.platform.code.WhetherType;
import com.neusoft.talentbase.platform.core.cache.service.CacheService;
import com.neusoft.talentbase.platform.core.code.Code;
import com.neusoft.talentbase.platform.core.dao.Page;
import com.neusoft.talentbase.platform.core.dao.Sort;
import com.neusoft.talentbase.platform.core.dao.hibernate.criterion.LikeMode;
import com.neusoft.talentbase.platform.core.dao.hibernate.criterion.Restriction;
import com.neusoft.talentbase.platform.core.dao.id.Generator;
import com.neusoft.talentbase.platform.core.dao.id.IdGeneratorFactory;
import com.neusoft.talentbase.platform.core.dao.jdbc.NamedSQLParameter;
import com.neusoft.talentbase.platform.core.time.TBDate;
import com.neusoft.talentbase.platform.core.utils.BeanUtil;
import com.neusoft.talentbase.platform.core.utils.RandomStringUtil;
import com.neusoft.talentbase.platform.core.utils.converters.DtoEntityConvert;
import com.neusoft.talentbase.platform.core.web.search.Condition;
import com.neusoft.talentbase.platform.core.web.search.PagingResult;
import com.neusoft.talentbase.platform.core.web.search.SearchCondition;
import com.neusoft.talentbase.platform.param.service.ParamService;

import edu.emory.mathcs.backport.java.util.Arrays;

import java.sql.Date;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Every public method runs in one transaction. UserManagementException is thrown without a throws
 * clause, so it is unchecked, and Spring's default rollback undoes any deletes already done when a
 * later check throws.
 */
@Service("addAdminUserRoleManagementService")
@Transactional
public class AddAdminUserRoleManagementServiceImpl implements
		AddAdminUserRoleManagementService {
	static final String PARAM_ADMIN_EMP = "adminRelateEmp";
	/**
	 * "0" selects replace mode in the batch updaters (updateUserRoleInfo, updateOrgUnitInfo,
	 * updateAdminUserInfoPermissionInfo); any other value appends.
	 */
	static final String FLAG_ZERO = "0";
	/**
	 * "1" marks a ticked section check flag in saveBatchRole and is also the true value read from
	 * the ISENABLE and ISLOCK result columns.
	 */
	static final String FLAG_FIRST = "1";
	static final String SUCCESS_INFO = "success";
	static final String USER_USERNAME = "accountName";
	static final String OPERTION_ADD = "add";
	static final String OPERTION_MODIRY = "modify";
	static final String QUERY_EMPCODE = "empCode";
	static final String QUERY_EMPNAME = "empName";
	static final String QUERY_DEPT = "departmentname";
	static final String USER_ID = "userId";
	static final String STRING_NODE = ",";
	static final String PARAM_ENCRYPTION = "passwordEncryption";
	static final String PARAM_LOGIN_MODIFY_PWD = "firstLoginUpdatePwd";
	static final String PARAM_IS_MODIFY_PWD = "editUserPasswordResetType";
	static final String FLAG_EDIT_PWD = "edit";
	static final String DEFAULT_DOMAIN = "-1";
	/**
	 * Cache region from which deleteAdminUser drops an entry keyed by account name followed
	 * directly by certification domain.
	 */
	private static final String userLockCache = "userLockCache";
	@Autowired
	private UserInfoPermissionDAO userInfoPermissionDAO;
	@Autowired
	private UserDAO userDAO;
	@Autowired
	private UserAdditionInfoDAO userAddInfoDAO;
	@Autowired
	private UserDefaultOrgUnitPermissionDAO orgUnitPermissionDAO;
	@Autowired
	private UserRolePermissionDAO userRolePermissionDAO;
	@Autowired
	private RoleDAO roleDAO;
	@Autowired
	private ParamService paramService;
	@Autowired
	private UserManagementService userManagementService;
	@Autowired
	private CacheService cacheService;
	@Autowired
	private RoleClashDAO roleClashDao;

	/**
	 * The batch SQL rows are built by hand as parameter maps, so each inserted row gets its C_OID
	 * from this generator.
	 */
	private Generator generator = IdGeneratorFactory.get32IdGenerator();

	/**
	 * Builds the edit-form model. With an oid it loads the user, the addition info looked up by
	 * userId, the default org-unit rows, the role grants (each given its role name) and the info
	 * permissions. With an empty or null oid it returns a blank, enabled account instead.
	 */
	@Override
	public UserRoleManagementInfoDTO getAdminUserRoleInfo(String oid) {
		UserRoleManagementInfoDTO userRoleManagementInfoDTO = new UserRoleManagementInfoDTO();
		if (!StringUtils.isEmpty(oid)) {
			UserDTO userDTO = (UserDTO) DtoEntityConvert
					.entityToDto((UserPO) this.userDAO.get(oid),
							new UserDTO());
			userRoleManagementInfoDTO.setUserDto(userDTO);

			UserAdditionInfoDTO userAdditionInfoDTO = (UserAdditionInfoDTO) DtoEntityConvert
					.entityToDto((UserAdditionInfoPO) this.userAddInfoDAO
							.getUnique("userId", oid),
							new UserAdditionInfoDTO());
			userRoleManagementInfoDTO
					.setUserAdditionInfoDto(userAdditionInfoDTO);

			List defaultOrgUtilList = new ArrayList();
			List orgUtilPermissionList = this.orgUnitPermissionDAO.get(
					"userId", oid, new Sort[0]);

			defaultOrgUtilList = (List) DtoEntityConvert.entitiesToDtos(
					orgUtilPermissionList, UserDefaultOrgUnitPermissionDTO.class);

			userRoleManagementInfoDTO.setDefaultOrgUtilList(defaultOrgUtilList);

			// getUserAllRoleByUserId returns grant entities only, so the role name each DTO shows
			// is filled in by the loop below.
			List userRoleDTOList = (List) DtoEntityConvert.entitiesToDtos(
					this.userRolePermissionDAO.getUserAllRoleByUserId(oid),
					UserRolePermissionDTO.class);

			RolePO rolePO = null;
			for (Iterator i = userRoleDTOList.iterator(); i.hasNext();){
				UserRolePermissionDTO userRoleDTO = (UserRolePermissionDTO) i
						.next();
				// One roleDAO.get per granted role; a user with five grants costs five lookups
				// here.
				rolePO = (RolePO) this.roleDAO.get(userRoleDTO.getRoleId());
				userRoleDTO.setRoleName(rolePO.getName());
			}

			userRoleManagementInfoDTO.setRoleList(userRoleDTOList);

			List userInfoPermissionDTOList = (List) DtoEntityConvert
					.entitiesToDtos(this.userInfoPermissionDAO
							.getInfoPermissionListByUserId(oid),
							UserInfoPermissionDTO.class);

			userRoleManagementInfoDTO
					.setInfoPermissionList(userInfoPermissionDTOList);
		} else {
			// A new account starts enabled (YES) with an empty addition-info DTO.
			userRoleManagementInfoDTO.setUserDto(new UserDTO());
			userRoleManagementInfoDTO.getUserDto().setAccountIsEnable(
					WhetherType.YES());
			userRoleManagementInfoDTO.setUserAdditionInfoDto(new UserAdditionInfoDTO());

			// Only a non-dev admin gets the admin user type preset; for a dev admin the type is
			// left unset on the new addition info.
			if (!isDevAdminUser())
				userRoleManagementInfoDTO.getUserAdditionInfoDto().setUserType(
						UserType.admin());
		}
		// The three lists are forced non-null so callers can iterate them without checks; on the
		// empty-oid branch all three are created here.
		if (userRoleManagementInfoDTO.getRoleList() == null) {
			userRoleManagementInfoDTO.setRoleList(new ArrayList());
		}
		if (userRoleManagementInfoDTO.getDefaultOrgUtilList() == null) {
			userRoleManagementInfoDTO
					.setDefaultOrgUtilList(new ArrayList());
		}
		if (userRoleManagementInfoDTO.getInfoPermissionList() == null) {
			userRoleManagementInfoDTO
					.setInfoPermissionList(new ArrayList());
		}
		return userRoleManagementInfoDTO;
	}

	@Override
	public PagingResult getAdminUserRoleList(SearchCondition searchCondition) {

		List<Condition> conditions = searchCondition.getConditionList();
		for (Condition c : conditions) {
			if (c.getOperator() == 1) {
				if ("roleName".equals(c.getCode())) {
					String value = (String) c.getValue();
					break;
				}
			} else if (c.getOperator() == 9) {
				if ("roleName".equals(c.getCode())) {
					String value = (String) c.getValue();
					break;
				}
			} else if ((c.getOperator() == 6)
					&& ("roleName".equals(c.getCode()))) {
				String value = (String) c.getValue();
				break;
			}

		}
		List resultList = new ArrayList();
		Page page = searchCondition.getPage();
		Restriction filters = Restriction.createRestriction();

		// setConditions writes column filters into filters and hands back the ISASSIGNPERMISSIONS
		// value separately, because that value goes to the DAO as its own argument rather than as
		// a column restriction.
		Code isAssignPermission = setConditions(filters, searchCondition);

		List userListMap = this.userAddInfoDAO.getUserInfoList(page, filters,
				"adminUser", isAssignPermission);
		UserManagementSetDTO userManagementSetDTO = null;

		for (Iterator localIterator = userListMap.iterator(); localIterator
.hasNext();) {
			Map map = (Map) localIterator.next();
			// The row belonging to the logged-in user is skipped, so the caller never sees their
			// own account in this list.
			if (map.get("C_OID").equals(
					UserContext.getCurrentContext().getUser().getUserInfo()
							.getId()))
				continue;
			userManagementSetDTO = new UserManagementSetDTO();
			// Each column is copied only when present, so a null column leaves the matching DTO
			// field null instead of the text "null".
			if (map.get("C_OID") != null) {
				userManagementSetDTO.setId(map.get("C_OID").toString());
			}

			if (map.get("USERNAME") != null) {
				userManagementSetDTO
						.setUserName(map.get("USERNAME").toString());
			}

			if (map.get("EMPNAME") != null) {
				userManagementSetDTO.setEmployeeName(map.get("EMPNAME")
						.toString());
			}

			if (map.get("EMPCODE") != null) {
				userManagementSetDTO.setEmployeeNumber(map.get("EMPCODE")
						.toString());
			}

			if (map.get("DEPARTMENTNAME") != null) {
				userManagementSetDTO.setEmployeeDepartmentName(map.get(
						"DEPARTMENTNAME").toString());
			}

			if (map.get("ROLENAME") != null) {
				userManagementSetDTO
						.setRoleNames(map.get("ROLENAME").toString());
			}

			// ISENABLE and ISLOCK are compared as text against "1"; "1" maps to YES and every
			// other value, such as "0", maps to NO.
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

		return new PagingResult(page, resultList);
	}



	/**
	 * Turns each search condition into a restriction on a table-qualified column. Operator 1 adds
	 * eq, operator 9 adds a like with LikeMode.ANYWHERE, and operator 6 adds ne. Codes or
	 * operators with no branch are ignored. For example, {code EMPNAME, operator 9, value "li"}
	 * becomes a like on EMPLOYEE.C_EMPLOYEE_NAME matching "li" anywhere.
	 */
	private Code setConditions(Restriction restriction, SearchCondition condition) {
		Code isAssignPermission = null;
		List<Condition> conditions = condition.getConditionList();
		for (Condition c : conditions) {
			if (c.getOperator() == 1) {
				if ("USERNAME".equals(c.getCode()))
					restriction.eq("U.C_ACCOUNT_NAME", c.getValue());
				else if ("EMPNAME".equals(c.getCode()))
					restriction.eq("EMPLOYEE.C_EMPLOYEE_NAME", c.getValue());
				else if ("EMPCODE".equals(c.getCode()))
					restriction.eq("EMPLOYEE.C_EMPLOYEE_CODE", c.getValue());
				else if ("DEPARTMENTNAME".equals(c.getCode()))
					restriction.eq("EMPLOYEE.C_DEPT_NAME", c.getValue());
				else if ("ISENABLE".equals(c.getCode()))
					restriction.eq("U.C_ACCOUNT_IS_ENABLE", c.getValue());
				else if ("ISLOCK".equals(c.getCode()))
					restriction.eq("U.C_ACCOUNT_IS_LOCK", c.getValue());
				else if ("ISASSIGNPERMISSIONS".equals(c.getCode())) {
					// ISASSIGNPERMISSIONS is returned rather than added as a column filter; only
					// operators 1 and 6 set it, and a later such condition overwrites an earlier
					// one.
					isAssignPermission = (Code)c.getValue();
				}
				else if ("roleName".equals(c.getCode()))
					restriction.eq("R.C_NAME", c.getValue());
			} else if (c.getOperator() == 9) {
				if ("USERNAME".equals(c.getCode()))
					restriction.like("U.C_ACCOUNT_NAME", LikeMode.ANYWHERE,
							c.getValue());
				else if ("EMPNAME".equals(c.getCode()))
					restriction.like("EMPLOYEE.C_EMPLOYEE_NAME",
							LikeMode.ANYWHERE, c.getValue());
				else if ("EMPCODE".equals(c.getCode()))
					restriction.like("EMPLOYEE.C_EMPLOYEE_CODE",
							LikeMode.ANYWHERE, c.getValue());
				else if ("DEPARTMENTNAME".equals(c.getCode()))
					restriction.like("EMPLOYEE.C_DEPT_NAME", LikeMode.ANYWHERE,
							c.getValue());
				else if ("ISENABLE".equals(c.getCode()))
					restriction.like("U.C_ACCOUNT_IS_ENABLE", LikeMode.ANYWHERE,
							c.getValue());
				else if ("ISLOCK".equals(c.getCode()))
					restriction.like("U.C_ACCOUNT_IS_LOCK", LikeMode.ANYWHERE,
							c.getValue());
				else if ("roleName".equals(c.getCode()))
					restriction.like("R.C_NAME", LikeMode.ANYWHERE, c.getValue());
			} else if (c.getOperator() == 6) {
				// Operator 6 mirrors operator 1 with ne, including the ISASSIGNPERMISSIONS branch,
				// which keeps the same returned value rather than a negated one.
				if ("USERNAME".equals(c.getCode()))
					restriction.ne("U.C_ACCOUNT_NAME", c.getValue());
				else if ("EMPNAME".equals(c.getCode()))
					restriction.ne("EMPLOYEE.C_EMPLOYEE_NAME", c.getValue());
				else if ("EMPCODE".equals(c.getCode()))
					restriction.ne("EMPLOYEE.C_EMPLOYEE_CODE", c.getValue());
				else if ("DEPARTMENTNAME".equals(c.getCode()))
					restriction.ne("EMPLOYEE.C_DEPT_NAME", c.getValue());
				else if ("ISENABLE".equals(c.getCode()))
					restriction.ne("U.C_ACCOUNT_IS_ENABLE", c.getValue());
				else if ("ISLOCK".equals(c.getCode()))
					restriction.ne("U.C_ACCOUNT_IS_LOCK", c.getValue());
				else if ("ISASSIGNPERMISSIONS".equals(c.getCode())) {
					isAssignPermission = (Code)c.getValue();
				}
				else if ("roleName".equals(c.getCode())){
					restriction.ne("R.C_NAME", c.getValue());
				}
			}
		}
		// Null when no condition carried ISASSIGNPERMISSIONS with operator 1 or 6.
		return isAssignPermission;
	}

	/**
	 * Loads admin-type users from a comma-separated oid string and returns, for each one, a copy
	 * carrying the names of its roles joined by commas. The role list for each user comes from
	 * userManagementService.getRoleList.
	 */
	@Override
	public List<UserManagementSetDTO> getBatchAddRoleUserList(String oids) {
		List resultList = new ArrayList();

		List roleDTOList = null;
		String roleNames = "";
		UserManagementSetDTO userSetDTOTemp = null;

		String[] userIds = oids.split(",");
		Code[] searchUserType = { UserType.admin() };
		List userInfoList = this.userDAO
				.getUserInfoNotEmpByOids(userIds, searchUserType);

		for (Iterator localIterator = userInfoList.iterator(); localIterator
				.hasNext();) {
			UserManagementSetDTO usertSetDTO = (UserManagementSetDTO) localIterator
					.next();
			roleNames = "";
			// Role names are set on a fresh copy made by BeanUtil, not on the DTO returned by the
			// DAO.
			userSetDTOTemp = (UserManagementSetDTO) BeanUtil.copyBeanProperties(
					new UserManagementSetDTO(), usertSetDTO);

			roleDTOList = this.userManagementService.getRoleList(usertSetDTO
					.getId());

			for (int i = 0; i < roleDTOList.size(); ++i) {
				roleNames = roleNames + ((RoleDTO) roleDTOList.get(i)).getName();
				if (i != roleDTOList.size() - 1) {
					roleNames = roleNames + ",";
				}
			}
			userSetDTOTemp.setRoleNames(roleNames);

			resultList.add(userSetDTOTemp);
		}

		return resultList;
	}

	/**
	 * checkUserInfo runs first, so a name clash or bad date throws before anything is written.
	 * After that, the addition info is merged, and each permission table is cleared for oid and
	 * then refilled from the DTO. A null or empty list therefore leaves the user with no rows of
	 * that kind.
	 */
	@Override
	public String modifyAdminUserRoleInfo(UserRoleManagementInfoDTO userRoleInfo, String oid) {
		checkUserInfo(userRoleInfo, OPERTION_MODIRY);

		UserAdditionInfoPO userAdditionInfoPO = setModifyAdditionInfoPO(userRoleInfo);
		this.userAddInfoDAO.merge(userAdditionInfoPO);

		// Deleting before saving makes the submitted list the complete new set rather than an
		// addition to the old rows.
		this.orgUnitPermissionDAO.deletePermissionByUserID(oid);
		if ((userRoleInfo.getDefaultOrgUtilList() != null)
				&& (userRoleInfo.getDefaultOrgUtilList().size() > 0)) {
			List orgUtilPermissionPOList = setOrgUtilPermissionPOList(
					userRoleInfo, oid);
			this.orgUnitPermissionDAO.save(orgUtilPermissionPOList);
		}

		this.userRolePermissionDAO.deletePermissionByUserID(oid);
		if ((userRoleInfo.getRoleList() != null)
				&& (userRoleInfo.getRoleList().size() > 0)) {
			// setRolePermissionPOList runs the clash, uniqueness, duplicate and empty-role checks.
			// If one throws, the org-unit rows rewritten above are rolled back with the
			// transaction.
			List rolePermissionPOList = setRolePermissionPOList(userRoleInfo,
					oid);

			this.userRolePermissionDAO.save(rolePermissionPOList);
		}
		this.userInfoPermissionDAO.deletePermissionByUserID(oid);
		if ((userRoleInfo.getInfoPermissionList() != null)
				&& (userRoleInfo.getInfoPermissionList().size() > 0)) {
			List userInfoPermissionPOList = setInfoPermissionPOList(
					userRoleInfo, oid);
			this.userInfoPermissionDAO.save(userInfoPermissionPOList);
		}

		return "success";
	}

	/**
	 * Two passes over the list. The first rejects duplicate non-empty permission ids with
	 * INFOPERMISSION_REPEAT. The second rejects any empty id with INFOPERMISSIONISNULL and
	 * converts each DTO into a PO bound to userId. Because duplicates are checked first, [a, a,
	 * ""] reports the repeat, while [a, ""] reports the empty id.
	 */
	private List<UserInfoPermissionPO> setInfoPermissionPOList(UserRoleManagementInfoDTO userRoleInfoDTO, String userId) {
		Map<String, UserInfoPermissionDTO> infoPermissionIdMap = new HashMap();
		for (UserInfoPermissionDTO userInfoPermissionDTO : userRoleInfoDTO.getInfoPermissionList()) {
			if (StringUtils.isNotEmpty(userInfoPermissionDTO
					.getInfoPermissionId())) {
				String key = userInfoPermissionDTO.getInfoPermissionId();

				if (infoPermissionIdMap.containsKey(key)) {
					throw new UserManagementException(
							UserManagementExceptionType.INFOPERMISSION_REPEAT);
				}

				infoPermissionIdMap.put(key, userInfoPermissionDTO);
			}
		}

		List userInfoPermissionList = new ArrayList();
		UserInfoPermissionPO userInfoPermissionPO = null;
		for (UserInfoPermissionDTO userInfoPermissionDTO : userRoleInfoDTO.getInfoPermissionList()) {
			if (!StringUtils.isNotEmpty(userInfoPermissionDTO.getInfoPermissionId()))
				throw new UserManagementException(
						UserManagementExceptionType.INFOPERMISSIONISNULL);
			userInfoPermissionPO = (UserInfoPermissionPO) DtoEntityConvert
					.dtoToEntity(userInfoPermissionDTO,
							new UserInfoPermissionPO());
			userInfoPermissionPO.setUserId(userId);
			userInfoPermissionList.add(userInfoPermissionPO);
		}
		return userInfoPermissionList;
	}

	/**
	 * 指定的角色是否是唯一角色，是的话不支持批量授权
	 * @param oids 用户oid列表
	 * @param roleId 角色ID
	 */
	private void checkUniqueRoleForBatchUser(String[] oids, String roleId){
		RolePO rolePo = (RolePO)this.roleDAO.get(roleId);
		// A unique role cannot be granted to a batch of more than one user. For a single user, it
		// is accepted only if every existing grant of the role already belongs to that same user.
		// For example, oids [u1] with the role held by u1 passes, but held by u2 it throws
		// ROLE_IS_UNIQUE. Roles not flagged YES pass unchecked.
		if(oids.length>1 && WhetherType.YES().equals(rolePo.getIsUnique())){
			throw new UserManagementException(
					UserManagementExceptionType.ROLE_IS_UNIQUE_BATCH,
					new String[]{rolePo.getName()});
		} else if(WhetherType.YES().equals(rolePo.getIsUnique())){
			// 唯一角色已被其他用户持有时不能再授予
			for(UserRolePermissionPO po : userRolePermissionDAO.get("roleId", roleId, new Sort[0])){
				if(!oids[0].equals(po.getUserId())){
					throw new UserManagementException(
							UserManagementExceptionType.ROLE_IS_UNIQUE,
							new String[]{rolePo.getName()});
				}
			}
		}
	}

	/**
	 * 指定的角色是否是唯一角色，是的话已被授予后不能再次授予
	 * @param roleId 角色ID
	 */
	private void checkUniqueRole(String roleId){
		RolePO rolePo = (RolePO)this.roleDAO.get(roleId);
		// Used by the single-user edit path: a unique role is refused as soon as any grant row for
		// it exists in userRolePermissionDAO, whatever user holds it.
		if(WhetherType.YES().equals(rolePo.getIsUnique())){
			List<UserRolePermissionPO> rolePermissionPoList = userRolePermissionDAO.get("roleId", roleId, new Sort[0]);
			if(rolePermissionPoList!=null && rolePermissionPoList.size()>0){
				throw new UserManagementException(
						UserManagementExceptionType.ROLE_IS_UNIQUE,
						new String[]{rolePo.getName()});
			}
		}
	}

	/**
	 * For each oid, drops the account's lock-cache entry, then deletes the user row, its addition
	 * info and its org-unit, role and info permissions.
	 */
	@Override
	public String deleteAdminUser(String[] oids) {
		UserPO userPO = null;
		for (String oid : oids) {
			// The user is loaded before deletion because the cache key needs its account name and
			// certification domain, e.g. account "ops" in domain "d1" gives key "opsd1".
			userPO = (UserPO) this.userDAO.get(oid);
			this.cacheService.remove(userLockCache , userPO.getAccountName() + userPO.getCertificationDomain());
			this.userDAO.delete(oid);

			this.userAddInfoDAO.deleteAddInfoByGroupID(oid);

			this.orgUnitPermissionDAO.deletePermissionByUserID(oid);

			this.userRolePermissionDAO.deletePermissionByUserID(oid);

			this.userInfoPermissionDAO.deletePermissionByUserID(oid);
		}

		return "success";
	}

	@Override
	public boolean checkEmpRelateMultiAdminUser(String employeeID) {


		// Throws MULTIADMINERROR when the employee is already linked to an admin-type user;
		// otherwise returns true, so false is never returned.
		boolean bAdminFlag = this.userAddInfoDAO.existEmployeeRelateUser(
				employeeID, UserType.admin());


		if (bAdminFlag == true) {
			throw new UserManagementException(
					UserManagementExceptionType.MULTIADMINERROR);
		}
		return true;
	}

	/**
	 * All validation runs before any write. First it checks role dates, and then, only when the
	 * role section is ticked, clashes and role uniqueness for the whole batch. Next it rejects
	 * duplicate org-unit ids and info-permission ids, whether or not their sections are ticked.
	 * Only after that does each ticked section's updater run, for every user in the
	 * comma-separated userIds.
	 */
	@Override
	public String saveBatchRole(String userIds, UserRoleManagementInfoDTO userRoleInfo) {
		String[] oids = userIds.split(",");
		TBDate tbDate = null;
		List roleList = userRoleInfo.getRoleList();
		int result = 0;
		if ((roleList != null) && (roleList.size() > 0)) {
			for (UserRolePermissionDTO rolePermissionDTO : userRoleInfo.getRoleList()) {
				// Only rows that have both a failure date and a role id are date-checked. The
				// effect date must be strictly earlier, so equal dates give compareTo 0 and are
				// rejected with ROLEDATEERROR.
				if ((rolePermissionDTO.getFailureDate() != null)
						&& (StringUtils.isNotEmpty(rolePermissionDTO
								.getRoleId()))) {
					tbDate = rolePermissionDTO.getEffectDate();

					result = tbDate
							.compareTo(rolePermissionDTO.getFailureDate());

					if (result >= 0) {
						throw new UserManagementException(
								UserManagementExceptionType.ROLEDATEERROR);
					}
				}
			}
			// Clash and uniqueness checks run only when the role section is ticked, which is the
			// only case in which updateUserRoleInfo writes role grants.
			if (FLAG_FIRST.equals(userRoleInfo.getRoleInfoCheck())) {
				checkClashRole(userRoleInfo.getRoleList());
				for (UserRolePermissionDTO rolePermissionDTO : userRoleInfo.getRoleList()) {
					if (StringUtils.isNotEmpty(rolePermissionDTO.getRoleId())) {
						// The batch variant is used so a unique role is refused for any batch of
						// more than one user.
						checkUniqueRoleForBatchUser(oids, rolePermissionDTO.getRoleId());
					}
				}
			}

		}

		if ((userRoleInfo.getDefaultOrgUtilList() != null)
				&& (userRoleInfo.getDefaultOrgUtilList().size() > 0)) {
			Map orgUnitIdMap = new HashMap();
			for (UserDefaultOrgUnitPermissionDTO orgPermissionDTO : userRoleInfo.getDefaultOrgUtilList()) {
				// Empty org-unit ids are ignored by the duplicate check; two rows with the same
				// non-empty id throw ORGUNIT_REPEAT.
				if (StringUtils.isNotEmpty(orgPermissionDTO.getOrgUnitId())) {
					if (orgUnitIdMap.containsKey(orgPermissionDTO
							.getOrgUnitId())) {
						throw new UserManagementException(
								UserManagementExceptionType.ORGUNIT_REPEAT);
					}
					orgUnitIdMap.put(orgPermissionDTO.getOrgUnitId(),
							orgPermissionDTO);
				}
			}
		}
		if ((userRoleInfo.getInfoPermissionList() != null)
				&& (userRoleInfo.getInfoPermissionList().size() > 0)) {
			Map infoPermissionIdMap = new HashMap();
			for (UserInfoPermissionDTO userInfoPermissionDTO : userRoleInfo.getInfoPermissionList()) {
				if (StringUtils.isNotEmpty(userInfoPermissionDTO
						.getInfoPermissionId())) {
					if (infoPermissionIdMap.containsKey(userInfoPermissionDTO
							.getInfoPermissionId())) {
						throw new UserManagementException(
								UserManagementExceptionType.INFOPERMISSION_REPEAT);
					}

					infoPermissionIdMap.put(userInfoPermissionDTO
							.getInfoPermissionId(), userInfoPermissionDTO);
				}
			}
		}
		// Arrays here is the backport class imported above, and asList gives the List view of the
		// id array that each updater iterates.
		List userIdList = Arrays.asList(oids);
		// Sections are applied in a fixed order: addition info, org units, roles, then info
		// permissions; an unticked section is left untouched for every user.
		if (FLAG_FIRST.equals(userRoleInfo.getBaseInfoCheck())) {
			updateUserAdditionInfo(userIdList, userRoleInfo);
		}

		if (FLAG_FIRST.equals(userRoleInfo.getOrgunitInfoCheck())) {
			updateOrgUnitInfo(userIdList, userRoleInfo);
		}

		if (FLAG_FIRST.equals(userRoleInfo.getRoleInfoCheck())) {
			updateUserRoleInfo(userIdList, userRoleInfo);
		}

		if (FLAG_FIRST.equals(userRoleInfo.getInfoPermissionInfoCheck())) {
			updateAdminUserInfoPermissionInfo(userIdList, userRoleInfo);
		}
		return "success";
	}

	/**
	 * Value "0" (replace): the update deletes the info permissions of every selected user, then
	 * inserts one row for each non-empty permission id and each user. For example, 2 users and 3
	 * ids give 6 inserted rows. Any other value (append) adds only the permissions a user does not
	 * already hold.
	 */
	private void updateAdminUserInfoPermissionInfo(List<String> userIdList,
			UserRoleManagementInfoDTO userRoleInfo) {
		if (FLAG_ZERO.equals(userRoleInfo.getInfoPermissionInfoValue())) {
			// One delete parameter per user, each binding only C_USER_ID, so the batch delete
			// removes that user's rows.
			NamedSQLParameter[] deleteParameterArray = new NamedSQLParameter[userIdList
					.size()];
			NamedSQLParameter infoPermissionSqlParameter = null;
			for (int i = 0; i < userIdList.size(); ++i) {
				infoPermissionSqlParameter = new NamedSQLParameter();
				infoPermissionSqlParameter.addParameter("C_USER_ID",
						userIdList.get(i));
				deleteParameterArray[i] = infoPermissionSqlParameter;
			}

			this.userInfoPermissionDAO
					.deletePermissionByUserID(deleteParameterArray);

			Timestamp operatime = new TBDate().toSqlTimestamp();

			NamedSQLParameter userInfoPermissionParameter = null;
			List userInfoPermissionParameterList = new ArrayList();
			if (userRoleInfo.getInfoPermissionList() != null) {
				for (UserInfoPermissionDTO userInfoPermission : userRoleInfo.getInfoPermissionList()) {
					if (StringUtils.isEmpty(userInfoPermission.getInfoPermissionId()))
						continue;
					for (String userId : userIdList) {
						userInfoPermissionParameter = new NamedSQLParameter();
						String oid = this.generator.generateID();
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

			if (userInfoPermissionParameterList.size() > 0) {
				NamedSQLParameter[] insertParameterArray = new NamedSQLParameter[userInfoPermissionParameterList
						.size()];
				insertParameterArray = (NamedSQLParameter[]) userInfoPermissionParameterList
						.toArray(insertParameterArray);
				this.userInfoPermissionDAO
						.batchUpdateUserInfoPermissions(insertParameterArray);
			}

		} else {
			// Append mode reads the users' current permission rows. A row with a null C_OID
			// carries a user with no existing permission row for the key map, and rows with C_OID
			// carry existing pairs.
			List<Map<String, Object>> userInfoPermissionList = this.userInfoPermissionDAO.getUserInfoPermissions(userIdList);

			if ((userRoleInfo.getInfoPermissionList() == null)
					|| (userRoleInfo.getInfoPermissionList().size() <= 0))
				return;
			NamedSQLParameter userInfoParameter = null;
			List userInfoParameterList = new ArrayList();
			Timestamp operatime = new TBDate().toSqlTimestamp();

			String key = "";
			Map repeatPermissionMap = new HashMap();
			// Existing grants are recorded as "userId-permissionId" keys so a pair already held is
			// not inserted again.
			for (Map map : userInfoPermissionList) {
				if (map.get("C_OID") == null)
					continue;
				key = map.get("USERID").toString() + "-"
						+ map.get("C_INFOSET_PERMISSION_ID").toString();
				repeatPermissionMap.put(key, map);
			}

			for (UserInfoPermissionDTO userInfoPermission : userRoleInfo.getInfoPermissionList()) {
				if (StringUtils.isNotEmpty(userInfoPermission
						.getInfoPermissionId())) {
					// For each submitted id, every row is visited. Rows with null C_OID get the id
					// added without consulting the keys; saveBatchRole's duplicate check keeps the
					// submitted ids distinct there.
					for (Map map : userInfoPermissionList) {
						if (map.get("C_OID") == null) {
							userInfoParameter = new NamedSQLParameter();
							String oid = this.generator.generateID();
							userInfoParameter.addParameter("C_OID", oid);
							userInfoParameter.addParameter("C_USER_ID", map.get(
									"USERID").toString());
							userInfoParameter.addParameter(
									"C_INFOSET_PERMISSION_ID",
									userInfoPermission.getInfoPermissionId());

							userInfoParameterList.add(userInfoParameter);
						} else {
							String tempKey = "";

							tempKey = map.get("USERID").toString() + "-"
									+ userInfoPermission.getInfoPermissionId();

							// A new key is recorded right after its insert, so a user with several
							// existing rows gets at most one new row per id. For example, u1
							// holding p1 and p3 with p2 submitted: the p1 row inserts u1-p2, and
							// the p3 row then finds the key and skips.
							if (!repeatPermissionMap.containsKey(tempKey)) {
								userInfoParameter = new NamedSQLParameter();
								String oid = this.generator.generateID();
								userInfoParameter.addParameter("C_OID", oid);
								userInfoParameter.addParameter("C_USER_ID", map
										.get("USERID").toString());
								userInfoParameter.addParameter(
										"C_INFOSET_PERMISSION_ID",
										userInfoPermission.getInfoPermissionId());

								userInfoParameterList.add(userInfoParameter);

								repeatPermissionMap.put(tempKey, map);
							}
						}
					}
				}
			}

			if (userInfoParameterList.size() > 0) {
				NamedSQLParameter[] insertParameterArray = new NamedSQLParameter[userInfoParameterList
						.size()];
				insertParameterArray = (NamedSQLParameter[]) userInfoParameterList
						.toArray(insertParameterArray);
				this.userInfoPermissionDAO
						.batchUpdateUserInfoPermissions(insertParameterArray);
			}
		}
	}

	/**
	 * Applies the submitted addition settings to every addition-info row returned for the selected
	 * users, so they all end up with the same language, template, set menu and business unit. Each
	 * row is updated by its USERADDITIONID; users with no such row are not touched.
	 */
	private void updateUserAdditionInfo(List<String> userIdList, UserRoleManagementInfoDTO userRoleInfo) {

		List<Map<String, Object>> additionInfoList = this.userAddInfoDAO.getAdditionInfoList(userIdList);

		Timestamp addtionOperaTime = new TBDate().toSqlTimestamp();

		NamedSQLParameter additionSqlParameter = null;
		List additionSqlList = new ArrayList();
		for (Map map : additionInfoList) {
			additionSqlParameter = new NamedSQLParameter();
			additionSqlParameter.addParameter("C_OPERTIME", addtionOperaTime);
			additionSqlParameter.addParameter(
					"C_OPERATOR",
					UserContext.getCurrentContext().getUser().getUserInfo()
							.getAccountName());

			// A missing default language is stored as an empty string rather than a language code.
			if (userRoleInfo.getUserAdditionInfoDto()
					.getDefaultLanguage() != null) {
				additionSqlParameter.addParameter("C_DEFAULT_LANGUAGE",
						userRoleInfo.getUserAdditionInfoDto()
								.getDefaultLanguage().getCode());
			} else {
				additionSqlParameter.addParameter("C_DEFAULT_LANGUAGE", "");
			}
			additionSqlParameter.addParameter("C_TEMPLATE_ID",
					userRoleInfo.getUserAdditionInfoDto()
							.getTemplateId());

			// Secondary certification is always forced to NO by the batch, regardless of the DTO,
			// matching setModifyAdditionInfoPO on the single-user path.
			additionSqlParameter.addParameter("C_IS_SECONDARY_CERTIFICATION",
					WhetherType.NO().getCode());

			additionSqlParameter.addParameter("C_SETMENU_ID",
					userRoleInfo.getUserAdditionInfoDto()
							.getSetMenuId());
			additionSqlParameter.addParameter("C_BIZ_UNIT_ID",
					userRoleInfo.getUserAdditionInfoDto()
							.getBizUnitId());

			additionSqlParameter.addParameter("C_OID",
					map.get("USERADDITIONID").toString());
			additionSqlList.add(additionSqlParameter);
		}

		if (additionSqlList.size() > 0) {
			NamedSQLParameter[] additionParameters = new NamedSQLParameter[additionSqlList
					.size()];
			additionParameters = (NamedSQLParameter[]) additionSqlList
					.toArray(additionParameters);
			this.userAddInfoDAO.batchUpdateAddition(additionParameters);
		}
	}

	/**
	 * Value "0" (replace): the update deletes all org-unit rows of the selected users, then
	 * inserts each submitted unit for each user, e.g. 3 users and 2 units give 6 rows. Any other
	 * value (append) adds only the units a user lacks. Append mode reads its rows from
	 * userRolePermissionDAO.getOrgUnitPermissions, where C_OID holds the user's id, so it is what
	 * gets written as C_USER_ID.
	 */
	private void updateOrgUnitInfo(List<String> userIdList, UserRoleManagementInfoDTO userRoleInfo) {

		if (FLAG_ZERO.equals(userRoleInfo.getOrgunitValue())){
			// The insert below runs only when units were submitted, so an empty list in replace
			// mode just clears every selected user's org units.
			this.orgUnitPermissionDAO.deleteUserOrgUnit(userIdList);
			if ((userRoleInfo.getDefaultOrgUtilList() != null)
					&& (userRoleInfo.getDefaultOrgUtilList().size() > 0)) {
				NamedSQLParameter userOrgUnitSqlParameter = null;
				List orgUnitSqlList = new ArrayList();
				Timestamp orgUnitOperaTime = new TBDate().toSqlTimestamp();
				for (String userId : userIdList) {
					for (UserDefaultOrgUnitPermissionDTO orgPermissionDTO : userRoleInfo.getDefaultOrgUtilList()) {
						userOrgUnitSqlParameter = new NamedSQLParameter();
						String oid = this.generator.generateID();
						userOrgUnitSqlParameter.addParameter("C_OID", oid);
						userOrgUnitSqlParameter.addParameter("C_USER_ID",
								userId);
						userOrgUnitSqlParameter
								.addParameter("C_DIMENSION", orgPermissionDTO
										.getDimension());
						userOrgUnitSqlParameter.addParameter("C_ORG_UNIT_ID",
								orgPermissionDTO.getOrgUnitId());
						userOrgUnitSqlParameter.addParameter("C_OPERTIME",
								orgUnitOperaTime);
						userOrgUnitSqlParameter.addParameter(
								"C_OPERATOR",
								UserContext.getCurrentContext().getUser()
								.getUserInfo().getAccountName());

						orgUnitSqlList.add(userOrgUnitSqlParameter);
					}

				}

				NamedSQLParameter[] insertParameterArray = new NamedSQLParameter[orgUnitSqlList
						.size()];
				insertParameterArray = (NamedSQLParameter[]) orgUnitSqlList
						.toArray(insertParameterArray);
				this.orgUnitPermissionDAO
						.batchInsertUserOrgUnit(insertParameterArray);
			}

		} else {
			List<Map<String, Object>> userOrgPermissionList = this.userRolePermissionDAO
			.getOrgUnitPermissions(userIdList);

			// Append mode does nothing when no units were submitted or the query returned no rows.
			if ((userRoleInfo.getDefaultOrgUtilList() == null)
					|| (userRoleInfo.getDefaultOrgUtilList().size() <= 0)
					|| (userOrgPermissionList == null)
					|| (userOrgPermissionList.size() <= 0))
				return;
			NamedSQLParameter userOrgUnitSqlParameter = null;
			List orgUnitSqlList = new ArrayList();
			Timestamp orgUnitOperaTime = new TBDate().toSqlTimestamp();

			Map orgUnitIdMap = new HashMap();
			String key;
			// Existing holdings are keyed "userOid-orgUnitId"; rows with a null C_ORG_UNIT_ID
			// stand for a user with no units and add no key.
			for (Map map : userOrgPermissionList) {
				if (map.get("C_ORG_UNIT_ID") != null)
					orgUnitIdMap.put(map.get("C_OID").toString() + "-"
							+ map.get("C_ORG_UNIT_ID").toString(), map.get("C_ORG_UNIT_ID"));
			}
			for (UserDefaultOrgUnitPermissionDTO orgPermissionDTO : userRoleInfo.getDefaultOrgUtilList()) {
				for (Map map : userOrgPermissionList) {
					key = map.get("C_OID").toString() + "-"
							+ orgPermissionDTO.getOrgUnitId();
					// For a row that has a unit, the insert is skipped when the submitted unit
					// equals that row's unit or the user's key is already recorded. Otherwise the
					// unit is inserted and its key recorded. For example, u1 holding o1 and o2
					// with o3 submitted: the o1 row inserts u1-o3, and the o2 row sees the key and
					// skips.
					if (map.get("C_ORG_UNIT_ID") != null) {
						if (orgPermissionDTO.getOrgUnitId().equals(
								map.get("C_ORG_UNIT_ID").toString())
								|| orgUnitIdMap.containsKey(key))
							continue;
						userOrgUnitSqlParameter = new NamedSQLParameter();
						String oid = this.generator.generateID();
						userOrgUnitSqlParameter.addParameter("C_OID", oid);
						userOrgUnitSqlParameter.addParameter("C_USER_ID", map
								.get("C_OID").toString());
						userOrgUnitSqlParameter.addParameter("C_DIMENSION",
								orgPermissionDTO.getDimension());
						userOrgUnitSqlParameter.addParameter("C_ORG_UNIT_ID",
								orgPermissionDTO.getOrgUnitId());
						userOrgUnitSqlParameter.addParameter("C_OPERTIME",
								orgUnitOperaTime);
						userOrgUnitSqlParameter.addParameter(
								"C_OPERATOR",
								UserContext.getCurrentContext().getUser()
								.getUserInfo().getAccountName());

						orgUnitSqlList.add(userOrgUnitSqlParameter);
						orgUnitIdMap.put(key, orgPermissionDTO.getOrgUnitId());
					}
					else {
						// A user without units (null unit column) only consults the key map, which
						// also stops a second insert if that user appears in more rows.
						if (orgUnitIdMap.containsKey(key))
							continue;
						userOrgUnitSqlParameter = new NamedSQLParameter();
						String oid = this.generator.generateID();
						userOrgUnitSqlParameter.addParameter("C_OID", oid);
						userOrgUnitSqlParameter.addParameter("C_USER_ID", map
								.get("C_OID").toString());
						userOrgUnitSqlParameter.addParameter("C_DIMENSION",
								orgPermissionDTO.getDimension());
						userOrgUnitSqlParameter.addParameter("C_ORG_UNIT_ID",
								orgPermissionDTO.getOrgUnitId());
						userOrgUnitSqlParameter.addParameter("C_OPERTIME",
								orgUnitOperaTime);
						userOrgUnitSqlParameter.addParameter(
								"C_OPERATOR",
								UserContext.getCurrentContext().getUser()
								.getUserInfo().getAccountName());

						orgUnitSqlList.add(userOrgUnitSqlParameter);
						orgUnitIdMap.put(key, orgPermissionDTO.getOrgUnitId());
					}
				}
			}

			NamedSQLParameter[] insertParameterArray = new NamedSQLParameter[orgUnitSqlList
					.size()];
			insertParameterArray = (NamedSQLParameter[]) orgUnitSqlList
					.toArray(insertParameterArray);
			this.orgUnitPermissionDAO
					.batchInsertUserOrgUnit(insertParameterArray);
		}
	}

	/**
	 * Value "0" (replace): the update deletes all role grants of the selected users, then inserts
	 * one grant per non-empty role id and per user. Each grant carries the role's effect date and
	 * its failure date, or null when there is none. Any other value (append) adds only the grants
	 * whose role and date combination a user does not already hold.
	 */
	private void updateUserRoleInfo(List<String> userIdList, UserRoleManagementInfoDTO userRoleInfo) {
		if (FLAG_ZERO.equals(userRoleInfo.getRoleInfoValue())) {
			NamedSQLParameter[] deleteParameterArray = new NamedSQLParameter[userIdList
					.size()];
			NamedSQLParameter rolePermissionSqlParameter = null;
			for (int i = 0; i < userIdList.size(); ++i) {
				rolePermissionSqlParameter = new NamedSQLParameter();
				rolePermissionSqlParameter.addParameter("C_USER_ID",
						userIdList.get(i));
				deleteParameterArray[i] = rolePermissionSqlParameter;
			}

			this.userRolePermissionDAO
					.deletePermissionByUserID(deleteParameterArray);

			Timestamp operatime = new TBDate().toSqlTimestamp();

			NamedSQLParameter userRoleParameter = null;
			List userRoleParameterList = new ArrayList();
			if (userRoleInfo.getRoleList() != null) {
				for (UserRolePermissionDTO userRolePermission : userRoleInfo.getRoleList()) {
					if (StringUtils.isEmpty(userRolePermission.getRoleId()))
						continue;
					for (String userId : userIdList) {
						userRoleParameter = new NamedSQLParameter();
						String oid = this.generator.generateID();
						userRoleParameter.addParameter("C_OID", oid);
						userRoleParameter.addParameter("C_USER_ID", userId);
						userRoleParameter.addParameter("C_ROLE_ID",
								userRolePermission.getRoleId());
						userRoleParameter.addParameter("C_EFFECT_DATE",
								userRolePermission.getEffectDate()
								.toSqlDate());
						if (userRolePermission.getFailureDate() != null) {
							userRoleParameter
							.addParameter("C_FAILURE_DATE",
									userRolePermission
											.getFailureDate()
											.toSqlDate());
						} else {
							// A typed null Date is passed so C_FAILURE_DATE is bound as an
							// explicit null for open-ended grants.
							Date date = null;
							userRoleParameter
							.addParameter("C_FAILURE_DATE", date);
						}
						userRoleParameter.addParameter("C_OPERTIME", operatime);
						userRoleParameter.addParameter(
								"C_OPERATOR",
								UserContext.getCurrentContext().getUser()
								.getUserInfo().getAccountName());

						userRoleParameterList.add(userRoleParameter);
					}
				}
			}

			if (userRoleParameterList.size() > 0) {
				NamedSQLParameter[] insertParameterArray = new NamedSQLParameter[userRoleParameterList
						.size()];
				insertParameterArray = (NamedSQLParameter[]) userRoleParameterList
						.toArray(insertParameterArray);
				this.userRolePermissionDAO
						.batchUpdateUserRolePermissions(insertParameterArray);
			}

		} else {
			// Rows with a null C_OID carry users with no grants; rows with C_OID carry an existing
			// grant with its role and dates.
			List<Map<String, Object>> userRolePermissionList = this.userRolePermissionDAO.getUserRolePermissions(userIdList);

			if ((userRoleInfo.getRoleList() == null)
					|| (userRoleInfo.getRoleList().size() <= 0))
				return;

			NamedSQLParameter userRoleParameter = null;
			List userRoleParameterList = new ArrayList();
			Timestamp operatime = new TBDate().toSqlTimestamp();

			String key = "";
			Map repeatPermissionMap = new HashMap();
			String effectDate, failDate;
			// Existing grants become keys "userId-roleId-effect" or
			// "userId-roleId-effect-failure", using the first ten characters of each date's
			// string, which is the yyyy-mm-dd part and drops any time part. A missing effect date
			// appears as the text "null".
			for (Map map : userRolePermissionList) {
				if (map.get("C_OID") != null) {
					effectDate = null;
					if (map.get("C_EFFECT_DATE") != null) {
						effectDate = map.get("C_EFFECT_DATE").toString();
						effectDate = effectDate.substring(0, 10);
					}
					if (map.get("C_FAILURE_DATE") == null) {
						key = map.get("USERID").toString() + "-"
								+ map.get("C_ROLE_ID").toString() + "-"
								+ effectDate;

						repeatPermissionMap.put(key, map);
					} else {
						failDate = map.get("C_FAILURE_DATE").toString();
						failDate = failDate.substring(0, 10);

						key = map.get("USERID").toString() + "-"
								+ map.get("C_ROLE_ID").toString() + "-"
								+ effectDate + "-" + failDate;

						repeatPermissionMap.put(key, map);
					}
				}
			}

			for (UserRolePermissionDTO userRolePermission : userRoleInfo.getRoleList()) {
				if (StringUtils.isNotEmpty(userRolePermission.getRoleId())) {
					for (Map map : userRolePermissionList) {
						// A user with no grants gets every submitted role directly, without a key
						// lookup.
						if (map.get("C_OID") == null) {
							userRoleParameter = new NamedSQLParameter();
							String oid = this.generator.generateID();
							userRoleParameter.addParameter("C_OID", oid);
							userRoleParameter.addParameter("C_USER_ID", map.get(
									"USERID").toString());
							userRoleParameter.addParameter("C_ROLE_ID",
									userRolePermission.getRoleId());
							userRoleParameter.addParameter("C_EFFECT_DATE",
									userRolePermission.getEffectDate()
									.toSqlDate());
							if (userRolePermission.getFailureDate() != null) {
								userRoleParameter.addParameter("C_FAILURE_DATE",
										userRolePermission.getFailureDate()
										.toSqlDate());
							} else {
								Date date = null;
								userRoleParameter.addParameter("C_FAILURE_DATE",
										date);
							}
							userRoleParameter.addParameter("C_OPERTIME",
									operatime);
							userRoleParameter.addParameter(
									"C_OPERATOR",
									UserContext.getCurrentContext().getUser()
									.getUserInfo().getAccountName());

							userRoleParameterList.add(userRoleParameter);
						} else {
							String tempKey = "";
							// Submitted dates go through java.sql.Date.toString, whose yyyy-mm-dd
							// text lines up with the trimmed database values. So the same role
							// with the same dates is skipped, while different dates add a new
							// grant. A key with no failure date has three parts and never equals a
							// four-part key.
							effectDate = userRolePermission.getEffectDate()
									.toSqlDate().toString();
							effectDate = effectDate.substring(0, 10);
							if (userRolePermission.getFailureDate() == null) {
								tempKey = map.get("USERID").toString() + "-"
										+ userRolePermission.getRoleId() + "-"
										+ effectDate;
							} else {
								failDate = userRolePermission.getFailureDate()
										.toSqlDate().toString();
								tempKey = map.get("USERID").toString() + "-"
										+ userRolePermission.getRoleId() + "-"
										+ effectDate + "-" + failDate;
							}

							if (!repeatPermissionMap.containsKey(tempKey)) {
								userRoleParameter = new NamedSQLParameter();
								String oid = this.generator.generateID();
								userRoleParameter.addParameter("C_OID", oid);
								userRoleParameter.addParameter("C_USER_ID", map
										.get("USERID").toString());
								userRoleParameter.addParameter("C_ROLE_ID",
										userRolePermission.getRoleId());
								userRoleParameter.addParameter("C_EFFECT_DATE",
										userRolePermission.getEffectDate()
										.toSqlDate());
								if (userRolePermission.getFailureDate() != null) {
									userRoleParameter.addParameter(
											"C_FAILURE_DATE", userRolePermission
											.getFailureDate()
											.toSqlDate());
								} else {
									Date date = null;
									userRoleParameter.addParameter(
											"C_FAILURE_DATE", date);
								}
								userRoleParameter.addParameter("C_OPERTIME",
										operatime);
								userRoleParameter.addParameter(
										"C_OPERATOR",
										UserContext.getCurrentContext()
										.getUser().getUserInfo()
										.getAccountName());

								userRoleParameterList.add(userRoleParameter);

								// Recording the key after the insert stops the same grant from
								// being added again when the user has several existing rows.
								repeatPermissionMap.put(tempKey, map);
							}
						}
					}
				}
			}
			if (userRoleParameterList.size() > 0) {
				NamedSQLParameter[] insertParameterArray = new NamedSQLParameter[userRoleParameterList
						.size()];
				insertParameterArray = (NamedSQLParameter[]) userRoleParameterList
						.toArray(insertParameterArray);
				this.userRolePermissionDAO
						.batchUpdateUserRolePermissions(insertParameterArray);
			}
		}
	}


	/**
	 * Reads the flag from the user in the current UserContext; getAdminUserRoleInfo uses it to
	 * decide whether a new account is preset as admin type.
	 */
	@Override
	public boolean isDevAdminUser() {
		return UserContext.getCurrentContext().getUser().isDevAdminUser();
	}

	/**
	 * For "add", the account name is checked for existence only when it is non-empty. For any
	 * other operation, the stored user is loaded, the name is checked only if it changed, and the
	 * loaded UserPO is evicted from the session afterwards. Then the account dates and each role
	 * row's dates are checked: when a failure date exists, the effect date must be strictly
	 * earlier.
	 */
	private void checkUserInfo(UserRoleManagementInfoDTO userRoleInfo, String opertion) {
		if (OPERTION_ADD.equals(opertion)) {
			if (StringUtils.isNotEmpty(userRoleInfo.getUserDto()
					.getAccountName()))
				checkAdminNameExist(userRoleInfo.getUserDto()
						.getAccountName());
		} else {
			UserPO userPO = (UserPO) this.userDAO.get(userRoleInfo.getUserDto()
					.getId());

			// Keeping an unchanged name skips the existence check, which would otherwise find the
			// user's own row and throw SAMEUSERNAME.
			if (!userRoleInfo.getUserDto().getAccountName().equals(
					userPO.getAccountName())) {
				checkAdminNameExist(userRoleInfo.getUserDto()
						.getAccountName());
			}
			this.userDAO.evict(userPO);
		}

		TBDate tbDate = null;
		int result = 0;

		if (userRoleInfo.getUserDto().getAccountFailureDate() != null) {
			tbDate = userRoleInfo.getUserDto().getAccountEffectDate();
			result = tbDate.compareTo(userRoleInfo.getUserDto()
					.getAccountFailureDate());
			if (result >= 0) {
				throw new UserManagementException(
						UserManagementExceptionType.USERDATEERROR);
			}
		}

		// A null or empty role list ends validation after the account dates.
		if ((userRoleInfo.getRoleList() == null)
				|| (userRoleInfo.getRoleList().size() <= 0))
			return;
		for (UserRolePermissionDTO rolePermissionDTO : userRoleInfo.getRoleList()) {
			if ((rolePermissionDTO.getFailureDate() != null)
					&& (StringUtils.isNotEmpty(rolePermissionDTO.getRoleId()))) {
				tbDate = rolePermissionDTO.getEffectDate();

				result = tbDate.compareTo(rolePermissionDTO.getFailureDate());

				if (result >= 0)
					throw new UserManagementException(
							UserManagementExceptionType.ROLEDATEERROR);
			}
		}
	}

	/**
	 * Throws SAMEUSERNAME when isExistUserNameByNameAndType reports the name as taken; returns an
	 * empty string otherwise.
	 */
	private String checkAdminNameExist(String adminName) {
		boolean adminNameFlag = this.userDAO.isExistUserNameByNameAndType(
				adminName);

		if (adminNameFlag) {
			throw new UserManagementException(
					UserManagementExceptionType.SAMEUSERNAME);
		}
		return "";
	}


	/**
	 * First rejects duplicate non-empty org-unit ids with ORGUNIT_REPEAT, then builds a PO for
	 * each non-empty id bound to userId. Unlike the role and info lists, empty ids are dropped
	 * rather than rejected, so [o1, "", o2] gives two POs.
	 */
	private List<UserDefaultOrgUnitPermissionPO> setOrgUtilPermissionPOList(UserRoleManagementInfoDTO userRoleInfoDTO, String userId) {
		Map orgUnitIdMap = new HashMap();
		for (UserDefaultOrgUnitPermissionDTO orgPermissionDTO : userRoleInfoDTO.getDefaultOrgUtilList()) {
			if (StringUtils.isNotEmpty(orgPermissionDTO.getOrgUnitId())) {
				if (orgUnitIdMap.containsKey(orgPermissionDTO.getOrgUnitId())) {
					throw new UserManagementException(
							UserManagementExceptionType.ORGUNIT_REPEAT);
				}

				orgUnitIdMap.put(orgPermissionDTO.getOrgUnitId(),
						orgPermissionDTO);
			}
		}

		List orgUtilPermissionList = new ArrayList();
		UserDefaultOrgUnitPermissionPO orgUtilPermissionPO = null;
		for (UserDefaultOrgUnitPermissionDTO orgPermissionDTO : userRoleInfoDTO.getDefaultOrgUtilList()) {
			if (StringUtils.isNotEmpty(orgPermissionDTO.getOrgUnitId())) {
				orgUtilPermissionPO = new UserDefaultOrgUnitPermissionPO();
				orgUtilPermissionPO.setUserId(userId);
				orgUtilPermissionPO.setOrgUnitId(orgPermissionDTO
						.getOrgUnitId());
				orgUtilPermissionPO
						.setDimension(orgPermissionDTO.getDimension());
				orgUtilPermissionList.add(orgUtilPermissionPO);
			}
		}
		return orgUtilPermissionList;
	}

	/**
	 * Builds an initial password from the passwordPattern parameter. Every [username] becomes the
	 * user name, and every [random] becomes one shared five-digit random numeric string. For
	 * example, a pattern "[username]#[random]" with name "ops" gives "ops#" followed by five
	 * digits. An empty pattern, or one with neither placeholder, yields the user name itself.
	 */
	public String getUserPassWord(String userName) {
		String userPassWord = this.paramService.getStringParam("passwordPattern");
		if (!StringUtils.isEmpty(userPassWord)
				&& ((userPassWord.indexOf("[username]") != -1) || (userPassWord
						.indexOf("[random]") != -1))) {
			userPassWord = userPassWord.replace("[username]", userName);
			userPassWord = userPassWord.replace("[random]",
					String.valueOf(RandomStringUtil.randomNumeric(5)));
			return userPassWord;
		}

		return userName;
	}

	/**
	 * The operation time is stamped onto the caller's DTO before conversion so it is copied into
	 * the entity. Secondary certification is set after conversion, so it is always NO whatever the
	 * DTO held.
	 */
	private UserAdditionInfoPO setModifyAdditionInfoPO(UserRoleManagementInfoDTO userInfoDTO) {
		TBDate tbDate = new TBDate();
		userInfoDTO.getUserAdditionInfoDto().setOpertime(tbDate);
		UserAdditionInfoPO userAdditionInfoPO = (UserAdditionInfoPO) DtoEntityConvert
				.dtoToEntity(userInfoDTO.getUserAdditionInfoDto(),
						new UserAdditionInfoPO());
		userAdditionInfoPO.setIsSecondaryCertification(WhetherType.NO());
		return userAdditionInfoPO;
	}




	/**
	 * Runs the clash check on the whole list, then, for each non-empty role, checks uniqueness and
	 * rejects a repeated key of role id and effect date getTime, plus failure date getTime when
	 * present. For example, the same role twice with equal effect dates and no failure date throws
	 * ROLE_REPEAT, while different effect dates pass. A second pass rejects any empty role id with
	 * ROLEISNULL and converts each DTO into a PO bound to userId.
	 */
	private List<UserRolePermissionPO> setRolePermissionPOList(UserRoleManagementInfoDTO userRoleInfoDTO,String userId) {
		Map roleIdMap = new HashMap();
		this.checkClashRole(userRoleInfoDTO.getRoleList());

		for (UserRolePermissionDTO userRolePermissionDTO : userRoleInfoDTO.getRoleList()) {
			if (StringUtils.isNotEmpty(userRolePermissionDTO.getRoleId())) {
				checkUniqueRole(userRolePermissionDTO.getRoleId());
				String key = "";

				if (userRolePermissionDTO.getFailureDate() == null) {
					key = userRolePermissionDTO.getRoleId() + "-"
							+ userRolePermissionDTO.getEffectDate().getTime();
				} else {
					key = userRolePermissionDTO.getRoleId() + "-"
							+ userRolePermissionDTO.getEffectDate().getTime()
							+ "-"
							+ userRolePermissionDTO.getFailureDate().getTime();
				}

				if (roleIdMap.containsKey(key)) {
					throw new UserManagementException(
							UserManagementExceptionType.ROLE_REPEAT);
				}
				roleIdMap.put(key, userRolePermissionDTO);
			}
		}

		List rolePOPermissList = new ArrayList();
		UserRolePermissionPO userRolePermissionPO = null;
		for (UserRolePermissionDTO userRolePermissionDTO : userRoleInfoDTO.getRoleList()) {
			if (!StringUtils.isNotEmpty(userRolePermissionDTO.getRoleId()))
				throw new UserManagementException(
						UserManagementExceptionType.ROLEISNULL);
			userRolePermissionPO = (UserRolePermissionPO) DtoEntityConvert
					.dtoToEntity(userRolePermissionDTO,
							new UserRolePermissionPO());
			userRolePermissionPO.setUserId(userId);
			rolePOPermissList.add(userRolePermissionPO);
		}
		return rolePOPermissList;
	}

	/**
	 * Throws ROLE_IS_CLASH when any selected role has a clash row whose partner is also selected.
	 * Both roles are in the selection, so a pair stored either way round is found. For example,
	 * selecting R1 and R2 with a clash row R1 to R2 throws, while selecting R1 alone passes. Empty
	 * role ids take no part, and each selected role costs one roleClashDao query.
	 */
	private void checkClashRole(List<UserRolePermissionDTO> rolePermissionDtoList) {
		// 界面选中的roleIds
		List selectIds = new ArrayList();
		for (UserRolePermissionDTO userRolePermissionDTO : rolePermissionDtoList) {

			if (StringUtils.isNotEmpty(userRolePermissionDTO.getRoleId())) {
				selectIds.add(userRolePermissionDTO.getRoleId());
			}
		}

		for (Iterator localIterator2 = selectIds.iterator(); localIterator2
				.hasNext();) {
			String roleId = ((String) localIterator2.next());
			List roleClashPoList = this.roleClashDao.get("roleId", roleId, new Sort[0]);

			for (Iterator localIterator3 = roleClashPoList.iterator(); localIterator3
					.hasNext();) {
				RoleClashPO po = (RoleClashPO) localIterator3.next();
				// 如果获得的互斥角色在所选的角色中存在
				if (selectIds.indexOf(po.getRoleClashId()) != -1)
					throw new UserManagementException(
							UserManagementExceptionType.ROLE_IS_CLASH);
			}
		}
	}

	/**
	 * Returns a blank form with every list empty, employeeList included. Unlike
	 * getAdminUserRoleInfo with no oid, it sets neither the enable flag nor the user type.
	 */
	@Override
	public UserRoleManagementInfoDTO initAdminUserRoleInfo() {
		UserRoleManagementInfoDTO userRoleManagementInfoDTO = new UserRoleManagementInfoDTO();
		userRoleManagementInfoDTO.setRoleList(new ArrayList<UserRolePermissionDTO>());
		userRoleManagementInfoDTO
		.setDefaultOrgUtilList(new ArrayList<UserDefaultOrgUnitPermissionDTO>());
		userRoleManagementInfoDTO.setUserDto(new UserDTO());
		userRoleManagementInfoDTO.setEmployeeList(new ArrayList<>());
		userRoleManagementInfoDTO.setUserAdditionInfoDto(new UserAdditionInfoDTO());
		userRoleManagementInfoDTO.setInfoPermissionList(new ArrayList<UserInfoPermissionDTO>());
		return userRoleManagementInfoDTO;
	}
}
