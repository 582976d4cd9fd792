/*
 * Time-of-day value: constructors default to the "HH:mm:ss" format and delegate to
 * AbstractLocalDate, and the hour, minute and second getters read the inner calendar in that
 * format's zone, with getHours on the 0 to 23 scale.
 */
package com.neusoft.talentbase.platform.core.time;

import java.util.Calendar;
import java.util.Date;

public final class LocalTime extends AbstractLocalDate {

	/**
	 * 默认序列号
	 */
	private static final long serialVersionUID = -945727545653556059L;

	public LocalTime(int hours, int minute, int second) {
		this(hours, minute, second, TBDateFormat.getTimeInstance());
	}

	public LocalTime(int hours, int minutes, int second, TBDateFormat format) {
		// Anchors the time to year 70, January (month 0), day 1, so field-built instances in the
		// same zone differ only by their time of day.
		super(70, 0, 1, hours, minutes, second, format);
	}

	/**
	 * 默认构造器
	 */
	public LocalTime() {
		// Holds midnight of today in the JVM default zone, from TBDate's constructor, not the
		// current time.
		this(TBDateFormat.getTimeInstance());
	}

	public LocalTime(TBDateFormat format) {
		super(format);
	}

	/**
	 * 以 java.util.Date 来构造 LocalTime 的对象
	 * 
	 * @param date
	 */
	public LocalTime(Date date) {
		this(date, TBDateFormat.getTimeInstance());
	}

	public LocalTime(Date date, TBDateFormat format) {
		super(date, format);
	}

	/**
	 * 以 SQL 的 java.sql.Date 来构造 LocalTime 的对象
	 * 
	 * @param date
	 */
	public LocalTime(java.sql.Date date) {
		this(date, TBDateFormat.getTimeInstance());
	}

	public LocalTime(java.sql.Date date, TBDateFormat format) {
		super(date, format);
	}

	/**
	 * 以 Long 型日期来构造日期对象
	 * 
	 * @param date
	 */
	public LocalTime(long date) {
		this(date, TBDateFormat.getTimeInstance());
	}

	public LocalTime(long time, TBDateFormat format) {
		super(time, format);
	}

	/**
	 * 以 String 型日期来构造日期对象
	 * 
	 * @param strDate
	 */
	public LocalTime(String strDate) {
		this(strDate, TBDateFormat.getTimeInstance());
	}

	/**
	 * Parsing "HH:mm:ss" leaves the date fields at SimpleDateFormat's 1 January 1970 default in
	 * the format's zone.
	 */
	public LocalTime(String strTime, TBDateFormat format) {
		super(strTime, format);
	}

	/**
	 * 获取该日期对象的小时
	 * 
	 * @return
	 */
	public int getHours() {
		return getInnerCalendar().get(Calendar.HOUR_OF_DAY);
	}

	/**
	 * 获取该日期对象的分钟
	 * 
	 * @return
	 */
	public int getMinutes() {
		return getInnerCalendar().get(Calendar.MINUTE);
	}

	/**
	 * 获取该日期对象的秒
	 * 
	 * @return
	 */
	public int getSeconds() {
		return getInnerCalendar().get(Calendar.SECOND);
	}
}
