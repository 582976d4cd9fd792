package com.neusoft.talentbase.platform.authorization.user.service;

import com.neusoft.talentbase.platform.authorization.user.dto.BaseInformationDataDTO;

/**
 * 用户基本信息数据Service
 * 
 * 
 */
public interface BaseInformationDataService {
	
	/**
	 * 基本信息处理
	 * 
	 * @param userManagementInfoDTO BaseInformationDataDTO
	 * @return 基本信息更新是否成功
	 */
	public String BaseInformationData(BaseInformationDataDTO userManagementInfoDTO);
}
