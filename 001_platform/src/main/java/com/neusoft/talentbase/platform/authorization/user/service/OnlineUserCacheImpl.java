/*
 * Keeps the two online counts as Long values in the onlineUserCache region of a shared
 * CacheService. Reads treat a missing key as zero. Each change reads the current value and writes
 * the new one inside a method synchronized on this bean, so increments and decrements through it
 * do not interleave. The init and destroy hooks do nothing.
 */
package com.neusoft.talentbase.platform.authorization.user.service;

import com.neusoft.talentbase.platform.core.cache.service.CacheService;
import com.neusoft.talentbase.platform.core.context.SpringContextHolder;
import com.neusoft.talentbase.platform.core.initialization.ApplicationContextListener;

import org.springframework.stereotype.Service;

@Service("onlineUserCache")
public class OnlineUserCacheImpl implements OnlineUserCache,ApplicationContextListener{
	/**
	 * Looked up once when the class initializes, so the cacheService bean must already exist in
	 * the Spring context by then.
	 */
	private static CacheService cacheService=(CacheService)SpringContextHolder.getBean("cacheService");
	@Override
	public long getHrCount() {
		Long hrCount=(Long)cacheService.get(ONLINE_USER_CACHE_NAME, HR_COUNT_KEY);
		if(null!=hrCount){
			return hrCount;
		}
		return 0;
	}

	@Override
	public long getSelfCount() {
		Long selfCount=(Long)cacheService.get(ONLINE_USER_CACHE_NAME, SELF_COUNT_KEY);
		if(null!=selfCount){
			return selfCount;
		}
		return 0;
	}

	@Override
	public synchronized void addHrCount() {
		long count=getHrCount();
		cacheService.put(ONLINE_USER_CACHE_NAME, HR_COUNT_KEY, count+1);
	}

	@Override
	public synchronized void addSelfCount() {
		long count=getSelfCount();
		cacheService.put(ONLINE_USER_CACHE_NAME, SELF_COUNT_KEY, count+1);
	}

	@Override
	public void destroy() throws Exception {

	}

	@Override
	public void init() throws Exception {

	}

	/**
	 * HR版在线总数-1
	 */
	@Override
	public synchronized void subtractHrCount() {
		long count=getHrCount();
		// Floors the count at zero: 3 becomes 2, but 0 is written back as 0.
		if(count!=0){
			count=count-1;
		}
		cacheService.put(ONLINE_USER_CACHE_NAME, HR_COUNT_KEY, count);
	}

	/**
	 * 自助版在线总数-1
	 */
	@Override
	public synchronized void subtractSelfCount() {
		long count=getSelfCount();
		if(count!=0){
			count=count-1;
		}
		cacheService.put(ONLINE_USER_CACHE_NAME, SELF_COUNT_KEY, count);
	}

}
