package com.neusoft.talentbase.platform.core.web.servlet;

/**
 * 服务类型
 */
public enum EnumServerType {
    SELF, // 自访问
    BIZ // 业务服
}
