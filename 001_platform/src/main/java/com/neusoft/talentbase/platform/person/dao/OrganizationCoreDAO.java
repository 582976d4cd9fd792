/*
 * Reads organization-unit hierarchy data with SQL on the org unit, unit relation and dimension
 * tables. One query returns the superiors that are active and in effect today for a list of units,
 * across every dimension. Another returns the superior of one unit in one dimension at a given
 * date, and a third returns the hid of the dimension flagged as default. The three methods share
 * no state. Only the first uses the jdbcOperator field; the other two go through
 * UnRestrictedJdbcOperator.
 */
package com.neusoft.talentbase.platform.person.dao;

import com.neusoft.talentbase.platform.code.StatusType;
import com.neusoft.talentbase.platform.code.WhetherType;
import com.neusoft.talentbase.platform.core.dao.hibernate.BaseDAO;
import com.neusoft.talentbase.platform.core.dao.jdbc.JdbcOperator;
import com.neusoft.talentbase.platform.core.dao.jdbc.SQLParameter;
import com.neusoft.talentbase.platform.core.dao.jdbc.UnRestrictedJdbcOperator;
import com.neusoft.talentbase.platform.core.time.TBDate;
import com.neusoft.talentbase.platform.core.utils.ArrayUtil;
import com.neusoft.talentbase.platform.core.utils.StringUtil;
import com.neusoft.talentbase.platform.person.po.OrgUnitPO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

/**
 * 组织单元及其上级关系查询用DAO。
 */
@Repository
public class OrganizationCoreDAO extends BaseDAO<OrgUnitPO, String> {

    /** jdbcOperator . */
    private JdbcOperator jdbcOperator = JdbcOperator.getInstance();

    /**
     * 查询组织在所有维度下当前有效的上级组织hid。
     *
     * @param orghids
     *            orghids
     * @return hids
     */
    public List<String> getAllDimParentHids(final List<String> orghids) {
        StringBuilder sql = new StringBuilder();
        sql.append("SELECT parentUnit.C_HID FROM TB_ORG_ORGUNIT parentUnit, TB_ORG_UNITRELATION unitRelation");
        sql.append(" WHERE unitRelation.C_SUPERIOR_HID = parentUnit.C_HID");
        // The hids are quoted and escaped by StringUtil.singleQuotoAndEscape, then joined with
        // commas into the IN list. Their number therefore sets the statement text rather than a
        // bound parameter.
        sql.append(" AND unitRelation.C_ORG_HID IN ");
        sql.append("("
                + ArrayUtil.toDelimString(StringUtil.singleQuotoAndEscape(orghids.toArray(new String[0])), ",") + ")");
        // A relation row counts only if both it and its superior unit are in effect on the bound
        // date, with both bounds inclusive.
        sql.append(" AND unitRelation.C_BEGIN_DATE <= ?");
        sql.append(" AND unitRelation.C_END_DATE >= ?");
        sql.append(" AND parentUnit.C_BEGIN_DATE <= ?");
        sql.append(" AND parentUnit.C_END_DATE >= ?");

        // Both the relation and the parent unit must carry the ACTIVATED status code, which is
        // inlined as a literal.
        sql.append(" AND unitRelation.C_STATUS = '").append(StatusType.ACTIVATED().getCode()).append("'");
        sql.append(" AND parentUnit.C_STATUS='").append(StatusType.ACTIVATED().getCode()).append("'");

        SQLParameter parms = new SQLParameter();

        // One TBDate fills all four placeholders in the same order as the four date conditions
        // above, so every bound compares against the same current day.
        TBDate date = new TBDate();
        parms.addParam(date.toLocalDate().toSqlDate());
        parms.addParam(date.toLocalDate().toSqlDate());
        parms.addParam(date.toLocalDate().toSqlDate());
        parms.addParam(date.toLocalDate().toSqlDate());

        // There is no DISTINCT. A parent reached by two of the given units, or through two
        // dimensions, appears once per matching relation row.
        return jdbcOperator.queryForObjectList(sql.toString(), parms, String.class);
    }

    /**
     * 根据组织单元hid和附属维度hid，查询上级组织hid
     *
     * */
    public String getParentHidByOrgHidAndDimHid(String orgHid, String dimHid, TBDate tbDate) {

        // :tbDate is used twice, so the lower and upper validity bounds share one bound value.
        String sql = "select org.C_SUPERIOR_HID from TB_ORG_UNITRELATION org where org.C_ORG_HID=:orgHid and "
                + "org.C_DIM_HID=:dimHid and org.C_BEGIN_DATE <= :tbDate and org.C_END_DATE >= :tbDate";
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("orgHid", orgHid);
        map.put("dimHid", dimHid);

        // A null date falls back to the current time, so callers can ask for today's superior by
        // passing null.
        if (tbDate != null) {
            map.put("tbDate", tbDate);
        } else {
            map.put("tbDate", new TBDate());
        }

        List<String> superiorHidList = UnRestrictedJdbcOperator.getInstance().queryForObjectList(sql, String.class,
                map);

        // Returns null when no relation row matches. When several match, the first row is used,
        // and the query sets no ORDER BY to decide which one that is.
        if (superiorHidList.isEmpty()) {
            return null;
        }

        return superiorHidList.get(0);
    }

    /**
     * 获取默认汇报线的hid
     * @return String
     */
    public String getDefaultDimHid() {
        StringBuilder sql = new StringBuilder();

        sql.append(" select C_HID");
        sql.append(" from TB_ORG_DIMENSION D");
        // The flag is bound positionally to the code of WhetherType.YES.
        sql.append(" where D.C_ISDEFAULT=?");

        Map<String, Object> queryMap = UnRestrictedJdbcOperator.getInstance().queryForMap(sql.toString(),
                new Object[] {WhetherType.YES().getCode()});

        // The column is read by the label "C_HID", so the SELECT alias must stay in step with this
        // key. Null comes back when queryForMap returns no map.
        if (queryMap != null) {
            return (String) queryMap.get("C_HID");
        } else {
            return null;
        }

    }
}
