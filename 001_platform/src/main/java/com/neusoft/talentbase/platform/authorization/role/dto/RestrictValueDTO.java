package com.neusoft.talentbase.platform.authorization.role.dto;

import com.neusoft.talentbase.platform.core.dto.BasicDTO;

/**
 * 数据限制的值DTO
 */
public class RestrictValueDTO extends BasicDTO {

	
	/**
	 * The serialVersionUID is fixed so that serialized instances stay readable after the class
	 * changes. Altering it makes earlier serialized forms fail to deserialize.
	 */
	private static final long serialVersionUID = 6270425724222501313L;
	
	/**
	 * 角色数据限制的条目
	 */
	private RestrictDetailDTO restrictDetail;
	
	/**
	 * 显示是哪个数据限制
	 */
	private String relationName;
	
	/**
	 * 实际存到数据库中的值
	 */
	private String restrictValue;
	
	/**
	 * Getter method for property <tt>restrictDetail</tt>.
	 * 
	 * @return property value of restrictDetail
	 */
	public RestrictDetailDTO getRestrictDetail() {
		return restrictDetail;
	}

	/**
	 * Setter method for property <tt>restrictDetail</tt>.
	 * 
	 * @param restrictDetail value to be assigned to property restrictDetail
	 */
	public void setRestrictDetail(RestrictDetailDTO restrictDetail) {
		this.restrictDetail = restrictDetail;
	}

	/**
	 * Getter method for property <tt>relationName</tt>.
	 * 
	 * @return property value of relationName
	 */
	public String getRelationName() {
		return relationName;
	}

	/**
	 * Setter method for property <tt>relationName</tt>.
	 * 
	 * @param relationName value to be assigned to property relationName
	 */
	public void setRelationName(String relationName) {
		this.relationName = relationName;
	}

	/**
	 * Getter method for property <tt>restrictValue</tt>.
	 * 
	 * @return property value of restrictValue
	 */
	public String getRestrictValue() {
		// This returns the stored value as it was set. No trimming, defaulting or null check
		// happens here. relationName is only a separate label for display.
		return restrictValue;
	}

	/**
	 * Setter method for property <tt>restrictValue</tt>.
	 * 
	 * @param restrictValue value to be assigned to property restrictValue
	 */
	public void setRestrictValue(String restrictValue) {
		this.restrictValue = restrictValue;
	}
	
}
