/*
 * Logs users in and out over the current HTTP request. Every login path runs through doLogin,
 * which looks up the account for a name and authentication domain and refuses locked, wrongly
 * authenticated, disabled, out-of-date or over-limit logins with a UserLoginException. On success
 * it reloads the user into the session cache, picks a locale, replaces any earlier session with a
 * new one and registers the online user. Methods that reach the request throw
 * IllegalStateException when none is bound. The class-level noRollbackFor keeps database changes
 * made before a UserLoginException, such as the failure count, from being rolled back.
 */
package com.neusoft.talentbase.platform.authorization.user.service;

import com.neusoft.talentbase.platform.authorization.user.constants.LanguageType;
import com.neusoft.talentbase.platform.authorization.user.constants.UserType;
import com.neusoft.talentbase.platform.authorization.user.dao.UserForLoginDAO;
import com.neusoft.talentbase.platform.authorization.user.dao.UserLoginModeDAO;
import com.neusoft.talentbase.platform.authorization.user.dto.UserAdditionInfoDTO;
import com.neusoft.talentbase.platform.authorization.user.dto.UserDTO;
import com.neusoft.talentbase.platform.authorization.user.dto.UserLoginDTO;
import com.neusoft.talentbase.platform.authorization.user.dto.UserLoginModeDTO;
import com.neusoft.talentbase.platform.authorization.user.exception.UserLoginException;
import com.neusoft.talentbase.platform.authorization.user.exception.UserLoginExceptionType;
import com.neusoft.talentbase.platform.authorization.user.po.UserLoginModePO;
import com.neusoft.talentbase.platform.code.WhetherType;
import com.neusoft.talentbase.platform.core.context.SessionContext;
import com.neusoft.talentbase.platform.core.dao.Sort;
import com.neusoft.talentbase.platform.core.license.LicenseMsg;
import com.neusoft.talentbase.platform.core.time.TBDate;
import com.neusoft.talentbase.platform.core.utils.StringUtil;
import com.neusoft.talentbase.platform.core.utils.converters.DtoEntityConvert;
import com.neusoft.talentbase.platform.core.web.servlet.ServerType;
import com.neusoft.talentbase.platform.param.service.ParamService;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 用户登录ServiceImpl：认证、会话建立（userId、onlineId、locale）、在线用户登记与登出。
 */
@Service("userLoginService")
@Transactional(noRollbackFor = { UserLoginException.class })
public class UserLoginServiceImpl implements UserLoginService {

	/** 本地认证域（认证域为空时使用） */
	private static final String DEFAULT_DOMAIN = "-1";

	/** 会话属性：用户ID */
	private static final String SESSION_USER_ID = "userId";

	/** 会话属性：在线用户ID */
	private static final String SESSION_ONLINE_ID = "onlineId";

	/** 会话属性：语言（如zh_CN） */
	private static final String SESSION_LOCALE = "locale";

	@Autowired
	private UserForLoginDAO userForLoginDAO;

	@Autowired
	private UserLoginModeDAO userLoginModeDAO;

	// Holds built User objects by user id; doLogin evicts and reloads the entry so that each login
	// sees current data.
	@Autowired
	private SessionCache sessionCache;

	@Autowired
	private UserLockService userLockService;

	@Autowired
	private PasswordManagementService passwordManagementService;

	@Autowired
	private OnlineUserInfoService onlineUserInfoService;

	// Supplies the current HR and self-service online counts that checkOnlineLimit compares with
	// the licence.
	@Autowired
	private OnlineUserCache onlineUserCache;

	@Autowired
	private ParamService paramService;

	@Autowired
	private UserRequest userRequest;

	// Password login whose UserLoginDTO answer is discarded, so the caller loses firstLogin and
	// passwordInvalid; failures still surface as UserLoginException.
	@Override
	public void login(String userName, String pwd, String certifiCationDomain) {
		doLogin(userName, pwd, certifiCationDomain, null, true);
	}

	// An empty area id falls back to the local domain "-1" inside doLogin, and the returned DTO is
	// a new object, not the one passed in.
	@Override
	public UserLoginDTO login(UserLoginDTO userLogin) {
		return doLogin(userLogin.getUserName(), userLogin.getPassword(), userLogin.getAreaId(),
				userLogin.getLanguage(), true);
	}

	// Single sign-on login: no password is checked and the failure counter is neither raised nor
	// cleared, but the lock, enable, effective-date and licence checks still apply.
	@Override
	public UserLoginDTO ssoLogin(String loginName, String domain) {
		return doLogin(loginName, null, domain, null, false);
	}

