/*
 * Loads the positions in effect on the current date for a list of hids, going through
 * UnRestrictedBaseDAO, and converts them to PositionDTO objects. The restriction is built the same
 * way as in PositionSelectorDAO.getPositionListByHids.
 */
package com.neusoft.talentbase.platform.person.dao;

import com.neusoft.talentbase.platform.core.dao.Sort;
import com.neusoft.talentbase.platform.core.dao.hibernate.UnRestrictedBaseDAO;
import com.neusoft.talentbase.platform.core.dao.hibernate.criterion.Restriction;
import com.neusoft.talentbase.platform.core.time.LocalDate;
import com.neusoft.talentbase.platform.core.utils.converters.DtoEntityConvert;
import com.neusoft.talentbase.platform.person.dto.PositionDTO;
import com.neusoft.talentbase.platform.person.po.PositionPO;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * 岗位选择用DAO(取消约束)。
 */
@Repository
public class UnRestrictedPositionSelectorDAO extends UnRestrictedBaseDAO<PositionPO, String> {

    /**
     * 获取岗位列表
     *
     * @param strIdList
     *            岗位Hid列表
     * @return 岗位列表
     */
    public List<PositionDTO> getPositionListByHids(final List<String> strIdList) {
        // 查询条件
        Restriction res = Restriction.createRestriction();
        // beginDate and endDate are PositionPO properties, and both bounds are inclusive of today.
        LocalDate curDate = new LocalDate();
        res.le("beginDate", curDate);
        res.ge("endDate", curDate);
        // Only rows whose hid is one of the given values are kept.
        res.in("hid", strIdList.toArray());

        // 查询
        List<PositionPO> posList = super.get(res, new Sort[0]);

        // Dto设置
        List<PositionDTO> dtoList = (List) DtoEntityConvert.entitiesToDtos(posList, PositionDTO.class);

        // 返回
        return dtoList;
    }

}
