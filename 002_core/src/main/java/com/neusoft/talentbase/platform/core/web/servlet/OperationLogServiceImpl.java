/*
 * Starts a business log entry from the operation text of an XHR request, through BizLogUtil.
 */
package com.neusoft.talentbase.platform.core.web.servlet;

import com.neusoft.talentbase.platform.core.log.classic.BizLogUtil;
import com.neusoft.talentbase.platform.core.utils.StringUtil;

import org.springframework.stereotype.Service;

/**
 * 业务日志记录服务：为带操作编码的XHR请求开始一条业务日志，由RequestProcessor结束
 */
@Service("operationLogService")
public class OperationLogServiceImpl implements OperationLogService {

	public boolean bizLog(String logContent) {
		// If StringUtil.isNullString holds for the text, no entry is started and the caller gets
		// false.
		if (StringUtil.isNullString(logContent))
			return false;
		BizLogUtil.startBizLog(logContent);
		return true;
	}
}
