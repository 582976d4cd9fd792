/*
 * Holds the form state for adding, batch-adding and editing a user: the user record and its
 * extension, the linked employee, a new password with its confirmation, batch options such as the
 * user naming rule and password rule, a department filter and conflict messages. Every member is a
 * private field reached through a getter/setter pair, so the class computes nothing and keeps no
 * rule between fields itself. Field checks are declared by the validation annotations on userDto
 * and the two password fields. Attribute errors are tied to the user-management message bundle
 * named on the class.
 */
package com.neusoft.talentbase.platform.authorization.user.dto;

import com.neusoft.talentbase.platform.core.code.Code;
import com.neusoft.talentbase.platform.core.code.CodeClass;
import com.neusoft.talentbase.platform.core.validation.error.AttributeErrorBundle;
import com.neusoft.talentbase.platform.core.validation.Constraint;
import com.neusoft.talentbase.platform.core.validation.Valid;
import com.neusoft.talentbase.platform.person.dto.EmployeeDTO;
import com.neusoft.talentbase.platform.person.dto.UserEmployeeDTO;

import java.util.List;

/**
 * Errors raised while validating this class's attributes are tied to the user-management message
 * bundle named here, with the argsEx expression supplied as given.
 */
@AttributeErrorBundle(bundle = "messages.common.usermanagement.usermanagement_msg", argsEx = "#attribute")
public class UserManagementInfoDTO {

	/**
	 * Marks the nested UserDTO for validation, so the constraints declared inside UserDTO are
	 * checked along with those on this class.
	 */
	@Valid
	private UserDTO userDto;
	//用户扩展信息
	private UserAdditionInfoDTO userAdditionInfoDto;
	//员工信息
	private UserEmployeeDTO employee;
	//登录域
	private String loginDomainId;
	//员工名
	private String employeeName;
	//用户类型
 	private String userTypeCode;

 	/**
 	 * Like the other yes/no flags here it is a String, not a boolean, so callers compare text
 	 * values, and it is null until set.
 	 */
 	private String isModifyPassword;
 	
 	//添加用户/批量添加用户的密码是否的取用户名
 	private String setUserNameAsDefaultPassword;
 	
 	/**
 	 * The equals rule compares this value with confirmPassWord, so a differing confirmation is
 	 * reported against this field; required = false lets it be left out, and 256 is the length cap
 	 * it shares with the confirmation.
 	 */
 	@Constraint(type = "equals", value = "equals:confirmPassWord", maxLength = 256, required = false)
 	private String newPassWord;
 	
 	/**
 	 * Only its length is checked here; the match with the new password is declared on newPassWord.
 	 */
 	@Constraint(maxLength = 256, required = false)
 	private String confirmPassWord;
 	
 	// 是否发送邮件（修改）
 	private String isSendMail;

 	// 是否有改动（修改）
	private String isModifySend;
	
	// 批量添加员工类型
	@CodeClass(typeCode = "CODE_BatchUserType")
	private Code addUserMode;
	
	// 用户命名规则
	@CodeClass(typeCode = "CODE_UserNameGenerateType")
	private Code userNameRule;
	
	//密码策略（批量添加）
	private String passwordRule;
	
	private String selectedDepartID;
	
	//选择组织单元时选的HID（过滤的时候使用）
	private String selectedDimHid;
	
	private String includeLower;
	
	/**
	 * Holds EmployeeDTO items, a different type from the single UserEmployeeDTO in employee, so
	 * the two can't be swapped; the getter hands back the stored list itself.
	 */
	private List<EmployeeDTO> employeeList;
	
	private String conflictReason;
	private String conflictReasonPage;
	
	private boolean isRelateEmp;
	
	/**
	 * Primitive booleans start as false. The getIsMultiUser/setIsMultiUser pair makes the bean
	 * property name isMultiUser, as with isRelateEmp; renaming the getter to isMultiUser() would
	 * turn the property into multiUser and break anything bound by the old name.
	 */
	private boolean isMultiUser;
	
	public boolean getIsMultiUser() {
		return isMultiUser;
	}

	public void setIsMultiUser(boolean isMultiUser) {
		this.isMultiUser = isMultiUser;
	}

