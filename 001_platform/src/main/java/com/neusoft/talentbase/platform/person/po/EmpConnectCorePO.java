/*
 * Maps one row of the TB_STA_COMMUNICATION table to a Hibernate entity holding an employee's
 * contact details: office, mobile and home phone numbers, home address, postcode and two e-mail
 * addresses, tied to the employee through employeeId. The class only stores values, with no checks
 * of its own. Its id comes from IdEntity, and the operator and operateTime fields carry the
 * CurrentUser and CurrentDateTime markers from the platform's Hibernate annotation package.
 */
package com.neusoft.talentbase.platform.person.po;

import com.neusoft.talentbase.platform.core.dao.hibernate.annotation.CurrentDateTime;
import com.neusoft.talentbase.platform.core.dao.hibernate.annotation.CurrentUser;
import com.neusoft.talentbase.platform.core.dao.hibernate.entity.IdEntity;
import com.neusoft.talentbase.platform.core.time.TBDate;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import org.hibernate.annotations.Type;

@Entity
@Table(name = "TB_STA_COMMUNICATION")
public class EmpConnectCorePO extends IdEntity implements Serializable 
{	

	private static final long serialVersionUID = 174652127132953794L;
	/**
	 * employeeId, operator and operateTime are the columns declared not null; every contact field
	 * below is nullable, so a record may carry any subset of them.
	 */
	@Column(name = "C_EMPLOYEE_ID", nullable = false, length = 36)
	private String employeeId;
	@Column(name = "C_OPERATOR", nullable = false, length = 36)
	@CurrentUser
	private String operator;
	/**
	 * Not-null column mapped through the Hibernate type named tbDateTimestampType rather than a
	 * default mapping, because TBDate is the platform's own date class.
	 */
	@Column(name = "C_OPERATE_TIME", nullable = false)
	@Type(type = "tbDateTimestampType")
	@CurrentDateTime
	private TBDate operateTime;
	@Column(name = "C_OFFICE_TEL", nullable = true , length = 256)
	private String officeTel;
	@Column(name = "C_MOBILE_TEL", nullable = true , length = 256)
	private String mobileTel;
	/**
	 * Home address allows 1024 characters, four times the 256 given to each phone, postcode and
	 * e-mail column; the length only sizes the column and nothing in this class shortens longer
	 * input.
	 */
	@Column(name = "C_HOME_ADDRESS", nullable = true, length = 1024)
	private String homeAddress;
	@Column(name = "C_POSTCODE", nullable = true, length = 256)
	private String postcode;
	@Column(name = "C_HOME_TEL", nullable = true, length = 256)
	private String homeTel;
	@Column(name = "C_BUSINESS_EMAIL", nullable = true, length = 256)
	private String businessEmail;
	@Column(name = "C_PER_EMAIL", nullable = true, length = 256)
	private String perEmail;
	
	public void setEmployeeId(String employeeId) {
		this.employeeId = employeeId;
	}
	public String getEmployeeId() {
		return employeeId;
	}
	public void setOperator(String operator) {
		this.operator = operator;
	}
	public String getOperator() {
		return operator;
	}
	public void setOperateTime(TBDate operateTime) {
		this.operateTime = operateTime;
	}
	public TBDate getOperateTime() {
		return operateTime;
	}
	public void setOfficeTel(String officeTel) {
		this.officeTel = officeTel;
	}
	public String getOfficeTel() {
		return officeTel;
	}
	public void setMobileTel(String mobileTel) {
		this.mobileTel = mobileTel;
	}
	public String getMobileTel() {
		return mobileTel;
	}
	public void setHomeAddress(String homeAddress) {
		this.homeAddress = homeAddress;
	}
	public String getHomeAddress() {
		return homeAddress;
	}
	public void setPostcode(String postcode) {
		this.postcode = postcode;
	}
	public String getPostcode() {
		return postcode;
	}
	public void setHomeTel(String homeTel) {
		this.homeTel = homeTel;
	}
	public String getHomeTel() {
		return homeTel;
	}
	public void setBusinessEmail(String businessEmail) {
		this.businessEmail = businessEmail;
	}
	public String getBusinessEmail() {
		return businessEmail;
	}
	public void setPerEmail(String perEmail) {
		this.perEmail = perEmail;
	}
	public String getPerEmail() {
		return perEmail;
	}
}