	// Prefills the login screen: area id "-1", the language stored in the session or else the
	// thread's SessionContext locale, and the account name of any user already bound to
	// UserContext, else null.
	@Override
	public UserLoginDTO initLoginView() {
		UserLoginDTO view = new UserLoginDTO();
		view.setAreaId(DEFAULT_DOMAIN);
		String locale = null;
		// Passing false means opening the login page never creates a session.
		HttpSession session = getRequest().getSession(false);
		if (session != null) {
			locale = (String) session.getAttribute(SESSION_LOCALE);
		}
		if (locale == null) {
			locale = SessionContext.getCurrentContext().getLocaleStr();
		}
		view.setLanguage(locale);
		view.setUserName(getUserName());
		return view;
	}

	// Returns true only when the session held a user id, so a session without a login reports
	// false; with no session at all nothing is done.
	@Override
	public boolean logout() {
		HttpSession session = getRequest().getSession(false);
		if (session == null) {
			return false;
		}
		boolean loggedIn = session.getAttribute(SESSION_USER_ID) != null;
		String onlineId = (String) session.getAttribute(SESSION_ONLINE_ID);
		if (onlineId != null) {
			// This runs before invalidate because the onlineId cannot be read from the session
			// once it is invalidated.
			OnlineUserManager.setLastActiveTime(onlineId, -1);
		}
		// SessionListener lowers the online counts and drops the session cache entry.
		session.invalidate();
		return loggedIn;
	}

	// An unparsable value such as "en" leaves both the session and the context unchanged; a valid
	// one is stored normalized, so "zh-CN" is kept as "zh_CN".
	@Override
	public void changeLocale(String locale) {
		Locale newLocale = toLocale(locale);
		if (newLocale == null) {
			return;
		}
		HttpSession session = getRequest().getSession(false);
		if (session != null) {
			session.setAttribute(SESSION_LOCALE, newLocale.toString());
		}
		// The thread's SessionContext is updated even without a session, so the rest of this
		// request uses the new locale.
		SessionContext.getCurrentContext().setLocale(newLocale);
	}

	// Reads only the thread's UserContext, so unlike the request-based methods it returns null
	// instead of throwing when nothing is bound.
	@Override
	public String getUserName() {
		UserContext userContext = UserContext.getCurrentContext();
		if (userContext != null) {
			User user = userContext.getUser();
			if (user != null && user.getUserInfo() != null) {
				return user.getUserInfo().getAccountName();
			}
		}
		return null;
	}

