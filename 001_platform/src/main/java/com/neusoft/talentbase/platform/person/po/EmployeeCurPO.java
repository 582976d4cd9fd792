/*
 * Maps rows of TB_V_STA_EMP_CUR_ORG, which the class Javadoc calls the view of an employee's
 * current organisation. Each row joins personal data (name, gender, birth date, nation, marital
 * and political status) with the current company, department, job and position and the period of
 * that assignment. Every property is a plain field with a getter and setter, and nothing is
 * derived or validated in Java, so values such as age and birthDate are whatever the row supplies.
 * Dates go through the tbDate type registered here, and coded values go through the 'code' type,
 * which is given the name of its code list.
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
 * 雇员实体。
 * <p>
 * 雇员当前组织视图的映射，包含现任组织的公司、所属部门、岗位和职位信息，以及任职经历的生效时间。
 * </p>
 */

@Entity
@Table(name = "TB_V_STA_EMP_CUR_ORG")
@TypeDefs({
		// TypeDef names declared with Hibernate annotations apply to the whole session factory, so
		// 'tbDate' below resolves to TBDateDateType and 'tbTime' to TBDateTimeType for any mapping
		// that uses those names.
		@TypeDef(name = "tbTime", typeClass = TBDateTimeType.class),
		@TypeDef(name = "tbDate", typeClass = TBDateDateType.class) })
public class EmployeeCurPO extends IdEntity {

	private static final long serialVersionUID = 9214992566254387778L;

	// employeeId is the only column here declared not null; every other column, including the
	// organisation ids, may be empty in a row, so any other getter can return null.
	@Column(name = "C_EMPLOYEE_ID", nullable = false, length = 36)
	private String employeeId;

	// The employee code column allows 36 characters, while the company, department, job and
	// position code columns below allow 64.
	@Column(name = "C_EMPLOYEE_CODE", nullable = true, length = 36)
	private String employeeCode;

	@Column(name = "C_EMPLOYEE_NAME", nullable = true, length = 256)
	private String employeeName;

	// These three spelling columns are plain strings kept alongside employeeName; nothing in this
	// class derives them from the name, so they change only through their own setters or a load.
	@Column(name = "C_QUANPIN", nullable = true, length = 256)
	private String quanPin;

	@Column(name = "C_JIANPIN", nullable = true, length = 256)
	private String jianPin;

	@Column(name = "C_FIRST_QUANPIN", nullable = true, length = 256)
	private String firstQuanPin;

	// Code columns are 32 characters wide. The Hibernate type registered as 'code' receives
	// CODE_GenderType as its 'code' parameter and turns the stored value into a Code object. The
	// same pattern, with a different list name, repeats for every Code field below.
	@Column(name = "C_GENDER", nullable = true, length = 32)
	@Type(type = "code", parameters = { @Parameter(name = "code", value = "CODE_GenderType") })
	private Code gender;

	/**
	 * @return the age
	 */
	public Integer getAge() {
		return age;
	}

	/**
	 * @param age
	 *            the age to set
	 */
	public void setAge(Integer age) {
		this.age = age;
	}

	@Column(name = "C_AGE", nullable = true)
	private Integer age;

	// Uses the tbDate type registered on this class; firstWorkDate, beginDate, endDate and
	// endDateb use the same mapping.
	@Column(name = "C_BIRTH_DATE", nullable = true)
	@Type(type = "tbDate")
	private TBDate birthDate;

	@Column(name = "C_PERSONAL_ID", nullable = true, length = 256)
	private String personalId;

	@Column(name = "C_NATION", nullable = true, length = 32)
	@Type(type = "code", parameters = { @Parameter(name = "code", value = "CODE_Nation") })
	private Code nation;

	@Column(name = "C_NATIONALITY", nullable = true, length = 32)
	@Type(type = "code", parameters = { @Parameter(name = "code", value = "CODE_Nationality") })
	private Code nationality;

	@Column(name = "C_MARITAL_STATUS", nullable = true, length = 32)
	@Type(type = "code", parameters = { @Parameter(name = "code", value = "CODE_Marital") })
	private Code maritalStatus;

