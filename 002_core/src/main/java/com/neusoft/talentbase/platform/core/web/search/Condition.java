package com.neusoft.talentbase.platform.core.web.search;

/**
 * 查询条件：字段、名称、值类型、操作符与值。
 * 操作符：1 =，2 &gt;，3 &gt;=，4 &lt;，5 &lt;=，6 &lt;&gt;，7 like '%x'，8 like 'x%'，9 like '%x%'。
 */
public class Condition {

	/** 字段（属性名或列名） */
	private String code;

	/** 显示名称 */
	private String name;

	/** 值类型，如String、Integer、Code、Date */
	private String type;

	/** 操作符 */
	private int operator;

	/** 值 */
	private Object value;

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

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getOperator() {
		return operator;
	}

	public void setOperator(int operator) {
		this.operator = operator;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}
}
