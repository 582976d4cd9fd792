/*
 * Maps one row of TB_ORG_POSITION to a JPA/Hibernate entity. The row holds a position's code and
 * name, its owning unit, optional job, job family, function, subfunction, grade, class, work
 * center and location references, four one-character flags, a begin/end date pair, a status code
 * and two audit columns. Each field is a private value reached only through a getter and setter
 * pair that does no checking or conversion. Length and nullability limits therefore apply only
 * when the entity is written. Dates use the tbDateTimestampType Hibernate type, and status uses
 * the parameterized "code" type.
 */
package com.neusoft.talentbase.platform.person.po;

import com.neusoft.talentbase.platform.core.code.Code;
import com.neusoft.talentbase.platform.core.dao.hibernate.annotation.CurrentDateTime;
import com.neusoft.talentbase.platform.core.dao.hibernate.annotation.CurrentUser;
import com.neusoft.talentbase.platform.core.dao.hibernate.entity.IdEntity;
import com.neusoft.talentbase.platform.core.time.TBDate;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import org.hibernate.annotations.Parameter;
import org.hibernate.annotations.Type;

/**
 * 岗位 持久化对象
 * 
 */
@Entity
@Table(name = "TB_ORG_POSITION")
public class PositionPO
		extends IdEntity
		implements Serializable
{

	@Column(name = "C_OPERATOR", nullable = false, length = 36)
	@CurrentUser
	private String operator;

	@Column(name = "C_OPERATE_TIME", nullable = false)
	@Type(type = "tbDateTimestampType")
	@CurrentDateTime
	private TBDate operateTime;

	/**
	 * Position code, required, up to 64 characters.
	 */
	@Column(name = "C_CODE", nullable = false, length = 64)
	private String code;

	@Column(name = "C_NAME", nullable = false, length = 256)
	private String name;

	/**
	 * The owning unit's hid is the only required reference; the job, job family, function and
	 * subfunction references that follow may all be null.
	 */
	@Column(name = "C_OU_HID", nullable = false, length = 36)
	private String ouHid;

	@Column(name = "C_JOB_HID", nullable = true, length = 36)
	private String jobHid;

	@Column(name = "C_JOB_FAMILY_HID", nullable = true, length = 36)
	private String jobFamilyHid;

	@Column(name = "C_FUNCTION_HID", nullable = true, length = 36)
	private String functionHid;

	@Column(name = "C_SUBFUNCTION_HID", nullable = true, length = 36)
	private String subfunctionHid;

	/**
	 * Grade and class are kept as ids of up to 36 characters rather than hids, and both are
	 * optional.
	 */
	@Column(name = "C_GRADE_ID", nullable = true, length = 36)
	private String gradeId;

	@Column(name = "C_CLASS_ID", nullable = true, length = 36)
	private String classId;

	@Column(name = "C_WORK_CENTER_HID", nullable = true, length = 36)
	private String workCenterHid;

	@Column(name = "C_LOCATION_HID", nullable = true, length = 36)
	private String locationHid;

	/**
	 * Free-text work content, optional, capped at 4000 characters by the column definition.
	 */
	@Column(name = "C_WORK_CONTENT", nullable = true, length = 4000)
	private String workContent;

	/**
	 * The four position flags are one-character strings, not booleans. Benchmark and standard may
	 * be null, while key and secrecy are required, so a new position must set those two before it
	 * is saved.
	 */
	@Column(name = "C_BENCHMARK_POS", nullable = true, length = 1)
	private String benchmarkPos;

	@Column(name = "C_STANDARD_POS", nullable = true, length = 1)
	private String standardPos;

	@Column(name = "C_KEY_POS", nullable = false, length = 1)
	private String keyPos;

	@Column(name = "C_SECRECY_POS", nullable = false, length = 1)
	private String secrecyPos;

	/**
	 * Required start of validity; the end date below may be null.
	 */
	@Column(name = "C_BEGIN_DATE", nullable = false)
	@Type(type = "tbDateTimestampType")
	private TBDate beginDate;

	@Column(name = "C_END_DATE", nullable = true)
	@Type(type = "tbDateTimestampType")
	private TBDate endDate;

	/**
	 * Stored as a string of at most 32 characters and read back as a Code through the "code"
	 * Hibernate type, parameterized with the CODE_StatusType code set.
	 */
	@Column(name = "C_STATUS", nullable = false, length = 32)
	@Type(type = "code", parameters = @Parameter(name = "code", value = "CODE_StatusType"))
	private Code status;

	/**
	 * Optional hid column, declared at 32 characters, while the other hid references in this
	 * entity are declared at 36.
	 */
	@Column(name = "C_HID", nullable = true, length = 32)
	private String hid;

	public void setOperator(String operator)
	{
		this.operator = operator;
	}

	public String getOperator()
	{
		return operator;
	}

	public void setOperateTime(TBDate operateTime)
	{
		this.operateTime = operateTime;
	}

	public TBDate getOperateTime()
	{
		return operateTime;
	}

	/**
	 * 编码
	 * 
	 * @param code
	 */
	public void setCode(String code)
	{
		this.code = code;
	}

	/**
	 * 编码
	 * 
	 * @return
	 */
	public String getCode()
	{
		return this.code;
	}

	/**
	 * 名称
	 * 
	 * @param name
	 */
	public void setName(String name)
	{
		this.name = name;
	}

	/**
	 * 名称
	 * 
	 * @return
	 */
	public String getName()
	{
		return this.name;
	}

	/**
	 * 组织单元
	 * 
	 * @param ouHid
	 */
	public void setOuHid(String ouHid)
	{
		this.ouHid = ouHid;
	}

	/**
	 * 组织单元
	 * 
	 * @return
	 */
	public String getOuHid()
	{
		return this.ouHid;
	}

	/**
	 * 职位
	 * 
	 * @param jobHid
	 */
	public void setJobHid(String jobHid)
	{
		this.jobHid = jobHid;
	}

	/**
	 * 职位
	 * 
	 * @return
	 */
	public String getJobHid()
	{
		return this.jobHid;
	}

	/**
	 * 职务族
	 * 
	 * @param jobFamilyHid
	 */
	public void setJobFamilyHid(String jobFamilyHid)
	{
		this.jobFamilyHid = jobFamilyHid;
	}

	/**
	 * 职务族
	 * 
	 * @return
	 */
	public String getJobFamilyHid()
	{
		return this.jobFamilyHid;
	}

	/**
	 * 职务
	 * 
	 * @param functionHid
	 */
	public void setFunctionHid(String functionHid)
	{
		this.functionHid = functionHid;
	}

	/**
	 * 职务
	 * 
	 * @return
	 */
	public String getFunctionHid()
	{
		return this.functionHid;
	}

	/**
	 * 子职务
	 * 
	 * @param subfunctionHid
	 */
	public void setSubfunctionHid(String subfunctionHid)
	{
		this.subfunctionHid = subfunctionHid;
	}

	/**
	 * 子职务
	 * 
	 * @return
	 */
	public String getSubfunctionHid()
	{
		return this.subfunctionHid;
	}

	/**
	 * 岗位级别
	 * 
	 * @param gradeId
	 */
	public void setGradeId(String gradeId)
	{
		this.gradeId = gradeId;
	}

	/**
	 * 岗位级别
	 * 
	 * @return
	 */
	public String getGradeId()
	{
		return this.gradeId;
	}

	/**
	 * 岗位类型
	 * 
	 * @param classId
	 */
	public void setClassId(String classId)
	{
		this.classId = classId;
	}

	/**
	 * 岗位类型
	 * 
	 * @return
	 */
	public String getClassId()
	{
		return this.classId;
	}

	/**
	 * 生产部门
	 * 
	 * @param workCenterHid
	 */
	public void setWorkCenterHid(String workCenterHid)
	{
		this.workCenterHid = workCenterHid;
	}

	/**
	 * 生产部门
	 * 
	 * @return
	 */
	public String getWorkCenterHid()
	{
		return this.workCenterHid;
	}

	/**
	 * 工作地点
	 * 
	 * @param locationHid
	 */
	public void setLocationHid(String locationHid)
	{
		this.locationHid = locationHid;
	}

	/**
	 * 工作地点
	 * 
	 * @return
	 */
	public String getLocationHid()
	{
		return this.locationHid;
	}

	/**
	 * 工作内容
	 * 
	 * @param workContent
	 */
	public void setWorkContent(String workContent)
	{
		this.workContent = workContent;
	}

	/**
	 * 工作内容
	 * 
	 * @return
	 */
	public String getWorkContent()
	{
		return this.workContent;
	}

	/**
	 * 基准岗位
	 * 
	 * @param benchmarkPos
	 */
	public void setBenchmarkPos(String benchmarkPos)
	{
		this.benchmarkPos = benchmarkPos;
	}

	/**
	 * 基准岗位
	 * 
	 * @return
	 */
	public String getBenchmarkPos()
	{
		return this.benchmarkPos;
	}

	/**
	 * 标准岗位
	 * 
	 * @param standardPos
	 */
	public void setStandardPos(String standardPos)
	{
		this.standardPos = standardPos;
	}

	/**
	 * 标准岗位
	 * 
	 * @return
	 */
	public String getStandardPos()
	{
		return this.standardPos;
	}

	/**
	 * 关键岗位
	 * 
	 * @param keyPos
	 */
	public void setKeyPos(String keyPos)
	{
		this.keyPos = keyPos;
	}

	/**
	 * 关键岗位
	 * 
	 * @return
	 */
	public String getKeyPos()
	{
		return this.keyPos;
	}

	/**
	 * 保密岗位
	 * 
	 * @param secrecyPos
	 */
	public void setSecrecyPos(String secrecyPos)
	{
		this.secrecyPos = secrecyPos;
	}

	/**
	 * 保密岗位
	 * 
	 * @return
	 */
	public String getSecrecyPos()
	{
		return this.secrecyPos;
	}

	/**
	 * 开始日期
	 * 
	 * @param beginDate
	 */
	public void setBeginDate(TBDate beginDate)
	{
		// Stored as given; nothing here checks that the begin date comes before the end date.
		this.beginDate = beginDate;
	}

	/**
	 * 开始日期
	 * 
	 * @return
	 */
	public TBDate getBeginDate()
	{
		return this.beginDate;
	}

	/**
	 * 结束日期
	 * 
	 * @param endDate
	 */
	public void setEndDate(TBDate endDate)
	{
		this.endDate = endDate;
	}

	/**
	 * 结束日期
	 * 
	 * @return
	 */
	public TBDate getEndDate()
	{
		return this.endDate;
	}

	/**
	 * 状态
	 * 
	 * @param status
	 */
	public void setStatus(Code status)
	{
		this.status = status;
	}

	/**
	 * 状态
	 * 
	 * @return
	 */
	public Code getStatus()
	{
		return this.status;
	}

	/**
	 * hid
	 * 
	 * @param hid
	 */
	public void setHid(String hid)
	{
		this.hid = hid;
	}

	/**
	 * hid
	 * 
	 * @return
	 */
	public String getHid()
	{
		return this.hid;
	}
}
