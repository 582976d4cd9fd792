/*
 * Hibernate entity mapped to TB_V_STA_EMP_USER that pairs an employee's id, code and name with the
 * current employment record, the department of its position, and the current record's start and
 * end dates. Department type, employee status and active status are Code values converted by the
 * "code" Hibernate type, each given its own code category as a parameter. Only the employee id
 * column is non-nullable. The class declares no getters or setters, so its private fields are read
 * and written through Hibernate's field mapping.
 */
package com.neusoft.talentbase.platform.authorization.user.po;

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
 * Registers the type names tbTime and tbDate for TBDate columns. Only tbDate is used here, storing
 * beginDate and endDate through TBDateDateType.
 */
@Entity
@Table(name = "TB_V_STA_EMP_USER")
@TypeDefs( { @TypeDef(name = "tbTime", typeClass = TBDateTimeType.class),
		@TypeDef(name = "tbDate", typeClass = TBDateDateType.class) })
public class EmployeeUserPO extends IdEntity {

	// A fixed serial version keeps serialized instances compatible for as long as this value is
	// left unchanged.
	private static final long serialVersionUID = 7565374892115410226L;

	/**
	 * 员工id
	 */
	@Column(name = "C_EMPLOYEE_ID", nullable = false, length = 36)
	private String employeeId;

	/**
	 * 员工编号
	 */
	@Column(name = "C_EMPLOYEE_CODE", nullable = true, length = 36)
	private String employeeCode;

	/**
	 * 员工姓名
	 */
	@Column(name = "C_EMPLOYEE_NAME", nullable = true, length = 256)
	private String employeeName;

	/**
	 * 员工任职经历id
	 */
	@Column(name = "C_EMPORG_ID", nullable = true, length = 36)
	private String emporgId;

	/**
	 * 职位所在部门id
	 */
	@Column(name = "C_DEPT_HID", nullable = true, length = 36)
	private String deptHid;

	/**
	 * 职位所在部门编号
	 */
	@Column(name = "C_DEPT_CODE", nullable = true, length = 64)
	private String deptCode;

	/**
	 * 职位所在部门名称
	 */
	@Column(name = "C_DEPT_NAME", nullable = true, length = 256)
	private String deptName;

	/**
	 * 部门属性
	 */
	@Column(name = "C_DEPT_TYPE", nullable = true, length = 32)
	@Type(type = "code", parameters = @Parameter(name = "code", value = "CODE_DepartmentType"))
	private Code deptType;

	/**
	 * 员工状态
	 */
	@Column(name = "C_EMPLOYEE_STATUS", nullable = true, length = 32)
	@Type(type = "code", parameters = @Parameter(name = "code", value = "CODE_StaffStatusType"))
	private Code employeeStatus;

	/**
	 * 生效状态
	 */
	@Column(name = "C_ACTIVE_STATUS", nullable = true, length = 32)
	@Type(type = "code", parameters = @Parameter(name = "code", value = "CODE_EmployeeActiveStatus"))
	private Code activeStatus;

	/**
	 * 当前任职履历开始时间
	 */
	@Column(name = "C_BEGIN_DATE", nullable = true)
	@Type(type = "tbDate")
	private TBDate beginDate;

	/**
	 * 当前任职履历结束时间
	 */
	@Column(name = "C_END_DATE", nullable = true)
	@Type(type = "tbDate")
	private TBDate endDate;
}
