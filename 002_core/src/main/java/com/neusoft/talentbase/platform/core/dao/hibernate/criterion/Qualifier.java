package com.neusoft.talentbase.platform.core.dao.hibernate.criterion;

import java.util.ArrayList;
import java.util.List;

/**
 * 过滤条件的实现类
 */
public class Qualifier implements Qualify {
	private static final long serialVersionUID = 7533725781974718010L;

	/**
	 * Separator used by getQlKey: alias "e" and property "name" give the key "e.name".
	 */
	private static final String SP_STRING = ".";

	/** 属性名 */
	private String propertyName;

	/** 别名 */
	private String aliasName;

	/** 匹配模式 */
	private final IMatchType match;

	/** 模糊模式 */
	private final LikeMode likeMode;

	/** 数值类型 */
	private final DataType dataType;

	/** 属性值列表 */
	private final List values;

	/**
	 * 设置QL条件，无匹配值
	 * 
	 * @param name
	 *            字段名
	 * @param match
	 *            匹配模式
	 */
	public Qualifier(String name, IMatchType match) {
		// Constructors without a value leave values null. getMultiValues and getSingleValue then
		// both return null. likeMode stays null, and dataType falls back to DataType.S unless a
		// type is passed.
		this.propertyName = name;
		this.match = match;
		this.values = null;
		this.likeMode = null;
		this.dataType = DataType.S;
	}

	/**
	 * 设置QL条件，无匹配值
	 * 
	 * @param aliasName
     *            别名
	 * @param name
	 *            字段名
	 * @param match
	 *            匹配模式
	 */
	public Qualifier(String aliasName, String name, IMatchType match) {
		this.aliasName = aliasName;
		this.propertyName = name;
		this.match = match;
		this.values = null;
		this.likeMode = null;
		this.dataType = DataType.S;
	}

	/**
	 * 设置QL条件，无匹配值
	 * 
	 * @param name
	 *            字段名
	 * @param match
	 *            匹配模式
	 * @param type
	 *            数值类型
	 */
	public Qualifier(String name, IMatchType match, DataType type) {
		this.propertyName = name;
		this.match = match;
		this.values = null;
		this.likeMode = null;
		this.dataType = type;
	}

	/**
	 * 设置QL条件，无匹配值
	 * 
	 * @param aliasName
     *            别名
	 * @param name
	 *            字段名
	 * @param match
	 *            匹配模式
	 * @param type
	 *            数值类型
	 */
	public Qualifier(String aliasName, String name, IMatchType match,
			DataType type) {
		this.aliasName = aliasName;
		this.propertyName = name;
		this.match = match;
		this.values = null;
		this.likeMode = null;
		this.dataType = type;
	}

	/**
	 * 设置QL条件，匹配值为单指
	 * 
	 * @param name
	 *            字段名
	 * @param match
	 *            匹配模式
	 * @param likeMode
	 *            模糊模式
	 * @param value
	 *            匹配值
	 */
	public Qualifier(String name, IMatchType match, LikeMode likeMode,
			Object value) {
		this.propertyName = name;
		this.match = match;
		// Single-value constructors wrap the value in a new one-element list, even when the value
		// is null. getMultiValues then returns a list of size 1, not null.
		this.values = new ArrayList<Object>();
		this.values.add(value);
		this.likeMode = likeMode;
		this.dataType = DataType.S;
	}

	/**
	 * 设置QL条件，匹配值为单指
	 * 
	 * @param aliasName
     *            别名
	 * @param name
	 *            字段名
	 * @param match
	 *            匹配模式
	 * @param likeMode
	 *            模糊模式
	 * @param value
	 *            匹配值
	 */
	public Qualifier(String aliasName, String name, IMatchType match,
			LikeMode likeMode, Object value) {
		this.aliasName = aliasName;
		this.propertyName = name;
		this.match = match;
		this.values = new ArrayList<Object>();
		this.values.add(value);
		this.likeMode = likeMode;
		this.dataType = DataType.S;
	}

	/**
	 * 设置QL条件，匹配值为单指
	 * 
	 * @param name
	 *            字段名
	 * @param match
	 *            匹配模式
	 * @param type
	 *            数值类型
	 * @param likeMode
	 *            模糊模式
	 * @param value
	 *            匹配值
	 */
	public Qualifier(String name, IMatchType match, DataType type,
			LikeMode likeMode, Object value) {
		this.propertyName = name;
		this.match = match;
		this.values = new ArrayList<Object>();
		this.values.add(value);
		this.likeMode = likeMode;
		this.dataType = type;
	}

	/**
	 * 设置QL条件，匹配值为单指
	 * 
	 * @param aliasName
     *            别名
	 * @param name
	 *            字段名
	 * @param match
	 *            匹配模式
	 * @param type
	 *            数值类型
	 * @param likeMode
	 *            模糊模式
	 * @param value
	 *            匹配值
	 */
	public Qualifier(String aliasName, String name, IMatchType match,
			DataType type, LikeMode likeMode, Object value) {
		this.aliasName = aliasName;
		this.propertyName = name;
		this.match = match;
		this.values = new ArrayList<Object>();
		this.values.add(value);
		this.likeMode = likeMode;
		this.dataType = type;
	}

