package com.neusoft.talentbase.platform.core.time;

import java.io.Serializable;
import java.sql.Time;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * 除了包含 static 的与日期格式化无关的方法，该类不应该直接实例化。最常用的几个方法为：
 * {@link #getDaysBetween(TBDate, TBDate)},{@link #getDateAfter(int)},
 * {@link #getDateBefore(int)},{@link #getDaysAfter(TBDate)},
 * {@link #addMonths(int)}, {@link #compareDate(TBDate)}. 该类建议使用
 * {@link #toLocalDate(TBDateFormat)}或{@link #toLocalDate()},
 * {@link #toLocalDateTime(TBDateFormat)}或 {@link #toLocalDateTime()}.
 * 
 * 如果希望比较两个日期谁在谁的前面或后面，使用：
 * <ul>
 * <li>{@link #after(TBDate)}</li>
 * <li>{@link #before(TBDate)}</li>
 * <li>{@link #compareTo(TBDate)}</li>
 * </ul>
 * 
 * 
 */
public class TBDate implements Serializable, Comparable<TBDate> {
	/** 默认序列号 */
	private static final long serialVersionUID = 7088019310394711876L;


	/** 一天等于多少毫秒 */
	private static final long MILLIS_PER_DAY = 24 * 60 * 60 * 1000;

	/**
	 * "初始日期"也是其中的一天的情况
	 */
	private static final long MILLIS_NOTPER_DAY = 86313600L;

	/** 日期的结尾 - 默认为该日期 */
	public static final TBDate END_DATE = new TBDate(7253280000000L);

	/** 保存时间的毫秒数 */
	protected Date date;

	/** 默认构造器，取当天零点 */
	public TBDate() {
		try {
			// Formatting to "yyyy-MM-dd" and parsing back drops the time of day, leaving midnight
			// today in the JVM default zone.
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			date = format.parse(format.format(new Date()));
		} catch (ParseException e) {
			// ignore
		}
	}

	/**
	 * 传入一个表示时间的毫秒数 Long
	 * 
	 * @param time
	 *            时间的毫秒数
	 */
	public TBDate(long time) {
		date = new Date(time);
	}

	/**
	 * 传入一个 date 日期对象
	 * 
	 * @param date
	 *            一个 java.util.Date 对象
	 */
	public TBDate(Date date) {
		// Copies the millis, so later changes to the passed Date do not affect this object. A null
		// date throws NullPointerException.
		this(date.getTime());
	}

	/**
	 * 传入一个 date 日期对象
	 * 
	 * @param date
	 *            一个SQL date 对象
	 */
	public TBDate(java.sql.Date date) {
		this(date.getTime());
	}

	/**
	 * 传入一个 timestamp
	 * 
	 * @param timeStamp
	 *            一个SQL Timestamp 对象
	 */
	public TBDate(Timestamp timeStamp) {
		this(timeStamp.getTime());
	}

	/**
	 * 获取两个日期之间的天数
	 * 
	 * @param begin
	 * @param end
	 * @return
	 */
	public static int getDaysBetween(TBDate begin, TBDate end) {
		// If either argument is null the result is 0. Division truncates toward zero: 36 hours
		// apart gives 1, and -36 hours gives -1. Days are fixed 86,400,000 ms spans, so 23 hours
		// across a daylight-saving change gives 0.
		if (begin != null && end != null) {
			return (int) ((end.getTime() - begin.getTime()) / MILLIS_PER_DAY);
		}

		return 0;
	}

	/**
	 * 获取指定天数之后的日期
	 * 
	 * @param days
	 *            天数
	 * @return 指定天数后的那个日期
	 */
	public TBDate getDateAfter(int days) {
		// MILLIS_PER_DAY is a long, so the product is computed in long and large day counts do not
		// overflow int. The result is a plain TBDate, not the caller's subclass.
		return new TBDate(getTime() + MILLIS_PER_DAY * days);
	}

	/**
	 * 与开始时间一样的要求
	 * 
	 * @param days
	 * @return
	 */
	public TBDate getNotDateAfter(int days) {
		return new TBDate(getTime() + MILLIS_NOTPER_DAY * days);
	}

	/**
	 * 获取指定天数之前的日期
	 * 
	 * @param days
	 *            天数
	 * @return 指定天数前的那个日期
	 */
	public TBDate getDateBefore(int days) {
		return getDateAfter(-days);
	}

	/**
	 * 比较日期，返回int型，表示该日期比 when 晚几天，如果该日期比 when 早，则返回负数
	 * 
	 * @param when
	 * @return
	 */
	public int getDaysAfter(TBDate when) {
		// Same truncation as getDaysBetween. A null when gives 0.
		int days = 0;
		if (when != null) {
			days = (int) ((this.getTime() - when.getTime()) / MILLIS_PER_DAY);
		}

		return days;
	}

	/**
	 * 将该天加上指定数目的月份，返回之后的某天
	 * 
	 * @param months
	 *            月数
	 * @return 之后的某天
	 */
	public TBDate addMonths(int months) {
		// Calendar.getInstance() uses the JVM default zone and locale, not any format's.
		// Calendar.add clamps the day, so the 31st plus one month lands on the last day of a
		// shorter month.
		Calendar c = Calendar.getInstance();
		c.setTime(toDate());
		c.add(Calendar.MONTH, months);
		return new TBDate(c.getTime());
	}

	/**
	 * 判断该日期是否在 when 之后
	 * 
	 * @param when
	 * @return
	 */
	public boolean after(TBDate when) {
		// compareTo throws NullPointerException for a null when, and so does before.
		if (this.compareTo(when) > 0) {
			return true;
		}

		return false;
	}

	/**
	 * 判断该日期是否在 when 之前
	 * 
	 * @param when
	 * @return
	 */
	public boolean before(TBDate when) {
		if (this.compareTo(when) < 0) {
			return true;
		}

		return false;
	}

	/**
	 * 日期的比较接口
	 * 
	 * @see java.lang.Comparable#compareTo(java.lang.Object)
	 * 
	 */
	@Override
	public int compareTo(TBDate when) {
		return compareTo(when.getTime());
	}

	private int compareTo(long whenLong) {
		// Returns only the sign, because the long difference may not fit in an int.
		long retl = this.getTime() - whenLong;

		if (retl == 0) {
			return 0;
		} else if (retl > 0) {
			return 1;
		} else {
			return -1;
		}
	}

	public long getTime() {
		return date.getTime();
	}

	/**
	 * 判断日期是否和指定日期相等
	 * 
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object o) {
		// Compares instants only. Objects of different subclasses or formats are equal when their
		// millis match.
		if (o == null || o instanceof TBDate == false) {
			return false;
		} else {
			if (this.getTime() == ((TBDate) o).getTime()) {
				return true;
			} else {
				return false;
			}
		}
	}

	@Override
	public int hashCode() {
		long time = this.getTime();
		return (int) (time ^ (time >>> 32));
	}

	/**
	 * 作为 java.util.Date 返回
	 * 
	 * @return
	 */
	public Date toDate() {
		// Returns a copy, so callers cannot change the stored date.
		return new Date(date.getTime());
	}

	/**
	 * 返回 java.sql.Date
	 * 
	 * @return
	 */
	public java.sql.Date toSqlDate() {
		java.sql.Date sqlDate = null;
		try {
			// The round trip through "yyyy-MM-dd" sets the time to midnight in the JVM default
			// zone.
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			Date tmp = format.parse(format.format(this.date));
			sqlDate = new java.sql.Date(tmp.getTime());
		} catch (ParseException e) {
			// ignore
		}
		return sqlDate;
	}

	/**
	 * 返回 sqlTime
	 * 
	 * @return 一个SQL time 对象
	 */
	public Time toSqlTime() {
		return new Time(date.getTime());
	}

	/**
	 * 返回 SQL timestamp
	 * 
	 * @return 一个 SQL Timestamp 对象
	 */
	public Timestamp toSqlTimestamp() {
		return new Timestamp(date.getTime());
	}

	/**
	 * 以给定格式格式化当前时间，再以该字符串生成 LocalDate
	 * 
	 * @param format
	 *            传入的日期格式
	 * @return 本地化的日期
	 */
	public LocalDate toLocalDate(TBDateFormat format) {
		// The format-then-parse round trip drops fields the pattern lacks: with "yyyy-MM-dd",
		// 13:45 becomes 00:00 in the format's zone. The string also becomes the result's toString
		// value.
		String dateStr = format.format(date);
		return new LocalDate(dateStr, format);
	}

	/**
	 * 获取默认format的 Local Date
	 * 
	 * @return
	 */
	public LocalDate toLocalDate() {
		return this.toLocalDate(TBDateFormat.getDateInstance());
	}

	/**
	 * 获取当前时间的以时，分，秒表示格式
	 * 
	 * @param format
	 * @return
	 */
	public LocalTime toLocalTime(TBDateFormat format) {
		// Unlike toLocalDate, this keeps the full instant; only output and field reads change.
		return new LocalTime(date, format);
	}

	/**
	 * 以 {@link TBDateFormat#getTimeInstance()}为参数来调用该方法
	 * 
	 * @return
	 */
	public LocalTime toLocalTime() {
		return this.toLocalTime(TBDateFormat.getTimeInstance());
	}

	/**
	 * 将该日期转换为 LocalDateTime 对象
	 * 
	 * @param format
	 * @return
	 */
	public LocalDateTime toLocalDateTime(TBDateFormat format) {
		return new LocalDateTime(date, format);
	}

	/**
	 * 默认格式化
	 * 
	 * @return
	 */
	public LocalDateTime toLocalDateTime() {
		return this.toLocalDateTime(TBDateFormat.getDateTimeInstance());
	}

	/**
	 * 以给定格式生成 LocalYearMonth
	 * 
	 * @param format
	 * @return
	 */
	public LocalYearMonth toLocalYearMonth(TBDateFormat format) {
		return new LocalYearMonth(date, format);
	}

	/**
	 * 默认格式
	 * 
	 * @return
	 */
	public LocalYearMonth toLocalYearMonth() {
		return this.toLocalYearMonth(TBDateFormat.getYearMonthInstance());
	}

	/**
	 * 以给定格式生成 LocalMonthDay
	 * 
	 * @param format
	 * @return
	 */
	public LocalMonthDay toLocalMonthDay(TBDateFormat format) {
		return new LocalMonthDay(date, format);
	}

	/**
	 * 默认格式
	 * 
	 * @return
	 */
	public LocalMonthDay toLocalMonthDay() {
		return this.toLocalMonthDay(TBDateFormat.getMonthDayInstance());
	}

	/**
	 * 仅仅比较传入的日期和给定的日期
	 * 
	 * @param date
	 * @return 如果该日期比传入的日期晚返回 1; 如果该日期比传入的日期早，则返回 -1;如果它们是同一天，则返回 0
	 */
	public int compareDate(TBDate date) {
		// Days are counted in 86,400,000 ms steps of the JVM default zone's local time, so days
		// split at local midnight. A null date throws NullPointerException.
		TimeZone zone = TimeZone.getDefault();
		long thisDayCount = Math.floorDiv(this.getTime() + zone.getOffset(this.getTime()), TBDate.MILLIS_PER_DAY);
		long objectDayCount = Math.floorDiv(date.getTime() + zone.getOffset(date.getTime()), TBDate.MILLIS_PER_DAY);

		if (thisDayCount == objectDayCount) {
			return 0;
		}

		return thisDayCount > objectDayCount ? 1 : -1;
	}

	/**
	 * 以 年月日 时:分:秒 的形式返回该时间对象的字符串表示，时分秒均为 0 时省略
	 * 
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		StringBuilder sb = new StringBuilder();
		// Fields come from the user's zone through the default date-time format. Numbers are not
		// zero-padded and nothing separates the day from the hour, so 9:05:03 prints as "日9:5:3".
		LocalDateTime time = this.toLocalDateTime();
		sb.append(time.getYear());
		sb.append("年");
		sb.append(time.getMonth());
		sb.append("月");
		sb.append(time.getDayOfMonth());
		sb.append("日");
		int h = time.getHours();
		int m = time.getMinutes();
		int s = time.getSeconds();
		if (h != 0 || m != 0 || s != 0) {
			sb.append(h);
			sb.append(":");
			sb.append(m);
			sb.append(":");
			sb.append(s);
		}
		return sb.toString();
	}
}
