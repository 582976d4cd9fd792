/*
 * Records a login in the HTTP session and the session cache, tells whether a request's session
 * holds a logged-in user, and raises online-user counters. saveUserInfo writes the locale and the
 * user id into the session. For the BIZ server type it also has the role cache load the user's
 * roles, and it then caches the User under the same id. isLogin checks the same "userId" attribute
 * that saveUserInfo writes. saveOnlineUserCount picks the HR count, the self count or both, from
 * which of two ids are present.
 */
package com.neusoft.talentbase.platform.authorization.user.service;

import com.neusoft.talentbase.platform.authorization.role.service.RoleCache;
import com.neusoft.talentbase.platform.authorization.user.constants.UserType;
import com.neusoft.talentbase.platform.authorization.user.dto.UserAdditionInfoDTO;
import com.neusoft.talentbase.platform.authorization.user.dto.UserRolePermissionDTO;
import com.neusoft.talentbase.platform.core.utils.StringUtil;
import com.neusoft.talentbase.platform.core.web.servlet.EnumServerType;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * ログイン画面を集約する
 *
 */
@Service("userRequest")
public class UserRequestImpl implements UserRequest {

    /**
     * ログイン情報管理
     */
    @Autowired
    private SessionCache sessionCache;

    /**
     * ロール情報管理
     */
    @Autowired
    private RoleCache roleCache;

    /**
     * オンラインのユーザ数を管理
     */
    @Autowired
    private OnlineUserCache onlineUserCache;

    /**
     * {@inheritDoc}
     */
    @Override
    public void saveUserInfo(HttpServletRequest httpRequest, User user,
            String locale, EnumServerType enumServerType) {
        // Passing true creates a session when none exists, so the attributes below always have a
        // session to land in.
        HttpSession session = httpRequest.getSession(true);
        session.setAttribute("locale", locale);
        // ユーザオブジェクトIDをセッションに保存
        session.setAttribute("userId", user.getUserInfo().getId());

        // Roles are preloaded only for the BIZ server type; other types go straight to caching the
        // user.
        if (EnumServerType.BIZ == enumServerType) {
            if (user.getUserPermission() != null
                    && user.getUserPermission().size() > 0) {
                String[] roleIds = new String[user.getUserPermission().size()];
                for (int i = 0; i < roleIds.length; i++) {
                    // Each entry is cast to UserRolePermissionDTO, and roleIds keeps the order of
                    // the permission list.
                    roleIds[i] = ((UserRolePermissionDTO) user.getUserPermission().get(i)).getRoleId();
                }
                roleCache.loadRoleForLogin(roleIds);
            }
        }
        // The cache key is the same id stored in the session, so a later request can turn its
        // session "userId" back into this User.
        sessionCache.setUser(user.getUserInfo().getId(), user);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isLogin(HttpServletRequest httpRequest) {
        // Passing false means a login check never creates a session; with no session the answer is
        // false.
        HttpSession session = httpRequest.getSession(false);
        if (session != null) {
            String userId = (String) session.getAttribute("userId");
            if (userId != null) {
                return true;
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void saveOnlineUserCount(UserAdditionInfoDTO userAdditionInfoDto) {
        // Only the plain user type is counted. Both ids set raises both counts; for example,
        // template id "T1" with an empty set-menu id raises only the HR count, and both empty
        // raises nothing.
        if (UserType.user().equals(userAdditionInfoDto.getUserType())) {
            if (!StringUtil.isNullString(userAdditionInfoDto.getTemplateId())
                    && !StringUtil.isNullString(userAdditionInfoDto.getSetMenuId())) {
                onlineUserCache.addHrCount();
                onlineUserCache.addSelfCount();
            } else if (StringUtil.isNullString(userAdditionInfoDto.getTemplateId())
                    && !StringUtil.isNullString(userAdditionInfoDto.getSetMenuId())) {
                onlineUserCache.addSelfCount();
            } else if (!StringUtil.isNullString(userAdditionInfoDto.getTemplateId())
                    && StringUtil.isNullString(userAdditionInfoDto.getSetMenuId())) {
                onlineUserCache.addHrCount();
            }
        }
    }
}
