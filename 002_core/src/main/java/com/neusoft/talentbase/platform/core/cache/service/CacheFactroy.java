/*
 * Builds a static name-to-bean registry when Spring initialises the bean. Every context bean
 * annotated with CacheRegister is cast to CacheBean and stored under the annotation's value, and
 * getCacheBean returns it by that name. The map is static, so all instances share it, and destroy
 * empties it for everyone. Calls to getCacheBean before afterPropertiesSet has run find nothing
 * and throw.
 */
package com.neusoft.talentbase.platform.core.cache.service;

import com.neusoft.talentbase.platform.core.cache.exception.CacheException;
import com.neusoft.talentbase.platform.core.context.SpringContextHolder;
import com.neusoft.talentbase.platform.core.log.classic.Logger;
import com.neusoft.talentbase.platform.core.log.classic.LoggerFactory;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.InitializingBean;

public class CacheFactroy implements InitializingBean, DisposableBean {
	/**
	 * Plain HashMap with no synchronisation; it is written in afterPropertiesSet and destroy and
	 * read by getCacheBean.
	 */
	private static Map<String, Object> CACHEBEANS = new HashMap<String, Object>();
	private static Logger log = LoggerFactory.getLogger(CacheFactroy.class);

	/**
	 * 根据名称取得一个CacheBean
	 * 
	 * @param cacheRegisterName
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public static <T> T getCacheBean(String cacheRegisterName) {
		Object object = CACHEBEANS.get(cacheRegisterName);
		// An absent name and an entry that is not a CacheBean both end in a CacheException that
		// names the requested key.
		if ((object != null) && (object instanceof CacheBean)) {
			return (T) object;
		} else {
			throw new CacheException("Can't find cache with name[" + cacheRegisterName + "].");
		}

	}

	public void destroy() throws Exception {
		CACHEBEANS.clear();
		log.info("CacheBean have been cleared.");
	}

	public void afterPropertiesSet() throws Exception {
		Map<String, Object> beanMap = SpringContextHolder.getApplicationContext().getBeansWithAnnotation(
				CacheRegister.class);
		for (Map.Entry<String, Object> entry : beanMap.entrySet()) {
			// The cast throws ClassCastException for an annotated bean that does not implement
			// CacheBean. Two beans with the same annotation value leave only the one iterated
			// last.
			CacheBean cachebean = (CacheBean) entry.getValue();
			String cacheName = ((CacheRegister) cachebean.getClass().getAnnotation(CacheRegister.class)).value();
			CACHEBEANS.put(cacheName, cachebean);
			log.info("CacheBean [" + cachebean.getClass().getName() + "] has already registered.");
		}
	}
}