	/**
	 * Authenticates (with the password when checkPassword is set), checks the account and the
	 * licence, then opens a fresh session for the user.
	 */
	private UserLoginDTO doLogin(String userName, String pwd, String domain, String language,
			boolean checkPassword) {
		String domainKey = StringUtil.isNullString(domain) ? DEFAULT_DOMAIN : domain;
		// An empty name is treated like an unknown one, so both give USERNAME_PASSWORD_AUTH_FAIL,
		// the same result as a wrong password.
		UserDTO userDto = StringUtil.isNullString(userName) ? null : userForLoginDAO.getUser(userName, domainKey);
		if (userDto == null) {
			throw new UserLoginException(UserLoginExceptionType.USERNAME_PASSWORD_AUTH_FAIL);
		}
		// The lock key concatenates name and domain, so "admin" and "-1" give "admin-1"; the
		// failure counters below take the two parts separately.
		String lockKey = new StringBuilder(userName).append(domainKey).toString();
		// The lock is checked before the password, so a locked account gets USER_IS_LOCKED even
		// with a wrong password, and its failure count is not raised.
		if (userLockService.userIsLocked(lockKey) || WhetherType.YES().equals(userDto.getAccountIsLock())) {
			throw new UserLoginException(UserLoginExceptionType.USER_IS_LOCKED);
		}
		// Only a wrong password raises the failure count. Because the enable and effective-date
		// checks come after it, a password login to a disabled account reports the disabled state
		// only when the password is right.
		if (checkPassword && !passwordMatches(pwd, userDto.getPassword())) {
			userLockService.plusUserLoginFailTimes(userName, domainKey);
			throw new UserLoginException(UserLoginExceptionType.USERNAME_PASSWORD_AUTH_FAIL);
		}
		if (WhetherType.NO().equals(userDto.getAccountIsEnable())) {
			throw new UserLoginException(UserLoginExceptionType.USER_IS_DISIBLED);
		}
		if (!isEffective(userDto)) {
			throw new UserLoginException(UserLoginExceptionType.USER_IS_NOT_EFFECTIVE);
		}

		// Built from the database by the session cache: addition info, employee, default orgs, roles.
		String userId = userDto.getId();
		// Evicting first forces getUser to build the entry afresh instead of returning one cached
		// by an earlier login.
		sessionCache.removeUser(userId);
		User user = sessionCache.getUser(userId);
		UserAdditionInfoDTO additionInfo = user.getUserAdditionInfo();
		// Only USER-type accounts count against the licence. An HR count needs a template id and a
		// self-service count needs a menu id, and an account with both is checked against both
		// limits.
		boolean counted = UserType.user().equals(additionInfo.getUserType());
		boolean hrOnline = counted && !StringUtil.isNullString(additionInfo.getTemplateId());
		boolean selfOnline = counted && !StringUtil.isNullString(additionInfo.getSetMenuId());
		checkOnlineLimit(hrOnline, selfOnline);

		// Cleared only after the licence check, so a login refused for the online limit keeps its
		// failure count.
		if (checkPassword) {
			userLockService.removeLoginFailTimes(userName, domainKey);
		}

		HttpServletRequest request = getRequest();
		// The remote address, which may be a proxy's, is stored on the DTO that then becomes the
		// user's info.
		userDto.setLoginIP(request.getRemoteAddr());
		// Other User implementations keep whatever user info and login modes the session cache
		// built.
		if (user instanceof UserImpl) {
			UserImpl userImpl = (UserImpl) user;
			userImpl.setUserInfo(userDto);
			userImpl.setUserLoginModeList(getLoginModes(userId));
		}

		// The locale is the first usable of these: the requested language, the account's default
		// language, the current SessionContext locale, LanguageType's default, then zh_CN. For
		// example, a requested "en" has no country part, so it is skipped and the account default
		// is tried next.
		Locale locale = toLocale(language);
		if (locale == null && additionInfo.getDefaultLanguage() != null) {
			locale = toLocale(additionInfo.getDefaultLanguage().getCode());
		}
		if (locale == null) {
			locale = toLocale(SessionContext.getCurrentContext().getLocaleStr());
		}
		if (locale == null && LanguageType.getDefault() != null) {
			locale = toLocale(LanguageType.getDefault().getCode());
		}
		if (locale == null) {
			locale = Locale.SIMPLIFIED_CHINESE;
		}

		// A new session for every login, so an earlier session id is never reused.
		HttpSession oldSession = request.getSession(false);
		// As in logout, the old online entry is marked with -1 before invalidation, because its id
		// cannot be read afterwards.
		if (oldSession != null) {
			String oldOnlineId = (String) oldSession.getAttribute(SESSION_ONLINE_ID);
			if (oldOnlineId != null) {
				OnlineUserManager.setLastActiveTime(oldOnlineId, -1);
			}
			oldSession.invalidate();
		}
		// locale and userId in the session, the user in sessionCache, its roles in roleCache
		userRequest.saveUserInfo(request, user, locale.toString(), ServerType.SERVER_TYPE);
		// The returned id links the HTTP session to the online user record; logout and the next
		// login read it back from the session.
		String onlineId = onlineUserInfoService.saveOnlineUserInfo(user);
		OnlineUserManager.setLastActiveTime(onlineId, System.currentTimeMillis());
		// After the old session was invalidated, getSession(true) returns the current valid
		// session or creates one, so onlineId never lands in the invalidated session.
		HttpSession session = request.getSession(true);
		session.setAttribute(SESSION_ONLINE_ID, onlineId);
		// The online counters are raised only after every check and the session setup have
		// succeeded.
		userRequest.saveOnlineUserCount(additionInfo);

		// Copies the new session id, user name and locale into the thread's SessionContext so the
		// rest of this request sees them.
		SessionContext sessionContext = SessionContext.getCurrentContext();
		sessionContext.setSessionId(session.getId());
		sessionContext.setSessionCreationTime(new TBDate(session.getCreationTime()));
		sessionContext.setUserName(userDto.getAccountName());
		sessionContext.setLocale(locale);

		UserLoginDTO answer = new UserLoginDTO();
		answer.setId(userId);
		answer.setUserName(userDto.getAccountName());
		answer.setAreaId(domainKey);
		answer.setLanguage(locale.toString());
		// Both flags are only reported: the login has already succeeded and the session exists, so
		// a caller that wants to force a password change has to act on them.
		answer.setFirstLogin(passwordManagementService.isFirstLogin(userDto));
		answer.setPasswordInvalid(passwordManagementService.passwordIsInvalid(userDto, additionInfo.getUserType()));
		return answer;
	}

