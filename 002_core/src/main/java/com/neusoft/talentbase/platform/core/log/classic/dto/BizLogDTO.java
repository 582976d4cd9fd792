/*
 * Carries one business log entry between layers: who acted, from which IP, when, which operation,
 * and a detail message. All fields are plain setters with no checks, and the id comes from
 * BasicDTO.
 */
package com.neusoft.talentbase.platform.core.log.classic.dto;

import com.neusoft.talentbase.platform.core.dto.BasicDTO;
import com.neusoft.talentbase.platform.core.time.TBDate;

/**
 * 业务日志的一行：操作人、IP、时间、操作及明细消息。
 */
public class BizLogDTO extends BasicDTO {

	private static final long serialVersionUID = 2311672049587930813L;

	private String userId;

	private String ip;

	private TBDate time;

	private String operation;

	/**
	 * The main log entity has no matching column, since it keeps only user, IP, time and
	 * operation.
	 */
	private String message;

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

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
