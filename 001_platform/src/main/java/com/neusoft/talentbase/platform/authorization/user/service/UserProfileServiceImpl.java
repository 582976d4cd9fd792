/*
 * Reads and updates the signed-in user's profile and password, working from the user cached in
 * UserContext and persisting changes through the user and addition-info DAOs. getUserProfileDto
 * only reads that cached user plus the useDefaultTimeZone parameter, with no database access. The
 * two password-changing paths verify the old password by querying for it hashed first with MD5 and
 * then with SHA-1. Both then check the new password against the passwordRule parameter and hash it
 * with the scheme named by passwordEncryption. After saving, they copy the new values back into
 * the cached user and the HTTP session so later reads in the same session see them.
 */
package com.neusoft.talentbase.platform.authorization.user.service;

import com.neusoft.talentbase.platform.authorization.user.dao.UserAdditionInfoDAO;
import com.neusoft.talentbase.platform.authorization.user.dao.UserDAO;
import com.neusoft.talentbase.platform.authorization.user.dto.UserProfileDTO;
import com.neusoft.talentbase.platform.authorization.user.exception.TbSecurityException;
import com.neusoft.talentbase.platform.authorization.user.exception.UserLoginExceptionType;
import com.neusoft.talentbase.platform.authorization.user.exception.UserProfileException;
import com.neusoft.talentbase.platform.authorization.user.exception.UserProfileExceptionType;
import com.neusoft.talentbase.platform.authorization.user.po.UserAdditionInfoPO;
import com.neusoft.talentbase.platform.authorization.user.po.UserPO;
import com.neusoft.talentbase.platform.code.WhetherType;
import com.neusoft.talentbase.platform.core.dao.hibernate.criterion.Restriction;
import com.neusoft.talentbase.platform.core.utils.StringUtil;
import com.neusoft.talentbase.platform.core.web.servlet.XHRPermissionFree;
import com.neusoft.talentbase.platform.param.service.ParamService;
import com.neusoft.talentbase.platform.person.dto.UserEmployeeDTO;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 个人信息服务实现类
 *
 *
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
@Service("userProfileService")
@Transactional
public class UserProfileServiceImpl implements UserProfileService, XHRPermissionFree {

    /**
     * 用户数据操作
     */
    @Autowired
    private UserDAO userDao;

    // Supplies the system parameters this service reads: useDefaultTimeZone, passwordEncryption
    // and passwordRule.
    @Autowired
    private ParamService paramService;

    /**
     * 用户补充信息数据操作
     */
    @Autowired
    private UserAdditionInfoDAO userAdditionInfoDao;

    /**
     * 获取个人信息
     *
     * @return UserProfileDTO 个人信息Dto
     */
    public UserProfileDTO getUserProfileDto() {
        // Every value comes from the in-memory user in UserContext, not the database, so saved
        // changes show here only once the context is updated, as updateUserProfile does.
        UserProfileDTO userProfileDto = new UserProfileDTO();
        // A user with no linked employee gets a placeholder employee whose name and id both equal
        // the account name, e.g. account "admin" appears as employee "admin".
        if (UserContext.getCurrentContext().getUser().getUserAdditionInfo().getEmployeeId() != null) {
            userProfileDto.setUserEmployeeDto(UserContext.getCurrentContext().getUser().getEmployeeInfo());
        } else {
            UserEmployeeDTO userEmployeeDto = new UserEmployeeDTO();
            String accoutName = UserContext.getCurrentContext().getUser().getUserInfo().getAccountName();
            userEmployeeDto.setEmployeeName(accoutName);
            userEmployeeDto.setEmployeeId(accoutName);
            userProfileDto.setUserEmployeeDto(userEmployeeDto);
        }
        userProfileDto.setPageSize(UserContext.getCurrentContext().getUser().getUserAdditionInfo().getPageSize());
        userProfileDto.setDateFormat(UserContext.getCurrentContext().getUser().getUserAdditionInfo().getDateFormat());
        userProfileDto
                .setDefaultLanguage(UserContext.getCurrentContext().getUser().getUserAdditionInfo().getDefaultLanguage());
        userProfileDto.setTimeZone(UserContext.getCurrentContext().getUser().getUserAdditionInfo().getTimeZone());
        userProfileDto.setAccountName(UserContext.getCurrentContext().getUser().getUserInfo().getAccountName());
        // "1" gives true and "0" gives false; any other value, null included, leaves the DTO's own
        // default untouched.
        String useDefaultTimeZone = paramService.getStringParam("useDefaultTimeZone");
        if ("1".equals(useDefaultTimeZone)) {
            userProfileDto.setUseDefaultTimeZone(true);
        } else if ("0".equals(useDefaultTimeZone)) {
            userProfileDto.setUseDefaultTimeZone(false);
        }
        userProfileDto.setTimeFormat(UserContext.getCurrentContext().getUser().getUserAdditionInfo().getTimeFormat());
        userProfileDto
                .setFirstDayOfWeek(UserContext.getCurrentContext().getUser().getUserAdditionInfo().getFirstDayOfWeek());
        return userProfileDto;
    }

