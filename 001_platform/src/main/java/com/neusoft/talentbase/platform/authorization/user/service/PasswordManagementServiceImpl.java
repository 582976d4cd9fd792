/*
 * Handles passwords around login: spotting a first login, changing the password, and checking
 * expiry. updatePassword runs three checks in order, each throwing TbSecurityException on failure:
 * new and confirm passwords match, the configured rule accepts the new one, and the old password
 * hashes to the current user's stored value. It then hashes the new password with the algorithm
 * named by the passwordEncryption parameter and updates the user row. passwordIsInvalid compares
 * the user's last modification time with the PwdActivatedDays parameter.
 */
package com.neusoft.talentbase.platform.authorization.user.service;

import com.neusoft.talentbase.platform.authorization.user.constants.UserType;
import com.neusoft.talentbase.platform.authorization.user.dao.UserDAO;
import com.neusoft.talentbase.platform.authorization.user.dto.UserDTO;
import com.neusoft.talentbase.platform.authorization.user.dto.UserLoginDTO;
import com.neusoft.talentbase.platform.authorization.user.exception.TbSecurityException;
import com.neusoft.talentbase.platform.authorization.user.exception.UserLoginExceptionType;
import com.neusoft.talentbase.platform.code.WhetherType;
import com.neusoft.talentbase.platform.core.code.Code;
import com.neusoft.talentbase.platform.core.time.TBDate;
import com.neusoft.talentbase.platform.core.utils.StringUtil;
import com.neusoft.talentbase.platform.param.service.ParamService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("passwordManagementService")
public class PasswordManagementServiceImpl implements PasswordManagementService {

    /** 一天的毫秒数。 */
    private static final long MILLIS_PER_DAY = 86400000;
    private static final long YEAR_PER_DAY = 1471228928;
    /** input：参数服务 */
    @Autowired
    private ParamService paramService;
    /** input：用户DAO */
    @Autowired
    private UserDAO userDAO;



    /**
     * Returns true only when the default-password flag has the same code as WhetherType.YES.
     */
    @Override
    public boolean isFirstLogin(UserDTO userDto) {
        if (WhetherType.YES().getCode().equals(userDto.getIsDefaultPassword().getCode())) {
            return true;
        }
        return false;
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public String updatePassword(UserLoginDTO userLoginDto) {
        // 判断new password和confirm password是否一致 end PASSWORD_NOT_SAME
        checkPassword(userLoginDto.getNewPassword(), userLoginDto.getConfirmPassword());
        // 检查密码是否满足规则 end PASSWORD_RULE_IS_ERROR
        checkPasswordRule(userLoginDto.getNewPassword());
        // 检查旧密码是否与正确密码相同 end OldPASSWORD_NOT_SAME
        checkOldPasswordRule(userLoginDto.getPassword());
        // 更新用户的表
        String passwordEncryptionType = paramService.getStringParam("passwordEncryption");
        String encryptPassword = null;
        Digest digest = null;
        // Only MD5 and SHA-1 are recognised. checkOldPasswordRule, run earlier, reads the same
        // parameter and throws when it produces no hash.
        if ("MD5".equals(passwordEncryptionType)) {
            digest = new Digest("MD5");
            encryptPassword = digest.digest(userLoginDto.getNewPassword());
        } else if ("SHA-1".equals(passwordEncryptionType)) {
            digest = new Digest("SHA-1");
            encryptPassword = digest.digest(userLoginDto.getNewPassword());
        }
        // 修改DOMAINKEY为空值“-1”
        String domainKey = userLoginDto.getAreaId();
        if (domainKey == null) {
            // A missing area id is stored as the literal domain key -1, so the update matches rows
            // whose certificationDomain is -1.
            domainKey = "-1";
        }
        // The row is selected by account name and domain. The default-password flag is set to NO,
        // so isFirstLogin turns false, and the last-modified time is set to now, which restarts
        // the expiry window.
        userDAO.update("update UserPO set password=?, isDefaultPassword=?, lastModifyTime=? where accountName=? and certificationDomain=?", new Object[] {
                encryptPassword, WhetherType.NO(), new TBDate(), userLoginDto.getUserName(), domainKey });
        return "success";
    }

    /**
     * 判断new password和confirm password是否一致 end
     *
     * @param newPassword
     *            newPassword
     * @param confirmPassword
     *            新密码确认信息
     */
    private void checkPassword(String newPassword, String confirmPassword) {
        // newPassword must not be null; a null confirmPassword simply counts as a mismatch.
        if (!newPassword.equals(confirmPassword)) {
            // 密码输入不一致
            throw new TbSecurityException(UserLoginExceptionType.PASSWORD_NOT_SAME);
        }
    }

    /**
     * @param Password
     *            Password to check.
     */
    private void checkOldPasswordRule(String Password) {
        String encryptPassword = null;
        Digest digest = null;
        String passwordEncryptionType = paramService.getStringParam("passwordEncryption");
        if ("MD5".equals(passwordEncryptionType)) {
            digest = new Digest("MD5");
            encryptPassword = digest.digest(Password);
        } else if ("SHA-1".equals(passwordEncryptionType)) {
            digest = new Digest("SHA-1");
            encryptPassword = digest.digest(Password);
        }

        // The hash is compared with the password held by the current UserContext user, not with a
        // fresh database read.
        if (encryptPassword == null || !encryptPassword.equals(UserContext.getCurrentContext().getUser().getUserInfo().getPassword())) {
            throw new TbSecurityException(UserLoginExceptionType.OldPASSWORD_NOT_SAME);
        }
    }

    /**
     * 从参数表取得参数值，校验参数值
     *
     * @param password
     *            Password to check.
     */
    private void checkPasswordRule(String password) {
        String rule = paramService.getStringParam("passwordRule");
        // When StringUtil.isNullString reports the rule as unset, no rule check is made.
        if (!StringUtil.isNullString(rule)) {
            UserPasswordChecker checker = UserPasswordChecker.newInstance();
            if (!checker.check(rule, password)) {
                throw new TbSecurityException(UserLoginExceptionType.PASSWORD_RULE_IS_ERROR);
            }
        }
    }

    /**
     * 密码过期判断。
     */
    @Override
    public boolean passwordIsInvalid(UserDTO userDto, Code userType) {
        // 如果是超级管理员，不判断
        if (UserType.superAdmin().equals(userType)) {
            return false;
        }
        // 密码失效规则：= 0 则密码永不过期
        long days = paramService.getLongParam("PwdActivatedDays");
        // Negative and zero day counts both return false, negative counts here and zero through
        // the else branch below.
        if (days < 0) {
            return false;
        }
        // Example: days = 90 gives 7,776,000,000 ms, below 100 × YEAR_PER_DAY = 147,122,892,800,
        // so expiry is checked. Any value above 1702 days falls to the else branch and never
        // expires.
        if (days * MILLIS_PER_DAY < YEAR_PER_DAY * 100 && days > 0) {
            TBDate lastModifyTime = userDto.getLastModifyTime();
            TBDate loginDate = new TBDate();
            // The password counts as expired once at least days × 86,400,000 ms have passed since
            // lastModifyTime, which must not be null.
            if (loginDate.getTime() - lastModifyTime.getTime() >= days * MILLIS_PER_DAY) {
                return true;
            }
        } else {
            return false;
        }
        return false;
    }
}
