/*
 * Read-through layer on top of the cacheService bean. get checks the named cache, and on a miss
 * asks the CacheBean registered in CacheFactroy under cacheRegisterName, storing either the value
 * or a NullObject marker. remove and removeAll delegate directly, and load skips the cache read
 * entirely.
 */
package com.neusoft.talentbase.platform.core.cache.service;

import com.neusoft.talentbase.platform.core.context.SpringContextHolder;

import java.io.Serializable;

import org.springframework.stereotype.Service;

/**
 * 缓存对象查询服务实现类
 * 
 */
@Service("tBCacheService")
public class TBCacheServiceImpl implements TBCacheService {

    /**
     * Fetched from the Spring context during class initialisation, so the context and a bean named
     * cacheService must already exist then; all instances share the reference.
     */
    private static CacheService cacheService = (CacheService) SpringContextHolder.getBean("cacheService");

    @Override
    public void remove(String cacheName, Serializable key) {
        cacheService.remove(cacheName, key);
    }

    @Override
    public void removeAll(String cacheName) {
        cacheService.removeAll(cacheName);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T get(String cacheName, String cacheRegisterName, Serializable key) {
        Object object = cacheService.get(cacheName, key);
        // Null from cacheService.get means either a miss in a cache with no Ehcache loaders, or
        // loaders that found nothing; both cases fall through to the CacheBean.
        if (object == null) {
            CacheBean cacheBean = (CacheBean) CacheFactroy.getCacheBean(cacheRegisterName);
            Serializable value = cacheBean.load(key);
            if (value == null) {
                cacheService.putNullObject(cacheName, key);
                return null;
            }
            cacheService.put(cacheName, key, value);
            return (T) value;
        } else if (object.getClass() == EhcacheServiceImpl.NullObject.class) {
            return null;
        } else {
            return (T) object;
        }
    }

    @Override
    public Serializable load(String cacheRegisterName, Serializable key) {
        CacheBean cachebean = (CacheBean) CacheFactroy.getCacheBean(cacheRegisterName);
        Serializable value = cachebean.load(key);
        if (value == null) {
            // The miss is recorded in the CacheBean's own cache name, which need not match the
            // cacheName a caller passes to get.
            cacheService.putNullObject(cachebean.getCacheName(), key);
            return null;
        }
        return value;
    }
}
