package com.neusoft.talentbase.platform.authorization.user.service;

import com.neusoft.talentbase.platform.authorization.user.dto.BaseInformationDataDTO;
import com.neusoft.talentbase.platform.authorization.user.dto.UserLoginDTO;
import com.neusoft.talentbase.platform.core.context.SessionContext;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 用户基本信息数据ServiceImpl
 * 
 * 
 */
@Service("baseInformationDataService")
@Transactional
public class BaseInformationDataServiceImpl implements BaseInformationDataService {

	@Autowired
	private PasswordManagementService passwordManagementService;
	
	@Autowired
	private UserLoginService userLoginService;
	
	private final String success = "success";
	
	@Override
	public String BaseInformationData(BaseInformationDataDTO userManagementInfoDTO) {
		String password = userManagementInfoDTO.getPassword();
		String newpassword = userManagementInfoDTO.getNewPassword();
		String confirmpassword = userManagementInfoDTO.getConfirmPassword();
		// The time zone is a time zone ID (as the profile takes it). The language is read with
		// getValue() on the DTO, so it must be non-null or this method throws before the password
		// is touched.
		SessionContext.getCurrentContext().setTimeZone(userManagementInfoDTO.getTimeZone());
		UserLoginDTO userLoginDto = new UserLoginDTO();
		userLoginDto.setLanguage(userManagementInfoDTO.getLanguage().getValue());
		//设置语言
		userLoginService.changeLocale(userLoginDto.getLanguage());
		userLoginDto.setPassword(password);
		userLoginDto.setNewPassword(newpassword);
		userLoginDto.setConfirmPassword(confirmpassword);
		//用户帐号
		String userid = SessionContext.getCurrentContext().getUserName();
		userLoginDto.setUserName(userid);
		//租户ID 本地部分 
		userLoginDto.setAreaId("-1");
		// The area id is fixed to "-1" for every call.
		passwordManagementService.updatePassword(userLoginDto);
		// Always returns "success"; a failure can only come out of this method as an exception.
		return success;
	}

}
