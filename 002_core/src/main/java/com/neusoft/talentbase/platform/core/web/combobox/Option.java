/*
 * A single drop-down choice with two plain fields: the code submitted as the value and the name
 * shown.
 */
package com.neusoft.talentbase.platform.core.web.combobox;

/**
 * 下拉框选项：代码（取值）与名称（显示文字）。
 */
public class Option {

	/** 代码 */
	private String code;

	/** 名称 */
	private String name;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
