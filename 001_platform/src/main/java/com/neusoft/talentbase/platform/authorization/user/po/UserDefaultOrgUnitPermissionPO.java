/*
 * Hibernate entity for TP_SECURITY_DEFAULT_ORG_PERMS that stores a user's default organization
 * unit for one dimension. Each row links a user id, a dimension string and an org unit id, all of
 * them required. Operator and opertime carry the current-user and current-time markers for insert
 * and update, and opertime is stored as a timestamp. The class declares no uniqueness rule, so it
 * does not itself prevent several rows for the same user and dimension.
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
 * 按照组织纬度设置缺省的组织单元PO类
 * 
 */
@Entity
@Table(name = "TP_SECURITY_DEFAULT_ORG_PERMS")
@TypeDefs({ @TypeDef(name = "tbTimestamp", typeClass = TBDateTimestampType.class) })
public class UserDefaultOrgUnitPermissionPO extends IdEntity implements
		Serializable {

	// A fixed serial version keeps serialized instances compatible across builds.
	private static final long serialVersionUID = 7547321109665311702L;

	/**
	 * 用户id
	 */
	@Column(name = "C_USER_ID", nullable = false, length = 32)
	private String userId;

	/**
	 * 维度
	 */
	@Column(name = "C_DIMENSION", nullable = false, length = 64)
	private String dimension;

	/**
	 * 组织单元id
	 */
	@Column(name = "C_ORG_UNIT_ID", nullable = false, length = 36)
	private String orgUnitId;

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

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	// The dimension is free text of up to 64 characters; this class enforces no list of allowed
	// values.
	public String getDimension() {
		return dimension;
	}

	public void setDimension(String dimension) {
		this.dimension = dimension;
	}

	// The org unit id allows up to 36 characters, wider than the 32-character user id column.
	public String getOrgUnitId() {
		return orgUnitId;
	}

	public void setOrgUnitId(String orgUnitId) {
		this.orgUnitId = orgUnitId;
	}

	// The timestamp is stored through TBDateTimestampType and is marked @CurrentDateTime for both
	// insert and update.
	public TBDate getOpertime() {
		return opertime;
	}

	public void setOpertime(TBDate opertime) {
		this.opertime = opertime;
	}

	public String getOperator() {
		return operator;
	}

	public void setOperator(String operator) {
		this.operator = operator;
	}
}