	/**
	 * 设置QL条件，匹配值为单指
	 * 
	 * @param name
	 *            字段名
	 * @param match
	 *            匹配模式
	 * @param value
	 *            匹配值
	 */
	public Qualifier(String name, IMatchType match, Object value) {
		this.propertyName = name;
		this.match = match;
		this.values = new ArrayList<Object>();
		this.values.add(value);
		this.likeMode = null;
		this.dataType = DataType.S;
	}

	/**
	 * 设置QL条件，匹配值为单指
	 * 
	 * @param aliasName
     *            别名
	 * @param name
	 *            字段名
	 * @param match
	 *            匹配模式
	 * @param value
	 *            匹配值
	 */
	public Qualifier(String aliasName, String name, IMatchType match,
			Object value) {
		this.aliasName = aliasName;
		this.propertyName = name;
		this.match = match;
		this.values = new ArrayList<Object>();
		this.values.add(value);
		this.likeMode = null;
		this.dataType = DataType.S;
	}

	/**
	 * 设置QL条件，匹配值为单指
	 * 
	 * @param name
	 *            字段名
	 * @param match
	 *            匹配模式
	 * @param type
	 *            数值类型
	 * @param value
	 *            匹配值
	 */
	public Qualifier(String name, IMatchType match, DataType type, Object value) {
		this.propertyName = name;
		this.match = match;
		this.values = new ArrayList<Object>();
		this.values.add(value);
		this.likeMode = null;
		this.dataType = type;
	}

	/**
	 * 设置QL条件，匹配值为单指
	 * 
	 * @param aliasName
     *            别名
	 * @param name
	 *            字段名
	 * @param match
	 *            匹配模式
	 * @param type
	 *            数值类型
	 * @param value
	 *            匹配值
	 */
	public Qualifier(String aliasName, String name, IMatchType match,
			DataType type, Object value) {
		this.aliasName = aliasName;
		this.propertyName = name;
		this.match = match;
		this.values = new ArrayList<Object>();
		this.values.add(value);
		this.likeMode = null;
		this.dataType = type;
	}

	/**
	 * 设置QL条件，匹配值为多指
	 * 
	 * @param name
	 *            字段名
	 * @param match
	 *            匹配模式
	 * @param values
	 *            匹配值
	 */
	public Qualifier(String name, IMatchType match, List<?> values) {
		this.propertyName = name;
		this.match = match;
		// Multi-value constructors keep the caller's list itself, not a copy. Later changes to
		// that list change this condition, and a null list leaves values null.
		this.values = values;
		this.likeMode = null;
		this.dataType = DataType.S;
	}

	/**
	 * 设置QL条件，匹配值为多指
	 * 
	 * @param aliasName
     *            别名
	 * @param name
	 *            字段名
	 * @param match
	 *            匹配模式
	 * @param values
	 *            匹配值
	 */
	public Qualifier(String aliasName, String name, IMatchType match,
			List<?> values) {
		this.aliasName = aliasName;
		this.propertyName = name;
		this.match = match;
		this.values = values;
		this.likeMode = null;
		this.dataType = DataType.S;
	}

	/**
	 * 设置QL条件，匹配值为多指
	 * 
	 * @param name
	 *            字段名
	 * @param match
	 *            匹配模式
	 * @param type
	 *            数值类型
	 * @param values
	 *            匹配值
	 */
	public Qualifier(String name, IMatchType match, DataType type,
			List<?> values) {
		this.propertyName = name;
		this.match = match;
		this.values = values;
		this.likeMode = null;
		this.dataType = type;
	}

	/**
	 * 设置QL条件，匹配值为多指
	 * 
	 * @param aliasName
     *            别名
	 * @param name
	 *            字段名
	 * @param match
	 *            匹配模式
	 * @param type
	 *            数值类型
	 * @param values
	 *            匹配值
	 */
	public Qualifier(String aliasName, String name, IMatchType match,
			DataType type, List<?> values) {
		this.aliasName = aliasName;
		this.propertyName = name;
		this.match = match;
		this.values = values;
		this.likeMode = null;
		this.dataType = type;
	}

	public IMatchType getMatchType() {
		return this.match;
	}

	/**
	 * Returns the stored list itself, so changes made through it reach this condition. It is null
	 * for conditions built without a value.
	 */
	public List<Object> getMultiValues() {
		return this.values;
	}

	/**
	 * aliasName is the only field that can change after construction. getQlKey reads it on every
	 * call, so a new alias takes effect at once.
	 */
	public void setAliasName(String aliasName) {
		this.aliasName = aliasName;
	}

	/**
	 * Without an alias the key is the bare property name. With one, the alias and the property are
	 * joined by SP_STRING.
	 */
	public String getQlKey() {
		if (this.aliasName == null) {
			return this.propertyName;
		} else {
			return this.aliasName + SP_STRING + this.propertyName;
		}
	}

	/**
	 * Gives the first stored value. For a two-value condition such as BETWEEN that is only the
	 * lower bound. Returns null when values is null or empty.
	 */
	public Object getSingleValue() {
		if (this.values != null && this.values.size() > 0)
			return this.values.get(0);
		return null;
	}

	public LikeMode getLikeMode() {
		return this.likeMode;
	}

	public DataType getDataType() {
		return this.dataType;
	}
}
