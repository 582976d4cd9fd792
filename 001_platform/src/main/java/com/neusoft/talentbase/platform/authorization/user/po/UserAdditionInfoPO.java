/*
 * Hibernate entity for TP_SECURITY_USER_ADDITION_INFO holding per-user settings beyond the login
 * account. These are the user type, the linked employee, the default language, the template and
 * default menu group, the business unit, a secondary-verification flag, and display preferences
 * such as time zone, page size, date and time format and first day of week. Code fields are
 * converted by the "code" Hibernate type using the category named in each mapping. Operator and
 * opertime carry the platform's @CurrentUser and @CurrentDateTime markers for both insert and
 * update, and opertime is stored as a full timestamp through tbTimestamp.
 */
package com.neusoft.talentbase.platform.authorization.user.po;

import com.neusoft.talentbase.platform.core.code.Code;
import com.neusoft.talentbase.platform.core.dao.hibernate.annotation.CurrentDateTime;
import com.neusoft.talentbase.platform.core.dao.hibernate.annotation.CurrentUser;
import com.neusoft.talentbase.platform.core.dao.hibernate.annotation.PersistType;
import com.neusoft.talentbase.platform.core.dao.hibernate.entity.IdEntity;
import com.neusoft.talentbase.platform.core.dao.hibernate.type.TBDateTimestampType;
import com.neusoft.talentbase.platform.core.time.TBDate;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import org.hibernate.annotations.Parameter;
import org.hibernate.annotations.Type;
import org.hibernate.annotations.TypeDef;
import org.hibernate.annotations.TypeDefs;

/**
 * 用户关联信息的PO类
 * 
 */
@Entity
@Table(name = "TP_SECURITY_USER_ADDITION_INFO")
@TypeDefs( { @TypeDef(name = "tbTimestamp", typeClass = TBDateTimestampType.class) })
public class UserAdditionInfoPO extends IdEntity implements Serializable{


	// A fixed serial version keeps serialized rows compatible; change it only when the serialized
	// form must break.
	private static final long serialVersionUID = 2583065374160222733L;

	/**
	 * 用户id的变量
	 */
	@Column(name = "C_USER_ID", nullable = false, length = 32)
	private String userId;

	/**
	 * 用户类型的变量
	 */
	@Column(name = "C_USER_TYPE", nullable = true, length = 32)
	@Type(type = "code", parameters =  @Parameter(name="code",value="CODE_UserType"))
	private Code userType;
	
	/**
	 * 用户关联的员工id
	 */
	@Column(name = "C_EMPLOYEE_ID", nullable = true, length = 36)
	private String employeeId;
	
	/**
	 * 用户默认语言
	 */
	@Column(name = "C_DEFAULT_LANGUAGE", nullable = false, length = 256)
	@Type(type = "code", parameters = @Parameter(name = "code", value = "CODE_LanguageType"))
	private Code defaultLanguage;

	/**
	 * 模板ID 当templateID不為空時,訪問HR権限,否則為訪問Self権限
	*/
	@Column(name = "C_TEMPLATE_ID", nullable = true, length = 32)
	private String templateId;

	/**
	 * 是否需要二次验证
	 */
	@Column(name = "C_IS_SECONDARY_CERTIFICATION", nullable = false, length = 32)
	@Type(type = "code", parameters = @Parameter(name = "code", value = "CODE_WhetherType"))
	private Code isSecondaryCertification;

	/**
	 * 操作时间
	 */
	@Column(name = "C_OPERTIME", nullable = false)
	@Type(type = "tbTimestamp")
	@CurrentDateTime(persistType = {PersistType.INSERT,PersistType.UPDATE})
	private TBDate opertime;



	/**
	 * 操作人员ID
	 */
	@Column(name = "C_OPERATOR", nullable = false, length = 32)
	@CurrentUser(persistType = {PersistType.INSERT,PersistType.UPDATE})
	private String operator;
	
	
	/**
	 * 用户默认菜单组
	*/
	@Column(name = "C_SETMENU_ID", nullable = true, length = 32)
	private String setMenuId;
	
