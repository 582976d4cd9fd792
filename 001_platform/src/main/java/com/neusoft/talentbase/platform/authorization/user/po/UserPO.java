/*
 * Maps one user account row of table TP_SECURITY_USER to a Hibernate entity whose methods are
 * plain getters and setters with no logic. The class-level @TypeDefs register tbTimestamp and
 * tbDate, so TBDate fields are stored through one of two custom types, chosen per field. Yes/no
 * flags are Code values mapped by the "code" type with the CODE_WhetherType parameter. The
 * operator and opertime fields carry @CurrentUser and @CurrentDateTime for both INSERT and UPDATE.
 * Nullability and length rules exist only in the column annotations, not in the setters.
 */
package com.neusoft.talentbase.platform.authorization.user.po;

import com.neusoft.talentbase.platform.core.code.Code;
import com.neusoft.talentbase.platform.core.dao.hibernate.annotation.CurrentDateTime;
import com.neusoft.talentbase.platform.core.dao.hibernate.annotation.CurrentUser;
import com.neusoft.talentbase.platform.core.dao.hibernate.annotation.PersistType;
import com.neusoft.talentbase.platform.core.dao.hibernate.entity.IdEntity;
import com.neusoft.talentbase.platform.core.dao.hibernate.type.TBDateDateType;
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
 * UserInfo entity.
 */
@Entity
@Table(name = "TP_SECURITY_USER")
@TypeDefs(value = {@TypeDef(name = "tbTimestamp", typeClass = TBDateTimestampType.class),
		@TypeDef(name = "tbDate", typeClass = TBDateDateType.class)})
public class UserPO extends IdEntity implements Serializable {

	// Serialization version for the Serializable contract; changing it makes previously serialized
	// UserPO objects unreadable.
	private static final long serialVersionUID = 4883977182501901489L;

	/**
     * 用户名称
     */
	@Column(name = "C_ACCOUNT_NAME", nullable = false, length = 256)
    private String accountName;
	
	/**
     * 认证域
     */
	@Column(name = "C_CERTIFICATION_DOMAIN", nullable = true, length = 32)
    private String certificationDomain;
    
    /**
     * 密码
     */
	@Column(name = "C_PASSWORD", nullable = false, length = 256)
    private String password;
    
    /**
     * 邮箱
     */
	@Column(name = "C_MAIL", nullable = false, length = 256)
    private String mail;
    
    /**
     * 用户密码最后修改时间
     */
	@Column(name = "C_LAST_MODIFY_TIME", nullable = true)
    @Type(type = "tbTimestamp")
    private TBDate lastModifyTime;
    
    /**
     * 初始密码标识(是,否)
     */
	@Column(name = "C_IS_DEFAULT_PASSWORD", nullable = false, length = 32)
	@Type(type = "code", parameters = @Parameter(name = "code", value = "CODE_WhetherType"))
    private Code isDefaultPassword;
    
    /**
     * 帐号是否有效
     */
	@Column(name = "C_ACCOUNT_IS_ENABLE", nullable = false, length = 32)
	@Type(type = "code", parameters = @Parameter(name = "code", value = "CODE_WhetherType"))
    private Code accountIsEnable;
    
    /**
     * 是否有报表设计平台权限(是，否)
     */
	@Column(name = "C_IS_AVAILABLE_REPORT_DESIGNER", nullable = true, length = 32)
	@Type(type = "code", parameters = @Parameter(name = "code", value = "CODE_WhetherType"))
    private Code isAvailableReportDesigner;

    /**
     * 信息权限id
     */
	@Column(name = "C_INFO_PERMISSION_ID", nullable = true, length = 32)
    private String infoPermissionId;

	/**
     * 帐号有效期
     */
	@Column(name = "C_ACCOUNT_EFFECT_DATE", nullable = false)
    @Type(type = "tbDate")
    private TBDate accountEffectDate;
    
    /**
     * 帐号失效时间
     */
	@Column(name = "C_ACCOUNT_FAILURE_DATE", nullable = true)
    @Type(type = "tbDate")
    private TBDate accountFailureDate;
    
    /**
     * 账户是否锁定
     */
	@Column(name = "C_ACCOUNT_IS_LOCK", nullable = false, length = 32)
	@Type(type = "code", parameters = @Parameter(name = "code", value = "CODE_WhetherType"))
    private Code accountIsLock;
    
    /**
     * 账户锁定时间
     */
	@Column(name = "C_ACCOUNT_LOCK_TIME", nullable = true)
    private String accountLockTime;
    
    /**
     * 锁定执行时间
     */
	@Column(name = "C_LOCK_EXECUTIVE_TIME", nullable = true)
    @Type(type = "tbTimestamp")
    private TBDate lockExecutiveTime;
    
    /**
     * 账号创建时间
     */
	@Column(name = "C_ACCOUNT_CREATION_TIME", nullable = false)
    @Type(type = "tbDate")
    private TBDate accountCreationTime;
    
    /**
     * 账号创建者
     */
	@Column(name = "C_ACCOUNT_CREATOR", nullable = false, length = 256)
    private String accountCreator;
    
