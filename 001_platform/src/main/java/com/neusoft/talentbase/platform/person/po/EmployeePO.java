/*
 * Maps each row of table TB_V_STA_EMP_ORG onto one flat object that carries an employee's personal
 * data together with the company, department, job and position attached to that row, plus a date
 * range and three name-spelling fields. Hibernate maps columns through the annotations on the
 * fields. The getters and setters only pass values through, with no checks and no links between
 * fields. Dates are converted through the tbDate type declared on the class. Every Code field goes
 * through a type named code, whose parameter names the code category for that column.
 */
package com.neusoft.talentbase.platform.person.po;

import com.neusoft.talentbase.platform.core.code.Code;
import com.neusoft.talentbase.platform.core.dao.hibernate.entity.IdEntity;
import com.neusoft.talentbase.platform.core.dao.hibernate.type.TBDateDateType;
import com.neusoft.talentbase.platform.core.dao.hibernate.type.TBDateTimeType;
import com.neusoft.talentbase.platform.core.time.TBDate;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import org.hibernate.annotations.Parameter;
import org.hibernate.annotations.Type;
import org.hibernate.annotations.TypeDef;
import org.hibernate.annotations.TypeDefs;

/**
 * 业务名称：人员查询
 * 功能描述：EmployeePO 持久性对象类
 */
@Entity
@Table(name = "TB_V_STA_EMP_ORG")
@TypeDefs({
		// Registers short type names for this entity. A field annotated @Type(type = "tbDate") is
		// converted through TBDateDateType, and the name tbTime selects TBDateTimeType.
		@TypeDef(name = "tbTime", typeClass = TBDateTimeType.class),
		@TypeDef(name = "tbDate", typeClass = TBDateDateType.class)
})
public class EmployeePO extends IdEntity {

	// Fixed serial version. Keep it unchanged while the serialized form stays compatible, because
	// a different value makes earlier serialized instances fail to deserialize with
	// InvalidClassException.
	private static final long serialVersionUID = 9214992566254387778L;

	// This is the only column here declared nullable = false, with length 36. The setter still
	// accepts null, so the NOT NULL rule is enforced when the row is written, not by this class.
	@Column(name = "C_EMPLOYEE_ID", nullable = false, length = 36)
	private String employeeId;

	@Column(name = "C_EMPLOYEE_CODE", nullable = true, length = 36)
	private String employeeCode;// 工号

	@Column(name = "C_EMPLOYEE_NAME", nullable = true, length = 256)
	private String employeeName;// 姓名

	// Code columns here are 32 characters wide. The parameter named code hands the category name,
	// here CODE_GenderType, to the custom code type for this column, and each Code field below
	// passes its own category the same way.
	@Column(name = "C_GENDER", nullable = true, length = 32)
	@Type(type = "code", parameters = { @Parameter(name = "code", value = "CODE_GenderType") })
	private Code gender;// 性别

	// Age is stored as its own column and is not computed from birthDate in this class, so the two
	// can disagree if only one is updated. The Integer wrapper lets the value be null.
	@Column(name = "C_AGE", nullable = true)
	private Integer age;// 年龄

	@Column(name = "C_BIRTH_DATE", nullable = true)
	@Type(type = "tbDate")
	private TBDate birthDate;// 出生日期

	// Stored as plain text of up to 256 characters, with no format check made here.
	@Column(name = "C_PERSONAL_ID", nullable = true, length = 256)
	private String personalId;// 身份证号码

	@Column(name = "C_NATION", nullable = true, length = 32)
	@Type(type = "code", parameters = { @Parameter(name = "code", value = "CODE_Nation") })
	private Code nation;// 民族

	@Column(name = "C_NATIONALITY", nullable = true, length = 32)
	@Type(type = "code", parameters = { @Parameter(name = "code", value = "CODE_Nationality") })
	private Code nationality;// 国籍

	@Column(name = "C_MARITAL_STATUS", nullable = true, length = 32)
	@Type(type = "code", parameters = { @Parameter(name = "code", value = "CODE_Marital") })
	private Code maritalStatus;// 婚姻状况

	@Column(name = "C_POLITICAL_STATUS", nullable = true, length = 32)
	@Type(type = "code", parameters = { @Parameter(name = "code", value = "CODE_PolityType") })
	private Code politicalStatus;// 政治面貌

	// Only a String of up to 32 characters is kept, not binary data.
	@Column(name = "C_PHOTO", nullable = true, length = 32)
	private String photo;// 照片

	@Column(name = "C_FIRST_WORK_DATE", nullable = true)
	@Type(type = "tbDate")
	private TBDate firstWorkDate;// 首次工作时间

	// emporgId and turnoverId are identifier strings with the same 36-character width as
	// employeeId. Nothing in this class ties them to other rows.
	@Column(name = "C_EMPORG_ID", nullable = true, length = 36)
	private String emporgId;

	@Column(name = "C_TURNOVER_ID", nullable = true, length = 36)
	private String turnoverId;

