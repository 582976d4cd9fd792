/*
 * Declares the cache region name and the two keys under which the online HR and self-service user
 * counts are kept, along with read, increment and decrement operations on those counts.
 */
package com.neusoft.talentbase.platform.authorization.user.service;

public interface OnlineUserCache {
	/** HR版在线总数KEY */
	public static final String HR_COUNT_KEY="HR_COUNT";
	/** 自助版在线总数KEY */
	public static final String SELF_COUNT_KEY="SELF_COUNT";
	
	public static final String ONLINE_USER_CACHE_NAME="onlineUserCache";
	
	/**
	 * 获取在线HR总数
	 * @return 在线HR总数
	 */
	public long getHrCount();
	
	/**
	 * 获取在线Self总数
	 * @return 在线Self总数
	 */
	public long getSelfCount();
	
	/**
	 * HR版在线总数加1
	 */
	public void addHrCount();
	
	/**
	 * HR版自助在线总数加1
	 */
	public void addSelfCount();
	/**
	 * HR版在线总数-1
	 */
	public void subtractHrCount();
	/**
	 * 自助版在线总数-1
	 */
	public void subtractSelfCount();
	
}
