/*
 * Lets an object name the resource bundle and the message key under which its localized text is
 * found.
 */
package com.neusoft.talentbase.platform.core.i18n;

/**
 * 支持国际化的接口。
 */
public interface I18nSupported {
	String getBundle();

	String getKey();
}
