/*
 * Holds one organization unit's attributes as a mutable bean built on StateAwareDTO, and each
 * field is reached only through its own getter and setter pair. Most fields carry a @Match column
 * name. The Code-typed fields also carry a @CodeClass key that names the code list their value
 * belongs to. Some fields have no @Match: the display names, parentCode, superiorHid, dimHid and
 * orgPropertyList. No method validates, converts or links fields, so each value reads back exactly
 * as it was last set, and every object field starts as null.
 */
package com.neusoft.talentbase.platform.person.dto;

import com.neusoft.talentbase.platform.core.code.Code;
import com.neusoft.talentbase.platform.core.code.CodeClass;
import com.neusoft.talentbase.platform.core.dao.jdbc.bean.Match;
import com.neusoft.talentbase.platform.core.dto.StateAwareDTO;
import com.neusoft.talentbase.platform.core.time.TBDate;

/**
 * Each accessor touches exactly one field and no method reads two fields together, so setting one
 * field never changes another, whatever the declaration order.
 */
public class OrgUnitDTO extends StateAwareDTO {
	//最后操作人
	@Match("C_OPERATOR")
	private String operator;
	//最后操作时间
	@Match("C_OPERATE_TIME")
	private TBDate operateTime;
	//业务SET号
	@Match("C_SETID")
	private String setid;
	//机构类型
	@Match("C_TYPE")
	@CodeClass(typeCode = "CODE_OrgType")
	private Code type;
	//所属地点
	private String locationName;
	//业务SET号
	private String setidName;
	//组织代码
	@Match("C_CODE")
	private String code;
	//上级代码
	private String parentCode;
	//机构名称
	@Match("C_NAME")
	private String name;
	//上级机构
	private String parentName;
	//成立日期
	@Match("C_EST_DATE")
	private TBDate estDate;
	//组织层次
	@Match("C_LEVEL")
	@CodeClass(typeCode = "ORGANIZATION_LEVEL")
	private Code layerLevel;
	//联系方式
	@Match("C_CONTACT_TEL")
	private String contactTel;
	//传真
	@Match("C_FAX")
	private String fax;
	//行政业务类型
	@Match("C_BIZ_TYPE")
	@CodeClass(typeCode = "ORGANIZATION_BUSTYPE")
	private Code bizType;
	//内部地点代码
	@Match("C_LOCATION_HID")
	private String locationHid;
	//详细地址
	@Match("C_ADDRESS")
	private String address;
	//直属备注
	@Match("C_REMARK")
	private String remark;
	//法人代表
	@Match("C_REPRESENTATIVE")
	private String representative;
	//批准文号
	@Match("C_APPROVAL_DCMTNO")
	private String approvalDcmtno;
	//批准机构
	@Match("C_APPROVING_COMPANY")
	private String approvingCompany;
	//投资类型
	@Match("C_INVEST_TYPE")
	@CodeClass(typeCode = "ORGANIZATION_INVESTTYPE")
	private Code investType;
	//员工属性
	@Match("C_WORKFORCE_PROPERTY")
	@CodeClass(typeCode = "ORGANIZATION_WORKFORATTRI")
	private Code workforceProperty;
	//所属行业
	@Match("C_INDUSTRY")
	@CodeClass(typeCode = "ORGANIZATION_INDUSTRY")
	private Code industry;
	//企业性质
	@Match("C_ECON_TYPE")
	@CodeClass(typeCode = "ORGANIZATION_ECONOMTYPE")
	private Code econType;
	//经营范围
	@Match("C_BIZ_AREA")
	private String bizArea;
	//状态
	@Match("C_STATUS")
	@CodeClass(typeCode = "CODE_StatusType")
	private Code status;
	//开始日期
	@Match("C_BEGIN_DATE")
	private TBDate beginDate;
	//结束日期
	@Match("C_END_DATE")
	private TBDate endDate;
	//内部机构代码
	@Match("C_HID")
	private String hid;
	//邮政编码
	@Match("C_POST_CODE")
	private String postCode;
	//网址路径
	@Match("C_WEBSITE")
	private String website;
	//机构介绍
	@Match("C_INTRODUCTION")
	private String introduction;
	//虚拟部门
	@Match("C_VIRTUAL_DEPT")
	@CodeClass(typeCode = "CODE_WhetherType")
	private Code virtualDept;
	//职责说明
	@Match("C_DEPT_RESP")
	private String deptResp;
	//主负责人ID
	@Match("C_PIC_ID")
	private String picId;
	//主负责人名称
	private String picName;
	//负责类型
	@Match("C_PIC_TYPE")
	@CodeClass(typeCode = "ORGANIZATION_LEADER_TYPE")
	private Code picType;
	//显示顺序
	@Match("C_DISNO")
	private Integer disno;
	//是否集团
	@Match("C_ROOT")
	@CodeClass(typeCode = "CODE_WhetherType")
	private Code root;
	//机构简称
	@Match("C_ABBREVIATE")
	private String abbreviate;
	//组织属性
	@Match("C_ORG_PROPERTY")
	private String orgProperty;
	private String[] orgPropertyList;
	//行政区域
	@Match("C_ADMINISTRATION_AREA")
	@CodeClass(typeCode = "CODE_AdministrationArea")
	private Code administrationArea;
	//上级机构号
	private String superiorHid;
	//专业线机构代码
	private String dimHid;
	//注册资金
	@Match("C_REGCAPITAL")
	private String regcapital;
	//隶属公司代码
	@Match("C_AFFILIATE_COMPANY")
	private String affiliateCompany;
	
	
	
	
	public String getParentCode() {
		return parentCode;
	}

