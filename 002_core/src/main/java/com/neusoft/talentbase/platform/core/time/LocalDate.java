package com.neusoft.talentbase.platform.core.time;

import java.sql.Date;
import java.util.Calendar;

/**
 * 该类用来取代 {@link Date}
 * 
 * 
 */
public class LocalDate extends AbstractLocalDate {

	private static final long serialVersionUID = 7088019310394711876L;
	
	/**
	 * month is 0-based while getMonth returns 1 to 12, so new LocalDate(y, 4, d).getMonth()
	 * returns 5. The time is 00:00:00.
	 */
	public LocalDate(int year, int month, int date) {
		this(year, month, date, TBDateFormat.getDateInstance());
	}
	
	public LocalDate(int year, int month, int date, TBDateFormat format) {
		super(year, month, date, 0, 0, 0, format);
	}
	/**
	 * 该类受保护的构造器用于其派生类 @see com.neusoft.talentbase.platform.core.time.LocalDateTime
	 * @param year
	 * @param month
	 * @param date
	 * @param hourOfDay
	 * @param minute
	 * @param second
	 * @param format
	 */
	protected LocalDate(int year, int month, int date, int hourOfDay,
			int minute, int second, TBDateFormat format) {
		super(year, month, date, hourOfDay, minute, second, format);
	}

	/**
	 * 默认构造器
	 */
	public LocalDate() {
		// Starts at today's midnight in the JVM default zone. The format only changes output and
		// field reads.
		this(TBDateFormat.getDateInstance());
	}
	
	public LocalDate(TBDateFormat format){
		super(format);
	}
	
	/**
	 * 以 Long 型日期来构造日期对象
	 * 
	 * @param date
	 */
	public LocalDate(long date) {
		// Keeps the full instant, so the time of day is not cleared.
		this(date, TBDateFormat.getDateInstance());
	}
	
	public LocalDate(long date, TBDateFormat format) {
		super(date, format);
	}

	/**
	 * 以 String 型日期来构造日期对象
	 * 
	 * @param strDate
	 */
	public LocalDate(String strDate) {
		this(strDate, TBDateFormat.getDateInstance());
	}
	
	public LocalDate(String strDate, TBDateFormat format){
		super(strDate, format);
	}

	/**
	 * 以 SQL 的 java.sql.Date 来构造 LocalDate 的对象
	 * 
	 * @param date
	 */
	public LocalDate(Date date) {
		this(date, TBDateFormat.getDateInstance());
	}
	
	public LocalDate(Date date, TBDateFormat format){
		super(date, format);
	}

	/**
	 * 以 java.util.Date 来构造 LocalDate 的对象
	 * 
	 * @param date
	 */
	public LocalDate(java.util.Date date) {
		this(date, TBDateFormat.getDateInstance());
	}
	
	public LocalDate(java.util.Date date, TBDateFormat format) {
		super(date, format);
	}
	/**
	 * 获取该日期对象的年
	 * 
	 * @return
	 */
	public int getYear() {
		return getInnerCalendar().get(Calendar.YEAR);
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

	/**
	 * 获取该日期对象的日
	 * 
	 * @return
	 */
	public int getDayOfMonth() {
		return getInnerCalendar().get(Calendar.DATE);
	}

	/**
	 * 返回一星期的第几天 (1~7分别代表SUNDAY~SATURDAY)
	 * 
	 * @return
	 */
	public int getDayOfWeek() {
		// Read in the format's time zone, so the weekday can differ from the one in the JVM
		// default zone.
		return getInnerCalendar().get(Calendar.DAY_OF_WEEK);
	}

	/**
	 * 返回一年的第几天
	 * 
	 * @return
	 */
	public int getDayOfYear() {
		return getInnerCalendar().get(Calendar.DAY_OF_YEAR);
	}
}
