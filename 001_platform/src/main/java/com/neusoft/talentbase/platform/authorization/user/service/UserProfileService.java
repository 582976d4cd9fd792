package com.neusoft.talentbase.platform.authorization.user.service;

import com.neusoft.talentbase.platform.authorization.user.dto.UserProfileDTO;

/**
 * 用户配置service
 */
public interface UserProfileService {


    /**
     * 修改用户信息
     * @param profileDto 用户信息DTO
     * @return 用户信息DTO
     */
    UserProfileDTO updateUserProfile(UserProfileDTO profileDto);


    /**
     * 获取用户信息
     * @return
     */
    UserProfileDTO getUserProfileDto();


    /**
     * 修改用户密码
     * @return
     */
    public String updateUserPassword(final String oldPassword);

    /**
     * 修改用户密码
     * @param profileDto 用户信息DTO
     * @return 用户信息DTO
     */
    UserProfileDTO updateUserPwd(UserProfileDTO profileDto);

}