    /**
     * 更新密码
     *
     * @param newPassword
     *            新密码
     * @return String 操作结果
     */
    public String updateUserPassword(String newPassword) {
        // The rule check runs before the user is loaded, so a rejected password throws
        // TbSecurityException without touching the database; no old password is asked for on this
        // path.
        checkPasswordRule(newPassword);
        UserPO po = (UserPO) userDao.get(UserContext.getCurrentContext().getUser().getUserInfo().getId());
        String passwordEncryptionType = paramService.getStringParam("passwordEncryption");
        String encryptPassword = null;
        Digest digest = null;
        // Only "MD5" and "SHA-1" are recognised; for any other setting encryptPassword stays null
        // and nothing is saved.
        if ("MD5".equals(passwordEncryptionType)) {
            digest = new Digest("MD5");
            encryptPassword = digest.digest(newPassword);
        } else if ("SHA-1".equals(passwordEncryptionType)) {
            digest = new Digest("SHA-1");
            encryptPassword = digest.digest(newPassword);
        }
        // A null return means either the user row was not found or the encryption setting was
        // unrecognised; "success" means the hash was written.
        if (po != null && encryptPassword != null) {
            po.setPassword(encryptPassword);
            userDao.update(po);
            return "success";
        } else {
            return null;
        }
    }

    /**
     * 更新密码
     *
     * @param profileDto
     *            个人信息Dto
     */
    public UserProfileDTO updateUserPwd(UserProfileDTO profileDto) {
        // With a null or empty new password the whole password block is skipped and only the
        // session locale is applied below.
        if (!StringUtil.isNullString(profileDto.getNewPassword())) {
            Digest digestMd5 = new Digest("MD5");
            Digest digestSHA1 = new Digest("SHA-1");
            // The stored hash may be in either scheme, so the old password is matched by account
            // name plus MD5 hash first, then SHA-1; only when both lookups miss is
            // PASSWORD_IS_ERROR thrown.
            String oldPassword = digestMd5.digest(profileDto.getPassword());
            Restriction restriction = Restriction.createRestriction()
                    .eq("accountName", UserContext.getCurrentContext().getUser().getUserInfo().getAccountName())
                    .eq("password", oldPassword);
            UserPO po = (UserPO) userDao.getUnique(restriction);
            if (po == null) {
                oldPassword = digestSHA1.digest(profileDto.getPassword());
                restriction = Restriction.createRestriction()
                        .eq("accountName", UserContext.getCurrentContext().getUser().getUserInfo().getAccountName())
                        .eq("password", oldPassword);
                po = (UserPO) userDao.getUnique(restriction);
                if (po == null) {
                    throw new UserProfileException(UserProfileExceptionType.PASSWORD_IS_ERROR);
                }
            }
            String passwordEncryptionType = paramService.getStringParam("passwordEncryption");
            String encryptPassword = null;
            // The rule check comes after old-password verification, so a wrong old password is
            // reported before a weak new one.
            checkPasswordRule(profileDto.getNewPassword());
            if ("MD5".equals(passwordEncryptionType)) {
                encryptPassword = digestMd5.digest(profileDto.getNewPassword());
            } else if ("SHA-1".equals(passwordEncryptionType)) {
                encryptPassword = digestSHA1.digest(profileDto.getNewPassword());
            }
            po.setPassword(encryptPassword);
            // Clears the default-password marker once the user has chosen their own password.
            po.setIsDefaultPassword(WhetherType.NO());
            userDao.update(po);
            HttpServletRequest request = UserContext.getCurrentContext().getRequest();
            // getSession(true) creates a session if none exists, so the expiry flag below is
            // always stored.
            HttpSession session = request.getSession(true);
            // 密码失效标示置为0（有效）
            session.setAttribute("isNeedModifyPwdAfterPwdOutOfDate", "0");
            // Keeps the cached user's hash in step with the database for the rest of the session.
            UserContext.getCurrentContext().getUser().getUserInfo().setPassword(po.getPassword());
        }
        // The locale is set whether or not the password changed; getSession(false) avoids creating
        // a session, and getDefaultLanguage() is dereferenced, so the DTO must carry a language.
        HttpServletRequest request = UserContext.getCurrentContext().getRequest();
        HttpSession session = request.getSession(false);
        if (session != null) {
            session.setAttribute("locale", profileDto.getDefaultLanguage().getCode());
        }
        return profileDto;
    }

