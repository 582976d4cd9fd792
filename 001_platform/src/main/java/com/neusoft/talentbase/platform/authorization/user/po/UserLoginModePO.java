/*
 * Hibernate entity for TP_SECURITY_LOGIN_MODE that holds a user id together with the operator and
 * operation time. The operator and time carry the current-user and current-time markers for insert
 * and update. All three columns are non-nullable, and the time is stored as a full timestamp
 * through tbTimestamp.
 */
package com.neusoft.talentbase.platform.authorization.user.po;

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

import org.hibernate.annotations.Type;
import org.hibernate.annotations.TypeDef;
import org.hibernate.annotations.TypeDefs;

/**
 * 用户登录模式的PO类
 * 
 */
@Entity
@Table(name = "TP_SECURITY_LOGIN_MODE")
@TypeDefs({ @TypeDef(name = "tbTimestamp", typeClass = TBDateTimestampType.class) })
public class UserLoginModePO extends IdEntity implements Serializable {

	// A fixed serial version keeps serialized instances compatible while it stays unchanged.
	private static final long serialVersionUID = 809030268715545999L;

	/**
	 * 用户id
	 */
	@Column(name = "C_USER_ID", nullable = false, length = 32)
	private String userId;

	/**
	 * 操作时间
	 */
	@Column(name = "C_OPERTIME", nullable = false)
	@Type(type = "tbTimestamp")
	@CurrentDateTime(persistType = { PersistType.INSERT, PersistType.UPDATE })
	private TBDate opertime;

	/**
	 * 操作人员id
	 */
	@Column(name = "C_OPERATOR", nullable = false, length = 32)
	@CurrentUser(persistType = { PersistType.INSERT, PersistType.UPDATE })
	private String operator;

	// The user id is required and limited to 32 characters by its column mapping.
	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	// The time is a TBDate mapped as a timestamp, so it keeps the time of day as well as the date.
	public TBDate getOpertime() {
		return opertime;
	}

	public void setOpertime(TBDate opertime) {
		this.opertime = opertime;
	}

	// The operator column is limited to 32 characters and is marked @CurrentUser for insert and
	// update.
	public String getOperator() {
		return operator;
	}

	public void setOperator(String operator) {
		this.operator = operator;
	}

}
