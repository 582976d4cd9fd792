package com.neusoft.talentbase.platform.core.cache.service;

import java.io.Serializable;

/**
 * Read-through lookup: the cache first, then the CacheBean registered under cacheRegisterName.
 */
public interface TBCacheService {

    /**
     * 根据缓存名、cacheName对象和所在CacheFactory中cache_bean名字，定位获取某一个缓存对象
     * @param cacheName 缓存名
     * @param cacheRegisterName cacheFactory中的cache_bean名
     * @param key cacheName中对象key值
     * @return
     */
    <T> T get(String cacheName, String cacheRegisterName, Serializable key);

    /**
     * 删除某一缓存对象
     * @param cacheName 缓存名
     * @param key cacheName中对象key值
     */
    void remove(String cacheName, Serializable key);

    void removeAll(String cacheName);

    /**
     * Loads without reading the cache first.
     */
    Serializable load(String cacheRegisterName, Serializable key);
}
