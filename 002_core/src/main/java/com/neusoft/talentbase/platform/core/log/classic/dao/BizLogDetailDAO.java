/*
 * Looks up the detail rows stored for a single business log.
 */
package com.neusoft.talentbase.platform.core.log.classic.dao;

import com.neusoft.talentbase.platform.core.dao.hibernate.BaseDAO;
import com.neusoft.talentbase.platform.core.log.classic.po.BizLogDetailPO;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class BizLogDetailDAO extends BaseDAO<BizLogDetailPO, String> {

    /**
     * The detail rows of the given business log.
     */
    @SuppressWarnings("unchecked")
    public List<BizLogDetailPO> getDetailPOList(String id) {
        // The join with BizLogPO returns only details whose parent log row exists; id is bound to
        // the positional ? parameter.
        String hql = "select bld from BizLogPO bl,BizLogDetailPO bld where bld.bizLogId = bl.id and bl.id = ? ";
        List<BizLogDetailPO> detailList = this.find(hql, id);
        return detailList;
    }
}