	public void setParentCode(String parentCode) {
		this.parentCode = parentCode;
	}

	public String getParentName() {
		return parentName;
	}

	public void setParentName(String parentName) {
		this.parentName = parentName;
	}

	public String getAbbreviate() {
		return abbreviate;
	}

	public void setAbbreviate(String abbreviate) {
		this.abbreviate = abbreviate;
	}

	/**
	 * root uses the CODE_WhetherType list key, the same key as virtualDept, so both take their
	 * values from one code list.
	 */
	public Code getRoot() {
		return root;
	}

	public void setRoot(Code root) {
		this.root = root;
	}

	public String getRegcapital() {
		return regcapital;
	}

	public void setRegcapital(String regcapital) {
		this.regcapital = regcapital;
	}

	/**
	 * Uses the CODE_AdministrationArea list key. The getter returns the stored Code reference
	 * itself, not a copy.
	 */
	public Code getAdministrationArea() {
		return administrationArea;
	}

	public void setAdministrationArea(Code administrationArea) {
		this.administrationArea = administrationArea;
	}

	/**
	 * disno is a boxed Integer, so an unset display order reads back as null rather than 0. A
	 * caller that sorts by it must handle null before unboxing.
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

	/**
	 * operateTime, like estDate, beginDate and endDate, is a TBDate reference stored as given. The
	 * setters do not compare beginDate with endDate, so any order is accepted here.
	 */
	public TBDate getOperateTime() {
		return this.operateTime;
	}

	public void setOperateTime(TBDate operateTime) {
		this.operateTime = operateTime;
	}

	public String getSetid() {
		return this.setid;
	}

	public void setSetid(String setid) {
		this.setid = setid;
	}

	public Code getType() {
		return this.type;
	}

	public void setType(Code type) {
		this.type = type;
	}

	public String getLocationName() {
		return this.locationName;
	}

	public void setLocationName(String locationName) {
		this.locationName = locationName;
	}

	public String getSetidName() {
		return this.setidName;
	}

	public void setSetidName(String setidName) {
		this.setidName = setidName;
	}

