/*
 * Keeps one session record per user in the "sessionCache" region of a shared cache service, keyed
 * by user id. getUser reads that record, and on a miss builds a User from the database, wraps it
 * in a SessionObject and stores it. The User holds basic account fields, extra settings, employee
 * data, default org-unit permissions and role permissions. setUser stores a given User with a
 * login-time stamp, removeUser drops one entry, destroy clears the whole region and getAllUser
 * lists what is stored. Loading from the database also writes the chosen time zone into the
 * current SessionContext.
 */
package com.neusoft.talentbase.platform.authorization.user.service;

import com.neusoft.talentbase.platform.authorization.user.constants.LanguageType;
import com.neusoft.talentbase.platform.authorization.user.constants.UserType;
import com.neusoft.talentbase.platform.authorization.user.dao.UserDAO;
import com.neusoft.talentbase.platform.authorization.user.dao.UserDefaultOrgForLoginDAO;
import com.neusoft.talentbase.platform.authorization.user.dao.UserRoleForLoginDAO;
import com.neusoft.talentbase.platform.authorization.user.dto.UserAdditionInfoDTO;
import com.neusoft.talentbase.platform.authorization.user.dto.UserDTO;
import com.neusoft.talentbase.platform.authorization.user.dto.UserDefaultOrgUnitPermissionDTO;
import com.neusoft.talentbase.platform.authorization.user.dto.UserRolePermissionDTO;
import com.neusoft.talentbase.platform.authorization.user.po.UserDefaultOrgUnitPermissionPO;
import com.neusoft.talentbase.platform.authorization.user.po.UserRolePermissionPO;
import com.neusoft.talentbase.platform.code.WhetherType;
import com.neusoft.talentbase.platform.core.cache.service.CacheService;
import com.neusoft.talentbase.platform.core.context.SessionContext;
import com.neusoft.talentbase.platform.core.context.SpringContextHolder;
import com.neusoft.talentbase.platform.core.dao.Sort;
import com.neusoft.talentbase.platform.core.initialization.ApplicationContextListener;
import com.neusoft.talentbase.platform.core.time.TBDate;
import com.neusoft.talentbase.platform.core.utils.converters.DtoEntityConvert;
import com.neusoft.talentbase.platform.param.service.ParamService;
import com.neusoft.talentbase.platform.person.dto.UserEmployeeDTO;
import com.neusoft.talentbase.platform.timezone.api.TimeZoneDefaultService;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @see com.neusoft.talentbase.platform.authorization.user.service.SessionCache
 *      <p>
 *      该类实现了登录用户Session信息缓存的获取、保存、删除等操作。
 */
@Service("sessionCache")
public class SessionCacheImpl implements SessionCache, ApplicationContextListener {

	/**
	 * Found once, when the class is initialized, through SpringContextHolder rather than by
	 * injection, and shared by every instance; so the bean must be available when this class
	 * loads.
	 */
	private static CacheService cacheService = (CacheService) SpringContextHolder.getBean("cacheService");
	/**
	 * Every method here reads or writes only this region, so destroy's removeAll affects session
	 * entries alone.
	 */
	private static String SESSION_CACHE_NAME = "sessionCache";

	@Autowired
	private UserDAO userDAO;

	@Autowired
	private UserDefaultOrgForLoginDAO userDefaultOrgUnitPermissionDAO;

	@Autowired
	private UserRoleForLoginDAO userRolePermissionDao;

	@Autowired
	private TimeZoneDefaultService timeZoneDefaultService;

	@Autowired
	private ParamService paramService;

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.neusoft.talentbase.platform.authorization.user.service.
	 * SessionCache#getUser(java.lang.String)
	 */
	public User getUser(String userId) {

		// A null result means a cache miss: the user was never stored, or the entry has since been
		// removed.
		SessionObject sessionObj = (SessionObject) cacheService.get(SESSION_CACHE_NAME, userId);
		User user = null;
		if (sessionObj == null) {

			// On a miss the SessionObject built here gets no map, so unlike setUser it carries no
			// "loginTime" entry.
			user = getUserFromDB(userId);
			sessionObj = new SessionObject();
			sessionObj.setUser(user);
			// Storing the loaded record means later calls for the same id skip the database until
			// removeUser or destroy runs.
			cacheService.put(SESSION_CACHE_NAME, userId, sessionObj);
		}
		// Both paths return through the SessionObject, so a hit returns the cached User instance
		// itself.
		return sessionObj.getUser();
	}

