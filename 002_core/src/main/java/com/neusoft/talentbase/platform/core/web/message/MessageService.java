package com.neusoft.talentbase.platform.core.web.message;

import java.util.Map;

/**
 * MessageService 国际化服务接口
 */
public abstract interface MessageService {
    /**
     * 得到当前语言的控件信息
     * 
     * @param path
     *            模块路径{目录+模块名}
     * @return
     */
    Map<String, Object> getBundle(String path);
}
