package com.neusoft.talentbase.platform.dataconstraint.service;

import com.neusoft.talentbase.platform.core.cache.service.CacheBean;

import java.util.List;

/**
 * 
 * <pre>
 * 功能说明：数据约束类型定义的CacheService
 * </pre>
 */
public interface DataRestrictTypeIdCache extends CacheBean {

    /**
     * 
     * 功能描述：获取数据约束类型id
     * 
     * @return 数据约束类型id列表
     */
    public List<String> getDataRestrictTypeIds();
    
    /**
     * 删除IDS
     */
    public void removeIds();

    /**
     * 加载全部已启用的数据约束类型id
     */
    public void loadAll();

}
