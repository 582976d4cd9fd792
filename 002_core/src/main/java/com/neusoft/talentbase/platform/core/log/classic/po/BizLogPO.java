/*
 * Maps one row of TP_LOG_BIZ as a JPA entity holding user id, IP, time and operation, with the id
 * from IdEntity. None of the four columns sets nullable, so each takes the JPA default and accepts
 * nulls.
 */
package com.neusoft.talentbase.platform.core.log.classic.po;

import com.neusoft.talentbase.platform.core.dao.hibernate.entity.IdEntity;
import com.neusoft.talentbase.platform.core.time.TBDate;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import org.hibernate.annotations.Type;

/**
 * BizLogPO.java
 * 
 * @description 日志主表，每次请求一条，明细见BizLogDetailPO
 * 
 */
@Entity
@Table(name = "TP_LOG_BIZ")
public class BizLogPO extends IdEntity {
	private static final long serialVersionUID = -6079935335408129566L;

	@Column(name = "C_USERID")
	private String userId;

	@Column(name = "C_IP")
	private String ip;

	/**
	 * The custom Hibernate type named tbDateTimestampType converts TBDate to and from the C_TIME
	 * column. That name must be registered with Hibernate, or the mapping fails.
	 */
	@Column(name = "C_TIME")
	@Type(type = "tbDateTimestampType")
	private TBDate time;

	@Column(name = "C_OPERATION")
	private String operation;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public TBDate getTime() {
		return time;
	}

	public void setTime(TBDate time) {
		this.time = time;
	}

	public String getOperation() {
		return operation;
	}

	public void setOperation(String operation) {
		this.operation = operation;
	}
}
