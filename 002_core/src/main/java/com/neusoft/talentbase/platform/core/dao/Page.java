/*
 * Carries a paging request together with its result: page number and size, sort orders, whether a
 * total should be counted, the fetched rows and the total row count. Callers set the request
 * fields, often by chaining, and a query then fills rows and total. The navigation getters derive
 * the row offset, page count and neighbouring pages from page, pageSize and total.
 */
package com.neusoft.talentbase.platform.core.dao;

import com.neusoft.talentbase.platform.core.dao.hibernate.entity.IdEntity;
import com.neusoft.talentbase.platform.core.dto.BasicDTO;
import com.neusoft.talentbase.platform.core.utils.converters.DtoEntityConvert;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 分页封装类
 */

public class Page<T> {

    protected int page = 1;

    protected int pageSize = 10;

    protected List<Sort> orders = new ArrayList<Sort>();

    protected boolean autoCount = true;

    protected List<T> rows = new ArrayList<T>();

    /**
     * -1 means the total is not known, and getTotalPages then returns -1.
     */
    protected long total = -1;

    public Page() {

    }

    public static Page newInstance() {
        return new Page();
    }

    public Page(int pageSize) {
        this.pageSize = pageSize;
    }

    public Page(int pageSize, int currentPage, long total) {
        this.pageSize = pageSize;
        this.page = currentPage;
        this.total = total;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
        // Pages are 1-based, so any value below 1 becomes 1.
        if (page < 1)
            this.page = 1;
    }

    public Page<T> page(int thePage) {
        setPage(thePage);
        return this;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
        // A size below 1 becomes 1, so getTotalPages does not divide by zero after this setter is
        // used.
        if (pageSize < 1)
            this.pageSize = 1;
    }

    public Page<T> pageSize(int thePageSize) {
        setPageSize(thePageSize);
        return this;
    }

    public int getFirst() {
        // Zero-based offset of the page's first row; for example, page 3 with size 10 starts at
        // row 20.
        return ((page - 1) * pageSize);
    }

    public Sort[] getOrders() {
        // Returns the orders as a new array, so changes to that array leave the page's list
        // unchanged.
        Sort[] sorts = new Sort[orders.size()];
        return orders.toArray(sorts);
    }

    public void setOrders(List<Sort> orders) {
        this.orders = orders;
    }

    public Page<T> addOrder(Sort order) {
        orders.add(order);
        return this;
    }

    public Page<T> addOrder(String field) {
        orders.add(Sort.asc(field));
        return this;
    }

    public Page<T> addOrder(String field, Sort.OrderStyle style) {
        orders.add(Sort.add(field, style));
        return this;
    }

    public boolean isOrderBySetted() {
        if (orders.size() > 0) {
            return true;
        }
        return false;
    }

    public boolean isAutoCount() {
        return autoCount;
    }

    public Page<T> setAutoCount(boolean autoCount) {
        this.autoCount = autoCount;
        return this;
    }

    public Page<T> autoCount(boolean theAutoCount) {
        setAutoCount(theAutoCount);
        return this;
    }

    public List<T> getRows() {
        return rows;
    }

    public Page<T> setRows(List<T> rows) {
        this.rows = rows;
        return this;
    }

    @SuppressWarnings("unchecked")
    public <X extends IdEntity> Page<T> setRows(List<X> rows,
            Class<T> entityClazz) {
        // When the target class is null or an entity type, rows pass through as they are. For a
        // BasicDTO type, each row is copied into a new DTO instance. For any other class, no
        // branch runs and the rows end up empty.
        List<T> dtoRows = new ArrayList<T>(rows.size());
        if (entityClazz == null
                || IdEntity.class.isAssignableFrom(entityClazz)) {
            for (X row : rows) {
                dtoRows.add((T) row);
            }
        } else if (BasicDTO.class.isAssignableFrom(entityClazz)) {
            for (X row : rows) {
                try {
                    // Needs an accessible no-argument constructor on the DTO class.
                    BasicDTO entity = (BasicDTO) entityClazz.newInstance();
                    dtoRows.add((T) DtoEntityConvert.entityToDto(row, entity));
                } catch (InstantiationException | IllegalAccessException e) {

                }

            }
        }

        this.rows = dtoRows;
        return this;
    }

    public long getTotal() {
        return total;
    }

    public Page<T> setTotal(long total) {
        this.total = total;
        return this;
    }

    public long getTotalPages() {
        if (total < 0)
            return -1;

        // Rounds up: a total of 25 with size 10 gives 2 full pages plus one partial page, so 3.
        long count = total / pageSize;
        if (total % pageSize > 0) {
            count++;
        }
        return count;
    }

    public boolean isHasNext() {
        // With an unknown total, getTotalPages is -1, so there is no next page.
        if ((page + 1) <= getTotalPages()) {
            return true;
        }
        return false;
    }

    public int getNextPage() {
        // Stays on the current page at the end rather than going past it, so page 3 of 3 gives 3.
        if (isHasNext()) {
            return page + 1;
        } else {
            return page;
        }
    }

    public boolean isHasPre() {
        // Page 1 has no previous page, so getPrePage then returns 1.
        if ((page - 1) >= 1) {
            return true;
        }
        return false;
    }

    public int getPrePage() {
        if (isHasPre()) {
            return page - 1;
        } else {
            return page;
        }
    }
}