	public String getCode() {
		return this.code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public TBDate getEstDate() {
		return this.estDate;
	}

	public void setEstDate(TBDate estDate) {
		this.estDate = estDate;
	}

	public Code getLayerLevel() {
		return this.layerLevel;
	}

	public void setLayerLevel(Code layerLevel) {
		this.layerLevel = layerLevel;
	}

	public String getContactTel() {
		return this.contactTel;
	}

	public void setContactTel(String contactTel) {
		this.contactTel = contactTel;
	}

	public String getFax() {
		return this.fax;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public Code getBizType() {
		return this.bizType;
	}

	public void setBizType(Code bizType) {
		this.bizType = bizType;
	}

	public String getLocationHid() {
		return this.locationHid;
	}

	public void setLocationHid(String locationHid) {
		this.locationHid = locationHid;
	}

	public String getAddress() {
		return this.address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getRemark() {
		return this.remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getRepresentative() {
		return this.representative;
	}

	public void setRepresentative(String representative) {
		this.representative = representative;
	}

	public String getApprovalDcmtno() {
		return this.approvalDcmtno;
	}

	public void setApprovalDcmtno(String approvalDcmtno) {
		this.approvalDcmtno = approvalDcmtno;
	}

	public String getApprovingCompany() {
		return this.approvingCompany;
	}

	public void setApprovingCompany(String approvingCompany) {
		this.approvingCompany = approvingCompany;
	}

	public Code getInvestType() {
		return this.investType;
	}

	public void setInvestType(Code investType) {
		this.investType = investType;
	}

	public Code getWorkforceProperty() {
		return this.workforceProperty;
	}

	public void setWorkforceProperty(Code workforceProperty) {
		this.workforceProperty = workforceProperty;
	}

	public Code getIndustry() {
		return this.industry;
	}

	public void setIndustry(Code industry) {
		this.industry = industry;
	}

	public Code getEconType() {
		return this.econType;
	}

	public void setEconType(Code econType) {
		this.econType = econType;
	}

	public String getBizArea() {
		return this.bizArea;
	}

	public void setBizArea(String bizArea) {
		this.bizArea = bizArea;
	}

	/**
	 * Typed by the CODE_StatusType key, the same key that PositionDTO uses for its own status
	 * field.
	 */
	public Code getStatus() {
		return this.status;
	}

	public void setStatus(Code status) {
		this.status = status;
	}

	public TBDate getBeginDate() {
		return this.beginDate;
	}

	public void setBeginDate(TBDate beginDate) {
		this.beginDate = beginDate;
	}

	public TBDate getEndDate() {
		return this.endDate;
	}

	public void setEndDate(TBDate endDate) {
		this.endDate = endDate;
	}

	public String getHid() {
		return this.hid;
	}

	public void setHid(String hid) {
		this.hid = hid;
	}

	public String getPostCode() {
		return this.postCode;
	}

	public void setPostCode(String postCode) {
		this.postCode = postCode;
	}

	public String getWebsite() {
		return this.website;
	}

	public void setWebsite(String website) {
		this.website = website;
	}

	public String getIntroduction() {
		return this.introduction;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public Code getVirtualDept() {
		return this.virtualDept;
	}

	public void setVirtualDept(Code virtualDept) {
		this.virtualDept = virtualDept;
	}

	public String getDeptResp() {
		return this.deptResp;
	}

	public void setDeptResp(String deptResp) {
		this.deptResp = deptResp;
	}

	public String getPicId() {
		return this.picId;
	}

	public void setPicId(String picId) {
		this.picId = picId;
	}

	public Code getPicType() {
		return this.picType;
	}

	public void setPicType(Code picType) {
		this.picType = picType;
	}

	public void setPicName(String picName) {
		this.picName = picName;
	}

	public String getPicName() {
		return this.picName;
	}
	public String getSuperiorHid() {
		return superiorHid;
	}

	public void setSuperiorHid(String superiorHid) {
		this.superiorHid = superiorHid;
	}

	public String getDimHid() {
		return dimHid;
	}

	public void setDimHid(String dimHid) {
		this.dimHid = dimHid;
	}

	public String getAffiliateCompany() {
		return affiliateCompany;
	}

	public void setAffiliateCompany(String affiliateCompany) {
		this.affiliateCompany = affiliateCompany;
	}

	public String getOrgProperty() {
		return orgProperty;
	}

	public void setOrgProperty(String orgProperty) {
		this.orgProperty = orgProperty;
	}

	/**
	 * Returns the stored array itself, not a copy, so writes into the returned array change this
	 * DTO. Returns null if the setter was never called.
	 */
	public String[] getOrgPropertyList() {
		return orgPropertyList;
	}

	/**
	 * Keeps the caller's array reference as given, so a later change to that array by the caller
	 * shows through here. Passing null clears the list.
	 */
	public void setOrgPropertyList(String[] orgPropertyList) {
		this.orgPropertyList = orgPropertyList;
	}



}
