/*
 * Keeps the ids of all restriction type definitions with ACTIVATED status as one
 * DataRestrictTypeIdDTO under a single fixed key. load and loadAll run the same DAO query; load
 * returns the DTO to its caller, while loadAll stores it through cacheService. Reads and removals
 * go through tbCache instead, with reads also passing the registration name alongside the cache
 * name and key.
 */
package com.neusoft.talentbase.platform.dataconstraint.service;

import com.neusoft.talentbase.platform.code.StatusType;
import com.neusoft.talentbase.platform.core.cache.service.CacheRegister;
import com.neusoft.talentbase.platform.core.cache.service.CacheService;
import com.neusoft.talentbase.platform.core.cache.service.TBCacheService;
import com.neusoft.talentbase.platform.core.context.SpringContextHolder;
import com.neusoft.talentbase.platform.core.dao.Sort;
import com.neusoft.talentbase.platform.dataconstraint.dao.DataRestrictTableColumnDAO;
import com.neusoft.talentbase.platform.dataconstraint.dao.DataRestrictTypeDefDAO;
import com.neusoft.talentbase.platform.dataconstraint.dto.DataRestrictTypeIdDTO;
import com.neusoft.talentbase.platform.dataconstraint.po.RestrictTypeDefPO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 
 * <pre>
 * 功能说明：数据约束类型IDSservice的实现类
 * </pre>
 */
@Service("dataRestrictTypeIdCache")
@CacheRegister("dataRestrictTypeIdCache")
public class DataRestrictTypeIdCacheImpl implements DataRestrictTypeIdCache {

    /**
     * Both cache services are looked up from the Spring context once, when the class is
     * initialized, not injected per instance.
     */
    private static CacheService cacheService = (CacheService) SpringContextHolder
            .getBean("cacheService");

    private static String RESTRICT_TYPE_ID_CACHE_NAME = "dataRestrictTypeIdCache";

    private static String CACHE_REGISTER_NAME = "dataRestrictTypeIdCache";

    /**
     * The whole id list lives under this one key, so it is read, written and removed as a single
     * entry.
     */
    private static String KEY = "dataRestrictTypeId";

    private static TBCacheService tbCache = (TBCacheService) SpringContextHolder
            .getBean("tBCacheService");

    @Autowired
    private DataRestrictTypeDefDAO dataRestrictTypeDefDao;

    @Autowired
    private DataRestrictTableColumnDAO dataRestrictTableColumnDao;

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.neusoft.talentbase.platform.core.cache.service.CacheBean#load(java
     * .io.Serializable)
     */
    @Override
    public Serializable load(Serializable key) {
        // The key argument is not used; every key yields the same full list of active ids.
        List<RestrictTypeDefPO> restrictTyepDefPoList = dataRestrictTypeDefDao
                .get("status", StatusType.ACTIVATED(), new Sort[0]);
        List<String> ids = new ArrayList<String>();
        // A null result from the DAO produces an empty id list rather than null.
        if (restrictTyepDefPoList != null) {
            for (RestrictTypeDefPO po : restrictTyepDefPoList) {
                ids.add(po.getId());
            }
        }
        DataRestrictTypeIdDTO dto = new DataRestrictTypeIdDTO();
        dto.setIds(ids);
        return dto;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.neusoft.talentbase.platform.core.cache.service.CacheBean#
     * getCacheName()
     */
    @Override
    public String getCacheName() {
        return RESTRICT_TYPE_ID_CACHE_NAME;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.neusoft.talentbase.platform.core.cache.service.CacheBean#loadAll()
     */
    @Override
    public void loadAll() {
        List<RestrictTypeDefPO> restrictTyepDefPoList = dataRestrictTypeDefDao
                .get("status", StatusType.ACTIVATED(), new Sort[0]);
        List<String> ids = new ArrayList<String>();
        if (restrictTyepDefPoList != null) {
            for (RestrictTypeDefPO po : restrictTyepDefPoList) {
                ids.add(po.getId());
            }
        }
        DataRestrictTypeIdDTO dto = new DataRestrictTypeIdDTO();
        dto.setIds(ids);
        // Written through cacheService under the same cache name and key that
        // getDataRestrictTypeIds reads through tbCache.
        this.cacheService.put(RESTRICT_TYPE_ID_CACHE_NAME, KEY, dto);
    }

    @Override
    public List<String> getDataRestrictTypeIds() {
        DataRestrictTypeIdDTO dto = (DataRestrictTypeIdDTO) this.tbCache.get(
                RESTRICT_TYPE_ID_CACHE_NAME, CACHE_REGISTER_NAME, KEY);
        // Null means no entry was found, which callers must tell apart from an empty list of
        // active ids.
        if (dto != null) {
            return dto.getIds();
        }
        return null;
    }

    @Override
    public void removeIds() {
        // Removing the single entry drops every cached id at once.
        this.tbCache.remove(RESTRICT_TYPE_ID_CACHE_NAME, KEY);

    }

}
