package com.neusoft.talentbase.platform.core.cache.service;

import com.neusoft.talentbase.platform.core.cache.exception.CacheException;

import java.io.Serializable;
import java.util.List;

/**
 * Every cacheName must name a cache already configured in the manager; in EhcacheServiceImpl an
 * unknown name throws CacheException instead of creating one. A key stored through putNullObject
 * reads back from get as the marker object, not null.
 */
public interface CacheService {

    /**
     * 判断是否含有此Cache
     * 
     * @param cacheName
     * @return
     */
    boolean hasCache(String cacheName);

    /**
     * 判断Cache是否含有此key
     * 
     * @param cacheName
     * @param key
     * @return
     * @throws CacheException
     */
    boolean hasCacheElement(String cacheName, Serializable key) throws CacheException;

    /**
     * 加入Cache元素
     * 
     * @param cacheName
     * @param key
     * @param value
     * @throws CacheException
     */
    void put(String cacheName, Serializable key, Serializable value) throws CacheException;

    /**
     * 给cache放入一个null对象
     * 
     * @param cacheName
     * @param key
     * @throws CacheException
     */
    void putNullObject(String cacheName, Serializable key) throws CacheException;

    /**
     * 取得一个Cache中key为key的元素
     * 
     * @param cacheName
     * @param key
     * @return
     * @throws CacheException
     */
    <T> T get(String cacheName, Serializable key) throws CacheException;

    /**
     * 根据意CacheName,key移除一个Cache中的元素
     * 
     * @param cacheName
     * @param key
     * @return
     * @throws CacheException
     */
    boolean remove(String cacheName, Serializable key) throws CacheException;

    /**
     * 移除一个Cache中的所有元素
     * 
     * @param cacheName
     * @throws CacheException
     */
    void removeAll(String cacheName) throws CacheException;

    /**
     * 获得一个Cache的大小
     * 
     * @param cacheName
     * @return
     * @throws CacheException
     */
    int getCacheSize(String cacheName) throws CacheException;

    /**
     * 获得所有缓存名称
     * 
     * @return
     * @throws CacheException
     */
    String[] getCacheNames() throws CacheException;

    /**
     * 获得缓存key
     * 
     * @param cacheName
     * @return
     */
    List<Serializable> getKeys(String cacheName) throws CacheException;

    /**
     * In EhcacheServiceImpl, true only when the named cache holds at least one key.
     */
    boolean checkStatus(String cacheName);
}
