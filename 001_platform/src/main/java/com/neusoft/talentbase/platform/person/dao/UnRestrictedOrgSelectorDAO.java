/*
 * Loads org units as OrgQueryDTO objects through HQL on UnRestrictedBaseDAO, either by id or by
 * hid. Both methods inline the keys as quoted literals and double any single quote, for example
 * ["A", "B'C"] becomes 'A','B''C'. The id lookup applies no date filter. The hid lookup keeps only
 * units in effect now and never returns an empty list.
 */
package com.neusoft.talentbase.platform.person.dao;

import com.neusoft.talentbase.platform.core.dao.hibernate.UnRestrictedBaseDAO;
import com.neusoft.talentbase.platform.core.time.TBDate;
import com.neusoft.talentbase.platform.core.utils.converters.DtoEntityConvert;
import com.neusoft.talentbase.platform.person.dto.OrgQueryDTO;
import com.neusoft.talentbase.platform.person.po.OrgUnitPO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

/**
 * 组织选择用DAO(取消约束)。
 */
@Repository
public class UnRestrictedOrgSelectorDAO extends UnRestrictedBaseDAO<OrgUnitPO, String> {

    /**
     * 根据组织机构ID列表，获取组织列表
     *
     * 拼装的查询范式应为 From OrgUnitPO Where id in (sOrgId1,sOrgId2,sOrgId3,...)
     *
     * @param ids
     *            业务组织id列表
     * @return List orgList
     */
    public List<OrgQueryDTO> getOrgUnitByOids(final List<String> ids) {
        // Despite its name, this buffer holds the ids. String.valueOf turns a null id into the
        // literal 'null'.
        StringBuilder hidStr = new StringBuilder();
        for (int i = 0; i < ids.size(); i++) {
            if (i > 0) {
                hidStr.append(",");
            }
            hidStr.append("'").append(String.valueOf(ids.get(i)).replace("'", "''")).append("'");
        }

        StringBuilder hql = new StringBuilder();
        hql.append(" From OrgUnitPO unitPO Where unitPO.id in (").append(hidStr).append(")");
        // All values are already in the query text, so no parameters are bound.
        List<OrgUnitPO> result = super.find(hql.toString(), new Object[0]);
        List<OrgQueryDTO> orgList = (List) DtoEntityConvert.entitiesToDtos(result, OrgQueryDTO.class);
        return orgList;
    }

    /**
     * 根据Hid获取当前有效的organization，无结果时返回含一个空DTO的列表
     *
     * 拼装的查询范式应为 From OrgUnitPO Where hid in (sOrgHid1,sOrgHid2,sOrgHid3,...)
     *
     * @param hidList
     *            业务组织HID列表
     * @return List orgList
     */
    public List<OrgQueryDTO> getOrgUnitByHids(final List<String> hidList) {
        StringBuilder hidStr = new StringBuilder();
        for (int i = 0; i < hidList.size(); i++) {
            if (i > 0) {
                hidStr.append(",");
            }
            hidStr.append("'").append(String.valueOf(hidList.get(i)).replace("'", "''")).append("'");
        }

        StringBuilder hql = new StringBuilder();
        hql.append(" From OrgUnitPO unitPO Where unitPO.hid in (").append(hidStr).append(")");
        // The validity bounds are inclusive and bound to the same current TBDate.
        hql.append(" and unitPO.beginDate <= :queryDate and unitPO.endDate >= :queryDate");

        Map<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("queryDate", new TBDate());

        List<OrgUnitPO> result = super.find(hql.toString(), paramMap);
        List<OrgQueryDTO> resultList = (List) DtoEntityConvert.entitiesToDtos(result, OrgQueryDTO.class);

        // When nothing matches, one blank OrgQueryDTO is added, so callers always get at least one
        // element and must check its fields rather than the list size.
        if (resultList.size() == 0) {
            OrgQueryDTO resultDTO = new OrgQueryDTO();
            resultList.add(resultDTO);
        }

        return resultList;
    }

}
