/*
 * A page of query results: the total record count, the page size, the page number and the data
 * list. Only the data list can be replaced after creation.
 */
package com.neusoft.talentbase.platform.core.web.search;

import java.util.List;

/**
 * IPagingResult
 */
public interface IPagingResult {

    /**
     * 获取记录总数
     * 
     * @return
     */
    public int getTotalSize();

    /**
     * 获取页面尺寸
     * 
     * @return
     */
    public int getPageSize();

    /**
     * 获取当前页码
     * 
     * @return
     */
    public int getPageNum();

    public void setDataList(List dataList);

    /**
     * 获取数据列表
     * 
     * @return
     */
    public List getDataList();
}
