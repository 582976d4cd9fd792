/*
 * Carries organisation-unit column values and query settings together in one StateAwareDTO
 * subclass. Fields with @Match name a table column, and Code fields also name a code list through
 * @CodeClass. Fields without @Match, such as dimensionId, queryDate and the string flags near the
 * end, carry no column name and act as plain parameters. Setters and getters store and return
 * references as given, with no validation, defaulting or copying, so any field may be null.
 * C_SETID, C_HID, C_CODE and C_NAME are the same column names that DimensionDTO uses.
 */
package com.neusoft.talentbase.platform.person.dto;

import com.neusoft.talentbase.platform.core.code.Code;
import com.neusoft.talentbase.platform.core.code.CodeClass;
import com.neusoft.talentbase.platform.core.dao.jdbc.bean.Match;
import com.neusoft.talentbase.platform.core.dto.StateAwareDTO;
import com.neusoft.talentbase.platform.core.time.TBDate;

/**
 * 组织单元 查询 DTO
 */
public class OrgQueryDTO extends StateAwareDTO {
	private String dimensionId; // 维度
	/** 统一日期 */
	private TBDate queryDate;
	/** 功能代码 */
	private String functionCode;
	/**
	 * isMulti is a String rather than a Boolean or a Code, so whoever sets it and whoever reads it
	 * must agree on its text values. Nothing in this class checks them.
	 */
	private String isMulti;
	/** 排序编号 */
	private Integer disno;

	@Match("C_OPERATOR")
	private String operator;
	/**
	 * Maps to C_OPERATE_TIME, while DimensionDTO names its operate-time column C_OPERATETIME, so
	 * the two classes use different column names for this value.
	 */
	@Match("C_OPERATE_TIME")
	private TBDate operateTime;
	/**
	 * 职能组织
	 */
	@Match("C_SETID")
	private String setid;
	/**
	 * 类型
	 */
	@Match("C_TYPE")
	@CodeClass(typeCode = "CODE_OrgType")
	private Code type;
	/*组织单元类型*/
	private String orgUnitType;
	

	@Match("C_CODE")
	private String code;

	@Match("C_NAME")
	private String name;
	/**
	 * 成立时间
	 */

	@Match("C_EST_DATE")
	private TBDate estDate;
	
	/**
	 * 机构级别
	 */

	@Match("C_LEVEL")
	@CodeClass(typeCode="ORGANIZATION_LEVEL")
	private Code layerLevel;

	/**
	 * 联系电话
	 */

	@Match("C_CONTACT_TEL")
	private String contactTel;

	/**
	 * 传真
	 */

	@Match("C_FAX")
	private String fax;

	/**
	 * 性质类型
	 */

	@Match("C_BIZ_TYPE")
	private String bizType;

	/**
	 * 所属地区
	 */

	@Match("C_LOCATION_HID")
	private String locationHid;

	/**
	 * 机构地址
	 */

	@Match("C_ADDRESS")
	private String address;

	/**
	 * 机构职责
	 */

	@Match("C_REMARK")
	private String remark;

	/**
	 * 法定代表人
	 */

	@Match("C_REPRESENTATIVE")
	private String representative;

	/**
	 * 批准文件号
	 */

	@Match("C_APPROVAL_DCMTNO")
	private String approvalDcmtno;

	/**
	 * 批准公司
	 */

	@Match("C_APPROVING_COMPANY")
	private String approvingCompany;

	/**
	 * 投资类型
	 */

	@Match("C_INVEST_TYPE")
	@CodeClass(typeCode="ORGANIZATION_INVESTTYPE")
	private Code investType;

	/**
	 * 用工性质
	 */

	@Match("C_WORKFORCE_PROPERTY")
	@CodeClass(typeCode="ORGANIZATION_WORKFORATTRI")
	private Code workforceProperty;

	/**
	 * 所属行业
	 */

	@Match("C_INDUSTRY")
	@CodeClass(typeCode="ORGANIZATION_INDUSTRY")
	private Code industry;

	/**
	 * 经济类型
	 */

	@Match("C_ECON_TYPE")
	@CodeClass(typeCode="ORGANIZATION_ECONOMTYPE")
	private Code econType;

	/**
	 * 经营范围
	 */

	@Match("C_BIZ_AREA")
	private String bizArea;

