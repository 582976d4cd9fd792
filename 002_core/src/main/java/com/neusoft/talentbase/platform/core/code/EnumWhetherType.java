/*
 * Yes/no values with i18n support: each constant's key is its own name, looked up in the code
 * message bundle.
 */
package com.neusoft.talentbase.platform.core.code;

import com.neusoft.talentbase.platform.core.i18n.I18nSupported;

/**
 * 是否枚举
 */
public enum EnumWhetherType implements I18nSupported {
    YES,
    NO;

    @Override
    public String getKey() {
        return name();
    }

    @Override
    public String getBundle() {
        return "messages.framework.code.code_msg";
    }

}
