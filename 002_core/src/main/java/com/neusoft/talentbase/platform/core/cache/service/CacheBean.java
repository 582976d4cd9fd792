/*
 * Source-side loader contract: load fetches a value by key, and getCacheName names the cache its
 * results belong to.
 */
package com.neusoft.talentbase.platform.core.cache.service;

import java.io.Serializable;

public interface CacheBean {

    /**
     * 从源头通过key获取一个值，如果该值为空则返回null
     * 
     * @param key
     * @return
     */
    Serializable load(Serializable key);

    /**
     * 返回改对象所属Cache名称。
     * 
     * @return
     */
    String getCacheName();
}
