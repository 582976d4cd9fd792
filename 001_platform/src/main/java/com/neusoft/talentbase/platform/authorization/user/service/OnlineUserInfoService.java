package com.neusoft.talentbase.platform.authorization.user.service;

import com.neusoft.talentbase.platform.authorization.user.po.OnlineUserPO;
import com.neusoft.talentbase.platform.core.dao.Page;
import com.neusoft.talentbase.platform.core.dao.hibernate.criterion.Restriction;
import com.neusoft.talentbase.platform.core.web.search.PagingResult;

import java.util.List;

/**
 * 在线用户记录service
 * 
 * 
 */
public interface OnlineUserInfoService {
	
	/**
	 * 获取HR在线人数
	 * @return HR在线人数
	 */
	public long getHrOnlineCount();
	
	/**
	 * 获取自助在线人数
	 * @return 自助在线人数
	 */
	public long getSelfOnlineCount();
	
	/**
	 * 保存在线用户情报
	 * 
	 * @param user 在线用户情报
	 * @return 在线用户ID
	 */
	public String saveOnlineUserInfo(User user);

	/**
	 * 删除在线用户情报
	 * 
	 * @param onlineUserId 在线用户ID
	 */
	public void removeOnlineUserInfo(String onlineUserId);
	
	/**
	 * 清空在线用户情报
	 */
	public void removeAllOnlineUserInfo();
	
	/**
	 * 获取在线用户一览情报
	 * 
	 * @param page Page
	 * @param restriction Restriction
	 * @return 在线用户情报
	 */
	public PagingResult getOnlineUserList(Page<OnlineUserPO> page, Restriction restriction);
	
	/**
	 * 获取在线用户id列表
	 * 
	 * @return 在线用户id列表
	 */
	public List<String> getOnlineIdList();

}
