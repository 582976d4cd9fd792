/*
 * Month-and-day value whose constructors pick the "MM-dd" format by default and pass everything to
 * AbstractLocalDate; getMonth and getDayOfMonth read fields from the cached inner calendar in that
 * format's zone.
 */
package com.neusoft.talentbase.platform.core.time;

import java.sql.Date;
import java.util.Calendar;

/**
 * 该类以月-日来表示日期
 * 
 * 
 */
public class LocalMonthDay extends AbstractLocalDate {

	/**
	 * 默认序列号
	 */
	private static final long serialVersionUID = -7930788899562137125L;

	public LocalMonthDay(int month, int date) {
		this(month, date, TBDateFormat.getMonthDayInstance());
	}

	public LocalMonthDay(int month, int date, TBDateFormat format) {
		// The year is fixed at 70 and the time at 00:00:00; the month goes to Calendar.set
		// unchanged, counting from 0, so new LocalMonthDay(0, 15).getMonth() returns 1.
		super(70, month, date, 0, 0, 0, format);
	}

	/**
	 * Takes today's date at midnight of the JVM default zone, as set by TBDate's no-argument
	 * constructor.
	 */
	public LocalMonthDay() {
		this(TBDateFormat.getMonthDayInstance());
	}

	public LocalMonthDay(TBDateFormat format) {
		super(format);
	}

	/**
	 * 以 Long 型日期来构造日期对象
	 * 
	 * @param date
	 */
	public LocalMonthDay(long date) {
		this(date, TBDateFormat.getMonthDayInstance());
	}

	public LocalMonthDay(long date, TBDateFormat format) {
		super(date, format);
	}

	/**
	 * 以 String 型日期来构造日期对象
	 * 
	 * @param strDate
	 */
	public LocalMonthDay(String strDate) {
		this(strDate, TBDateFormat.getMonthDayInstance());
	}

	/**
	 * With "MM-dd" the parsed text carries no year, so SimpleDateFormat fills it in from 1970.
	 */
	public LocalMonthDay(String strDate, TBDateFormat format) {
		super(strDate, format);
	}

	/**
	 * 以 SQL 的 java.sql.Date 来构造 LocalMonthDay 的对象
	 * 
	 * @param date
	 */
	public LocalMonthDay(Date date) {
		this(date, TBDateFormat.getMonthDayInstance());
	}

	public LocalMonthDay(Date date, TBDateFormat format) {
		super(date, format);
	}

	/**
	 * 以 java.util.Date 来构造 LocalMonthDay 的对象
	 * 
	 * @param date
	 */
	public LocalMonthDay(java.util.Date date) {
		this(date, TBDateFormat.getMonthDayInstance());
	}

	public LocalMonthDay(java.util.Date date, TBDateFormat format) {
		super(date, format);
	}

	/**
	 * 获取该日期对象的月，范围是：[1,12]
	 * 
	 * @return
	 */
	public int getMonth() {
		return (getInnerCalendar().get(Calendar.MONTH)) + 1;
	}

	/**
	 * 获取该日期对象的日
	 * 
	 * @return
	 */
	public int getDayOfMonth() {
		return getInnerCalendar().get(Calendar.DATE);
	}
}