	@Column(name = "C_POLITICAL_STATUS", nullable = true, length = 32)
	@Type(type = "code", parameters = { @Parameter(name = "code", value = "CODE_PolityType") })
	private Code politicalStatus;

	// At 32 characters this column can hold only a short key or name, not picture content.
	@Column(name = "C_PHOTO", nullable = true, length = 32)
	private String photo;

	@Column(name = "C_FIRST_WORK_DATE", nullable = true)
	@Type(type = "tbDate")
	private TBDate firstWorkDate;

	// emporgId and turnoverId are 36-character ids kept as plain strings, not mapped associations,
	// so loading this entity never loads the records they point to.
	@Column(name = "C_EMPORG_ID", nullable = true, length = 36)
	private String emporgId;

	@Column(name = "C_TURNOVER_ID", nullable = true, length = 36)
	private String turnoverId;

	// Company, department, job and position are each stored as three flat columns (HID, code and
	// name) rather than as a reference to an organisation entity, so their names can be read
	// without a further lookup.
	@Column(name = "C_COMPANY_HID", nullable = true, length = 36)
	private String companyHid;

	@Column(name = "C_COMPANY_CODE", nullable = true, length = 64)
	private String companyCode;

	@Column(name = "C_COMPANY_NAME", nullable = true, length = 256)
	private String companyName;

	@Column(name = "C_DEPT_HID", nullable = true, length = 36)
	private String deptHid;

	@Column(name = "C_DEPT_CODE", nullable = true, length = 64)
	private String deptCode;

	@Column(name = "C_DEPT_NAME", nullable = true, length = 256)
	private String deptName;

	@Column(name = "C_DEPT_TYPE", nullable = true, length = 32)
	@Type(type = "code", parameters = { @Parameter(name = "code", value = "CODE_DepartmentType") })
	private Code deptType;

	@Column(name = "C_EMPLOYEE_STATUS", nullable = true, length = 32)
	@Type(type = "code", parameters = { @Parameter(name = "code", value = "CODE_StaffStatusType") })
	private Code employeeStatus;

	@Column(name = "C_JOB_HID", nullable = true, length = 36)
	private String jobHid;

	@Column(name = "C_JOB_CODE", nullable = true, length = 64)
	private String jobCode;

	@Column(name = "C_JOB_NAME", nullable = true, length = 256)
	private String jobName;

	@Column(name = "C_POSITION_HID", nullable = true, length = 36)
	private String positionHid;

	@Column(name = "C_POSITION_CODE", nullable = true, length = 64)
	private String positionCode;

	@Column(name = "C_POSITION_NAME", nullable = true, length = 256)
	private String positionName;

	@Column(name = "C_JOB_TYPE", nullable = true, length = 32)
	@Type(type = "code", parameters = { @Parameter(name = "code", value = "CODE_JobType") })
	private Code jobType;

	@Column(name = "C_POSITION_TYPE", nullable = true, length = 32)
	@Type(type = "code", parameters = { @Parameter(name = "code", value = "CODE_PositionType") })
	private Code positionType;

	// keyJob and keyPosition both use the CODE_WhetherType list, so the two flags take their
	// values from the same code set.
	@Column(name = "C_KEY_JOB", nullable = true, length = 32)
	@Type(type = "code", parameters = { @Parameter(name = "code", value = "CODE_WhetherType") })
	private Code keyJob;

	@Column(name = "C_KEY_POSITION", nullable = true, length = 32)
	@Type(type = "code", parameters = { @Parameter(name = "code", value = "CODE_WhetherType") })
	private Code keyPosition;

	@Column(name = "C_ACTIVE_STATUS", nullable = true, length = 32)
	@Type(type = "code", parameters = { @Parameter(name = "code", value = "CODE_EmployeeActiveStatus") })
	private Code activeStatus;

	// beginDate and endDate are independent fields; nothing here checks that beginDate comes
	// before endDate or that either is set.
	@Column(name = "C_BEGIN_DATE", nullable = true)
	@Type(type = "tbDate")
	private TBDate beginDate;

	@Column(name = "C_END_DATE", nullable = true)
	@Type(type = "tbDate")
	private TBDate endDate;

