package com.neusoft.talentbase.platform.core.time;

import java.sql.Date;
import java.util.Calendar;

/**
 * 该类包含日（年-月-日）和时间（时-分-秒）
 * 
 * 
 */
public class LocalDateTime extends LocalDate {
	/** 默认序列号 */
	private static final long serialVersionUID = 2553571009424096863L;
	
	/**
	 * month is 0-based as in Calendar. hourOfDay runs from 0 to 23, and larger values roll into
	 * the next day.
	 */
	public LocalDateTime(int year, int month, int date, int hourOfDay,
			int minute, int second) {
		this(year, month, date, hourOfDay, minute, second, TBDateFormat.getDateTimeInstance());
	}
	
	public LocalDateTime(int year, int month, int date, int hourOfDay,
			int minute, int second, TBDateFormat format) {
		super(year, month, date, hourOfDay, minute, second, format);
	}

	/**
	 * 默认构造器
	 */
	public LocalDateTime() {
		// TBDate() sets today's midnight in the JVM default zone, so in that zone hours, minutes
		// and seconds read as 0.
		this(TBDateFormat.getDateTimeInstance());
	}

	/**
	 * 默认构造器
	 */
	public LocalDateTime(TBDateFormat format) {
		super(format);
	}
	
	/**
	 * 以 Long 型日期和时间来构造日期对象
	 * 
	 * @param date
	 */
	public LocalDateTime(long date) {
		this(date, TBDateFormat.getDateTimeInstance());
	}
	
	/**
	 * 以 Long 型日期和时间来构造日期对象
	 * 
	 * @param date
	 */
	public LocalDateTime(long date, TBDateFormat format) {
		super(date, format);
	}

	/**
	 * 以 String 型日期和时间来构造日期对象
	 * 
	 * @param strDate
	 */
	public LocalDateTime(String strDate) {
		// Parsed with "yyyy-MM-dd HH:mm:ss" in the user's zone. Text that does not match throws
		// RuntimeException.
		this(strDate, TBDateFormat.getDateTimeInstance());
	}
	
	/**
	 * 以 String 型日期和时间来构造日期对象
	 * 
	 * @param strDate
	 */
	public LocalDateTime(String strDate, TBDateFormat format) {
		super(strDate, format);
	}	

	/**
	 * 以 SQL 的 java.sql.Date 来构造 LocalDateTime 的对象
	 * 
	 * @param date
	 */
	public LocalDateTime(Date date) {
		this(date, TBDateFormat.getDateTimeInstance());
	}
	
	/**
	 * 以 SQL 的 java.sql.Date 来构造 LocalDateTime 的对象
	 * 
	 * @param date
	 */
	public LocalDateTime(Date date, TBDateFormat format) {
		super(date, format);
	}

	/**
	 * 以 java.util.Date 来构造 LocalDateTime 的对象
	 * 
	 * @param date
	 */
	public LocalDateTime(java.util.Date date) {
		this(date, TBDateFormat.getDateTimeInstance());
	}
	
	/**
	 * 以 java.util.Date 来构造 LocalDateTime 的对象
	 * 
	 * @param date
	 */
	public LocalDateTime(java.util.Date date, TBDateFormat format) {
		super(date, format);
	}
	/**
	 * 获取该日期对象的小时
	 * 
	 * @return
	 */
	public int getHours() {
		// HOUR_OF_DAY gives 0 to 23, not the 12-hour value.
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