	/**
	 * Builds a User from one row map returned by userDAO.getUserInfoById. The DAO must return a
	 * map for the id. Account and setting columns are read under lower-case "c_" keys, and
	 * employee columns under upper-case "C_" keys.
	 */
	private User getUserFromDB(String userId) {
		// 取得该用户的各种信息
		UserImpl userImpl = new UserImpl();

		// 取得用户基本信息
		Map<String, Object> userInfoMap = userDAO.getUserInfoById(userId);

		UserDTO userDto = new UserDTO();
		userDto.setId((String) userInfoMap.get("c_oid"));

		userDto.setAccountName((String) userInfoMap.get("c_account_name"));

		userDto.setCertificationDomain((String) userInfoMap.get("c_certification_domain"));

		// Optional columns are converted only when present, so the DTO field stays unset when the
		// column is null. The casts need the values to be Timestamp or java.util.Date as written,
		// or a ClassCastException is thrown.
		if (userInfoMap.get("c_last_modify_time") != null) {
			userDto.setLastModifyTime(new TBDate((Timestamp) userInfoMap.get("c_last_modify_time")));
		}
		if (userInfoMap.get("c_is_default_password") != null) {
			// WhetherType.getInstance turns the stored flag code into its enum-like value; the
			// same pattern is used for the other flag columns.
			userDto.setIsDefaultPassword(WhetherType.getInstance((String) userInfoMap.get("c_is_default_password")));

		}
		if (userInfoMap.get("c_account_is_enable") != null) {
			userDto.setAccountIsEnable(WhetherType.getInstance((String) userInfoMap.get("c_account_is_enable")));
		}
		if (userInfoMap.get("c_account_effect_date") != null) {
			userDto.setAccountEffectDate(new TBDate((java.util.Date) userInfoMap.get("c_account_effect_date")));
		}
		if (userInfoMap.get("c_account_failure_date") != null) {
			userDto.setAccountFailureDate(new TBDate((java.util.Date) userInfoMap.get("c_account_failure_date")));
		}

		if (userInfoMap.get("c_account_is_lock") != null) {
			userDto.setAccountIsLock(WhetherType.getInstance((String) userInfoMap.get("c_account_is_lock")));
		}
		// Lock time is copied as a raw string, with no date conversion, unlike the other time
		// columns.
		userDto.setAccountLockTime((String) userInfoMap.get("c_account_lock_time"));

		if (userInfoMap.get("c_lock_executive_time") != null) {
			userDto.setLockExecutiveTime(new TBDate((Timestamp) userInfoMap.get("c_lock_executive_time")));
		}

		if (userInfoMap.get("c_account_creation_time") != null) {
			userDto.setAccountCreationTime(new TBDate((java.util.Date) userInfoMap.get("c_account_creation_time")));
		}

		userDto.setAccountCreator((String) userInfoMap.get("c_account_creator"));

		userImpl.setUserInfo(userDto);

		// 取得用户附加信息
		UserAdditionInfoDTO userAdditionInfoDto = new UserAdditionInfoDTO();
		// The additional-info DTO uses the same id as the basic user DTO.
		userAdditionInfoDto.setId((String) userInfoMap.get("c_oid"));
		if (userInfoMap.get("c_user_type") != null) {
			userAdditionInfoDto.setUserType(UserType.getInstance((String) userInfoMap.get("c_user_type")));
		}
		userAdditionInfoDto.setEmployeeId((String) userInfoMap.get("c_employee_id"));
		if (userInfoMap.get("c_default_language") != null) {
			userAdditionInfoDto.setDefaultLanguage(LanguageType.getInstance((String) userInfoMap.get("c_default_language")));
		}
		userAdditionInfoDto.setTemplateId((String) userInfoMap.get("c_template_id"));
		if (userInfoMap.get("c_is_secondary_certification") != null) {
			userAdditionInfoDto.setIsSecondaryCertification(WhetherType.getInstance((String) userInfoMap.get("c_is_secondary_certification")));
		}
		userAdditionInfoDto.setBizUnitId((String) userInfoMap.get("c_biz_unit_id"));
		userAdditionInfoDto.setSetMenuId((String) userInfoMap.get("c_setmenu_id"));
		userAdditionInfoDto.setPageSize((String) userInfoMap.get("c_pagesize"));
		userAdditionInfoDto.setDateFormat((String) userInfoMap.get("c_dateformat"));

		// 设置本次登录用户采用的时区
		String useDefaultTimeZone = paramService.getStringParam("useDefaultTimeZone");

		// Trace of the time-zone choice: with c_timezone set and the param "1", the default zone
		// replaces the user's zone in both the DTO and the SessionContext. With "0", the user's
		// zone goes to the SessionContext. With any other value, the DTO keeps the user's zone but
		// the SessionContext is not set here. With no c_timezone, the default is used whatever the
		// param says.
		if (userInfoMap.get("c_timezone") != null) {
			userAdditionInfoDto.setTimeZone((String) userInfoMap.get("c_timezone"));
			// 使用系统默认时区
			if ("1".equals(useDefaultTimeZone)) {
				String timeZoneCode = timeZoneDefaultService.getDefaultTimeZone().getTimeZoneCode();

				SessionContext.getCurrentContext().setTimeZone(timeZoneCode);

				userAdditionInfoDto.setTimeZone(timeZoneCode);
			}
			// 使用用户自己设定的时区
			else if ("0".equals(useDefaultTimeZone)) {
				SessionContext.getCurrentContext().setTimeZone(userAdditionInfoDto.getTimeZone());
			}

		} else {
			// The fallback when the user has no stored zone.
			String timeZoneCode = timeZoneDefaultService.getDefaultTimeZone().getTimeZoneCode();
			SessionContext.getCurrentContext().setTimeZone(timeZoneCode);

			userAdditionInfoDto.setTimeZone(timeZoneCode);
			SessionContext.getCurrentContext().setTimeZone(timeZoneCode);
		}

		userImpl.setUserAdditionInfoDTO(userAdditionInfoDto);

		// 取得用户员工信息
		UserEmployeeDTO userEmployeeDto = new UserEmployeeDTO();

		// Each employee field is set only when its column is present, so a user with no employee
		// data gets an empty UserEmployeeDTO rather than null.
		if (userInfoMap.get("C_EMPLOYEE_ID") != null) {
			// The same column fills both id and employeeId.
			userEmployeeDto.setId((String) userInfoMap.get("C_EMPLOYEE_ID"));
			userEmployeeDto.setEmployeeId((String) userInfoMap.get("C_EMPLOYEE_ID"));
		}
		if (userInfoMap.get("C_EMPLOYEE_CODE") != null) {
			userEmployeeDto.setEmployeeCode((String) userInfoMap.get("C_EMPLOYEE_CODE"));
		}
		if (userInfoMap.get("C_EMPLOYEE_NAME") != null) {
			userEmployeeDto.setEmployeeName((String) userInfoMap.get("C_EMPLOYEE_NAME"));
		}
		if (userInfoMap.get("C_EMPORG_ID") != null) {
			userEmployeeDto.setEmporgId((String) userInfoMap.get("C_EMPORG_ID"));
		}
		if (userInfoMap.get("C_COMPANY_HID") != null) {
			userEmployeeDto.setCompanyHid((String) userInfoMap.get("C_COMPANY_HID"));
		}
		if (userInfoMap.get("C_COMPANY_CODE") != null) {
			userEmployeeDto.setCompanyCode((String) userInfoMap.get("C_COMPANY_CODE"));
		}
		if (userInfoMap.get("C_COMPANY_NAME") != null) {
			userEmployeeDto.setCompanyName((String) userInfoMap.get("C_COMPANY_NAME"));
		}
		if (userInfoMap.get("C_DEPT_HID") != null) {
			userEmployeeDto.setDeptHid((String) userInfoMap.get("C_DEPT_HID"));
		}
		if (userInfoMap.get("C_DEPT_CODE") != null) {
			userEmployeeDto.setDeptCode((String) userInfoMap.get("C_DEPT_CODE"));
		}
		if (userInfoMap.get("C_DEPT_NAME") != null) {
			userEmployeeDto.setDeptName((String) userInfoMap.get("C_DEPT_NAME"));
		}
		if (userInfoMap.get("C_JOB_HID") != null) {
			userEmployeeDto.setJobHid((String) userInfoMap.get("C_JOB_HID"));
		}
		if (userInfoMap.get("C_JOB_CODE") != null) {
			userEmployeeDto.setJobCode((String) userInfoMap.get("C_JOB_CODE"));
		}
		if (userInfoMap.get("C_JOB_NAME") != null) {
			userEmployeeDto.setJobName((String) userInfoMap.get("C_JOB_NAME"));
		}
		if (userInfoMap.get("C_POSITION_HID") != null) {
			userEmployeeDto.setPositionHid((String) userInfoMap.get("C_POSITION_HID"));
		}
		if (userInfoMap.get("C_POSITION_CODE") != null) {
			userEmployeeDto.setPositionCode((String) userInfoMap.get("C_POSITION_CODE"));
		}
		if (userInfoMap.get("C_POSITION_NAME") != null) {
			userEmployeeDto.setPositionName((String) userInfoMap.get("C_POSITION_NAME"));
		}

		userImpl.setEmployeeInfo(userEmployeeDto);

		// 取得用户业务单元-组织权限

		List<UserDefaultOrgUnitPermissionPO> defaultOrgUtilPermissionPOList = userDefaultOrgUnitPermissionDAO.get("userId", userDto.getId(), new Sort[0]);

		// entitiesToDtos maps each PO to the given DTO class; the returned list is cast unchecked
		// to the typed list.
		List<UserDefaultOrgUnitPermissionDTO> defaultOrgUtilPermissionList = (List<UserDefaultOrgUnitPermissionDTO>) DtoEntityConvert.entitiesToDtos(defaultOrgUtilPermissionPOList, UserDefaultOrgUnitPermissionDTO.class);

		userImpl.setOrgUtilPermission(defaultOrgUtilPermissionList);

		// Role permissions are looked up by the id read from the row (c_oid), not by the userId
		// argument.
		List<UserRolePermissionPO> userRolePermissionPoList = userRolePermissionDao.getUserRolePermissionByUserId(userDto.getId());
		List<UserRolePermissionDTO> userRolePermissonDtoList = (List<UserRolePermissionDTO>) DtoEntityConvert.entitiesToDtos(userRolePermissionPoList, UserRolePermissionDTO.class);

		// 取得用户角色指定定权（用户权限对象）-业务单元,功能,功能下的操作、数据权限
		userImpl.setUserPermission(userRolePermissonDtoList);

		// Returned as the User interface. Callers see only its getters, so the setters used above
		// are the only place these values are filled.
		return userImpl;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.neusoft.talentbase.
	 * platform.authorization.user.service.SessionCache#removeUser(java.lang.String)
	 */
	public void removeUser(String userId) {
		// The next getUser for this id misses the cache and reloads from the database.
		cacheService.remove(SESSION_CACHE_NAME, userId);
	}

	/**
	 * Empties the whole region, dropping the session entries of all users at once.
	 */
	public void destroy() throws Exception {
		cacheService.removeAll(SESSION_CACHE_NAME);
	}

	/**
	 * Nothing is preloaded; entries are filled lazily by getUser or explicitly by setUser.
	 */
	public void init() throws Exception {
	}

	/**
	 * 初始化用户信息Cache
	 * 
	 * @param userId
	 *            用户ID
	 * @param user
	 *            用户信息
	 */
	public void setUser(String userId, User user) {
		// Replaces any existing entry for the id. The map records the current time as a TBDate
		// built from milliseconds.
		SessionObject sessionObj = new SessionObject();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("loginTime", new TBDate(Calendar.getInstance().getTimeInMillis()));
		sessionObj.setUser(user);
		sessionObj.setMap(map);

		cacheService.put(SESSION_CACHE_NAME, userId, sessionObj);
	}

	/**
	 * 取得所有的用户信息Cache
	 * 
	 * @return 所有用户信息
	 */
	public List<SessionObject> getAllUser() {

		// Keys are fetched first, and then each value is read separately.
		List<Serializable> keys = cacheService.getKeys(SESSION_CACHE_NAME);

		List<SessionObject> userList = new ArrayList<SessionObject>();

		for (Serializable key : keys) {
			SessionObject sessionObj = (SessionObject) cacheService.get(SESSION_CACHE_NAME, key);
			// A key whose get returns null is skipped, so the list can be shorter than the key
			// list.
			if (sessionObj != null) {
				userList.add(sessionObj);
			}
		}
		return userList;
	}
}
