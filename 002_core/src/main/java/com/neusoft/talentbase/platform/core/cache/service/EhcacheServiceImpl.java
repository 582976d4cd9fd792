/*
 * Implements CacheService over the inherited static Ehcache CacheManager, turning each cache name
 * into a Cache through getCache. On a miss, get fills the cache from the cache's registered
 * Ehcache loaders under a per-key lock. A key that no loader can supply is stored as a shared
 * NullObject marker so that later lookups hit instead of reloading. The constructor sets shared,
 * so initialisation uses the process-wide CacheManager singleton.
 */
package com.neusoft.talentbase.platform.core.cache.service;

import com.neusoft.talentbase.platform.core.cache.exception.CacheException;
import com.neusoft.talentbase.platform.core.utils.Assert;

import java.io.Serializable;
import java.util.List;

import net.sf.ehcache.Cache;
import net.sf.ehcache.Element;
import net.sf.ehcache.loader.CacheLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EhcacheServiceImpl extends EhCacheManagerBean implements CacheService {

    private static Logger log = LoggerFactory.getLogger(EhcacheServiceImpl.class);
    /**
     * One marker instance for all caches; NullObject does not override equals, so equality tests
     * against it compare identity.
     */
    private static NullObject nullObject = new NullObject();

    public EhcacheServiceImpl() {
        // Runs before Spring calls the inherited afterPropertiesSet, which is what makes
        // initialisation go through CacheManager.create.
        this.setShared(true);
    }

    /**
     * 表示空值的占位对象
     * 
     */
    static class NullObject implements Serializable {

        private static final long serialVersionUID = -3750471874045206279L;

        /**
         * Always null; lets callers turn the marker back into a null result.
         */
        Serializable getValue() {
            return null;
        }
    }

    @Override
    public boolean hasCache(String cacheName) {
        return getCacheManager().cacheExists(cacheName);
    }

    @Override
    public boolean hasCacheElement(String cacheName, Serializable key) {
        Assert.notNull(key, "Cache's key is Null error!");
        Cache cache = getCache(cacheName);
        return cache.isKeyInCache(key);
    }

    @Override
    public void put(String cacheName, Serializable key, Serializable value) {
        Assert.notNull(key, "Cache's key is Null error!");
        Cache cache = getCache(cacheName);
        cache.put(new Element(key, value));

    }

    @Override
    public <T> T get(String cacheName, Serializable key) throws CacheException {
        Assert.notNull(key, "Cache's key is Null error!");
        Cache cache = getCache(cacheName);
        Element ele = cache.get(key);
        // A hit returns the stored value as it is, including the NullObject marker itself when a
        // missing value was recorded; callers must recognise the marker.
        if (ele != null) {
            return (T) ele.getValue();
        }
        try {
            // The lock is the interned string of cacheName joined to the key's string form, so
            // distinct pairs whose joined text matches share one lock. For example, cache "ab"
            // with key "c" and cache "a" with key "bc" both lock on "abc". Interned strings are
            // JVM-wide, so other code synchronising on an equal string contends too.
            if (ele == null) {
                // 取得锁，如果同时多个并发取一个key的值，那么这个锁能保证只有一个线程进入load()
                synchronized ((cacheName + key).intern()) {
                    ele = cache.get(key);// 在执行前再判断一下缓存中是否存在此值。其实就是双重判断
                    if (ele == null) {
                        // With no loaders, null is returned and no marker is stored, so every
                        // later get for this key repeats the locked miss path.
                        if (cache.getRegisteredCacheLoaders().size() == 0) {
                            log.debug("Cache[" + cacheName + " has no loader.]");
                            return null;
                        }
                        Object value = null;
                        // Loaders are tried in registration order and the first non-null value
                        // wins; later loaders are not called.
                        for (CacheLoader loader : cache.getRegisteredCacheLoaders()) {
                            value = loader.load(key);
                            if (value != null) {
                                break;
                            }
                        }
                        // Every loader returned null: the marker is stored so the next get for
                        // this key takes the fast hit path instead of reloading.
                        if (value == null) {
                            put(cacheName, key, nullObject);
                            return null;
                        }
                        // Stored as a raw Element rather than through put, because a loader result
                        // is only an Object and put requires Serializable.
                        this.getCache(cacheName).put(new Element(key, value));
                        return (T) value;
                    }
                    // Another thread loaded or stored the value while this one waited for the
                    // lock.
                    return (T) ele.getValue();
                }
            }
            if (ele.getValue().equals(nullObject)) {
                return (T) nullObject.getValue();
            }
        } catch (Exception e) {
            // Any exception from loading or storing, including CacheException and unchecked
            // exceptions, is wrapped with an empty message.
            throw new CacheException("", e);
        }
        return (T) ele.getValue();
    }

    @Override
    public void putNullObject(String cacheName, Serializable key) throws CacheException {
        this.put(cacheName, key, nullObject);
    }

    @Override
    public boolean remove(String cacheName, Serializable key) throws CacheException {
        Cache cache = getCache(cacheName);
        // Returns Ehcache's result, false when nothing was stored under the key.
        return cache.remove(key);
    }

    @Override
    public int getCacheSize(String cacheName) throws CacheException {
        return getCache(cacheName).getSize();
    }

    @Override
    public String[] getCacheNames() throws CacheException {
        return getCacheManager().getCacheNames();
    }

    @Override
    public List<Serializable> getKeys(String cacheName) throws CacheException {
        Cache cache = getCache(cacheName);
        return cache.getKeys();
    }

    /**
     * Shared lookup behind every name-based method, so unknown names and manager failures surface
     * as CacheException.
     */
    public Cache getCache(String cacheName) {
        Assert.notNull(cacheName, "Cache Name is Null error!");
        Cache cache = null;
        // If the manager was never initialised, getCacheManager returns null, and the resulting
        // NullPointerException is wrapped here as a CacheException with an empty message.
        try {
            cache = getCacheManager().getCache(cacheName);
        } catch (Exception e) {
            throw new CacheException("", e);
        }
        if (cache == null) {
            throw new CacheException("Can't find cache with name[" + cacheName + "].");
        }
        return cache;
    }

    @Override
    public void removeAll(String cacheName) throws CacheException {
        Cache cache = getCache(cacheName);
        cache.removeAll();
    }

    @Override
    public boolean checkStatus(String cacheName) {
        Cache cache = getCache(cacheName);
        List keyList = cache.getKeys();
        // True when the cache holds any key, including keys mapped to the NullObject marker; the
        // message goes to standard output, not to the logger.
        if (keyList.size() != 0) {
            System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>Read the cache [" + cacheName + "] from TalentBase CacheServer");
            return true;
        } else {
            return false;
        }
    }

}