	/**
	 * 状态
	 */

	@Match("C_STATUS")
	@CodeClass(typeCode = "CODE_StatusType")
	private Code status;

	/**
	 * 生效时间
	 */

	@Match("C_BEGIN_DATE")
	private TBDate beginDate;

	/**
	 * 失效时间
	 */

	@Match("C_END_DATE")
	private TBDate endDate;

	/**
	 * 父节点
	 */

	@Match("C_HID")
	private String hid;

	/**
	 * 职能部门邮政编码
	 */

	@Match("C_POST_CODE")
	private String postCode;

	/**
	 * 机构网站
	 */

	@Match("C_WEBSITE")
	private String website;

	/**
	 * 机构简介
	 */

	@Match("C_INTRODUCTION")
	private String introduction;

	/**
	 * The virtual-department flag uses the CODE_WhetherType list, the same list DimensionDTO uses
	 * for its default flag.
	 */
	@Match("C_VIRTUAL_DEPT")
	@CodeClass(typeCode = "CODE_WhetherType")
	private Code virtualDept;

	@Match("C_DEPT_RESP")
	private String deptResp;

	/**
	 * picId pairs with picType below. The id is a plain String and the type is a Code from
	 * ORGANIZATION_LEADER_TYPE, and nothing here requires that one be set together with the other.
	 */
	@Match("C_PIC_ID")
	private String picId;

	@Match("C_PIC_TYPE")
	@CodeClass(typeCode = "ORGANIZATION_LEADER_TYPE")
	private Code picType;

	private String searchDepart;
	private String directSub;
	private String unRestricted;

