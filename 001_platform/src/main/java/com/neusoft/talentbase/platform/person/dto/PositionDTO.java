/*
 * Holds one position's attributes as a mutable bean on StateAwareDTO, reached only through getter
 * and setter pairs that store and return values as given. Fields with @Match carry column names,
 * and status is the only one that also carries a @CodeClass key, CODE_StatusType. Several fields
 * have no column name: queryDate, dimensionId, ouCode, the display names, isSaveHis and viewType.
 * Many reference fields pair with a name field, such as ouHid with ouName and jobHid with jobName,
 * but no method keeps a pair in step.
 */
package com.neusoft.talentbase.platform.person.dto;

import com.neusoft.talentbase.platform.core.code.Code;
import com.neusoft.talentbase.platform.core.code.CodeClass;
import com.neusoft.talentbase.platform.core.dao.jdbc.bean.Match;
import com.neusoft.talentbase.platform.core.dto.StateAwareDTO;
import com.neusoft.talentbase.platform.core.time.TBDate;

public class PositionDTO extends StateAwareDTO {
	//当前时点
	private TBDate queryDate;
	//维度ID
	private String dimensionId;
	//最后操作人
	@Match("C_OPERATOR")
	private String operator;
	//最后操作时间
	@Match("C_OPERATE_TIME")
	private TBDate operateTime;
	//岗位代码
	@Match("C_CODE")
	private String code;
	//岗位名称
	@Match("C_NAME")
	private String name;
	//所属机构代码
	@Match("C_OU_HID")
	private String ouHid;
	//所属机构代码
	private String ouCode;
	//所属机构
	private String ouName;
	//所属公司
	private String compName;
	//岗位类别代码
	@Match("C_JOB_HID")
	private String jobHid;
	//岗位类别
	private String jobName;
	//岗位族代码
	@Match("C_JOB_FAMILY_HID")
	private String jobFamilyHid;
	//岗位族
	private String jobFamilyName;
	//职能代码
	@Match("C_FUNCTION_HID")
	private String functionHid;
	//子职能代码
	@Match("C_SUBFUNCTION_HID")
	private String subfunctionHid;
	//职级ID（状态）
	@Match("C_GRADE_ID")
	private String gradeId;
	//职级
	private String gradeName;
	//职档ID（状态）
	@Match("C_CLASS_ID")
	private String classId;
	//职等
	private String className;
	//编制中心代码
	@Match("C_WORK_CENTER_HID")
	private String workCenterHid;
	//编制中心
	private String workCenterName;
	//地点代码
	@Match("C_LOCATION_HID")
	private String locationHid;
	//所属地点
	private String locationName;
	//定岗工作内容
	@Match("C_WORK_CONTENT")
	private String workContent;
	//基准岗位
	@Match("C_BENCHMARK_POS")
	private String benchmarkPos;
	//标准岗位
	@Match("C_STANDARD_POS")
	private String standardPos;
	//关键岗位
	@Match("C_KEY_POS")
	private String keyPos;
	//是否保密岗
	@Match("C_SECRECY_POS")
	private String secrecyPos;
	//开始日期
	@Match("C_BEGIN_DATE")
	private TBDate beginDate;
	//失效日期
	@Match("C_END_DATE")
	private TBDate endDate;
	//状态
	@Match("C_STATUS")
	@CodeClass(typeCode = "CODE_StatusType")
	private Code status;
	//内部岗位代码
	@Match("C_HID")
	private String hid;
	/**
	 * A primitive boolean, so it starts false and can never be null. Its accessors are isSaveHis
	 * and setSaveHis, so under JavaBeans naming the property is saveHis, not isSaveHis.
	 */
	private boolean isSaveHis;
	private String viewType;
	
	public String getOuCode() {
		return ouCode;
	}

	public void setOuCode(String ouCode) {
		this.ouCode = ouCode;
	}

	public String getOuName() {
		return ouName;
	}

	public void setOuName(String ouName) {
		this.ouName = ouName;
	}

	public String getCompName() {
		return compName;
	}

	public void setCompName(String compName) {
		this.compName = compName;
	}

	public String getJobName() {
		return jobName;
	}

	public void setJobName(String jobName) {
		this.jobName = jobName;
	}

	public String getJobFamilyName() {
		return jobFamilyName;
	}

