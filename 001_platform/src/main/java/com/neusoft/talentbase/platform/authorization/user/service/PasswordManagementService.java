package com.neusoft.talentbase.platform.authorization.user.service;

import com.neusoft.talentbase.platform.authorization.user.dto.UserDTO;
import com.neusoft.talentbase.platform.authorization.user.dto.UserLoginDTO;
import com.neusoft.talentbase.platform.core.code.Code;

/**
 * 功能描述：密码管理服务接口类。
 *
 */
public interface PasswordManagementService {
    /**
     * 初次登录的处理
     *
     * @param userLoginDto
     *            用户登录接收到的DTO
     * @return 处理结果
     */
    public String updatePassword(UserLoginDTO userLoginDto);

    /**
     * 是否是初次登录
     *
     * @param userDto
     *            DTO对象
     * @return true:初次登录。false:不是初次登录
     */
    public boolean isFirstLogin(UserDTO userDto);

    /**
     * 密码过期判断
     *
     * @param userDto
     *            用户DTO
     * @param userType
     *            用户种类
     * @return true:过期。false:没有过期。
     */
    public boolean passwordIsInvalid(UserDTO userDto, Code userType);

}
