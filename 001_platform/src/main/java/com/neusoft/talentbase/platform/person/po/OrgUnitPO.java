/*
 * Maps each row of table TB_V_ORG_ORGUNIT onto an organisation unit. Each row holds an operator
 * and operate time, a setid, a type, code and name, an establishment date, and contact and
 * registration details. It also holds a set of classification codes, a person in charge, a root
 * flag and a begin/end date range. Code fields use the parameterised type named code with a
 * category per column. Date fields use the type names tbDateTimestampType and tbDateDateType. The
 * accessors are plain pass-throughs with no checks, so the caller must fill the eight NOT NULL
 * columns before a write: operator, operateTime, setid, type, code, name, estDate and status.
 */
package com.neusoft.talentbase.platform.person.po;

import com.neusoft.talentbase.platform.core.code.Code;
import com.neusoft.talentbase.platform.core.dao.hibernate.annotation.CurrentDateTime;
import com.neusoft.talentbase.platform.core.dao.hibernate.annotation.CurrentUser;
import com.neusoft.talentbase.platform.core.dao.hibernate.entity.IdEntity;
import com.neusoft.talentbase.platform.core.dao.hibernate.type.TBDateDateType;
import com.neusoft.talentbase.platform.core.dao.hibernate.type.TBDateTimeType;
import com.neusoft.talentbase.platform.core.time.TBDate;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import org.hibernate.annotations.Parameter;
import org.hibernate.annotations.Type;
import org.hibernate.annotations.TypeDef;
import org.hibernate.annotations.TypeDefs;

/**
 * 功能描述：组织单元持久化对象
 */
@Entity
@Table(name = "TB_V_ORG_ORGUNIT")
@TypeDefs({
		@TypeDef(name = "tbTime", typeClass = TBDateTimeType.class),
		@TypeDef(name = "tbDate", typeClass = TBDateDateType.class)
})
public class OrgUnitPO extends IdEntity implements Serializable {

	// Serializable is declared explicitly here. This fixed serial version keeps instances
	// serialized by one build readable by another while the fields stay compatible, and changing
	// it breaks deserialization of stored copies.
	private static final long serialVersionUID = 4704742312240442799L;
	// A required column of up to 36 characters. It carries the CurrentUser marker, yet the public
	// setter below still lets a caller assign any value, including null.
	@Column(name = "C_OPERATOR", nullable = false, length = 36)
	@CurrentUser
	private String operator;// 操作人

	// A required column converted through tbDateTimestampType, the same type as estDate, while
	// beginDate and endDate use tbDateDateType.
	@Column(name = "C_OPERATE_TIME", nullable = false)
	@Type(type = "tbDateTimestampType")
	@CurrentDateTime
	private TBDate operateTime;// 操作时间

	// setid, type, code and name are all required columns. code is limited to 64 characters and
	// name to 256.
	@Column(name = "C_SETID", nullable = false, length = 36)
	private String setid;// 业务定义

	@Column(name = "C_TYPE", nullable = false, length = 32)
	@Type(type = "code", parameters = { @Parameter(name = "code", value = "CODE_OrgType") })
	private Code type;// 组织类别

	@Column(name = "C_CODE", nullable = false, length = 64)
	private String code;// 组织编码

	@Column(name = "C_NAME", nullable = false, length = 256)
	private String name;// 最新名称

	// Required, and mapped with the same timestamp type as operateTime.
	@Column(name = "C_EST_DATE", nullable = false)
	@Type(type = "tbDateTimestampType")
	private TBDate estDate;

	// The field name differs from its column, so HQL queries refer to layerLevel while plain SQL
	// refers to C_LEVEL.
	@Column(name = "C_LEVEL", nullable = true, length = 32)
	@Type(type = "code", parameters = { @Parameter(name = "code", value = "ORGANIZATION_LEVEL") })
	private Code layerLevel;// 层级

	@Column(name = "C_CONTACT_TEL", nullable = true, length = 32)
	private String contactTel;// 联系电话

	@Column(name = "C_FAX", nullable = true, length = 256)
	private String fax;// 传真

	// Unlike most code columns here, this one is declared 256 wide. The length only affects
	// generated schema, and the category handed to the code type is ORGANIZATION_BUSTYPE.
	@Column(name = "C_BIZ_TYPE", nullable = true, length = 256)
	@Type(type = "code", parameters = { @Parameter(name = "code", value = "ORGANIZATION_BUSTYPE") })
	private Code bizType;// 业务类型

	@Column(name = "C_LOCATION_HID", nullable = true, length = 36)
	private String locationHid;// 位置

	@Column(name = "C_ADDRESS", nullable = true, length = 256)
	private String address;// 地址

