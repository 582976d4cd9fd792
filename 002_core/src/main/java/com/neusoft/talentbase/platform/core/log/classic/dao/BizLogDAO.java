/*
 * Reads business log entries joined with their detail messages and turns each result row into a
 * BizLogDTO. getBizLogList pages through all joined rows under a restriction supplied by the
 * caller. getBizLogMessage fetches the rows for one log id and returns the first one. Both methods
 * build the same HQL projection, so the Object[] columns sit at fixed positions 0 to 4, which both
 * mapping loops rely on.
 */
package com.neusoft.talentbase.platform.core.log.classic.dao;

import com.neusoft.talentbase.platform.core.dao.Page;
import com.neusoft.talentbase.platform.core.dao.hibernate.BaseDAO;
import com.neusoft.talentbase.platform.core.dao.hibernate.criterion.Restriction;
import com.neusoft.talentbase.platform.core.log.classic.dto.BizLogDTO;
import com.neusoft.talentbase.platform.core.log.classic.po.BizLogPO;
import com.neusoft.talentbase.platform.core.time.TBDate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

/**
 * 业务日志DAO
 */
@Repository
public class BizLogDAO extends BaseDAO<BizLogPO, String> {
    /**
     * 获取业务日志RECORD
     * 
     * @param page
     * @param restriction
     * @return
     */
    public List<BizLogDTO> getBizLogList(Page<?> page, Restriction restriction) {

        List<BizLogDTO> bizLogDTOList = new ArrayList<BizLogDTO>();
        BizLogDTO bizLogDTO = null;

        StringBuilder strBulder = new StringBuilder();
        strBulder.append(" select ");
        strBulder.append(" p.userId, ");
        strBulder.append(" p.ip, ");
        strBulder.append(" p.time, ");
        strBulder.append(" p.operation, ");
        strBulder.append(" d.message ");
        strBulder.append(" from BizLogPO p,BizLogDetailPO d ");
        // This is an inner join: a log with no detail row never appears, and a log with several
        // detail rows appears once per detail.
        strBulder.append(" where p.id = d.bizLogId ");

        // The Page<?> is cast through the raw type to Page<Object[]> because the projection yields
        // Object[] rows. The restriction is handed to findPage together with the query.
        List<Object[]> queryResultList = super.findPage((Page<Object[]>) (Page) page, strBulder.toString(), restriction);
        for (Object[] object : queryResultList) {
            bizLogDTO = new BizLogDTO();
            // Column order follows the select: 0 userId, 1 ip, 2 time, 3 operation, 4 message.
            // toString is called directly, so the first four columns are expected to be non-null.
            bizLogDTO.setUserId(object[0].toString());
            bizLogDTO.setIp(object[1].toString());
            bizLogDTO.setTime((TBDate) object[2]);
            bizLogDTO.setOperation(object[3].toString());
            // A detail row whose message is null still produces a DTO, with the message set to the
            // empty string rather than null.
            if (object[4] == null) {
                bizLogDTO.setMessage("");
            } else {
                // 默认为字符串类型
                bizLogDTO.setMessage(object[4].toString());
            }

            bizLogDTOList.add(bizLogDTO);
        }
        return bizLogDTOList;
    }

    /**
     * 获取业务日志RECORD
     * 
     * @param oid
     * @return
     */
    public BizLogDTO getBizLogMessage(final String oid) {
        List<BizLogDTO> bizLogDTOList = new ArrayList<BizLogDTO>();
        BizLogDTO bizLogDTO = null;
        StringBuilder strBulder = new StringBuilder();
        strBulder.append(" select ");
        strBulder.append(" p.userId, ");
        strBulder.append(" p.ip, ");
        strBulder.append(" p.time, ");
        strBulder.append(" p.operation, ");
        strBulder.append(" d.message ");
        strBulder.append(" from BizLogPO p ,BizLogDetailPO d ");
        // The id is bound as a named parameter; with a single value, in (:id) matches exactly that
        // id.
        strBulder.append(" where p.id in (:id) ");
        strBulder.append(" and p.id = d.bizLogId ");
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("id", oid);

        List<Object[]> queryResultList = super.find(strBulder.toString(), params);

        for (Object[] object : queryResultList) {
            bizLogDTO = new BizLogDTO();
            bizLogDTO.setUserId(object[0].toString());
            bizLogDTO.setIp(object[1].toString());
            bizLogDTO.setTime((TBDate) object[2]);
            bizLogDTO.setOperation(object[3].toString());
            if (object[4] == null) {
                bizLogDTO.setMessage("");
            } else {
                bizLogDTO.setMessage(object[4].toString());
            }

            bizLogDTOList.add(bizLogDTO);
        }
        // With no matching row, get(0) throws IndexOutOfBoundsException. With several detail rows,
        // only the first mapped row is returned, and the query has no order by to fix which one
        // that is.
        return bizLogDTOList.get(0);
    }
}
