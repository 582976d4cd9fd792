/*
 * Maps one row of TP_SECURITY_USER_ROLE_PERMS, linking a user to a role by their string ids over a
 * date range, as a Hibernate entity with plain accessors. userId and roleId are bare length-32
 * columns, not entity associations, so nothing here checks that either id exists. effectDate is
 * required and failureDate optional, both stored through tbDate, while opertime uses tbTimestamp.
 * operator and opertime carry @CurrentUser and @CurrentDateTime for both INSERT and UPDATE.
 */
package com.neusoft.talentbase.platform.authorization.user.po;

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

import org.hibernate.annotations.Type;
import org.hibernate.annotations.TypeDef;
import org.hibernate.annotations.TypeDefs;

/**
 * @ClassName:  UserRolePermissionPO
 * @Description: 用户角色对应表
 */
@Entity
@Table(name = "TP_SECURITY_USER_ROLE_PERMS")
@TypeDefs(value = {@TypeDef(name = "tbTimestamp", typeClass = TBDateTimestampType.class),
		@TypeDef(name = "tbDate", typeClass = TBDateDateType.class)})
public class UserRolePermissionPO extends IdEntity implements Serializable {
	
	// Serialization version for the Serializable contract; changing it makes previously serialized
	// instances unreadable.
	private static final long serialVersionUID = 4372427913222580028L;



	/**
     * 用户id
     */
	@Column(name = "C_USER_ID", nullable = false, length = 32)
    private String userId;
    
     /**
     * 角色id
     */
	@Column(name = "C_ROLE_ID", nullable = false, length = 32)
    private String roleId;
    
     /**
     * 有效日期
     */
	@Column(name = "C_EFFECT_DATE", nullable = false)
    @Type(type = "tbDate")
    private TBDate effectDate;
    
    /**
     * 失效日期
     */
	@Column(name = "C_FAILURE_DATE", nullable = true)
    @Type(type = "tbDate")
    private TBDate failureDate;
    
    /**
     * 操作时间
     */
	@Column(name = "C_OPERTIME", nullable = false)
    @Type(type = "tbTimestamp")
    @CurrentDateTime(persistType = {PersistType.INSERT, PersistType.UPDATE})
    private TBDate opertime;
    
    /**
     * 操作者
     */
	@Column(name = "C_OPERATOR", nullable = false, length = 32)
    @CurrentUser(persistType = {PersistType.INSERT, PersistType.UPDATE})
    private String operator;

	public String getUserId() {
		return userId;
	}

	// Non-null, length 32, and stored as a raw id string with no lookup against the user table.
	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getRoleId() {
		return roleId;
	}

	// Non-null, length 32, raw id string like userId.
	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public TBDate getEffectDate() {
		return effectDate;
	}

	// Non-null column mapped with tbDate; failureDate is the nullable one of the pair.
	public void setEffectDate(TBDate effectDate) {
		this.effectDate = effectDate;
	}

	public TBDate getFailureDate() {
		return failureDate;
	}

	public void setFailureDate(TBDate failureDate) {
		this.failureDate = failureDate;
	}

	public TBDate getOpertime() {
		return opertime;
	}

	// Stored through tbTimestamp, unlike the two tbDate columns, and marked @CurrentDateTime for
	// both INSERT and UPDATE.
	public void setOpertime(TBDate opertime) {
		this.opertime = opertime;
	}

	public String getOperator() {
		return operator;
	}

	// Non-null with length 32 and marked @CurrentUser for INSERT and UPDATE.
	public void setOperator(String operator) {
		this.operator = operator;
	}
  
  
  
  
  
    
}
