package com.neusoft.talentbase.platform.core.web.servlet;

/**
 * 业务方法服务接口
 */
public interface InvokeController {

    /**
     * 基于method url，完成转发，完成TB中业务方法调用功能。
     * 
     * @param serviceName 服务名
     * @param methodName 方法名
     * @param arguments 参数
     * @return
     */
    Object invokeMethod(String serviceName, String methodName, String arguments) throws Exception;
}