	public String getIsMulti() {
		return isMulti;
	}
	public void setIsMulti(String isMulti) {
		this.isMulti = isMulti;
	}
	public String getDimensionId() {
		return dimensionId;
	}
	public void setDimensionId(String dimensionId) {
		this.dimensionId = dimensionId;
	}
	public TBDate getQueryDate() {
		return queryDate;
	}
	public void setQueryDate(TBDate queryDate) {
		this.queryDate = queryDate;
	}
	public String getFunctionCode() {
		return functionCode;
	}
	public void setFunctionCode(String functionCode) {
		this.functionCode = functionCode;
	}
	/**
	 * Returns the Integer as stored, so the result is null when the field was never set. Unboxing
	 * it into an int without a null check would throw NullPointerException.
	 */
	public Integer getDisno() {
		return disno;
	}
	public void setDisno(Integer disno) {
		this.disno = disno;
	}
	public void setOperator(String operator) {
		 this.operator = operator;
	}
	public String getOperator() {
		 return this.operator;
	}
	public void setOperateTime(TBDate operateTime) {
		 this.operateTime = operateTime;
	}
	public TBDate getOperateTime() {
		 return this.operateTime;
	}
	public void setSetid(String setid) {
		 this.setid = setid;
	}
	public String getSetid() {
		 return this.setid;
	}
	/**
	 * type takes a Code bound to CODE_OrgType and is separate from orgUnitType, which is a free
	 * String with no column. Setting one does not update the other.
	 */
	public void setType(Code type) {
		 this.type = type;
	}
	public Code getType() {
		 return this.type;
	}
	public void setCode(String code) {
		 this.code = code;
	}
	public String getCode() {
		 return this.code;
	}
	public void setName(String name) {
		 this.name = name;
	}
	public String getName() {
		 return this.name;
	}
	public void setEstDate(TBDate estDate) {
		 this.estDate = estDate;
	}
	public TBDate getEstDate() {
		 return this.estDate;
	}
	/**
	 * layerLevel maps to C_LEVEL with the ORGANIZATION_LEVEL code list. The field name differs
	 * from the column name, so search for both when changing it.
	 */
	public Code getLayerLevel() {
		return layerLevel;
	}
	public void setLayerLevel(Code layerLevel) {
		this.layerLevel = layerLevel;
	}
	public void setContactTel(String contactTel) {
		 this.contactTel = contactTel;
	}
	public String getContactTel() {
		 return this.contactTel;
	}
	public void setFax(String fax) {
		 this.fax = fax;
	}
	public String getFax() {
		 return this.fax;
	}
	public void setBizType(String bizType) {
		 this.bizType = bizType;
	}
	public String getBizType() {
		 return this.bizType;
	}
	/**
	 * locationHid maps to its own column, C_LOCATION_HID, and is kept apart from hid, which maps
	 * to C_HID.
	 */
	public void setLocationHid(String locationHid) {
		 this.locationHid = locationHid;
	}
	public String getLocationHid() {
		 return this.locationHid;
	}
	public void setAddress(String address) {
		 this.address = address;
	}
	public String getAddress() {
		 return this.address;
	}
	public void setRemark(String remark) {
		 this.remark = remark;
	}
	public String getRemark() {
		 return this.remark;
	}
	public void setRepresentative(String representative) {
		 this.representative = representative;
	}
	public String getRepresentative() {
		 return this.representative;
	}
	public void setApprovalDcmtno(String approvalDcmtno) {
		 this.approvalDcmtno = approvalDcmtno;
	}
	public String getApprovalDcmtno() {
		 return this.approvalDcmtno;
	}
	public void setApprovingCompany(String approvingCompany) {
		 this.approvingCompany = approvingCompany;
	}
	public String getApprovingCompany() {
		 return this.approvingCompany;
	}
	public void setInvestType(Code investType) {
		 this.investType = investType;
	}
	public Code getInvestType() {
		 return this.investType;
	}
	public void setWorkforceProperty(Code workforceProperty) {
		 this.workforceProperty = workforceProperty;
	}
	public Code getWorkforceProperty() {
		 return this.workforceProperty;
	}
	public void setIndustry(Code industry) {
		 this.industry = industry;
	}
	public Code getIndustry() {
		 return this.industry;
	}
	public void setEconType(Code econType) {
		 this.econType = econType;
	}
	public Code getEconType() {
		 return this.econType;
	}
	public void setBizArea(String bizArea) {
		 this.bizArea = bizArea;
	}
	public String getBizArea() {
		 return this.bizArea;
	}
	public void setStatus(Code status) {
		 this.status = status;
	}
	public Code getStatus() {
		 return this.status;
	}
	/**
	 * beginDate and endDate are stored independently. Nothing here keeps the begin on or before
	 * the end, and either one may be null.
	 */
	public void setBeginDate(TBDate beginDate) {
		 this.beginDate = beginDate;
	}
	public TBDate getBeginDate() {
		 return this.beginDate;
	}
	public void setEndDate(TBDate endDate) {
		 this.endDate = endDate;
	}
	public TBDate getEndDate() {
		 return this.endDate;
	}
	public void setHid(String hid) {
		 this.hid = hid;
	}
	public String getHid() {
		 return this.hid;
	}
	public void setPostCode(String postCode) {
		 this.postCode = postCode;
	}
	public String getPostCode() {
		 return this.postCode;
	}
	public void setWebsite(String website) {
		 this.website = website;
	}
	public String getWebsite() {
		 return this.website;
	}
	public void setIntroduction(String introduction) {
		 this.introduction = introduction;
	}
	public String getIntroduction() {
		 return this.introduction;
	}
	public void setVirtualDept(Code virtualDept) {
		 this.virtualDept = virtualDept;
	}
	public Code getVirtualDept() {
		 return this.virtualDept;
	}
	public void setDeptResp(String deptResp) {
		 this.deptResp = deptResp;
	}
	public String getDeptResp() {
		 return this.deptResp;
	}
	public void setPicId(String picId) {
		 this.picId = picId;
	}
	public String getPicId() {
		 return this.picId;
	}
	public void setPicType(Code picType) {
		 this.picType = picType;
	}
	public Code getPicType() {
		 return this.picType;
	}
	public String getOrgUnitType() {
		return orgUnitType;
	}
	public void setOrgUnitType(String orgUnitType) {
		this.orgUnitType = orgUnitType;
	}
	public String getSearchDepart() {
		return searchDepart;
	}
	public void setSearchDepart(String searchDepart) {
		this.searchDepart = searchDepart;
	}
	public String getDirectSub() {
		return directSub;
	}
	public void setDirectSub(String directSub) {
		this.directSub = directSub;
	}
	/**
	 * Returns unRestricted exactly as it was stored. A null and an empty string are neither told
	 * apart nor given a default here.
	 */
	public String getUnRestricted() {
		return unRestricted;
	}
	public void setUnRestricted(String unRestricted) {
		this.unRestricted = unRestricted;
	}
	
}
