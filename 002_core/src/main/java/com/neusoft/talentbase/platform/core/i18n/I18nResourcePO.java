/*
 * Maps one row of TP_I18N_RESOURCE as a JPA entity whose id comes from IdEntity. Key code and
 * locale are non-null columns, and the translated text plus optional table, column and group names
 * record where the text belongs.
 */
package com.neusoft.talentbase.platform.core.i18n;

import com.neusoft.talentbase.platform.core.dao.hibernate.entity.IdEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * 语言资源表，一行是一个键在一个语系下的文本，并记下它所属的业务表、列与分组。
 */
@Entity
@Table(name = "TP_I18N_RESOURCE")
public class I18nResourcePO extends IdEntity {
	private static final long serialVersionUID = 5480924587237468510L;

	/**
	 * Together with locale this identifies one text, though no unique constraint on the pair is
	 * declared here.
	 */
	@Column(name = "C_KEY_CODE", nullable = false)
	private String keyCode;

	/**
	 * Locale string such as "zh_CN".
	 */
	@Column(name = "C_LOCALE", nullable = false)
	private String locale;

	/**
	 * Nullable, so a key may exist in a locale without any text.
	 */
	@Column(name = "C_VALUE")
	private String value;

	/**
	 * tableName, columnName and groupName are all nullable and stored exactly as given, with no
	 * check against real tables or columns.
	 */
	@Column(name = "C_TABLE_NAME")
	private String tableName;

	@Column(name = "C_COLUMN_NAME")
	private String columnName;

	@Column(name = "C_GROUP_NAME")
	private String groupName;

	public String getKeyCode() {
		return keyCode;
	}

	public void setKeyCode(String keyCode) {
		this.keyCode = keyCode;
	}

	public String getLocale() {
		return locale;
	}

	public void setLocale(String locale) {
		this.locale = locale;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public String getColumnName() {
		return columnName;
	}

	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
}