    /**
    * 用户默认的业务单元
    */
	@Column(name = "C_BIZ_UNIT_ID", nullable = true, length = 32)
	private String bizUnitId;
	
	// Time zone is non-nullable, so a row must have one before it is saved, while the display
	// settings below may be null.
	@Column(name = "C_TIMEZONE", nullable = false, length = 256)
	private String timeZone;

	// Page size is stored as text of up to 256 characters rather than as a number, so any numeric
	// use has to parse it and allow for null.
	@Column(name = "C_PAGESIZE", nullable = true, length = 256)
	private String pageSize;
	
	// Date format is free text kept as given; nothing in this class checks it against a pattern
	// syntax.
	@Column(name = "C_DATEFORMAT", nullable = true, length = 256)
	private String dateFormat;
	
	@Column(name = "C_TIMEFORMAT", nullable = true, length = 256)
	private String timeFormat;
	
	// First day of week is also plain text, with no code category or range applied here.
	@Column(name = "C_FIRSTDAYOFWEEK", nullable = true, length = 256)
	private String firstDayOfWeek;
	
	public String getTimeFormat() {
		return timeFormat;
	}

	public void setTimeFormat(String timeFormat) {
		this.timeFormat = timeFormat;
	}

	public String getFirstDayOfWeek() {
		return firstDayOfWeek;
	}

	public void setFirstDayOfWeek(String firstDayOfWeek) {
		this.firstDayOfWeek = firstDayOfWeek;
	}
	
	public String getBizUnitId() {
		return bizUnitId;
	}

	public void setBizUnitId(String bizUnitId) {
		this.bizUnitId = bizUnitId;
	}

	public String getTimeZone() {
		return timeZone;
	}

	public void setTimeZone(String timeZone) {
		this.timeZone = timeZone;
	}

	public String getPageSize() {
		return pageSize;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}

	public String getDateFormat() {
		return dateFormat;
	}

	public void setDateFormat(String dateFormat) {
		this.dateFormat = dateFormat;
	}
    // Together with getTemplateId, this value decides which online counters a session end lowers
    // on the matching user data: a non-empty menu group counts toward self-service.
    public String getSetMenuId() {
		return setMenuId;
	}

	public void setSetMenuId(String setMenuId) {
		this.setMenuId = setMenuId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public Code getUserType() {
		return userType;
	}

	public void setUserType(Code userType) {
		this.userType = userType;
	}

	public String getEmployeeId() {
		return employeeId;
	}

	public void setEmployeeId(String employeeId) {
		this.employeeId = employeeId;
	}

	// Default language is a non-nullable Code of category CODE_LanguageType, so inserts need a
	// value.
	public Code getDefaultLanguage() {
		return defaultLanguage;
	}

	public void setDefaultLanguage(Code defaultLanguage) {
		this.defaultLanguage = defaultLanguage;
	}

	// A non-empty template id marks HR access for counting: with both ids set, both the HR and
	// self counts are lowered when the session ends.
	public String getTemplateId() {
		return templateId;
	}

	public void setTemplateId(String templateId) {
		this.templateId = templateId;
	}

	// The flag is a Code of category CODE_WhetherType rather than a boolean, and the column is
	// non-nullable, so compare it by code value.
	public Code getIsSecondaryCertification() {
		return isSecondaryCertification;
	}

	public void setIsSecondaryCertification(Code isSecondaryCertification) {
		this.isSecondaryCertification = isSecondaryCertification;
	}

	// Column C_OPERTIME is non-nullable and marked @CurrentDateTime for insert and update.
	public TBDate getOpertime() {
		return opertime;
	}

	public void setOpertime(TBDate opertime) {
		this.opertime = opertime;
	}

	// Column C_OPERATOR is non-nullable and marked @CurrentUser for insert and update.
	public String getOperator() {
		return operator;
	}

	public void setOperator(String operator) {
		this.operator = operator;
	}

}
