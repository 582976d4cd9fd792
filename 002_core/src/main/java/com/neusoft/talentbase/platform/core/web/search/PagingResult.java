/*
 * Holds one page of query results: the paging figures from a Page plus the list of rows, which can
 * later be swapped through setDataList.
 */
package com.neusoft.talentbase.platform.core.web.search;

import com.neusoft.talentbase.platform.core.dao.Page;

import java.util.List;

/**
 * PagingResult
 */
public class PagingResult implements IPagingResult {
    /**
     * 数据库中记录总数
     */
    private int totalSize;

    /**
     * 页面尺寸
     */
    private int pageSize;

    /**
     * 页码
     */
    private int pageNum;

    /**
     * 数据列表
     */
    private List<?> dataList;

    /**
     * @param totalSize
     * @param dataList
     */
    @Deprecated
    public PagingResult(int totalSize, List<?> dataList) {
        // Leaves pageSize and pageNum at their default of 0.
        this.totalSize = totalSize;
        this.dataList = dataList;
    }

    /**
     * PagingResult
     * 
     * @param page 分页信息
     * @param dataList 数据列表
     */
    public PagingResult(final Page<?> page, List<?> dataList) {
        // getTotal is narrowed to int by the cast; pageSize and pageNum are copied as they are, so
        // later changes to the Page are not seen.
        this.totalSize = (int) page.getTotal();
        this.pageSize = page.getPageSize();
        this.pageNum = page.getPage();
        // Stores the caller's list reference rather than a copy.
        this.dataList = dataList;
    }

    public int getTotalSize() {
        return totalSize;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getPageNum() {
        return pageNum;
    }

    public List getDataList() {
        return this.dataList;
    }

    public void setDataList(List dataList) {
        this.dataList = dataList;
    }
}