	// endDateb is mapped to its own column, C_END_DATE_B, and is read and written separately from
	// endDate; changing one never changes the other.
	@Column(name = "C_END_DATE_B", nullable = true)
	@Type(type = "tbDate")
	private TBDate endDateb;

	/**
	 * 获得雇员状态(业务生效分类）。
	 * <p>
	 * 包括：异动中0、在职1、退休2、离职3、异动待录入4。
	 * </p>
	 * 
	 * @return Code码表属性
	 */
	public Code getActiveStatus() {
		// Returns the field itself rather than a copy, as every getter in this class does.
		return activeStatus;
	}

	/**
	 * 获得出生日期。
	 * 
	 * @return 日期属性
	 */
	public TBDate getBirthDate() {
		// Holds whatever C_BIRTH_DATE supplied; age is kept in a separate column and is not
		// recalculated from this value.
		return birthDate;
	}

	/**
	 * 获得当前实体雇员关联组织的公司编码。
	 * 
	 * @return 编码
	 */
	public String getCompanyCode() {
		return companyCode;
	}

	/**
	 * 获得当前实体雇员关联组织的公司组织HID。
	 * 
	 * @return HID
	 */
	public String getCompanyHid() {
		return companyHid;
	}

	/**
	 * 获得当前实体雇员关联组织的公司名称。
	 * 
	 * @return 公司名称
	 */
	public String getCompanyName() {
		return companyName;
	}

	/**
	 * 获得当前实体雇员关联组织的所属部门编码。
	 * 
	 * @return 编码
	 */
	public String getDeptCode() {
		return deptCode;
	}

	/**
	 * 获得当前实体雇员关联组织的所属部门HID。
	 * 
	 * @return HID
	 */
	public String getDeptHid() {
		return deptHid;
	}

	/**
	 * 获得当前实体雇员关联组织的所属部门名称。
	 * 
	 * @return 部门名称
	 */
	public String getDeptName() {
		return deptName;
	}

	/**
	 * 获得部门属性。
	 * <p>
	 * 包括：二级单位、部门、大部门、其他部门等。
	 * </p>
	 * 
	 * @return Code对象
	 */
	public Code getDeptType() {
		return deptType;
	}

	/**
	 * 获得当前实体中雇员所属的雇员代码。
	 * 
	 * @return 代码
	 */
	public String getEmployeeCode() {
		return employeeCode;
	}

	/**
	 * 获得当前实体所针对的雇员id。
	 * 
	 * @return 雇员ID
	 */
	public String getEmployeeId() {
		// Null only on an instance built in code and not yet filled, since the column is declared
		// not null.
		return employeeId;
	}

	/**
	 * 获得当前实体中雇员的名称。
	 * 
	 * @return 名称
	 */
	public String getEmployeeName() {
		return employeeName;
	}

	/**
	 * 获得雇员状态属性。
	 * <p>
	 * 包括：待岗、试用、在职、离职、在职，具备集团信息、在职，具备公司信息等。
	 * </p>
	 * 
	 * @return Code对象
	 */
	public Code getEmployeeStatus() {
		return employeeStatus;
	}

	/**
	 * 获得雇员关联的雇佣经历。
	 * 
	 * @return 主键ID
	 */
	public String getEmporgId() {
		return emporgId;
	}

	/**
	 * 获得当前实体的雇员参加工作日期。
	 * 
	 * @return 日期属性
	 */
	public TBDate getFirstWorkDate() {
		return firstWorkDate;
	}

	/**
	 * 获得当前实体中雇员的性别。
	 * 
	 * @return Code对象
	 */
	public Code getGender() {
		return gender;
	}

	/**
	 * 获得当前实体在指定任职经历下，任职的岗位代码。
	 * 
	 * @return 岗位代码
	 */
	public String getJobCode() {
		return jobCode;
	}

	/**
	 * 获得当前实体在指定任职经历下，任职的岗位HID。
	 * 
	 * @return HID
	 */
	public String getJobHid() {
		return jobHid;
	}

	/**
	 * 获得当前实体在指定任职经历下，任职的岗位名称。
	 * 
	 * @return 岗位名称
	 */
	public String getJobName() {
		return jobName;
	}

