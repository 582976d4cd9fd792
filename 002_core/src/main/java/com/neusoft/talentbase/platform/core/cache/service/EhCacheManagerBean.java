/*
 * Creates one Ehcache CacheManager when Spring has set the properties, and shuts it down on
 * destroy. The manager sits in a static field, so each instance's afterPropertiesSet overwrites
 * the manager every instance sees. getCacheManager returns null until one instance has
 * initialised. The shared flag chooses CacheManager.create, which returns a process-wide
 * singleton, over constructing a separate manager. configLocation chooses an ehcache.xml stream
 * over Ehcache's default configuration.
 */
package com.neusoft.talentbase.platform.core.cache.service;

import java.io.InputStream;

import net.sf.ehcache.CacheManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.core.io.Resource;

/**
 * CacheManagerBean，用于缓存初始化策略及Cache Manager的关闭，被EhcacheServiceImpl继承
 * 
 */
public class EhCacheManagerBean implements InitializingBean, DisposableBean {
    /**
     * 缓存配置文件（ehcache.xml）所在路径
     */
    private Resource configLocation;
    /**
     * 是否共享
     */
    private boolean shared = false;
    /**
     * 缓存管理者名
     */
    private String cacheManagerName;
    /**
     * 缓存管理者，所有实例共用
     */
    private static CacheManager cacheManager;
    private static final Logger LOG = LoggerFactory.getLogger(EhCacheManagerBean.class.getName());

    /**
     * 设置ehcache.xml所在路径
     * 
     * @param configLocation
     */
    public void setConfigLocation(Resource configLocation) {
        this.configLocation = configLocation;
    }

    /**
     * 设置是否在一个进程内共享
     * 
     * @param shared
     */
    public void setShared(boolean shared) {
        this.shared = shared;
    }

    /**
     * 设置缓存管理者名
     * 
     * @param cacheManagerName
     */
    public void setCacheManagerName(String cacheManagerName) {
        this.cacheManagerName = cacheManagerName;
    }

    /**
     * 返回缓存管理者
     * 
     * @return
     */
    public CacheManager getCacheManager() {
        return EhCacheManagerBean.cacheManager;
    }

    /**
     * 缓存初始化
     */
    @Override
    public void afterPropertiesSet() throws Exception {
        EhCacheManagerBean.LOG.info("Initializing EHCache CacheManager");
        // The setters take effect only when called before this method; changing them afterwards
        // does not touch the manager already created.
        if (shared) {// 是否共享
            if (configLocation != null) {// 使用ehcache.xml进行初始化
                InputStream is = configLocation.getInputStream();
                // The stream is closed in finally even when parsing the configuration throws, so
                // the exception propagates without leaving the resource open.
                try {
                    EhCacheManagerBean.cacheManager = CacheManager.create(is);
                } finally {
                    is.close();
                }
            } else {// 使用缺省配置
                EhCacheManagerBean.cacheManager = CacheManager.create();
            }
        } else {
            if (configLocation != null) {
                InputStream is = configLocation.getInputStream();
                try {
                    EhCacheManagerBean.cacheManager = new CacheManager(is);
                } finally {
                    is.close();
                }
            } else {
                EhCacheManagerBean.cacheManager = new CacheManager();
            }
        }
        // The name is applied after creation; with shared set, this renames the process-wide
        // singleton that other users of CacheManager.create also receive.
        if (cacheManagerName != null) {
            EhCacheManagerBean.cacheManager.setName(cacheManagerName);
        }
    }

    /**
     * 关闭ehcache缓存服务器
     */
    @Override
    public void destroy() throws Exception {
        EhCacheManagerBean.LOG.info("Shutting down EHCache CacheManager");
        // Throws NullPointerException if no instance ever ran afterPropertiesSet. In shared mode
        // it shuts down the singleton for every holder of it.
        EhCacheManagerBean.cacheManager.shutdown();
    }

}