	public boolean getIsRelateEmp() {
		return isRelateEmp;
	}

	public void setIsRelateEmp(boolean isRelateEmp) {
		this.isRelateEmp = isRelateEmp;
	}

	public UserDTO getUserDto() {
		return userDto;
	}

	public void setUserDto(UserDTO userDto) {
		this.userDto = userDto;
	}

	public UserAdditionInfoDTO getUserAdditionInfoDto() {
		return userAdditionInfoDto;
	}

	public void setUserAdditionInfoDto(UserAdditionInfoDTO userAdditionInfoDto) {
		this.userAdditionInfoDto = userAdditionInfoDto;
	}

	public UserEmployeeDTO getEmployee() {
		return employee;
	}

	public void setEmployee(UserEmployeeDTO employee) {
		this.employee = employee;
	}

	public String getLoginDomainId() {
		return loginDomainId;
	}

	public void setLoginDomainId(String loginDomainId) {
		this.loginDomainId = loginDomainId;
	}

	public String getEmployeeName() {
		return employeeName;
	}

	public void setEmployeeName(String employeeName) {
		this.employeeName = employeeName;
	}

	public String getUserTypeCode() {
		return userTypeCode;
	}

	public void setUserTypeCode(String userTypeCode) {
		this.userTypeCode = userTypeCode;
	}

	public String getIsModifyPassword() {
		return isModifyPassword;
	}

	public void setIsModifyPassword(String isModifyPassword) {
		this.isModifyPassword = isModifyPassword;
	}

	public String getNewPassWord() {
		return newPassWord;
	}

	public void setNewPassWord(String newPassWord) {
		this.newPassWord = newPassWord;
	}

	public String getConfirmPassWord() {
		return confirmPassWord;
	}

	public void setConfirmPassWord(String confirmPassWord) {
		this.confirmPassWord = confirmPassWord;
	}

	public String getIsSendMail() {
		return isSendMail;
	}

	public void setIsSendMail(String isSendMail) {
		this.isSendMail = isSendMail;
	}

	public String getIsModifySend() {
		return isModifySend;
	}

	public void setIsModifySend(String isModifySend) {
		this.isModifySend = isModifySend;
	}

	public Code getAddUserMode() {
		return addUserMode;
	}

	public void setAddUserMode(Code addUserMode) {
		this.addUserMode = addUserMode;
	}

	public Code getUserNameRule() {
		return userNameRule;
	}

	public void setUserNameRule(Code userNameRule) {
		this.userNameRule = userNameRule;
	}
	
	public String getPasswordRule() {
		return passwordRule;
	}

	public void setPasswordRule(String passwordRule) {
		this.passwordRule = passwordRule;
	}

	public String getSelectedDepartID() {
		return selectedDepartID;
	}

	public void setSelectedDepartID(String selectedDepartID) {
		this.selectedDepartID = selectedDepartID;
	}

	public List<EmployeeDTO> getEmployeeList() {
		return employeeList;
	}

	public void setEmployeeList(List<EmployeeDTO> employeeList) {
		this.employeeList = employeeList;
	}

	public String getConflictReason() {
		return conflictReason;
	}

	public void setConflictReason(String conflictReason) {
		this.conflictReason = conflictReason;
	}

	public String getConflictReasonPage() {
		return conflictReasonPage;
	}

	public void setConflictReasonPage(String conflictReasonPage) {
		this.conflictReasonPage = conflictReasonPage;
	}

	public String getSetUserNameAsDefaultPassword() {
		return setUserNameAsDefaultPassword;
	}

	public void setSetUserNameAsDefaultPassword(String setUserNameAsDefaultPassword) {
		this.setUserNameAsDefaultPassword = setUserNameAsDefaultPassword;
	}

	public String getSelectedDimHid() {
		return selectedDimHid;
	}

	public void setSelectedDimHid(String selectedDimHid) {
		this.selectedDimHid = selectedDimHid;
	}

	public String getIncludeLower() {
		return includeLower;
	}

	public void setIncludeLower(String includeLower) {
		this.includeLower = includeLower;
	}
}
