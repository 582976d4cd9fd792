package com.neusoft.talentbase.platform.person.dto;

import com.neusoft.talentbase.platform.core.dao.jdbc.bean.Match;
import com.neusoft.talentbase.platform.core.dto.BasicDTO;
import com.neusoft.talentbase.platform.core.time.TBDate;

/**
 * Contact details for the employee in employeeId. Unlike the other two DTOs this extends BasicDTO,
 * not StateAwareDTO.
 */
public class EmpConnectDTO extends BasicDTO {
	/**
	 * Keep this number when fields change. A new value makes Java serialization reject instances
	 * written under the old one with InvalidClassException.
	 */
	private static final long serialVersionUID = 5301923952126294149L;

	/**
	 * 雇员ID
	 */
	@Match("C_EMPLOYEE_ID")
	private String employeeId;

	/**
	 * 最后修改操作人
	 */
	@Match("C_OPERATOR")
	private String operator;

	/**
	 * 最后修改时间
	 */
	@Match("C_OPERATE_TIME")
	private TBDate operateTime;

	/**
	 * 办公电话
	 */
	@Match("C_OFFICE_TEL")
	private String officeTel;

	/**
	 * 移动电话
	 */
	@Match("C_MOBILE_TEL")
	private String mobileTel;

	/**
	 * 家庭住址
	 */
	@Match("C_HOME_ADDRESS")
	private String homeAddress;

	/**
	 * 邮政编码
	 */
	@Match("C_POSTCODE")
	private String postcode;

	/**
	 * 家庭电话
	 */
	@Match("C_HOME_TEL")
	private String homeTel;

	/**
	 * 办公邮箱
	 */
	@Match("C_BUSINESS_EMAIL")
	private String businessEmail;

	/**
	 * 个人邮箱
	 */
	@Match("C_PER_EMAIL")
	private String perEmail;

	/**
	 * 设置 employeeId.
	 * 
	 * @param employeeId
	 *            要设置的 employeeId
	 */
	public void setEmployeeId(String employeeId) {
		// Stored unchanged, null included. This is the only field that ties the contact data to an
		// employee.
		this.employeeId = employeeId;
	}

	/**
	 * 获取 employeeId.
	 * 
	 * @return the employeeId
	 */
	public String getEmployeeId() {
		return employeeId;
	}

	/**
	 * 设置 operator.
	 * 
	 * @param operator
	 *            要设置的 operator
	 */
	public void setOperator(String operator) {
		this.operator = operator;
	}

	/**
	 * 获取 operator.
	 * 
	 * @return the operator
	 */
	public String getOperator() {
		return operator;
	}

	/**
	 * 设置 operateTime.
	 * 
	 * @param operateTime
	 *            要设置的 operateTime
	 */
	public void setOperateTime(TBDate operateTime) {
		// Maps to C_OPERATE_TIME, the same spelling as OrgQueryDTO, whereas DimensionDTO maps to
		// C_OPERATETIME.
		this.operateTime = operateTime;
	}

	/**
	 * 获取 operateTime.
	 * 
	 * @return the operateTime
	 */
	public TBDate getOperateTime() {
		return operateTime;
	}

	/**
	 * 设置 officeTel.
	 * 
	 * @param officeTel
	 *            要设置的 officeTel
	 */
	public void setOfficeTel(String officeTel) {
		// All phone numbers are plain Strings, so leading zeros, plus signs and separators are
		// kept as entered. No format is checked.
		this.officeTel = officeTel;
	}

	/**
	 * 获取 officeTel.
	 * 
	 * @return the officeTel
	 */
	public String getOfficeTel() {
		return officeTel;
	}

	/**
	 * 设置 mobileTel.
	 * 
	 * @param mobileTel
	 *            要设置的 mobileTel
	 */
	public void setMobileTel(String mobileTel) {
		this.mobileTel = mobileTel;
	}

	/**
	 * 获取 mobileTel.
	 * 
	 * @return the mobileTel
	 */
	public String getMobileTel() {
		return mobileTel;
	}

	/**
	 * 设置 homeAddress.
	 * 
	 * @param homeAddress
	 *            要设置的 homeAddress
	 */
	public void setHomeAddress(String homeAddress) {
		this.homeAddress = homeAddress;
	}

	/**
	 * 获取 homeAddress.
	 * 
	 * @return the homeAddress
	 */
	public String getHomeAddress() {
		return homeAddress;
	}

	/**
	 * 设置 postcode.
	 * 
	 * @param postcode
	 *            要设置的 postcode
	 */
	public void setPostcode(String postcode) {
		// Kept as a String so a leading zero survives. This class uses postcode with C_POSTCODE;
		// OrgQueryDTO uses postCode with C_POST_CODE, so accessor names differ between them.
		this.postcode = postcode;
	}

	/**
	 * 获取 postcode.
	 * 
	 * @return the postcode
	 */
	public String getPostcode() {
		return postcode;
	}

	/**
	 * 设置 homeTel.
	 * 
	 * @param homeTel
	 *            要设置的 homeTel
	 */
	public void setHomeTel(String homeTel) {
		this.homeTel = homeTel;
	}

	/**
	 * 获取 homeTel.
	 * 
	 * @return the homeTel
	 */
	public String getHomeTel() {
		return homeTel;
	}

	/**
	 * 设置 businessEmail.
	 * 
	 * @param businessEmail
	 *            要设置的 businessEmail
	 */
	public void setBusinessEmail(String businessEmail) {
		// Neither email field is validated here. businessEmail and perEmail are set independently
		// and either may be null.
		this.businessEmail = businessEmail;
	}

	/**
	 * 获取 businessEmail.
	 * 
	 * @return the businessEmail
	 */
	public String getBusinessEmail() {
		return businessEmail;
	}

	/**
	 * 设置 perEmail.
	 * 
	 * @param perEmail
	 *            要设置的 perEmail
	 */
	public void setPerEmail(String perEmail) {
		this.perEmail = perEmail;
	}

	/**
	 * 获取 perEmail.
	 * 
	 * @return the perEmail
	 */
	public String getPerEmail() {
		return perEmail;
	}
	
}
