package com.neusoft.talentbase.platform.core.time;

import java.sql.Date;
import java.util.Calendar;

/**
 * 仅以年-月表示的日期类
 * 
 * 
 */
public class LocalYearMonth extends AbstractLocalDate {
	/**
	 * 默认序列号
	 */
	private static final long serialVersionUID = 312913690549216374L;

	/**
	 * 默认构造器
	 */
	public LocalYearMonth() {
		this(TBDateFormat.getYearMonthInstance());
	}

	/**
	 * 默认构造器
	 */
	public LocalYearMonth(TBDateFormat format) {
		super(format);
	}

	/**
	 * 以 Long 型日期和时间来构造日期对象
	 * 
	 * @param date
	 */
	public LocalYearMonth(long date) {
		// Keeps the full instant. Day and time are not cleared, only hidden when formatted.
		this(date, TBDateFormat.getYearMonthInstance());
	}

	/**
	 * 以 Long 型日期和时间来构造日期对象
	 * 
	 * @param date
	 */
	public LocalYearMonth(long date, TBDateFormat format) {
		super(date, format);
	}

	/**
	 * 以 String 型日期和时间来构造日期对象
	 * 
	 * @param strDate
	 */
	public LocalYearMonth(String strDate) {
		// Parsing "yyyy-MM" gives day 1 at midnight in the user's zone.
		this(strDate, TBDateFormat.getYearMonthInstance());
	}

	/**
	 * 以 String 型日期和时间来构造日期对象
	 * 
	 * @param strDate
	 */
	public LocalYearMonth(String strDate, TBDateFormat format) {
		super(strDate, format);
	}

	/**
	 * 以 SQL 的 java.sql.Date 来构造 LocalYearMonth 的对象
	 * 
	 * @param date
	 */
	public LocalYearMonth(Date date) {
		this(date, TBDateFormat.getYearMonthInstance());
	}

	/**
	 * 以 SQL 的 java.sql.Date 来构造 LocalYearMonth 的对象
	 * 
	 * @param date
	 */
	public LocalYearMonth(Date date, TBDateFormat format) {
		super(date, format);
	}

	/**
	 * 以 java.util.Date 来构造 LocalYearMonth 的对象
	 * 
	 * @param date
	 */
	public LocalYearMonth(java.util.Date date) {
		this(date, TBDateFormat.getYearMonthInstance());
	}

	/**
	 * 以 java.util.Date 来构造 LocalYearMonth 的对象
	 * 
	 * @param date
	 */
	public LocalYearMonth(java.util.Date date, TBDateFormat format) {
		super(date, format);
	}

	/**
	 * month is 0-based. The day is fixed to 1 and the time to midnight.
	 */
	public LocalYearMonth(int year, int month) {
		this(year, month, TBDateFormat.getYearMonthInstance());
	}

	public LocalYearMonth(int year, int month, TBDateFormat format) {
		super(year, month, 1, 0, 0, 0, format);
	}

	/**
	 * 获取该日期对象的年（减去 1900）
	 * 
	 * @return
	 */
	public int getYear() {
		// A calendar year of 2020 returns 120.
		return getInnerCalendar().get(Calendar.YEAR) - 1900;
	}

	/**
	 * 获取该日期对象的月，范围是：[1,12]
	 * 
	 * @return
	 */
	public int getMonth() {
		// Calendar.MONTH counts from 0, hence the +1.
		return (getInnerCalendar().get(Calendar.MONTH)) + 1;
	}

}