    /**
     * 更新人
     */
	@Column(name = "C_OPERATOR", nullable = false, length = 32)
    @CurrentUser(persistType = {PersistType.INSERT, PersistType.UPDATE})
    private String operator;
    
    /**
     * 更新时间
     */
	@Column(name = "C_OPERTIME", nullable = false)
    @Type(type = "tbTimestamp")
    @CurrentDateTime(persistType = {PersistType.INSERT, PersistType.UPDATE})
    private TBDate opertime;

    /**
     * 描述
     */
	@Column(name = "C_DESCRIPTION", nullable = true, length = 512)
    private String description;

	public String getAccountName() {
		return accountName;
	}

	// Nothing here checks the value, though the column mapping is non-null with length 256.
	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public String getCertificationDomain() {
		return certificationDomain;
	}

	// Nullable with length 32, so unlike accountName it may be left null.
	public void setCertificationDomain(String certificationDomain) {
		this.certificationDomain = certificationDomain;
	}

	public String getPassword() {
		return password;
	}

	// Stored exactly as passed; this class does no hashing or encoding, and the mapped column is
	// non-null with length 256.
	public void setPassword(String password) {
		this.password = password;
	}

	public String getMail() {
		return mail;
	}

	// Mapped as non-null with length 256, so every persisted user needs a mail value.
	public void setMail(String mail) {
		this.mail = mail;
	}

	public TBDate getLastModifyTime() {
		return lastModifyTime;
	}

	// Mapped through tbTimestamp, while accountEffectDate, accountFailureDate and
	// accountCreationTime use tbDate; keep the matching type when adding related fields.
	public void setLastModifyTime(TBDate lastModifyTime) {
		this.lastModifyTime = lastModifyTime;
	}

	public Code getIsDefaultPassword() {
		return isDefaultPassword;
	}

	// Expects a Code from the CODE_WhetherType code set, because the column's code type is
	// parameterized with it; the column is non-null.
	public void setIsDefaultPassword(Code isDefaultPassword) {
		this.isDefaultPassword = isDefaultPassword;
	}

	public Code getAccountIsEnable() {
		return accountIsEnable;
	}

	// Same CODE_WhetherType mapping as isDefaultPassword, on a non-null column.
	public void setAccountIsEnable(Code accountIsEnable) {
		this.accountIsEnable = accountIsEnable;
	}

	public TBDate getAccountEffectDate() {
		return accountEffectDate;
	}

	// Non-null column mapped with tbDate; accountFailureDate, by contrast, is nullable.
	public void setAccountEffectDate(TBDate accountEffectDate) {
		this.accountEffectDate = accountEffectDate;
	}

	public TBDate getAccountFailureDate() {
		return accountFailureDate;
	}

	public void setAccountFailureDate(TBDate accountFailureDate) {
		this.accountFailureDate = accountFailureDate;
	}

	public Code getAccountIsLock() {
		return accountIsLock;
	}

	// Non-null CODE_WhetherType flag, while the related accountLockTime and lockExecutiveTime
	// columns are both nullable.
	public void setAccountIsLock(Code accountIsLock) {
		this.accountIsLock = accountIsLock;
	}

	public String getAccountLockTime() {
		return accountLockTime;
	}

	// Held as a String with no custom type and no explicit length, unlike lockExecutiveTime, so
	// callers write and read its text form themselves.
	public void setAccountLockTime(String accountLockTime) {
		this.accountLockTime = accountLockTime;
	}

	public TBDate getLockExecutiveTime() {
		return lockExecutiveTime;
	}

	public void setLockExecutiveTime(TBDate lockExecutiveTime) {
		this.lockExecutiveTime = lockExecutiveTime;
	}

	public TBDate getAccountCreationTime() {
		return accountCreationTime;
	}

	// Non-null and mapped with tbDate rather than tbTimestamp.
	public void setAccountCreationTime(TBDate accountCreationTime) {
		this.accountCreationTime = accountCreationTime;
	}

	public String getAccountCreator() {
		return accountCreator;
	}

	public void setAccountCreator(String accountCreator) {
		this.accountCreator = accountCreator;
	}

	public String getOperator() {
		return operator;
	}

	// The field carries @CurrentUser for INSERT and UPDATE; its non-null column has length 32,
	// shorter than accountCreator's 256.
	public void setOperator(String operator) {
		this.operator = operator;
	}

	public TBDate getOpertime() {
		return opertime;
	}

	// Carries @CurrentDateTime for INSERT and UPDATE and is stored through tbTimestamp on a
	// non-null column.
	public void setOpertime(TBDate opertime) {
		this.opertime = opertime;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Code getIsAvailableReportDesigner() {
		return isAvailableReportDesigner;
	}

	// Nullable CODE_WhetherType flag, whereas the other three Code fields are all non-null.
	public void setIsAvailableReportDesigner(Code isAvailableReportDesigner) {
		this.isAvailableReportDesigner = isAvailableReportDesigner;
	}

	public String getInfoPermissionId() {
		return infoPermissionId;
	}

	// Plain nullable string of length 32; no association mapping links it to another entity here.
	public void setInfoPermissionId(String infoPermissionId) {
		this.infoPermissionId = infoPermissionId;
	}
}
