/*
 * Hibernate entity for TP_USER_CONDITION_ITEM, with one row for each condition a user has selected
 * in conditional authorization. A row holds the condition item id, its data type, value, display
 * name and code, and an integer operator. Every column is non-nullable, and the primitive operator
 * defaults to 0 when never set.
 */
package com.neusoft.talentbase.platform.authorization.user.po;

import com.neusoft.talentbase.platform.core.dao.hibernate.entity.IdEntity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * 用户条件授权设置，存储用户已选中条件的PO
 * 
 */
@Entity
@Table(name = "TP_USER_CONDITION_ITEM")
public class UserConditionItemPO extends IdEntity implements Serializable {

	/**
	 * 序列化ID
	 */
	private static final long serialVersionUID = 7978591938355382071L;
	/**
	 * 条件项主键
	 */
	@Column(name = "C_CONDITON_ITEM_OID", nullable = false, length = 32)
	private String conditionItemId;
	/**
	 * 数据类型
	 */
	@Column(name = "C_DATA_TYPE", nullable = false, length = 32)
	private String dataType;
	/**
	 * 条件项名称值
	 */
	@Column(name = "C_DATA_VALUE", nullable = false, length = 128)
	private String dataValue;
	/**
	 * 条件项名称 
	 */
	@Column(name = "C_DATA_Name", nullable = false, length = 128)
	private String nameValue;
	/**
	 * 条件项CODE 
	 */
	@Column(name = "C_DATA_Code", nullable = false, length = 128)
	private String nameCode;
	/**
	 * 操作符
	 */
	@Column(name = "C_DATA_Operator", nullable = false)
	private int Operator;
	
	
	/**
	 * Backed by the capitalised field Operator. The int value is stored as given, with no enum or
	 * range check in this class.
	 */
	public int getOperator() {
		return Operator;
	}

	public void setOperator(int operator) {
		Operator = operator;
	}

	/**
	 * The name code and the name value are separate columns of up to 128 characters, and both are
	 * required on save.
	 */
	public String getNameCode() {
		return nameCode;
	}

	public void setNameCode(String nameCode) {
		this.nameCode = nameCode;
	}

	public String getConditionItemId() {
		return conditionItemId;
	}

	public void setConditionItemId(String conditionItemId) {
		this.conditionItemId = conditionItemId;
	}

	public String getDataType() {
		return dataType;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	public String getNameValue() {
		return nameValue;
	}

	public void setNameValue(String nameValue) {
		this.nameValue = nameValue;
	}

	/**
	 * The data value is kept as text of up to 128 characters whatever the data type says, so
	 * readers convert it using getDataType.
	 */
	public String getDataValue() {
		return dataValue;
	}

	public void setDataValue(String dataValue) {
		this.dataValue = dataValue;
	}

}