	/**
	 * 获得任职的岗位序列属性。
	 * <p>
	 * 包括：管理序列（B）、技术序列（T）、营销序列（O）、操作序列（E）等。
	 * </p>
	 * 
	 * @return Code对象
	 */
	public Code getJobType() {
		return jobType;
	}

	/**
	 * 获得当前实体雇员关联组织的重要岗位属性。
	 * 
	 * @return Code对象
	 */
	public Code getKeyJob() {
		return keyJob;
	}

	/**
	 * 获得当前实体雇员关联组织的重要职位属性。
	 * 
	 * @return Code对象
	 */
	public Code getKeyPosition() {
		return keyPosition;
	}

	/**
	 * 获得婚姻状态属性。
	 * <p>
	 * 包括：未婚、已婚、其他三类。
	 * </p>
	 * 
	 * @return 婚姻状态
	 */
	public Code getMaritalStatus() {
		return maritalStatus;
	}

	/**
	 * 获得民族属性。
	 * <p>
	 * 包括：维吾尔族、满族、土家族、景颇族、乌孜别克族、蒙古族、傈僳族、基诺族、汉族、保安族等。
	 * </p>
	 * 
	 * @return Code对象
	 */
	public Code getNation() {
		// Read through CODE_Nation, which is a different list from the CODE_Nationality list that
		// nationality uses.
		return nation;
	}

	/**
	 * 获得国籍属性。
	 * <p>
	 * 包括：中国、委内瑞拉、土尔其等。
	 * </p>
	 * 
	 * @return Code对象
	 */
	public Code getNationality() {
		return nationality;
	}

	/**
	 * 获得当前实体中的身份证号码。
	 * 
	 * @return 身份证号码
	 */
	public String getPersonalId() {
		return personalId;
	}

	/**
	 * 获得照片。
	 * 
	 * @return 照片
	 */
	public String getPhoto() {
		return photo;
	}

	/**
	 * 获得政治面貌属性。
	 * <p>
	 * 包括：中共党员、群众、无党派等。
	 * </p>
	 * 
	 * @return Code 对象
	 */
	public Code getPoliticalStatus() {
		return politicalStatus;
	}

	/**
	 * 获得当前实体在指定任职经历下，担任职位代码。
	 * 
	 * @return 职位代码
	 */
	public String getPositionCode() {
		return positionCode;
	}

	/**
	 * 获得当前实体在指定任职经历下，担任的职位HID。
	 * 
	 * @return HID
	 */
	public String getPositionHid() {
		// The position HID and positionCode come from separate columns of the same row, and
		// nothing here checks them against each other.
		return positionHid;
	}

	/**
	 * 获得当前实体在指定任职经历下，担任职位名称。
	 * 
	 * @return 职位名称
	 */
	public String getPositionName() {
		return positionName;
	}

	/**
	 * 获得当前实体雇员关联组织的职位序列属性。
	 * <p>
	 * 包括：管理岗位（M01）、非管理岗位（M02）等。
	 * </p>
	 * 
	 * @return Code对象
	 */
	public Code getPositionType() {
		return positionType;
	}

	/**
	 * 设置雇员状态(业务生效分类）。
	 * <p>
	 * 包括：异动中0、在职1、退休2、离职3、异动待录入4。
	 * </p>
	 * 
	 * @param activeStatus
	 *            Code码表属性
	 */
	public void setActiveStatus(Code activeStatus) {
		// Setters assign the reference without validation, so a Code from any list can be stored
		// here; the list name in the mapping matters only when Hibernate converts the column
		// value.
		this.activeStatus = activeStatus;
	}

	/**
	 * 设置出生日期。
	 * 
	 * @param birthDate
	 *            日期属性
	 */
	public void setBirthDate(TBDate birthDate) {
		this.birthDate = birthDate;
	}

	/**
	 * 设置当前实体雇员关联组织的公司编码。
	 * 
	 * @param companyCode
	 *            编码
	 */
	public void setCompanyCode(String companyCode) {
		this.companyCode = companyCode;
	}

	/**
	 * 设置当前实体雇员关联组织的公司组织HID。
	 * 
	 * @param companyHid
	 *            HID
	 */
	public void setCompanyHid(String companyHid) {
		this.companyHid = companyHid;
	}

