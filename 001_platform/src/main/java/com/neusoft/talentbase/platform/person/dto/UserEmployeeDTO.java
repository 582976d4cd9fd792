package com.neusoft.talentbase.platform.person.dto;

import com.neusoft.talentbase.platform.core.code.Code;
import com.neusoft.talentbase.platform.core.dto.BasicDTO;
import com.neusoft.talentbase.platform.core.time.TBDate;

import org.hibernate.annotations.Parameter;
import org.hibernate.annotations.Type;

/**
 * 人员基本信息DTO。
 * <p>
 * 用于整合展现获得人员基本信息。
 * </p>
 */
public class UserEmployeeDTO extends BasicDTO {
	/**
	 * Carries the same employee fields as EmployeeCurPO, with the same names and code tables,
	 * except the three pinyin fields and endDateb. A field renamed or retyped here no longer lines
	 * up with the entity. Changing this number stops instances serialized by earlier builds from
	 * being read back.
	 */
	private static final long serialVersionUID = 1447845721793831842L;
	private String employeeId;
	private String employeeCode;
	private String employeeName;
	/**
	 * The code parameter names the code table that a Code value belongs to. Each one here matches
	 * the table on the same-named field of EmployeeCurPO, so change the two together.
	 */
	@Type(type = "code", parameters = { @Parameter(name = "code", value = "CODE_GenderType") })
	private Code gender;
	/**
	 * @return the gender
	 */
	public Code getGender() {
		return gender;
	}

	/**
	 * @param gender
	 *            the gender to set
	 */
	public void setGender(Code gender) {
		// No setter in this class checks its argument. Null is stored as given and clears the
		// field.
		this.gender = gender;
	}

	/**
	 * @return the nation
	 */
	public Code getNation() {
		return nation;
	}

	/**
	 * @param nation
	 *            the nation to set
	 */
	public void setNation(Code nation) {
		this.nation = nation;
	}

	/**
	 * "tbDate" is a Hibernate type name, which EmployeeCurPO registers as TBDateDateType.
	 * firstWorkDate, beginDate and endDate use the same name.
	 */
	@Type(type = "tbDate")
	private TBDate birthDate;
	
	/**
	 * Neither validated nor reformatted here. Any String, null included, is kept as given.
	 */
	private String personalId;
	@Type(type = "code", parameters = { @Parameter(name = "code", value = "CODE_Nation") })
	private Code nation;
	@Type(type = "code", parameters = { @Parameter(name = "code", value = "CODE_Nationality") })
	private Code nationality;
	@Type(type = "code", parameters = { @Parameter(name = "code", value = "CODE_Marital") })
	private Code maritalStatus;
	@Type(type = "code", parameters = { @Parameter(name = "code", value = "CODE_PolityType") })
	private Code politicalStatus;
	
	/**
	 * A String, not image data. The matching view column allows 32 characters.
	 */
	private String photo;
	@Type(type = "tbDate")
	private TBDate firstWorkDate;
	
	/**
	 * emporgId is the id of the employment record, as its getter says. The view columns behind
	 * both ids allow 36 characters.
	 */
	private String emporgId;
	private String turnoverId;
	private String companyHid;
	private String companyCode;
	private String companyName;
	private String deptHid;
	private String deptCode;
	private String deptName;



	/**
	 * deptType classifies the department, not the employee.
	 */
	@Type(type = "code", parameters = { @Parameter(name = "code", value = "CODE_DepartmentType") })
	private Code deptType;
	@Type(type = "code", parameters = { @Parameter(name = "code", value = "CODE_StaffStatusType") })	
	private Code employeeStatus;
	
	private String jobHid;
	private String jobCode;
	private String jobName;
	private String positionHid;
	private String positionCode;
	private String positionName;
	
	@Type(type = "code", parameters = { @Parameter(name = "code", value = "CODE_JobType") })
	private Code jobType;
	@Type(type = "code", parameters = { @Parameter(name = "code", value = "CODE_PositionType") })
	private Code positionType;
	/**
	 * keyJob and keyPosition share the CODE_WhetherType table, so both take the same set of
	 * values.
	 */
	@Type(type = "code", parameters = { @Parameter(name = "code", value = "CODE_WhetherType") })
	private Code keyJob;	
	@Type(type = "code", parameters = { @Parameter(name = "code", value = "CODE_WhetherType") })
	private Code keyPosition;	
	/**
	 * activeStatus and employeeStatus are separate states drawn from separate tables
	 * (CODE_EmployeeActiveStatus and CODE_StaffStatusType). A value taken from one table is not a
	 * valid value of the other.
	 */
	@Type(type = "code", parameters = { @Parameter(name = "code", value = "CODE_EmployeeActiveStatus") })
	private Code activeStatus;
	/**
	 * Following EmployeeCurPO, beginDate and endDate are the effective span of the current
	 * employment record. There is no endDateb field here.
	 */
	@Type(type = "tbDate")
	private TBDate beginDate;
	@Type(type = "tbDate")
	private TBDate endDate;
	
	/**
	 * @return the age
	 */
	public Integer getAge() {
		return age;
	}

	/**
	 * @param age the age to set
	 */
	public void setAge(Integer age) {
		this.age = age;
	}

	/**
	 * Age is held on its own and is never computed from birthDate in this class. Setting one
	 * leaves the other unchanged, so the two can disagree. Null means no age was set.
	 */
	private  Integer age;

	/**
	 * 获得雇员状态(业务生效分类）。
	 * <p>
	 * 包括：异动中0、在职1、退休2、离职3、异动待录入4。
	 * </p>
	 * 
	 * @return Code码表属性
	 */
	public Code getActiveStatus() {
		return activeStatus;
	}

	/**
	 * 获得出生日期。
	 * 
	 * @return 日期属性
	 */
	public TBDate getBirthDate() {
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

	/**
	 * @return the jobHid
	 */
	public String getJobHid() {
		return jobHid;
	}

	/**
	 * @param jobHid the jobHid to set
	 */
	public void setJobHid(String jobHid) {
		this.jobHid = jobHid;
	}

	/**
	 * @return the jobCode
	 */
	public String getJobCode() {
		return jobCode;
	}

	/**
	 * @param jobCode the jobCode to set
	 */
	public void setJobCode(String jobCode) {
		this.jobCode = jobCode;
	}

	/**
	 * @return the jobName
	 */
	public String getJobName() {
		return jobName;
	}

	/**
	 * @param jobName the jobName to set
	 */
	public void setJobName(String jobName) {
		this.jobName = jobName;
	}

	/**
	 * @return the positionHid
	 */
	public String getPositionHid() {
		return positionHid;
	}

	/**
	 * @param positionHid the positionHid to set
	 */
	public void setPositionHid(String positionHid) {
		this.positionHid = positionHid;
	}

	/**
	 * @return the positionCode
	 */
	public String getPositionCode() {
		return positionCode;
	}

	/**
	 * @param positionCode the positionCode to set
	 */
	public void setPositionCode(String positionCode) {
		this.positionCode = positionCode;
	}

	/**
	 * @return the positionName
	 */
	public String getPositionName() {
		return positionName;
	}

	/**
	 * @param positionName the positionName to set
	 */
	public void setPositionName(String positionName) {
		this.positionName = positionName;
	}

	public String getTurnoverId() {
		return turnoverId;
	}

	public void setTurnoverId(String turnoverId) {
		this.turnoverId = turnoverId;
	}

	/**
	 * May be null, because the view column it comes from is nullable.
	 */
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
}
