/*
 * Collects the paging settings, sort orders and filter conditions for one query, and turns them
 * into SQL fragments and their matching parameter values. getConditionString joins the conditions
 * with AND, using either "?" placeholders or ":name" named parameters. getParameterValuls supplies
 * the values in the same order, and getParameterMap supplies them under the same names; for like
 * operators both add '%' wildcards. getPage copies the current sort list into the Page on every
 * call, and getSortString renders the same list as an order-by clause. The paging setters and
 * getters all delegate to the one Page instance.
 */
package com.neusoft.talentbase.platform.core.web.search;

import com.neusoft.talentbase.platform.core.dao.Page;
import com.neusoft.talentbase.platform.core.dao.Sort;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * SearchCondition包括分页条件，排序条件和查询条件
 */
public class SearchCondition {

    /**
     * Created per instance; every page-number, page-size and auto-count accessor reads or writes
     * this object.
     */
    private Page page = Page.newInstance(); // 分页条件bean

    List<Condition> conditionList; // 查询条件list

    List<Sort> sortList; // 排序条件list

    public SearchCondition() {
    }

    /**
     * @return the page
     */
    public Page getPage() {
        // 为分页设定排序条件
        page.setOrders(sortList);
        // The orders are refreshed on every call, so sorts added after an earlier getPage still
        // reach the Page.
        return page;
    }

    /**
     * 获得当前页码
     * 
     * @return
     */
    public int getPageNumber() {
        return page.getPage();
    }

    /**
     * 设置当前页码
     * 
     * @param pageNumber 页码
     */
    public void setPageNumber(final int pageNumber) {
    	page.setPage(pageNumber);
    }
    
    /**
     * 是否自动统计总数
     * @param autoCount
     */
    public void setAutoCount(boolean autoCount){
    	this.page.setAutoCount(autoCount);
    }

    /**
     * 是否自动统计总数
     */
    public boolean isAutoCount(){
    	return page.isAutoCount();
    }

    /**
     * 获得页面尺寸
     * 
     * @return
     */
    public int getPageSize() {
        return page.getPageSize();
    }

    /**
     * 设置页面尺寸
     * 
     * @param pageSize
     */
    public void setPageSize(final int pageSize) {
    	page.setPageSize(pageSize);
    }

    /**
     * @return the conditionList
     */
    public List<Condition> getConditionList() {
        return conditionList;
    }

    /**
     * @param conditionList the conditionList to set
     */
    public void setConditionList(List<Condition> conditionList) {
        this.conditionList = conditionList;
    }

    /**
     * @return the sortList
     */
    public List<Sort> getSortList() {
        return sortList;
    }

    /**
     * @param sortList the sortList to set
     */
    public void setSortList(List<Sort> sortList) {
        this.sortList = sortList;
    }

    /**
     * 获取查询条件语句
     * 
     * @param namedParameters 是否采用命名参数
     * @return
     */
    public String getConditionString(boolean namedParameters) {
        // Both a null list and an empty list give "", because the loop appends nothing for an
        // empty list.
        if (getConditionList() == null) {
            return "";
        }
        Map<String, Object> map = new HashMap<String, Object>();
        StringBuilder conditionString = new StringBuilder();
        for (Condition condition : getConditionList()) {
            // " AND " goes only between conditions, never before the first.
            if (conditionString.length() != 0) {
                conditionString.append(" AND ");
            }
            conditionString.append(condition.getCode());
            // Operator codes: 1 =, 2 >, 3 >=, 4 <, 5 <=, 6 <>, and 7 to 9 like. Any other code
            // appends no operator, but a placeholder is still added below.
            switch (condition.getOperator()) {
                case 1:
                    conditionString.append(" = ");
                    break;
                case 2:
                    conditionString.append(" > ");
                    break;
                case 3:
                    conditionString.append(" >= ");
                    break;
                case 4:
                    conditionString.append(" < ");
                    break;
                case 5:
                    conditionString.append(" <= ");
                    break;
                case 6:
                    conditionString.append(" <> ");
                    break;
                case 7:
                case 8:
                case 9:
                    conditionString.append(" like ");
                    break;
            }
            if (namedParameters) {
                // Dots become underscores and repeated codes get "2" appended until unique. For
                // example, "e.name" three times gives e_name, e_name2 and e_name22, which is the
                // same rule getParameterMap uses, so the names match while the list is unchanged.
                // The local map only tracks names already used.
                String key = condition.getCode().replace(".", "_");
                while (map.containsKey(key)) {
                    key = key + "2";
                }
                map.put(key, condition.getValue());
                conditionString.append(":").append(key);
            } else {
                // Positional form; the values must come from getParameterValuls, which walks the
                // list in the same order.
                conditionString.append("?");
            }
        }
        return conditionString.toString();
    }

    public String getSortString() {
        // An empty sort list gives no clause at all.
        if (sortList.isEmpty()) {
            return "";
        }
        StringBuffer s = new StringBuffer(" order by");
        for (Sort sort : sortList) {
            // The first entry, found by identity, is preceded by a space and the rest by a comma.
            // For example, (name, asc) then (id, desc) gives " order by name asc, id desc".
            s.append(sort == sortList.get(0) ? " " : ", ").append(sort.getField()).append(" ").append(sort.getStyle());
        }
        return s.toString();
    }

    /**
     * 添加排序
     * 
     * @param sort
     */
    public void addSort(Sort sort) {
        // The list is created on the first add, so sorts can be added without calling setSortList.
        if (this.sortList == null) {
            this.sortList = new ArrayList<Sort>();
        }
        this.sortList.add(sort);
    }

    /**
     * 取参数数组
     * 
     * @return Object[]
     */
    public Object[] getParameterValuls() {
        // A null condition list yields an empty array rather than null.
        List<Object> args = new ArrayList<Object>();
        if (getConditionList() == null) {
            return args.toArray();
        }
        for (Condition condition : getConditionList()) {
            Object value = getParameterValue(condition);
            args.add(value);
        }
        return args.toArray();
    }

    /**
     * 取得参数Map
     * 
     * @return
     */
    public Map<String, Object> getParameterMap() {
        Map<String, Object> map = new HashMap<String, Object>();
        if (getConditionList() == null) {
            return map;
        }
        for (Condition condition : getConditionList()) {
            // Same key rule as getConditionString, so the map keys line up with its ":name"
            // placeholders.
            String key = condition.getCode().replace('.', '_');
            while (map.containsKey(key)) {
                key = key + "2";
            }
            Object value = getParameterValue(condition);
            map.put(key, value);
        }
        return map;
    }

    private Object getParameterValue(Condition condition) {
        // Codes 7, 8 and 9 add wildcards for the like operators. For example, value "ab" becomes
        // "%ab", "ab%" and "%ab%" in that order.
        switch (condition.getOperator()) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                return condition.getValue();
            case 7:
                return "%" + condition.getValue();
            case 8:
                return condition.getValue() + "%";
            case 9:
                return "%" + condition.getValue() + "%";
        }
        // Any unknown operator code gives a null value.
        return null;
    }
}