	// No length is given, so schema generation would use the JPA default of 255 characters for
	// this column.
	@Column(name = "C_REMARK", nullable = true)
	private String remark;// 备注

	@Column(name = "C_REPRESENTATIVE", nullable = true, length = 256)
	private String representative;// 团队负责人

	@Column(name = "C_APPROVAL_DCMTNO", nullable = true, length = 256)
	private String approvalDcmtno;// 批准文号

	@Column(name = "C_APPROVING_COMPANY", nullable = true, length = 256)
	private String approvingCompany;// 批准单位

	@Column(name = "C_INVEST_TYPE", nullable = true, length = 32)
	@Type(type = "code", parameters = { @Parameter(name = "code", value = "ORGANIZATION_INVESTTYPE") })
	private Code investType;// 投资类型

	@Column(name = "C_WORKFORCE_PROPERTY", nullable = true, length = 32)
	@Type(type = "code", parameters = { @Parameter(name = "code", value = "ORGANIZATION_WORKFORATTRI") })
	private Code workforceProperty;// 工资隶属

	@Column(name = "C_INDUSTRY", nullable = true, length = 32)
	@Type(type = "code", parameters = { @Parameter(name = "code", value = "ORGANIZATION_INDUSTRY") })
	private Code industry;// 所属行业

	@Column(name = "C_ECON_TYPE", nullable = true, length = 32)
	@Type(type = "code", parameters = { @Parameter(name = "code", value = "ORGANIZATION_ECONOMTYPE") })
	private Code econType;// 经济类型

	// Held as a plain String, not a Code, so no code category applies to it.
	@Column(name = "C_BIZ_AREA", nullable = true, length = 32)
	private String bizArea;// 业务范围

	// A required code column, and one of the eight fields that must be set before the row is
	// written.
	@Column(name = "C_STATUS", nullable = false, length = 32)
	@Type(type = "code", parameters = { @Parameter(name = "code", value = "CODE_StatusType") })
	private Code status;// 状态

	@Column(name = "C_POST_CODE", nullable = true, length = 256)
	private String postCode;// 邮政编码

	@Column(name = "C_WEBSITE", nullable = true, length = 256)
	private String website;// 公司网址

	@Column(name = "C_INTRODUCTION", nullable = true, length = 256)
	private String introduction;// 公司简介

	// virtualDept and root both use CODE_WhetherType, the same category that EmployeePO uses for
	// its key-job and key-position fields.
	@Column(name = "C_VIRTUAL_DEPT", nullable = true, length = 32)
	@Type(type = "code", parameters = { @Parameter(name = "code", value = "CODE_WhetherType") })
	private Code virtualDept;// 是否虚拟部门

	@Column(name = "C_DEPT_RESP", nullable = true, length = 256)
	private String deptResp;// 部门职责

	// picId holds a 36-character identifier and picType a code of category
	// ORGANIZATION_LEADER_TYPE. They are set independently, so a caller must keep them in step.
	@Column(name = "C_PIC_ID", nullable = true, length = 36)
	private String picId;// 负责人

	@Column(name = "C_PIC_TYPE", nullable = true, length = 32)
	@Type(type = "code", parameters = { @Parameter(name = "code", value = "ORGANIZATION_LEADER_TYPE") })
	private Code picType;// 负责人类型

	@Column(name = "C_ROOT", nullable = true, length = 32)
	@Type(type = "code", parameters = { @Parameter(name = "code", value = "CODE_WhetherType") })
	private Code root;

	// No nullable attribute is given, so the column defaults to nullable. Nothing here compares
	// beginDate with endDate.
	@Column(name = "C_BEGIN_DATE")
	@Type(type = "tbDateDateType")
	private TBDate beginDate;// 生效时间

	@Column(name = "C_END_DATE")
	@Type(type = "tbDateDateType")
	private TBDate endDate;// 失效时间

	// Mapped with only a column name, so it is nullable and gets the default length in generated
	// schema.
	@Column(name = "C_HID")
	private String hid;

	// Kept as text of up to 512 characters, so no numeric check or arithmetic happens on it here.
	@Column(name = "C_REGCAPITAL", nullable = true, length = 512)
	private String regcapital;// 注册资金

	@Column(name = "C_AFFILIATE_COMPANY", nullable = true, length = 128)
	private String affiliateCompany;// 隶属公司

	@Column(name = "C_ABBREVIATE", nullable = true, length = 128)
	private String abbreviate;// 简称

	public String getRegcapital() {
		return regcapital;
	}

	public void setRegcapital(String regcapital) {
		this.regcapital = regcapital;
	}

	// Public, so code can overwrite the value of the CurrentUser-marked field before a write.
	public void setOperator(String operator) {
		this.operator = operator;
	}

