/*
 * Returns every key and value of a locale-specific ResourceBundle as a map, so a client can fetch
 * all of a module's text in one call. The locale comes from the current SessionContext, and `path`
 * names the bundle. The map always carries a "__seal__" entry. Any failure while finding the
 * locale or loading the bundle is swallowed, and the caller gets only the entries gathered so far.
 */
package com.neusoft.talentbase.platform.core.web.message;

import com.neusoft.talentbase.platform.core.context.SessionContext;
import com.neusoft.talentbase.platform.core.web.servlet.XHRPermissionFree;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import org.springframework.stereotype.Service;

/**
 * 
 *MessageServiceImpl 国际化服务接口实现
 */
@Service("messageService")
public class MessageServiceImpl implements MessageService, XHRPermissionFree {

    /**
     * 得到当前语言的控件信息 ResourceBundle
     * 
     * @param path
     *            模块路径{目录+模块名}
     */
    public Map<String, Object> getBundle(String path) {
        Map<String, Object> result = new HashMap<String, Object>();
        // Put first so that it is present even when loading fails; a bundle key named "__seal__"
        // would overwrite it.
        result.put("__seal__", Boolean.TRUE);
        try {
            Locale locale = SessionContext.getCurrentContext().getLocale();
            // 加载国际化文件
            ResourceBundle bundle = ResourceBundle.getBundle(path, locale);
            Enumeration<String> e = bundle.getKeys();
            while (e.hasMoreElements()) {
                String key = e.nextElement();
                String value = bundle.getString(key);
                result.put(key, value);
            }
            return result;
        } catch (Exception e) {
            
        }
        // Reached only after an exception.
        return result;
    }

}