	/**
	 * 设置当前实体雇员关联组织的公司名称。
	 * 
	 * @param companyName
	 *            公司名称
	 */
	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	/**
	 * 设置当前实体雇员关联组织的所属部门编码。
	 * 
	 * @param deptCode
	 *            编码
	 */
	public void setDeptCode(String deptCode) {
		this.deptCode = deptCode;
	}

	/**
	 * 设置当前实体雇员关联组织的所属部门HID。
	 * 
	 * @param deptHid
	 *            HID
	 */
	public void setDeptHid(String deptHid) {
		this.deptHid = deptHid;
	}

	/**
	 * 设置当前实体雇员关联组织的所属部门名称。
	 * 
	 * @param deptName
	 *            部门名称
	 */
	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}

	/**
	 * 设置部门属性。
	 * <p>
	 * 包括：二级单位、部门、大部门、其他部门等。
	 * </p>
	 * 
	 * @param deptType
	 *            Code对象
	 */
	public void setDeptType(Code deptType) {
		this.deptType = deptType;
	}

	/**
	 * 设置当前实体中雇员所属的雇员代码。
	 * 
	 * @param employeeCode
	 *            代码
	 */
	public void setEmployeeCode(String employeeCode) {
		this.employeeCode = employeeCode;
	}

	/**
	 * 设置当前实体所针对的雇员id。
	 * 
	 * @param employeeId
	 *            雇员ID
	 */
	public void setEmployeeId(String employeeId) {
		// Passing null here conflicts with the not-null declaration of C_EMPLOYEE_ID.
		this.employeeId = employeeId;
	}

	/**
	 * 设置当前实体中雇员的名称。
	 * 
	 * @param employeeName
	 *            名称
	 */
	public void setEmployeeName(String employeeName) {
		this.employeeName = employeeName;
	}

	/**
	 * 设置雇员状态属性。
	 * <p>
	 * 包括：待岗、试用、在职、离职、在职，具备集团信息、在职，具备公司信息等。
	 * </p>
	 * 
	 * @param employeeStatus
	 *            Code对象
	 */
	public void setEmployeeStatus(Code employeeStatus) {
		this.employeeStatus = employeeStatus;
	}

	/**
	 * 设置雇员关联的雇佣经历。
	 * 
	 * @param emporgId
	 *            主键ID
	 */
	public void setEmporgId(String emporgId) {
		// Only the id string changes; no related employment record is loaded or checked.
		this.emporgId = emporgId;
	}

	/**
	 * 设置当前实体的雇员参加工作日期。
	 * 
	 * @param firstWorkDate
	 *            日期属性
	 */
	public void setFirstWorkDate(TBDate firstWorkDate) {
		this.firstWorkDate = firstWorkDate;
	}

	/**
	 * 设置当前实体中雇员的性别。
	 * 
	 * @param gender
	 *            Code对象
	 */
	public void setGender(Code gender) {
		this.gender = gender;
	}

	/**
	 * 设置当前实体在指定任职经历下，任职的岗位代码。
	 * 
	 * @param jobCode
	 *            岗位代码
	 */
	public void setJobCode(String jobCode) {
		this.jobCode = jobCode;
	}

	/**
	 * 设置当前实体在指定任职经历下，任职的岗位HID。
	 * 
	 * @param jobHid HID
	 */
	public void setJobHid(String jobHid) {
		this.jobHid = jobHid;
	}

	/**
	 * 设置当前实体在指定任职经历下，任职的岗位名称。
	 * 
	 * @param jobName
	 *            岗位名称
	 */
	public void setJobName(String jobName) {
		this.jobName = jobName;
	}

	/**
	 * 设置任职的岗位序列属性。
	 * <p>
	 * 包括：管理序列（B）、技术序列（T）、营销序列（O）、操作序列（E）等。
	 * </p>
	 * 
	 * @param jobType
	 *            Code对象
	 */
	public void setJobType(Code jobType) {
		this.jobType = jobType;
	}

	/**
	 * 设置当前实体雇员关联组织的重要岗位属性。
	 * 
	 * @param keyJob
	 *            Code对象
	 */
	public void setKeyJob(Code keyJob) {
		this.keyJob = keyJob;
	}

	/**
	 * 设置当前实体雇员关联组织的重要职位属性。
	 * 
	 * @param keyPosition
	 *            Code对象
	 */
	public void setKeyPosition(Code keyPosition) {
		this.keyPosition = keyPosition;
	}

	/**
	 * 设置婚姻状态属性。
	 * <p>
	 * 包括：未婚、已婚、其他三类。
	 * </p>
	 * 
	 * @param maritalStatus
	 *            婚姻状态
	 */
	public void setMaritalStatus(Code maritalStatus) {
		this.maritalStatus = maritalStatus;
	}

	/**
	 * 设置民族属性。
	 * <p>
	 * 包括：维吾尔族、满族、土家族、景颇族、乌孜别克族、蒙古族、傈僳族、基诺族、汉族、保安族等。
	 * </p>
	 * 
	 * @param nation
	 *            Code对象
	 */
	public void setNation(Code nation) {
		// Changes nation only; nationality is a separate field and is left as it was.
		this.nation = nation;
	}

	/**
	 * 设置国籍属性。
	 * <p>
	 * 包括：中国、委内瑞拉、土尔其等。
	 * </p>
	 * 
	 * @param nationality
	 *            Code对象
	 */
	public void setNationality(Code nationality) {
		this.nationality = nationality;
	}

	/**
	 * 设置当前实体中的身份证号码。
	 * 
	 * @param personalId
	 *            身份证号码
	 */
	public void setPersonalId(String personalId) {
		this.personalId = personalId;
	}

	/**
	 * 设置照片。
	 * 
	 * @param photo
	 *            照片
	 */
	public void setPhoto(String photo) {
		this.photo = photo;
	}

	/**
	 * 设置政治面貌属性。
	 * <p>
	 * 包括：中共党员、群众、无党派等。
	 * </p>
	 * 
	 * @param politicalStatus
	 *            Code 对象
	 */
	public void setPoliticalStatus(Code politicalStatus) {
		this.politicalStatus = politicalStatus;
	}

	/**
	 * 设置当前实体在指定任职经历下，担任职位代码。
	 * 
	 * @param positionCode
	 *            职位代码
	 */
	public void setPositionCode(String positionCode) {
		this.positionCode = positionCode;
	}

	/**
	 * 设置当前实体在指定任职经历下，担任的职位HID。
	 * 
	 * @param positionHid
	 *            HID
	 */
	public void setPositionHid(String positionHid) {
		this.positionHid = positionHid;
	}

	/**
	 * 设置当前实体在指定任职经历下，担任职位名称。
	 * 
	 * @param positionName
	 *            职位名称
	 */
	public void setPositionName(String positionName) {
		this.positionName = positionName;
	}

	/**
	 * 设置当前实体雇员关联组织的职位序列属性。
	 * <p>
	 * 包括：管理岗位（M01）、非管理岗位（M02）等。
	 * </p>
	 * 
	 * @param positionType
	 *            Code对象
	 */
	public void setPositionType(Code positionType) {
		this.positionType = positionType;
	}

	// These accessors have no Javadoc, but like those above each one reads or writes a single
	// field directly.
	public String getTurnoverId() {
		return turnoverId;
	}

	public void setTurnoverId(String turnoverId) {
		this.turnoverId = turnoverId;
	}

	public TBDate getBeginDate() {
		return beginDate;
	}

	// Stores the reference as given; no order against endDate is enforced.
	public void setBeginDate(TBDate beginDate) {
		this.beginDate = beginDate;
	}

	public TBDate getEndDate() {
		return endDate;
	}

	public void setEndDate(TBDate endDate) {
		this.endDate = endDate;
	}

	// Returns the stored C_QUANPIN value unchanged.
	public String getQuanPin() {
		return quanPin;
	}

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

	// Reads C_END_DATE_B; getEndDate reads C_END_DATE.
	public TBDate getEndDateb() {
		return endDateb;
	}

	// Leaves endDate untouched.
	public void setEndDateb(TBDate endDateb) {
		this.endDateb = endDateb;
	}

}
