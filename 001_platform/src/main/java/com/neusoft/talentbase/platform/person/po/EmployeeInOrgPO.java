/*
 * Maps one row of TB_V_STA_EMP_IN_ORG to an entity holding an employee's personal details
 * alongside the details of one current posting: company, department, job, position, status codes
 * and begin and end dates. The field names, columns, code sets and type mappings match
 * EmployeeHistoryPO column for column; only the table differs. The annotations sit on the private
 * fields, and the public accessors only read or assign them. Code values go through the "code"
 * type with a per-field code-set parameter, and dates go through the "tbDate" name registered on
 * this class. No accessor validates or derives anything.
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
 * 员工在职信息po
 */
@Entity
@Table(name = "TB_V_STA_EMP_IN_ORG")
@TypeDefs({
        // Registers the type names quoted by the @Type annotations here. "tbDate" maps birthDate,
        // firstWorkDate, beginDate and endDate through TBDateDateType, and "tbTime" binds
        // TBDateTimeType. Renaming either string means changing every @Type that uses it.
        @TypeDef(name = "tbTime", typeClass = TBDateTimeType.class),
        @TypeDef(name = "tbDate", typeClass = TBDateDateType.class) })
public class EmployeeInOrgPO extends IdEntity {

    // Serialization checks this number when reading a stored instance, so changing it makes
    // earlier serialized copies unreadable. It has the same value as in EmployeeHistoryPO, which
    // is harmless because the check is per class.
    private static final long serialVersionUID = 9214992566254387778L;

    // ******************************************************
    // 员工信息
    // ******************************************************

    /** 关联员工ID */
    @Column(name = "C_EMPLOYEE_ID", nullable = false, length = 36)
    private String employeeId;

    /** 关联员工编码 */
    @Column(name = "C_EMPLOYEE_CODE", nullable = true, length = 36)
    private String employeeCode;

    /** 关联员工姓名 */
    @Column(name = "C_EMPLOYEE_NAME", nullable = true, length = 256)
    private String employeeName;

    /** 性别 */
    @Column(name = "C_GENDER", nullable = true, length = 32)
    @Type(type = "code", parameters = { @Parameter(name = "code", value = "CODE_GenderType") })
    private Code gender;

    /** 年龄 */
    @Column(name = "C_AGE", nullable = true)
    private Integer age;

    /** 出生日期 */
    @Column(name = "C_BIRTH_DATE", nullable = true)
    @Type(type = "tbDate")
    private TBDate birthDate;

    /** 身份证号 */
    @Column(name = "C_PERSONAL_ID", nullable = true, length = 256)
    private String personalId;

    /** 民族 */
    @Column(name = "C_NATION", nullable = true, length = 32)
    @Type(type = "code", parameters = { @Parameter(name = "code", value = "CODE_Nation") })
    private Code nation;

    /** 国籍 */
    @Column(name = "C_NATIONALITY", nullable = true, length = 32)
    @Type(type = "code", parameters = { @Parameter(name = "code", value = "CODE_Nationality") })
    private Code nationality;

    /** 婚姻状况 */
    @Column(name = "C_MARITAL_STATUS", nullable = true, length = 32)
    @Type(type = "code", parameters = { @Parameter(name = "code", value = "CODE_Marital") })
    private Code maritalStatus;

    /** 政治面貌 */
    @Column(name = "C_POLITICAL_STATUS", nullable = true, length = 32)
    @Type(type = "code", parameters = { @Parameter(name = "code", value = "CODE_PolityType") })
    private Code politicalStatus;

    /** 头像 */
    @Column(name = "C_PHOTO", nullable = true, length = 32)
    private String photo;

    /** 首次工作日期 */
    @Column(name = "C_FIRST_WORK_DATE", nullable = true)
    @Type(type = "tbDate")
    private TBDate firstWorkDate;

    // ******************************************************
    // 员工在岗明细
    // ******************************************************

    /** 员工组织关联ID */
    @Column(name = "C_EMPORG_ID", nullable = true, length = 36)
    private String emporgId;

    /** 离职ID */
    @Column(name = "C_TURNOVER_ID", nullable = true, length = 36)
    private String turnoverId;

    /** 关联公司ID */
    @Column(name = "C_COMPANY_HID", nullable = true, length = 36)
    private String companyHid;

    /** 关联公司编码 */
    @Column(name = "C_COMPANY_CODE", nullable = true, length = 64)
    private String companyCode;

    /** 关联公司名称 */
    @Column(name = "C_COMPANY_NAME", nullable = true, length = 256)
    private String companyName;

    /** 关联部门ID */
    @Column(name = "C_DEPT_HID", nullable = true, length = 36)
    private String deptHid;

    /** 关联部门编码 */
    @Column(name = "C_DEPT_CODE", nullable = true, length = 64)
    private String deptCode;

    /** 关联部门名称 */
    @Column(name = "C_DEPT_NAME", nullable = true, length = 256)
    private String deptName;

    /** 部门类型 */
    @Column(name = "C_DEPT_TYPE", nullable = true, length = 32)
    @Type(type = "code", parameters = { @Parameter(name = "code", value = "CODE_DepartmentType") })
    private Code deptType;

    /** 在职状态 */
    @Column(name = "C_EMPLOYEE_STATUS", nullable = true, length = 32)
    @Type(type = "code", parameters = { @Parameter(name = "code", value = "CODE_StaffStatusType") })
    private Code employeeStatus;

    /** 关联岗位ID */
    @Column(name = "C_JOB_HID", nullable = true, length = 36)
    private String jobHid;

