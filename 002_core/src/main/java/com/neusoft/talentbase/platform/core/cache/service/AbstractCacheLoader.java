/*
 * Gives subclasses an Ehcache CacheLoader in which only the single-key load(Object) has to be
 * written. Status is always reported as alive, and init and dispose do nothing. Cloning, loads
 * with an argument and bulk loads all throw UnsupportedOperationException.
 */
package com.neusoft.talentbase.platform.core.cache.service;

import java.util.Collection;
import java.util.Map;

import net.sf.ehcache.CacheException;
import net.sf.ehcache.Ehcache;
import net.sf.ehcache.Status;
import net.sf.ehcache.loader.CacheLoader;

@Deprecated
public abstract class AbstractCacheLoader implements CacheLoader {

    /**
     * The name is only stored and returned through getName and setName; nothing in this class
     * reads it.
     */
    private String name;

    public abstract Object load(Object key) throws CacheException;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void dispose() throws CacheException {
    }

    public Status getStatus() {
        return Status.STATUS_ALIVE;
    }

    public void init() {
    }

    public CacheLoader clone(Ehcache cache) throws CloneNotSupportedException {
        // Throws an unchecked exception rather than the declared CloneNotSupportedException, so
        // callers that catch only the declared exception will not catch this.
        throw new UnsupportedOperationException();
    }

    public Object load(Object key, Object argument) {
        throw new UnsupportedOperationException();
    }

    public Map loadAll(Collection keys) {
        throw new UnsupportedOperationException();
    }

    public Map loadAll(Collection keys, Object argument) {
        throw new UnsupportedOperationException();
    }
}