    /**
     * 更新用户个人信息
     *
     * @param profileDto
     *            个人信息Dto
     */
    public UserProfileDTO updateUserProfile(UserProfileDTO profileDto) {
        // The addition-info row is found by user id; if there is none, the method returns null and
        // changes nothing, including the password.
        UserAdditionInfoPO addtionInfoPo = (UserAdditionInfoPO) userAdditionInfoDao.getUnique("userId",
                UserContext.getCurrentContext().getUser().getUserInfo().getId());
        if (addtionInfoPo != null) {
            addtionInfoPo.setDefaultLanguage(profileDto.getDefaultLanguage());
            addtionInfoPo.setDateFormat(profileDto.getDateFormat());
            addtionInfoPo.setTimeZone(profileDto.getTimeZone());
            addtionInfoPo.setPageSize(profileDto.getPageSize());
            addtionInfoPo.setFirstDayOfWeek(profileDto.getFirstDayOfWeek());
            addtionInfoPo.setTimeFormat(profileDto.getTimeFormat());
            userAdditionInfoDao.update(addtionInfoPo);
            // Preferences are written before the old password is checked, so a wrong old password
            // throws after the preference update has been issued.
            if (!StringUtil.isNullString(profileDto.getNewPassword())) {
                Digest digestMd5 = new Digest("MD5");
                Digest digestSHA1 = new Digest("SHA-1");
                String oldPassword = digestMd5.digest(profileDto.getPassword());
                Restriction restriction = Restriction.createRestriction()
                        .eq("accountName", UserContext.getCurrentContext().getUser().getUserInfo().getAccountName())
                        .eq("password", oldPassword);
                UserPO po = (UserPO) userDao.getUnique(restriction);
                if (po == null) {
                    oldPassword = digestSHA1.digest(profileDto.getPassword());
                    restriction = Restriction.createRestriction()
                            .eq("accountName", UserContext.getCurrentContext().getUser().getUserInfo().getAccountName())
                            .eq("password", oldPassword);
                    po = (UserPO) userDao.getUnique(restriction);
                    if (po == null) {
                        throw new UserProfileException(UserProfileExceptionType.PASSWORD_IS_ERROR);
                    }
                }
                String passwordEncryptionType = paramService.getStringParam("passwordEncryption");
                String encryptPassword = null;
                checkPasswordRule(profileDto.getNewPassword());
                if ("MD5".equals(passwordEncryptionType)) {
                    encryptPassword = digestMd5.digest(profileDto.getNewPassword());
                } else if ("SHA-1".equals(passwordEncryptionType)) {
                    encryptPassword = digestSHA1.digest(profileDto.getNewPassword());
                }
                po.setPassword(encryptPassword);
                po.setIsDefaultPassword(WhetherType.NO());
                userDao.update(po);
                HttpServletRequest request = UserContext.getCurrentContext().getRequest();
                HttpSession session = request.getSession(true);
                // 密码失效标示置为0（有效）
                session.setAttribute("isNeedModifyPwd", "0");
                UserContext.getCurrentContext().getUser().getUserInfo().setPassword(po.getPassword());
            }
            // Copies the saved preferences into the cached user so getUserProfileDto returns them
            // at once.
            UserContext.getCurrentContext().getUser().getUserAdditionInfo().setDateFormat(profileDto.getDateFormat());
            UserContext.getCurrentContext().getUser().getUserAdditionInfo().setTimeZone(profileDto.getTimeZone());
            UserContext.getCurrentContext().getUser().getUserAdditionInfo().setPageSize(profileDto.getPageSize());
            UserContext.getCurrentContext().getUser().getUserAdditionInfo().setTimeFormat(profileDto.getTimeFormat());
            UserContext.getCurrentContext().getUser().getUserAdditionInfo()
                    .setFirstDayOfWeek(profileDto.getFirstDayOfWeek());
            UserContext.getCurrentContext().getUser().getUserAdditionInfo()
                    .setDefaultLanguage(profileDto.getDefaultLanguage());
            HttpServletRequest request = UserContext.getCurrentContext().getRequest();
            HttpSession session = request.getSession(false);
            if (session != null) {
                session.setAttribute("locale", profileDto.getDefaultLanguage().getCode());
            }
            return profileDto;
        }

        return null;
    }

    // An empty or null passwordRule parameter turns checking off; otherwise UserPasswordChecker
    // decides whether the password satisfies the rule.
    private void checkPasswordRule(String password) {
        String rule = this.paramService.getStringParam("passwordRule");
        if (!StringUtil.isNullString(rule)) {
            UserPasswordChecker checker = UserPasswordChecker.newInstance();
            if (!checker.check(rule, password)) {
                throw new TbSecurityException(UserLoginExceptionType.PASSWORD_RULE_IS_ERROR);
            }
        }
    }
}