    /** 关联岗位编码 */
    @Column(name = "C_JOB_CODE", nullable = true, length = 64)
    private String jobCode;

    /** 关联岗位名称 */
    @Column(name = "C_JOB_NAME", nullable = true, length = 256)
    private String jobName;

    /** 关联职位ID */
    @Column(name = "C_POSITION_HID", nullable = true, length = 36)
    private String positionHid;

    /** 关联职位编码 */
    @Column(name = "C_POSITION_CODE", nullable = true, length = 64)
    private String positionCode;

    /** 关联职位名称 */
    @Column(name = "C_POSITION_NAME", nullable = true, length = 256)
    private String positionName;

    /** 岗位类型 */
    @Column(name = "C_JOB_TYPE", nullable = true, length = 32)
    @Type(type = "code", parameters = { @Parameter(name = "code", value = "CODE_JobType") })
    private Code jobType;

    /** 职位类型 */
    @Column(name = "C_POSITION_TYPE", nullable = true, length = 32)
    @Type(type = "code", parameters = { @Parameter(name = "code", value = "CODE_PositionType") })
    private Code positionType;

    /** 是否关键岗位 */
    @Column(name = "C_KEY_JOB", nullable = true, length = 32)
    @Type(type = "code", parameters = { @Parameter(name = "code", value = "CODE_WhetherType") })
    private Code keyJob;

    /** 是否关键职位 */
    @Column(name = "C_KEY_POSITION", nullable = true, length = 32)
    @Type(type = "code", parameters = { @Parameter(name = "code", value = "CODE_WhetherType") })
    private Code keyPosition;

    /** 员工组织关联状态 */
    @Column(name = "C_ACTIVE_STATUS", nullable = true, length = 32)
    @Type(type = "code", parameters = { @Parameter(name = "code", value = "CODE_EmployeeActiveStatus") })
    private Code activeStatus;

    /** 在岗开始时间 */
    @Column(name = "C_BEGIN_DATE", nullable = true)
    @Type(type = "tbDate")
    private TBDate beginDate;

    /** 在岗结束时间 */
    @Column(name = "C_END_DATE", nullable = true)
    @Type(type = "tbDate")
    private TBDate endDate;

    // Drawn from the CODE_EmployeeActiveStatus code set. It may be null, since the column is
    // nullable.
    public Code getActiveStatus() {
        return activeStatus;
    }

    // Stored as its own nullable column rather than derived from birthDate. A stale age therefore
    // stays stale until it is set again.
    public Integer getAge() {
        return age;
    }

    public TBDate getBirthDate() {
        return birthDate;
    }

    // The code columns are mapped at 64 characters and the ID columns at 36. The getters return
    // values untrimmed.
    public String getCompanyCode() {
        return companyCode;
    }

    // The company is referenced only by this ID string. There is no mapped association to follow
    // from here.
    public String getCompanyHid() {
        return companyHid;
    }

    public String getCompanyName() {
        return companyName;
    }

    // deptHid, deptCode and deptName are stored separately. Nothing here checks that they describe
    // the same department.
    public String getDeptCode() {
        return deptCode;
    }

    public String getDeptHid() {
        return deptHid;
    }

    public String getDeptName() {
        return deptName;
    }

    // Decoded through the CODE_DepartmentType set given as the "code" parameter.
    public Code getDeptType() {
        return deptType;
    }

    public String getEmployeeCode() {
        return employeeCode;
    }

    // employeeId is the only field whose column is declared nullable = false.
    public String getEmployeeId() {
        return employeeId;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    // Uses the CODE_StaffStatusType set. It is independent of activeStatus, which uses
    // CODE_EmployeeActiveStatus.
    public Code getEmployeeStatus() {
        return employeeStatus;
    }

    // Holds the employee–organization record's ID as a plain string, without a relationship
    // mapping.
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

    // Shares the CODE_WhetherType set with keyPosition.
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

    // Mapped at up to 256 characters and returned as stored.
    public String getPersonalId() {
        return personalId;
    }

    // The photo column holds a string of at most 32 characters.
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

    // Setters assign the argument directly, with no null, length or code-set check. A bad value
    // only shows when the row is written.
    public void setActiveStatus(Code activeStatus) {
        this.activeStatus = activeStatus;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    // Replacing the birth date does not touch age. Set both if they must stay consistent.
    public void setBirthDate(TBDate birthDate) {
        this.birthDate = birthDate;
    }

    // Declared at 64 characters. This setter does not shorten a longer value.
    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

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

    // Accepts null even though the column is declared not nullable. A row meant for writing needs
    // it set.
    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public void setEmployeeStatus(Code employeeStatus) {
        this.employeeStatus = employeeStatus;
    }

    // Stores only the ID string. No linked record is read or verified.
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

    // Takes a Code from the CODE_WhetherType set, as setKeyPosition does.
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

    // Mapped at up to 256 characters. The setter does no format check.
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

    // A nullable 36-character column, so this returns null when no turnover record is linked.
    public String getTurnoverId() {
        return turnoverId;
    }

    public void setTurnoverId(String turnoverId) {
        this.turnoverId = turnoverId;
    }

    // Start date of the posting, read through the "tbDate" type. It may be null.
    public TBDate getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(TBDate beginDate) {
        this.beginDate = beginDate;
    }

    // End date of the posting. It may be null, since the mapping allows it.
    public TBDate getEndDate() {
        return endDate;
    }

    // No check keeps endDate on or after beginDate. Callers needing a valid range must enforce it.
    public void setEndDate(TBDate endDate) {
        this.endDate = endDate;
    }
}
