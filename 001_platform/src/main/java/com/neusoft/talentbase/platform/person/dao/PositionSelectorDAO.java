/*
 * Backs position selection. executeQuery builds a SQL join of positions with their owning org
 * units and adds the optional org and job filters to the caller's search conditions. It also adds
 * validity bounds for the query date and runs the result as a page of PositionDTO objects. The
 * column aliases in the SELECT list must match the keys of the column mapping, which assigns each
 * column to a DTO property. getPositionListByHids instead loads currently valid PositionPO
 * entities by hid through BaseDAO and converts them to DTOs.
 */
package com.neusoft.talentbase.platform.person.dao;

import com.neusoft.talentbase.platform.core.dao.Page;
import com.neusoft.talentbase.platform.core.dao.Sort;
import com.neusoft.talentbase.platform.core.dao.hibernate.BaseDAO;
import com.neusoft.talentbase.platform.core.dao.hibernate.criterion.Restriction;
import com.neusoft.talentbase.platform.core.dao.jdbc.JdbcOperator;
import com.neusoft.talentbase.platform.core.dao.jdbc.UnRestrictedJdbcOperator;
import com.neusoft.talentbase.platform.core.time.LocalDate;
import com.neusoft.talentbase.platform.core.time.TBDate;
import com.neusoft.talentbase.platform.core.utils.StringUtil;
import com.neusoft.talentbase.platform.core.utils.converters.DtoEntityConvert;
import com.neusoft.talentbase.platform.core.web.search.Condition;
import com.neusoft.talentbase.platform.core.web.search.IPagingResult;
import com.neusoft.talentbase.platform.core.web.search.PagingResult;
import com.neusoft.talentbase.platform.core.web.search.SearchCondition;
import com.neusoft.talentbase.platform.person.dto.PositionDTO;
import com.neusoft.talentbase.platform.person.po.PositionPO;

import java.util.List;
import java.util.Properties;

import org.springframework.stereotype.Repository;

/**
 * 岗位选择用DAO。
 */
@Repository
public class PositionSelectorDAO extends BaseDAO<PositionPO, String> {

