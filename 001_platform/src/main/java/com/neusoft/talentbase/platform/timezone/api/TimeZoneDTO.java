/*
 * Serializable bean holding a single time zone code; nothing here checks that the code names a
 * real TimeZone ID.
 */
package com.neusoft.talentbase.platform.timezone.api;

import java.io.Serializable;

/**
 * 时区信息，时区编码为java.util.TimeZone的ID（如"Asia/Shanghai"）。
 */
public class TimeZoneDTO implements Serializable {

	private static final long serialVersionUID = 6286468129837315548L;

	//时区编码
	private String timeZoneCode;

	public String getTimeZoneCode() {
		return timeZoneCode;
	}

	public void setTimeZoneCode(String timeZoneCode) {
		this.timeZoneCode = timeZoneCode;
	}
}