	public String getOperator() {
		return operator;
	}

	// Likewise assigns the CurrentDateTime-marked field directly, with no check of the value
	// passed.
	public void setOperateTime(TBDate operateTime) {
		this.operateTime = operateTime;
	}

	public TBDate getOperateTime() {
		return operateTime;
	}

	public void setSetid(String setid) {
		this.setid = setid;
	}

	public String getSetid() {
		return setid;
	}

	public void setType(Code type) {
		this.type = type;
	}

	public Code getType() {
		return type;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getCode() {
		return code;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setEstDate(TBDate estDate) {
		this.estDate = estDate;
	}

	public TBDate getEstDate() {
		return estDate;
	}

	public void setLayerLevel(Code layerLevel) {
		this.layerLevel = layerLevel;
	}

	public Code getLayerLevel() {
		return layerLevel;
	}

	public void setContactTel(String contactTel) {
		this.contactTel = contactTel;
	}

	public String getContactTel() {
		return contactTel;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public String getFax() {
		return fax;
	}

	public Code getBizType() {
		return bizType;
	}

	public void setBizType(Code bizType) {
		this.bizType = bizType;
	}

	public void setLocationHid(String locationHid) {
		this.locationHid = locationHid;
	}

	public String getLocationHid() {
		return locationHid;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getAddress() {
		return address;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getRemark() {
		return remark;
	}

	public void setRepresentative(String representative) {
		this.representative = representative;
	}

	public String getRepresentative() {
		return representative;
	}

	public void setApprovalDcmtno(String approvalDcmtno) {
		this.approvalDcmtno = approvalDcmtno;
	}

	public String getApprovalDcmtno() {
		return approvalDcmtno;
	}

	public void setApprovingCompany(String approvingCompany) {
		this.approvingCompany = approvingCompany;
	}

	public String getApprovingCompany() {
		return approvingCompany;
	}

	public void setInvestType(Code investType) {
		this.investType = investType;
	}

	public Code getInvestType() {
		return investType;
	}

	public void setWorkforceProperty(Code workforceProperty) {
		this.workforceProperty = workforceProperty;
	}

	public Code getWorkforceProperty() {
		return workforceProperty;
	}

	public void setIndustry(Code industry) {
		this.industry = industry;
	}

	public Code getIndustry() {
		return industry;
	}

	public void setEconType(Code econType) {
		this.econType = econType;
	}

	public Code getEconType() {
		return econType;
	}

	public void setBizArea(String bizArea) {
		this.bizArea = bizArea;
	}

	public String getBizArea() {
		return bizArea;
	}

	// status is a required column, so passing null here is not rejected until the row is written.
	public void setStatus(Code status) {
		this.status = status;
	}

	public Code getStatus() {
		return status;
	}

	public void setPostCode(String postCode) {
		this.postCode = postCode;
	}

	public String getPostCode() {
		return postCode;
	}

	public void setWebsite(String website) {
		this.website = website;
	}

	public String getWebsite() {
		return website;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public String getIntroduction() {
		return introduction;
	}

	public void setVirtualDept(Code virtualDept) {
		this.virtualDept = virtualDept;
	}

	public Code getVirtualDept() {
		return virtualDept;
	}

	public void setDeptResp(String deptResp) {
		this.deptResp = deptResp;
	}

	public String getDeptResp() {
		return deptResp;
	}

	public void setPicId(String picId) {
		this.picId = picId;
	}

	public String getPicId() {
		return picId;
	}

	public void setPicType(Code picType) {
		this.picType = picType;
	}

	public Code getPicType() {
		return picType;
	}

	// Returns the stored CODE_WhetherType code as is, so callers compare it as a Code, not as a
	// boolean.
	public Code getRoot() {
		return root;
	}

	public void setRoot(Code root) {
		this.root = root;
	}

	public TBDate getBeginDate() {
		return beginDate;
	}

	public void setBeginDate(TBDate beginDate) {
		this.beginDate = beginDate;
	}

	public TBDate getEndDate() {
		return endDate;
	}

	public void setEndDate(TBDate endDate) {
		this.endDate = endDate;
	}

	public String getHid() {
		return hid;
	}

	public void setHid(String hid) {
		this.hid = hid;
	}

	public String getAffiliateCompany() {
		return affiliateCompany;
	}

	// A free-text value of up to 128 characters, not linked to any other row by this class.
	public void setAffiliateCompany(String affiliateCompany) {
		this.affiliateCompany = affiliateCompany;
	}

	public String getAbbreviate() {
		return abbreviate;
	}

	// Not derived from name, so both must be set separately.
	public void setAbbreviate(String abbreviate) {
		this.abbreviate = abbreviate;
	}
}
