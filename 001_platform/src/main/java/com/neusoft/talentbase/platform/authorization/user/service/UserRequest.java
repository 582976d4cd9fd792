package com.neusoft.talentbase.platform.authorization.user.service;

import com.neusoft.talentbase.platform.authorization.user.dto.UserAdditionInfoDTO;
import com.neusoft.talentbase.platform.core.web.servlet.EnumServerType;

import javax.servlet.http.HttpServletRequest;

/**
 * UserRequest接口
 *
 *
 */
public interface UserRequest{
    /**
     * 存储用户信息
     *
     * @param request
     *            request
     * @param user
     *            用户
     * @param userName
     *            用户名
     * @param enumServerType
     *            服务器类型
     */
    void saveUserInfo(HttpServletRequest request, User user, String userName, EnumServerType enumServerType);

    /**
     * 保存在线用户数
     *
     * @param userAdditionInfo
     *            用户补充信息Dto
     */
    void saveOnlineUserCount(UserAdditionInfoDTO userAdditionInfo);
    
    /**
     * 判断是否登录
     *
     * @param request
     *            request
     *            
     * @return boolean 是否已经登录
     */
	boolean isLogin(HttpServletRequest request);
}