	public void setJobFamilyName(String jobFamilyName) {
		this.jobFamilyName = jobFamilyName;
	}

	public String getGradeName() {
		return gradeName;
	}

	public void setGradeName(String gradeName) {
		this.gradeName = gradeName;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getWorkCenterName() {
		return workCenterName;
	}

	public void setWorkCenterName(String workCenterName) {
		this.workCenterName = workCenterName;
	}

	public String getLocationName() {
		return locationName;
	}

	public void setLocationName(String locationName) {
		this.locationName = locationName;
	}

	/**
	 * Reads the saveHis flag. It is false if setSaveHis was never called.
	 */
	public boolean isSaveHis() {
		return isSaveHis;
	}

	public void setSaveHis(boolean isSaveHis) {
		this.isSaveHis = isSaveHis;
	}

	public String getViewType() {
		return viewType;
	}

	public void setViewType(String viewType) {
		this.viewType = viewType;
	}

	/**
	 * operator and operateTime are set independently, so setting one does not stamp the other.
	 */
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

	public void setOuHid(String ouHid) {
		this.ouHid = ouHid;
	}

	public String getOuHid() {
		return this.ouHid;
	}

	public void setJobHid(String jobHid) {
		this.jobHid = jobHid;
	}

	public String getJobHid() {
		return this.jobHid;
	}

	public void setJobFamilyHid(String jobFamilyHid) {
		this.jobFamilyHid = jobFamilyHid;
	}

	public String getJobFamilyHid() {
		return this.jobFamilyHid;
	}

	public void setFunctionHid(String functionHid) {
		this.functionHid = functionHid;
	}

	public String getFunctionHid() {
		return this.functionHid;
	}

	public void setSubfunctionHid(String subfunctionHid) {
		this.subfunctionHid = subfunctionHid;
	}

	public String getSubfunctionHid() {
		return this.subfunctionHid;
	}

	public void setGradeId(String gradeId) {
		this.gradeId = gradeId;
	}

	public String getGradeId() {
		return this.gradeId;
	}

	public void setClassId(String classId) {
		this.classId = classId;
	}

	public String getClassId() {
		return this.classId;
	}

	public void setWorkCenterHid(String workCenterHid) {
		this.workCenterHid = workCenterHid;
	}

	public String getWorkCenterHid() {
		return this.workCenterHid;
	}

	public void setLocationHid(String locationHid) {
		this.locationHid = locationHid;
	}

	public String getLocationHid() {
		return this.locationHid;
	}

	public void setWorkContent(String workContent) {
		this.workContent = workContent;
	}

	public String getWorkContent() {
		return this.workContent;
	}

	/**
	 * benchmarkPos, standardPos, keyPos and secrecyPos are plain Strings with no code-list key, so
	 * these setters accept any text, including null.
	 */
	public void setBenchmarkPos(String benchmarkPos) {
		this.benchmarkPos = benchmarkPos;
	}

	public String getBenchmarkPos() {
		return this.benchmarkPos;
	}

	public void setStandardPos(String standardPos) {
		this.standardPos = standardPos;
	}

	public String getStandardPos() {
		return this.standardPos;
	}

	public void setKeyPos(String keyPos) {
		this.keyPos = keyPos;
	}

	public String getKeyPos() {
		return this.keyPos;
	}

	public void setSecrecyPos(String secrecyPos) {
		this.secrecyPos = secrecyPos;
	}

	public String getSecrecyPos() {
		return this.secrecyPos;
	}

	/**
	 * beginDate and endDate are stored as given. The setters do not compare them, so an end date
	 * before the begin date is accepted here.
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

	/**
	 * Stores the Code by reference, and getStatus returns that same object.
	 */
	public void setStatus(Code status) {
		this.status = status;
	}

	public Code getStatus() {
		return this.status;
	}

	public void setHid(String hid) {
		this.hid = hid;
	}

	public String getHid() {
		return this.hid;
	}

	public TBDate getQueryDate() {
		return queryDate;
	}

	public void setQueryDate(TBDate queryDate) {
		this.queryDate = queryDate;
	}

	public String getDimensionId() {
		return dimensionId;
	}

	public void setDimensionId(String dimensionId) {
		this.dimensionId = dimensionId;
	}

	



}