	/**
	 * The licence's online limits, for the HR and self-service users the online counters track;
	 * -1 means no limit.
	 */
	private void checkOnlineLimit(boolean hrOnline, boolean selfOnline) {
		if (hrOnline) {
			long maxHr = LicenseMsg.getInstance().getNumOnlineuserHr();
			// The +1 counts this login. With a limit of 10 and 10 users online, 11 > 10 refuses
			// it, while with 9 online it goes through.
			if (maxHr != -1 && onlineUserCache.getHrCount() + 1 > maxHr) {
				throw new UserLoginException(UserLoginExceptionType.ONLINE_HRUSER_ISMAX);
			}
		}
		if (selfOnline) {
			long maxSelf = LicenseMsg.getInstance().getNumOnlineuserCommon();
			if (maxSelf != -1 && onlineUserCache.getSelfCount() + 1 > maxSelf) {
				throw new UserLoginException(UserLoginExceptionType.ONLINE_USER_ISMAX);
			}
		}
	}

	/**
	 * Hashes the given password the way the user services store it.
	 */
	private boolean passwordMatches(String pwd, String stored) {
		// A missing password or stored hash never matches, so an account without a stored hash
		// cannot log in by password; only ssoLogin skips this check.
		if (pwd == null || stored == null) {
			return false;
		}
		// The algorithm name comes from a system parameter and goes straight to MessageDigest, so
		// an unknown name raises IllegalArgumentException from Digest rather than a login failure.
		String algorithm = paramService.getStringParam(UserManagementServiceImpl.PARAM_ENCRYPTION);
		if (algorithm == null) {
			throw new IllegalStateException("System parameter " + UserManagementServiceImpl.PARAM_ENCRYPTION + " is not set");
		}
		// The comparison is exact and case-sensitive against Digest's lowercase hex, so stored
		// hashes must be in that form.
		return stored.equals(new Digest(algorithm).digest(pwd));
	}

	/**
	 * True when today lies within the account's effect and failure dates, both inclusive.
	 */
	private boolean isEffective(UserDTO userDto) {
		// Local midnight is taken in the JVM's default time zone.
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		long startOfToday = calendar.getTimeInMillis();
		calendar.add(Calendar.DAY_OF_MONTH, 1);
		long startOfTomorrow = calendar.getTimeInMillis();
		TBDate effectDate = userDto.getAccountEffectDate();
		// An effect date anywhere today, even at 23:59, already counts as effective; one at
		// tomorrow's midnight or later does not.
		if (effectDate != null && effectDate.getTime() >= startOfTomorrow) {
			return false;
		}
		TBDate failureDate = userDto.getAccountFailureDate();
		// A failure date anywhere today still allows login for the whole day: a failure time of
		// today 09:00 is not before today's midnight, so the account stays effective. A missing
		// date sets no bound.
		if (failureDate != null && failureDate.getTime() < startOfToday) {
			return false;
		}
		return true;
	}

	@SuppressWarnings("unchecked")
	private List<UserLoginModeDTO> getLoginModes(String userId) {
		// The empty Sort array requests no ordering, so the modes come in whatever order the DAO
		// returns.
		List<UserLoginModePO> modes = userLoginModeDAO.get("userId", userId, new Sort[0]);
		// The converter's result is copied into a new ArrayList, so UserImpl receives a mutable
		// List whatever collection type the converter returns.
		return new ArrayList<UserLoginModeDTO>((Collection<UserLoginModeDTO>) DtoEntityConvert
				.entitiesToDtos(modes, UserLoginModeDTO.class));
	}

	/**
	 * "zh_CN" or "zh-CN" gives a locale; anything without a country part gives null.
	 */
	private Locale toLocale(String locale) {
		if (StringUtil.isNullString(locale)) {
			return null;
		}
		// A trimmed " zh-CN " becomes "zh_CN" with the underscore at index 2, giving language zh
		// and country CN; "zh" (index -1), "_CN" (index 0) and "zh_" (underscore last) all give
		// null.
		String value = locale.trim().replace('-', '_');
		int index = value.indexOf('_');
		if (index <= 0 || index == value.length() - 1) {
			return null;
		}
		return new Locale(value.substring(0, index), value.substring(index + 1));
	}

	private HttpServletRequest getRequest() {
		UserContext userContext = UserContext.getCurrentContext();
		// The request is taken from the thread's UserContext, so calling this outside a request
		// fails at once instead of with a later NullPointerException.
		if (userContext == null || userContext.getRequest() == null) {
			throw new IllegalStateException("No current request");
		}
		return userContext.getRequest();
	}
}