	// Company, department, job and position are each held as three values: an hid, a code and a
	// name. Their setters are independent, so a caller that changes one must set the other two
	// itself to keep the row consistent.
	@Column(name = "C_COMPANY_HID", nullable = true, length = 36)
	private String companyHid;// 公司

	@Column(name = "C_COMPANY_CODE", nullable = true, length = 64)
	private String companyCode;

	@Column(name = "C_COMPANY_NAME", nullable = true, length = 256)
	private String companyName;

	@Column(name = "C_DEPT_HID", nullable = true, length = 36)
	private String deptHid;// 部门（支持 公司/部门/科室/组 等 组织）

	@Column(name = "C_DEPT_CODE", nullable = true, length = 64)
	private String deptCode;

	@Column(name = "C_DEPT_NAME", nullable = true, length = 256)
	private String deptName;

	@Column(name = "C_DEPT_TYPE", nullable = true, length = 32)
	@Type(type = "code", parameters = { @Parameter(name = "code", value = "CODE_DepartmentType") })
	private Code deptType;// 部门类别

	@Column(name = "C_EMPLOYEE_STATUS", nullable = true, length = 32)
	@Type(type = "code", parameters = { @Parameter(name = "code", value = "CODE_StaffStatusType") })
	private Code employeeStatus;// 员工状态

	@Column(name = "C_JOB_HID", nullable = true, length = 36)
	private String jobHid;// 岗位

	@Column(name = "C_JOB_CODE", nullable = true, length = 64)
	private String jobCode;// 岗位编码

	@Column(name = "C_JOB_NAME", nullable = true, length = 256)
	private String jobName;// 岗位名称

	@Column(name = "C_POSITION_HID", nullable = true, length = 36)
	private String positionHid;// 职位

	@Column(name = "C_POSITION_CODE", nullable = true, length = 64)
	private String positionCode;

	@Column(name = "C_POSITION_NAME", nullable = true, length = 256)
	private String positionName;

	@Column(name = "C_JOB_TYPE", nullable = true, length = 32)
	@Type(type = "code", parameters = { @Parameter(name = "code", value = "CODE_JobType") })
	private Code jobType;// 岗位类别

	@Column(name = "C_POSITION_TYPE", nullable = true, length = 32)
	@Type(type = "code", parameters = { @Parameter(name = "code", value = "CODE_PositionType") })
	private Code positionType;// 职位类别

	// keyJob and keyPosition share one code category, CODE_WhetherType, and are Code columns
	// rather than Boolean ones.
	@Column(name = "C_KEY_JOB", nullable = true, length = 32)
	@Type(type = "code", parameters = { @Parameter(name = "code", value = "CODE_WhetherType") })
	private Code keyJob;// 是否关键岗位

	@Column(name = "C_KEY_POSITION", nullable = true, length = 32)
	@Type(type = "code", parameters = { @Parameter(name = "code", value = "CODE_WhetherType") })
	private Code keyPosition;// 是否关键职位

	@Column(name = "C_ACTIVE_STATUS", nullable = true, length = 32)
	@Type(type = "code", parameters = { @Parameter(name = "code", value = "CODE_EmployeeActiveStatus") })
	private Code activeStatus;// 活动状态

	// Together with endDate this forms a date range. Nothing here checks that either date is set
	// or that beginDate comes before endDate.
	@Column(name = "C_BEGIN_DATE", nullable = true)
	@Type(type = "tbDate")
	private TBDate beginDate;// 属性生效时间

	@Column(name = "C_END_DATE", nullable = true)
	@Type(type = "tbDate")
	private TBDate endDate;// 失效时间

	// The three spelling fields are stored as given and are not derived from employeeName in this
	// class, so whoever sets the name must fill them as well.
	@Column(name = "C_QUANPIN", nullable = true, length = 256)
	private String quanPin;// 全拼

	@Column(name = "C_JIANPIN", nullable = true, length = 256)
	private String jianPin;// 简拼

	@Column(name = "C_FIRST_QUANPIN", nullable = true, length = 256)
	private String firstQuanPin;// 首字母全拼
	
	// Getters return the field itself and setters assign the argument directly, with no validation
	// or null handling. The entity state is exactly what the caller or Hibernate last put there.
	public Code getActiveStatus() {
		return activeStatus;
	}

	public Integer getAge() {
		return age;
	}

	public TBDate getBirthDate() {
		return birthDate;
	}

	public String getCompanyCode() {
		return companyCode;
	}

	public String getCompanyHid() {
		return companyHid;
	}

	public String getCompanyName() {
		return companyName;
	}

	public String getDeptCode() {
		return deptCode;
	}

	public String getDeptHid() {
		return deptHid;
	}

	public String getDeptName() {
		return deptName;
	}

	public Code getDeptType() {
		return deptType;
	}

	public String getEmployeeCode() {
		return employeeCode;
	}

	public String getEmployeeId() {
		return employeeId;
	}

	public String getEmployeeName() {
		return employeeName;
	}

	public Code getEmployeeStatus() {
		return employeeStatus;
	}

	public String getEmporgId() {
		return emporgId;
	}

	public TBDate getFirstWorkDate() {
		return firstWorkDate;
	}

