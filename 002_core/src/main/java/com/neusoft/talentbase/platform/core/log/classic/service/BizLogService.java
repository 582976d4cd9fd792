/*
 * Saves a batch of business log headers and their detail rows in one transaction, headers first.
 * Each detail points to its header by the id the header held before saving. After the headers are
 * saved, such a detail gets the id of the header at the same list position, and then all details
 * are saved.
 */
package com.neusoft.talentbase.platform.core.log.classic.service;

import com.neusoft.talentbase.platform.core.log.classic.dao.BizLogDAO;
import com.neusoft.talentbase.platform.core.log.classic.dao.BizLogDetailDAO;
import com.neusoft.talentbase.platform.core.log.classic.po.BizLogDetailPO;
import com.neusoft.talentbase.platform.core.log.classic.po.BizLogPO;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("bizLogService")
@Transactional
public class BizLogService {

    @Autowired
    private BizLogDAO bizLogDAO;

    @Autowired
    private BizLogDetailDAO bizLogDetailDAO;

    /**
     * saveBizLog:(保存日志主表和详细表)
     * 
     * @param bizLogList
     *            业务日志
     * @param bizLogDetailList
     *            业务日志详细
     */
    public void saveBizLog(List<BizLogPO> bizLogList,
            List<BizLogDetailPO> bizLogDetailList) {
        // 明细行以开始日志时分配的临时ID指向主表，保存后换成主表生成的ID
        List<String> tempIds = new ArrayList<String>();
        for (BizLogPO bizLog : bizLogList) {
            tempIds.add(bizLog.getId());
        }
        bizLogDAO.save(bizLogList);
        for (BizLogDetailPO detail : bizLogDetailList) {
            // indexOf returns the first matching header, so two headers sharing an id send both
            // sets of details to the first one, and a detail matching no header keeps its value;
            // e.g. tempIds [t1, t2] and a detail with t2 gives index 1, so it takes
            // bizLogList.get(1).getId(), which relies on save keeping the list order.
            int index = tempIds.indexOf(detail.getBizLogId());
            if (index >= 0) {
                detail.setBizLogId(bizLogList.get(index).getId());
            }
        }
        bizLogDetailDAO.save(bizLogDetailList);
    }

}
