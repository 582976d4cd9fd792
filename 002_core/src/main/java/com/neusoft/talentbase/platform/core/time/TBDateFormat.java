/*
 * Wraps a SimpleDateFormat together with the Locale it was built with, and turns parse failures
 * into unchecked exceptions. The static factories fix a pattern for each kind of value (date,
 * time, date-time, year-month, month-day). They take the time zone and locale from the current
 * SessionContext, falling back to the JVM defaults when either is null. parseTo parses with this
 * object's pattern, then converts through TBDate's toLocal methods, which apply the default
 * factory formats. Each factory call builds a new instance with its own SimpleDateFormat.
 */
package com.neusoft.talentbase.platform.core.time;

import com.neusoft.talentbase.platform.core.context.SessionContext;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TBDateFormat {
	private static final long serialVersionUID = 3770895223533093319L;

	private SimpleDateFormat dateFormat;

	/**
	 * Kept here because getLocale reads the locale back from this field; the time zone, by
	 * contrast, is read from the SimpleDateFormat.
	 */
	private Locale locale;

	/**
	 * Parameter order is locale then time zone, the reverse of the public getInstance(pattern,
	 * timeZone, locale); the zone set here decides which wall-clock fields format and parse use.
	 */
	private TBDateFormat(String pattern, Locale locale, TimeZone timeZone) {
		dateFormat = new SimpleDateFormat(pattern, locale);
		dateFormat.setTimeZone(timeZone);
		this.locale = locale;
	}

	/**
	 * 以当前对象所表示的格式格式化一时间并将结果以字符串显示
	 * 
	 * @param date
	 * @return
	 */
	public String format(Date date) {
		return dateFormat.format(date);
	}

	/**
	 * 以当前对象所表示的格式格式化一时间并将结果以字符串显示
	 * 
	 * @param date
	 * @return
	 */
	public String format(TBDate date) {
		return dateFormat.format(date.toDate());
	}

	/**
	 * 以当前对象所表示的格式格式化一时间并将结果以字符串显示
	 * 
	 * @param date
	 * @return
	 */
	public String format(long date) {
		return dateFormat.format(new Date(date));
	}

	/**
	 * 解析日期字符串并返回 <code>Date</code> 对象，解析失败时抛出 RuntimeException
	 * 
	 * @param source
	 * @return
	 */
	public Date parse(String source) {
		// SimpleDateFormat is lenient by default, so out-of-range fields roll over: with
		// yyyy-MM-dd, "2024-13-05" parses to 5 January 2025. A ParseException is rethrown as a
		// RuntimeException carrying it as the cause.
		try {
			return dateFormat.parse(source);
		} catch (ParseException e) {
			throw new RuntimeException(e);
		}
	}

	public TBDate parseToTBDate(String source){
		return new TBDate(parse(source));
	}
	
	@SuppressWarnings("unchecked")
	public <T extends TBDate> T parseTo(String source, Class<T> targetClazz) {
		// The string is parsed with this pattern and zone, but each conversion below applies the
		// session's default format for the target type, so the result's toString and getters
		// follow that default. LocalDate also goes through a format-and-reparse step that drops
		// the time of day.
		TBDate date = new TBDate(parse(source));
		// Matching uses ==, so only these exact classes are accepted; a subclass of any of them
		// falls through to the exception.
		if (targetClazz == LocalDate.class) {
			return (T) date.toLocalDate();
		} else if (targetClazz == LocalTime.class) {
			return (T) date.toLocalTime();
		} else if (targetClazz == LocalDateTime.class) {
			return (T) date.toLocalDateTime();
		} else if (targetClazz == LocalDateTime.class) {
			return (T) date.toLocalDateTime();
		} else if (targetClazz == LocalYearMonth.class) {
			return (T) date.toLocalYearMonth();
		} else if (targetClazz == LocalMonthDay.class) {
			return (T) date.toLocalMonthDay();
		} else if (targetClazz == TBDate.class) {
			return (T) date;
		} else {
			throw new RuntimeException("Unsupported subclass type of TBDate!");
		}
	}

	/**
	 * 解析给定的时间字符串并返回时间的Long型毫秒表示
	 * 
	 * @param source
	 *            源字符串
	 * @return Long型毫秒
	 */
	public long parseToLong(String source) {
		return this.parse(source).getTime();
	}

	/**
	 * 获取当前对象所代表的格式
	 * 
	 * @return
	 */
	public String getPattern() {
		return dateFormat.toPattern();
	}

	/**
	 * 获取 格式化时所使用的 <code>Locale</code>.
	 * 
	 * @return
	 */
	public Locale getLocale() {
		return locale;
	}

	/**
	 * 获取时区
	 * 
	 * @return
	 */
	public TimeZone getTimeZone() {
		return dateFormat.getTimeZone();
	}

	/**
	 * 根据{@link SimpleDateFormat#SimpleDateFormat(String, java.util.Locale)}
	 * 构造一个对象
	 * 
	 * @param pattern
	 *            给定的模式
	 * @param timeZone
	 *            时区
	 * @param locale
	 *            <code>Locale</code>
	 * @return TBDateFormat 对象
	 */
	public static TBDateFormat getInstance(String pattern,
			TimeZone timeZone, Locale locale) {
		TBDateFormat format = new TBDateFormat(pattern, locale, timeZone);
		return format;
	}

	/**
	 * 根据
	 * {@link SimpleDateFormat#SimpleDateFormat(String, java.util.Locale)}
	 * 构造一个对象，其中 Locale 与时区取当前用户的设置
	 * 
	 * @param pattern
	 *            传入的模式
	 * @return
	 */
	public static TBDateFormat getInstance(String pattern) {
		// Zone and locale are looked up on every call, so a format obtained here reflects the
		// session as it was when the format was created.
		TimeZone timezone = TBDateFormat.getUserTimezone();
		Locale locale = TBDateFormat.getUserLocale();
		return getInstance(pattern, timezone, locale);
	}

	/**
	 * 获取默认的日期格式化对象
	 * 
	 * @return
	 */
	public static TBDateFormat getDateInstance() {
		TimeZone timezone = getUserTimezone();
		Locale locale = getUserLocale();
		return getInstance("yyyy-MM-dd", timezone, locale);
	}

	/**
	 * 获取缺省的时间格式化对象
	 * 
	 * @return
	 */
	public static TBDateFormat getTimeInstance() {
		TimeZone timezone = getUserTimezone();
		Locale locale = getUserLocale();
		return getInstance("HH:mm:ss", timezone, locale);
	}

	/**
	 * 获取缺省的包含时分秒的日期化对象
	 * 
	 * @return
	 */
	public static TBDateFormat getDateTimeInstance() {
		TimeZone timezone = getUserTimezone();
		Locale locale = getUserLocale();
		return getInstance("yyyy-MM-dd HH:mm:ss", timezone, locale);
	}

	/**
	 * 获取缺省格式化为 年-月 的格式化对象
	 * 
	 * @return
	 */
	public static TBDateFormat getYearMonthInstance() {
		TimeZone timezone = getUserTimezone();
		Locale locale = getUserLocale();
		return getInstance("yyyy-MM", timezone, locale);
	}

	/**
	 * 获取缺省格式化为 月-日 的格式化对象
	 * 
	 * @return
	 */
	public static TBDateFormat getMonthDayInstance() {
		TimeZone timezone = getUserTimezone();
		Locale locale = getUserLocale();
		return getInstance("MM-dd", timezone, locale);
	}

	/**
	 * 获取时间的字符串表示
	 * 
	 * @param date
	 * @param format
	 * @return
	 */
	public static String toString(Date date, TBDateFormat format) {
		return format.format(date);
	}

	/**
	 * 获取默认 Format 格式化的字符串
	 * 
	 * @param date
	 * @return
	 */
	public static String toDateString(Date date) {
		return TBDateFormat.getDateInstance().format(date);
	}

	/**
	 * 获取默认 Format 格式化的时间
	 * 
	 * @param time
	 * @return
	 */
	public static String toTimeString(Date time) {
		return TBDateFormat.getTimeInstance().format(time);
	}

	/**
	 * 获取默认 Format 格式化的日期
	 * 
	 * @param dateTime
	 * @return
	 */
	public static String toDateTimeString(Date dateTime) {
		return TBDateFormat.getDateTimeInstance().format(dateTime);
	}

	public static String toMonthDayString(Date dateTime) {
		return TBDateFormat.getMonthDayInstance().format(dateTime);
	}
	
	public static String toYearMonthString(Date dateTime) {
		return TBDateFormat.getYearMonthInstance().format(dateTime);
	}

	/**
	 * 获取当前 SessionContext 所表示用户的Locale
	 * 
	 * @return
	 */
	private static Locale getUserLocale() {
		// Falls back to the JVM default locale when the current context has none set.
		Locale locale = SessionContext.getCurrentContext().getLocale();

		if (locale == null) {
			locale = Locale.getDefault();
		}

		return locale;
	}

	/**
	 * 获取当前 SessionContext 所表示用户的时区
	 * 
	 * @return
	 */
	private static TimeZone getUserTimezone() {
		// Same fallback for the zone, so with no user zone every default format uses
		// TimeZone.getDefault().
		TimeZone timeZone = SessionContext.getCurrentContext().getTimeZone();

		if (timeZone == null) {
			timeZone = TimeZone.getDefault();
		}

		return timeZone;
	}
}
