/*
 * Writes business logs through BizLogUtil and checks what lands in the log and detail tables. Each
 * log runs from startBizLog through biz calls to endBizLog. The first test reads the saved logs
 * back by a unique operation name, both with SQL and through BizLogDetailDAO. The second test
 * checks that operationLogService starts a log only for a non-empty operation, and counts the logs
 * it leaves.
 */
package com.neusoft.talentbase.platform.core.log.classic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.neusoft.talentbase.platform.core.CoreTestSupport;
import com.neusoft.talentbase.platform.core.context.SpringContextHolder;
import com.neusoft.talentbase.platform.core.dao.jdbc.JdbcOperator;
import com.neusoft.talentbase.platform.core.log.classic.dao.BizLogDetailDAO;
import com.neusoft.talentbase.platform.core.log.classic.po.BizLogDetailPO;
import com.neusoft.talentbase.platform.core.web.servlet.OperationLogService;

import java.util.List;
import java.util.Map;

import org.junit.Test;

/**
 * Business logs written by BizLogUtil through bizLogService, and started for XHR calls with an operation.
 */
public class BizLogUtilTest extends CoreTestSupport {

	@Test
	public void savesLogsWithTheirDetailRows() throws Exception {
		// The operation is unique to the run, so the queries count only the logs written here.
		String operation = "TEST_BIZ_" + System.nanoTime();
		// 10 logs with 4 details each reach the flush size of 50
		for (int i = 0; i < 10; i++) {
			BizLogUtil.startBizLog(operation);
			for (int j = 0; j < 4; j++) {
				// The arguments fill {0} and {1}, so the last message reads "step 3 of 9".
				BizLogUtil.biz("step {0} of {1}", j, i);
			}
			BizLogUtil.endBizLog();
		}
		List<Map<String, Object>> rows = JdbcOperator.getInstance().queryForMapList(
				"select d.C_MESSAGE from TP_LOG_BIZ p, TP_LOG_BIZDETAIL d where p.C_OID = d.C_BIZLOGID and p.C_OPERATION = ?",
				operation);
		// Ten logs with four details each give 40 detail rows under this operation.
		assertEquals(40, rows.size());
		assertTrue(rows.toString().contains("step 3 of 9"));
		String logId = JdbcOperator.getInstance().queryForMapList(
				"select C_OID from TP_LOG_BIZ where C_OPERATION = ?", operation).get(0).get("C_OID").toString();
		List<BizLogDetailPO> details = SpringContextHolder.getBean(BizLogDetailDAO.class).getDetailPOList(logId);
		// Each log holds the four details written for it.
		assertEquals(4, details.size());
		assertTrue(details.get(0).getMessage().startsWith("step "));
	}

	@Test
	public void operationLogServiceStartsALogOnlyForAnOperation() throws Exception {
		OperationLogService service = (OperationLogService) SpringContextHolder.getBean("operationLogService");
		// An empty operation starts no log and returns false.
		assertFalse(service.bizLog(""));
		String operation = "TEST_OPER_" + System.nanoTime();
		for (int i = 0; i < 50; i++) {
			assertTrue(service.bizLog(operation));
			// RequestProcessor ends the log after the call
			BizLogUtil.endBizLog();
		}
		// Each of the 50 calls started a log that was saved once it ended.
		assertEquals(50, JdbcOperator.getInstance().queryForInt(
				"select count(*) from TP_LOG_BIZ where C_OPERATION = ?", operation));
	}
}