	public Code getGender() {
		return gender;
	}

	public String getJobCode() {
		return jobCode;
	}

	public String getJobHid() {
		return jobHid;
	}

	public String getJobName() {
		return jobName;
	}

	public Code getJobType() {
		return jobType;
	}

	public Code getKeyJob() {
		return keyJob;
	}

	public Code getKeyPosition() {
		return keyPosition;
	}

	public Code getMaritalStatus() {
		return maritalStatus;
	}

	public Code getNation() {
		return nation;
	}

	public Code getNationality() {
		return nationality;
	}

	public String getPersonalId() {
		return personalId;
	}

	public String getPhoto() {
		return photo;
	}

	public Code getPoliticalStatus() {
		return politicalStatus;
	}

	public String getPositionCode() {
		return positionCode;
	}

	public String getPositionHid() {
		return positionHid;
	}

	public String getPositionName() {
		return positionName;
	}

	public Code getPositionType() {
		return positionType;
	}

	public void setActiveStatus(Code activeStatus) {
		this.activeStatus = activeStatus;
	}

	// Does not touch birthDate, so update both together if they must agree.
	public void setAge(Integer age) {
		this.age = age;
	}

	public void setBirthDate(TBDate birthDate) {
		this.birthDate = birthDate;
	}

	public void setCompanyCode(String companyCode) {
		this.companyCode = companyCode;
	}

	// Leaves companyCode and companyName as they were.
	public void setCompanyHid(String companyHid) {
		this.companyHid = companyHid;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public void setDeptCode(String deptCode) {
		this.deptCode = deptCode;
	}

	public void setDeptHid(String deptHid) {
		this.deptHid = deptHid;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}

	public void setDeptType(Code deptType) {
		this.deptType = deptType;
	}

	public void setEmployeeCode(String employeeCode) {
		this.employeeCode = employeeCode;
	}

	// Accepts null even though the column is declared NOT NULL, so a null id is rejected at write
	// time, not here.
	public void setEmployeeId(String employeeId) {
		this.employeeId = employeeId;
	}

	public void setEmployeeName(String employeeName) {
		this.employeeName = employeeName;
	}

	public void setEmployeeStatus(Code employeeStatus) {
		this.employeeStatus = employeeStatus;
	}

	public void setEmporgId(String emporgId) {
		this.emporgId = emporgId;
	}

	public void setFirstWorkDate(TBDate firstWorkDate) {
		this.firstWorkDate = firstWorkDate;
	}

	public void setGender(Code gender) {
		this.gender = gender;
	}

	

	public void setJobCode(String jobCode) {
		this.jobCode = jobCode;
	}

	public void setJobHid(String jobHid) {
		this.jobHid = jobHid;
	}

	public void setJobName(String jobName) {
		this.jobName = jobName;
	}

	public void setJobType(Code jobType) {
		this.jobType = jobType;
	}

	public void setKeyJob(Code keyJob) {
		this.keyJob = keyJob;
	}

	public void setKeyPosition(Code keyPosition) {
		this.keyPosition = keyPosition;
	}

	public void setMaritalStatus(Code maritalStatus) {
		this.maritalStatus = maritalStatus;
	}

	public void setNation(Code nation) {
		this.nation = nation;
	}

	public void setNationality(Code nationality) {
		this.nationality = nationality;
	}

	public void setPersonalId(String personalId) {
		this.personalId = personalId;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public void setPoliticalStatus(Code politicalStatus) {
		this.politicalStatus = politicalStatus;
	}

	public void setPositionCode(String positionCode) {
		this.positionCode = positionCode;
	}

	public void setPositionHid(String positionHid) {
		this.positionHid = positionHid;
	}

	public void setPositionName(String positionName) {
		this.positionName = positionName;
	}

	public void setPositionType(Code positionType) {
		this.positionType = positionType;
	}

	// The turnoverId, date-range and spelling accessors sit after the alphabetical block. Their
	// order has no effect on the mapping, which comes from the field annotations.
	public String getTurnoverId() {
		return turnoverId;
	}

	public void setTurnoverId(String turnoverId) {
		this.turnoverId = turnoverId;
	}

	public TBDate getBeginDate() {
		return beginDate;
	}

	// Makes no comparison with endDate, so a begin date later than the end date is stored as is.
	public void setBeginDate(TBDate beginDate) {
		this.beginDate = beginDate;
	}

	public TBDate getEndDate() {
		return endDate;
	}

	public void setEndDate(TBDate endDate) {
		this.endDate = endDate;
	}

	public String getQuanPin() {
		return quanPin;
	}

	// Not recomputed when setEmployeeName is called, and setEmployeeName does not change it
	// either.
	public void setQuanPin(String quanPin) {
		this.quanPin = quanPin;
	}

	public String getJianPin() {
		return jianPin;
	}

	public void setJianPin(String jianPin) {
		this.jianPin = jianPin;
	}

	public String getFirstQuanPin() {
		return firstQuanPin;
	}

	public void setFirstQuanPin(String firstQuanPin) {
		this.firstQuanPin = firstQuanPin;
	}
}
