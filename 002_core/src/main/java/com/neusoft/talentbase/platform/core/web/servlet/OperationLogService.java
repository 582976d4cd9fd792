package com.neusoft.talentbase.platform.core.web.servlet;

/**
 * 业务日志记录服务接口
 */
public interface OperationLogService {

    /**
     * 日志记录
     * 
     * @return
     */
    boolean bizLog(String logContent); 
}