    /**
     * Executes a query for the given search condition and return the paged
     * entity collection.
     *
     * @param searchCondition
     *            The search condition.
     * @param strOrgId
     *            strOrgId Org Id
     * @param strJobHid
     *            jobHid
     * @param queryDate
     *            Query Date
     * @param strDimHid
     *            dim HID
     * @param unRestricted
     *            not restricted
     * @return The paging result.
     */
    public IPagingResult executeQuery(final SearchCondition searchCondition, final String strOrgId,
            final String strJobHid, final TBDate queryDate, final String strDimHid, final String unRestricted) {
        // Keys are SQL column aliases from the SELECT below and values are PositionDTO property
        // names. Renaming an alias without changing its key here leaves that property unfilled.
        Properties columnMapping = new Properties();
        columnMapping.put("T911_C_OID", "id");
        columnMapping.put("T911_C_CODE", "code");
        columnMapping.put("T911_C_NAME", "name");
        columnMapping.put("T911_C_BEGIN_DATE", "beginDate");
        columnMapping.put("T911_C_HID", "hid");
        columnMapping.put("T911_C_JOB_HID", "jobHid");
        columnMapping.put("T911_C_OU_HID", "ouHid");
        columnMapping.put("T912_C_CODE", "ouCode");
        columnMapping.put("T912_C_NAME", "ouName");
        columnMapping.put("queryDate", "queryDate");
        columnMapping.put("dimensionId", "dimensionId");
        // 以下是取当前行信息内容
        columnMapping.put("jobFamilyHid", "jobFamilyHid");
        columnMapping.put("gradeId", "gradeId");
        columnMapping.put("classId", "classId");

        // queryDate is dereferenced here, so it must be non-null. Its date is written into the
        // statement as a literal through the dialect's to-date function.
        String strQueryDate = JdbcOperator.getInstance().getDialect().getToDate(queryDate.toSqlDate().toString(),
                "yyyy-MM-DD");

        StringBuilder sql = new StringBuilder();

        sql.append(" SELECT ");

        // ===== 得到组织Data；
        sql.append("  T912.C_OID T912_C_OID,");
        sql.append("  T912.C_CODE T912_C_CODE,");
        sql.append("  T912.C_NAME T912_C_NAME,");

        // ===== 得到岗位Data；
        sql.append("  T911.C_OID T911_C_OID,");
        sql.append("  T911.C_OU_HID T911_C_OU_HID,");
        sql.append("  T911.C_CODE T911_C_CODE,");
        sql.append("  T911.C_NAME T911_C_NAME,");
        sql.append("  T911.C_BEGIN_DATE T911_C_BEGIN_DATE,");
        sql.append("  T911.C_JOB_FAMILY_HID jobFamilyHid,");
        sql.append("  T911.C_GRADE_ID gradeId,");
        sql.append("  T911.C_CLASS_ID classId,");
        sql.append("  T911.C_HID T911_C_HID,");
        sql.append("  T911.C_JOB_HID T911_C_JOB_HID, ");
        // The query date is echoed back as a column on every row, so each DTO carries the date it
        // was selected for.
        sql.append("  CAST(").append(strQueryDate).append(" AS DATE) queryDate, ");

        // ===== 得到维Data；
        sql.append("  '").append(String.valueOf(strDimHid).replace("'", "''")).append("' dimensionId");

        // ===== 表给定；
        sql.append(" FROM TB_ORG_POSITION T911,TB_ORG_ORGUNIT T912");

        // ===== 组织岗位状态给定。
        sql.append(" Where T911.C_STATUS = '1'");
        sql.append("  and T912.C_STATUS = '1'");

        // ===== 组织岗位结合设定。
        sql.append("  and T912.C_HID = T911.C_OU_HID");

        Page<PositionDTO> page = searchCondition.getPage();
        // The conditions are appended to the caller's own list, so the passed SearchCondition is
        // changed by this call.
        List conditionList = searchCondition.getConditionList();

        // A null or empty org id adds no org filter, which leaves positions of every unit in the
        // result.
        if (!StringUtil.isNullString(strOrgId)) {
            Condition conOuId = new Condition();
            conOuId.setCode("T911.C_OU_HID");
            conOuId.setOperator(1);
            conOuId.setType("String");
            conOuId.setValue(strOrgId);
            conditionList.add(conOuId);
        }

        // The job filter is skipped in the same way when the job hid is null or empty.
        if (!StringUtil.isNullString(strJobHid)) {
            Condition conJobHid = new Condition();
            conJobHid.setCode("T911.C_JOB_HID");
            conJobHid.setOperator(1);
            conJobHid.setType("String");
            conJobHid.setValue(strJobHid);
            conditionList.add(conJobHid);
        }

        searchCondition.setConditionList(conditionList);

        // ===== 查询条件生成。
        Restriction res = Restriction.fromSearchCondition(searchCondition);
        res.le("T911.C_BEGIN_DATE", queryDate);
        res.ge("T911.C_END_DATE", queryDate);
        res.le("T912.C_BEGIN_DATE", queryDate);
        res.ge("T912.C_END_DATE", queryDate);

        // ===== 查询节点生成。
        JdbcOperator jdbcOperator = JdbcOperator.getInstance();
        // Only the exact string "true" switches to the unrestricted operator. Null or any other
        // value keeps the default JdbcOperator.
        if ("true".equals(unRestricted)) {
            jdbcOperator = UnRestrictedJdbcOperator.getInstance();
        }
        // The same page object is filled by the query and then wrapped with the rows in the
        // PagingResult.
        List<PositionDTO> dtoList = jdbcOperator.queryPageForObjectList(sql.toString(), PositionDTO.class, page,
                columnMapping, res);

        // 返回查询结果
        return new PagingResult(page, dtoList);
    }

    /**
     * 获取岗位列表
     *
     * @param strIdList
     *            岗位Hid列表
     * @return 岗位信息列表
     */
    public List<PositionDTO> getPositionListByHids(final List<String> strIdList) {
        // 查询条件
        Restriction res = Restriction.createRestriction();
        // These names are PositionPO property names and not columns. Only positions in effect on
        // the current date, inclusive, are returned.
        LocalDate curDate = new LocalDate();
        res.le("beginDate", curDate);
        res.ge("endDate", curDate);
        // Only positions whose hid is in the given list are matched.
        res.in("hid", strIdList.toArray());

        // 查询
        List<PositionPO> posList = super.get(res, new Sort[0]);

        // Dto设置
        List<PositionDTO> dtoList = (List) DtoEntityConvert.entitiesToDtos(posList, PositionDTO.class);

        // 返回
        return dtoList;
    }
}
