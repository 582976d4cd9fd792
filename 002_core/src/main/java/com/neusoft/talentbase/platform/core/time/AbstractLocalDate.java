/*
 * Base for dates that carry their own TBDateFormat. The format supplies the time zone and locale
 * used for field access and the pattern used by toString, while the instant itself lives in the
 * inherited date field. Subclasses read fields through getInnerCalendar, which lazily builds one
 * Calendar in the format's zone. Both that calendar and the cached string are transient, so after
 * deserialization they are rebuilt on first use.
 */
package com.neusoft.talentbase.platform.core.time;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public abstract class AbstractLocalDate extends TBDate {

	private static final long serialVersionUID = 6363757912851476461L;

	protected transient String stringValue = null;

	protected transient Calendar calendar;
	
	protected final TBDateFormat format;

	public AbstractLocalDate(TBDateFormat format) {
		super();
		this.format = format;
	}

	public AbstractLocalDate(int year, int month, int date,
			int hourOfDay, int minute, int second, TBDateFormat format) {
		super();
		this.format = format;
		calendar = Calendar.getInstance(format.getTimeZone(), format
				.getLocale());
		// Calendar.set counts the month from 0, so callers pass 0 for January; the calendar built
		// here is kept and later reused by getInnerCalendar.
		calendar.set(year, month, date, hourOfDay, minute, second);
		calendar.set(Calendar.MILLISECOND, 0);
		this.date = calendar.getTime();
	}

	public AbstractLocalDate(long time, TBDateFormat format) {
		super(time);
		this.format = format;
	}

	public AbstractLocalDate(String strDate, TBDateFormat format) {
		this.format = format;
		// Keeping the input means toString returns the exact text given, not a reformatted one.
		stringValue = strDate;
		date = format.parse(strDate);
	}

	public AbstractLocalDate(Date date, TBDateFormat format) {
		this(date.getTime(), format);
	}

	public AbstractLocalDate(java.sql.Date date, TBDateFormat format) {
		this(date.getTime(), format);
	}

	/**
	 * 获取该日期对象的字符串表示
	 * 
	 * @return
	 */
	public String toString() {
		if (stringValue != null) {
			return stringValue;
		}
		stringValue = format.format(date);
		return stringValue;
	}

	/**
	 * 获取当前日期对象的时区
	 * 
	 * @return
	 */
	public TimeZone getTimeZone() {
		return format.getTimeZone();
	}

	/**
	 * 获取当前日期对象的 Locale
	 * 
	 * @return
	 */
	public Locale getLocale() {
		return format.getLocale();
	}

	/** 缓存内部 Calendar 对象以节省资源 */
	protected synchronized Calendar getInnerCalendar() {
		if (calendar == null) {
			calendar = Calendar.getInstance(format.getTimeZone(), format
					.getLocale());
			calendar.setTimeInMillis(getTime());
		}
		return calendar;
	}

	/**
	 * 新创建一个 Calendar 对象并返回
	 * 
	 * @return
	 */
	public Calendar getCalendar() {
		return Calendar.getInstance(format.getTimeZone(), format.getLocale());
	}

	/**
	 * 转换到 TBDate
	 * 
	 * @return
	 */
	public TBDate toTBDate() {
		return this;
	}
}
