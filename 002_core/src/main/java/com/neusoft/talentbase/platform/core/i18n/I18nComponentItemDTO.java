/*
 * Holds one locale's entry in a front-end multilingual control: the locale, a display name and the
 * text value. The inherited id links the entry to its resource row, and no field is checked.
 */
package com.neusoft.talentbase.platform.core.i18n;

import com.neusoft.talentbase.platform.core.dto.BasicDTO;

/**
 * 前端国际化控件中一个语系的项：语系、显示名及文本值，id为对应I18nResourcePO的id。
 */
public class I18nComponentItemDTO extends BasicDTO {
	private static final long serialVersionUID = -3301834276542169571L;

	private String locale;

	private String name;

	private String value;

	public String getLocale() {
		return locale;
	}

	public void setLocale(String locale) {
		this.locale = locale;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
