/*
 * Checks a field's value against one or more comparison rules such as ">=1&<#endDate", where a
 * leading # names another field of the same object to compare against instead of a literal. valid
 * turns the rule into MatchDefine entries through getDefineArgs, which caches them per class and
 * field in a shared static map, and then requires every entry to pass match. match picks a cast
 * and parse path from the field's declared type and passes both values to compare, which turns the
 * compareTo sign into a yes or no for the operator. getDefineErrorArg reads the same cached
 * entries to build the arguments for the message returned by getErrorMessage.
 */
package com.neusoft.talentbase.platform.core.validation.validator.match;

import com.neusoft.talentbase.platform.core.time.LocalDate;
import com.neusoft.talentbase.platform.core.time.LocalDateTime;
import com.neusoft.talentbase.platform.core.time.LocalMonthDay;
import com.neusoft.talentbase.platform.core.time.LocalTime;
import com.neusoft.talentbase.platform.core.time.LocalYearMonth;
import com.neusoft.talentbase.platform.core.time.TBDateFormat;
import com.neusoft.talentbase.platform.core.utils.ReflectionUtil;
import com.neusoft.talentbase.platform.core.validation.IValidator;
import com.neusoft.talentbase.platform.core.validation.ValidException;
import com.neusoft.talentbase.platform.core.validation.Validator;
import com.neusoft.talentbase.platform.core.validation.error.AttributeErrorBundle;
import com.neusoft.talentbase.platform.core.validation.error.ErrorArg;
import com.neusoft.talentbase.platform.core.validation.error.ErrorMessage;
import com.neusoft.talentbase.platform.core.validation.error.MessageType;
import com.neusoft.talentbase.platform.core.validation.validator.AbstractValidator;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.util.Assert;

/**
 * Match validator
 * 
 * VL_Match:=<Value|HValue>[[&]<Value|HValue>...]
 * Value := <GreaterEquals|LessEquals|NotEquals|Equals|LessThan|GreaterThan>value
 * GreaterEquals := >=
 * LessEquals := <=
 * NotEquals := <>
 * Equals := =
 * LessThan := <
 * GreaterThan := >
 * Any above operator can use & to combined more expression,if more expression defined,the internal expression operator is AND
 * 
 * 此类中关于月日(LocalMonthDay)的比较允许使用在年月相同情况下的日期比较。
 * 在月日字段比较中不处理跨年情况，如11-6(11月6日)<3-6(3月6日)是不成立的。
 */
@Validator("match")
public class MatchValidator extends AbstractValidator implements IValidator {

	/**
	 * 关于相等、比较消息所在的国际化资源BundleName。
	 */
	private final static String MATCH_TYPE_BUNDLE = "messages.validate.message";
	/**
	 * Resource keys inside MATCH_TYPE_BUNDLE, one for each of the six operators; getDefineErrorArg
	 * picks one per parsed entry so the message names the failed relation.
	 */
	private final static String MESSAGE_KEY_EQ = "equals";
	private final static String MESSAGE_KEY_NE = "notEquals";
	private final static String MESSAGE_KEY_LT = "lessThan";
	private final static String MESSAGE_KEY_GT = "greaterThan";
	private final static String MESSAGE_KEY_LE = "lessEquals";
	private final static String MESSAGE_KEY_GE = "greaterEquals";

	/**
	 * 比较类型枚举类
	 */
	private enum MatchType {
		/**
		 * 相等
		 */
		EQ("="),
		/**
		 * 不等
		 */
		NE("<>"),
		/**
		 * 小于
		 */
		LT("<"),
		/**
		 * 大于
		 */
		GT(">"),
		/**
		 * 小于等于
		 */
		LE("<="),
		/**
		 * 大于等于
		 */
		GE(">=");

		/**
		 * Lookup from operator text to constant; it is filled once in the static block below,
		 * because an enum constructor may not touch a non-constant static field of its own enum.
		 */
		private static Map<String, MatchType> enumMap = new HashMap<String, MatchType>(6);
		private String code;

		static {
			enumMap.put(EQ.getCode(), EQ);
			enumMap.put(NE.getCode(), NE);
			enumMap.put(LT.getCode(), LT);
			enumMap.put(GT.getCode(), GT);
			enumMap.put(LE.getCode(), LE);
			enumMap.put(GE.getCode(), GE);
		}

		/**
		 * get the field <code>code</code>
		 * @return the field <code>code</code>
		 */
		public String getCode() {
			return code;
		}

		private MatchType(String code) {
			this.code = code;
		}

		/**
		 * get the <code>MatchType</code> instance with the code
		 * 
		 * @param code
		 * @return the <code>MatchType</code> instance
		 */
		public MatchType get(String code) {
			// Returns null for any text that is not exactly one of the six codes, for example ">>"
			// or " =".
			return enumMap.get(code);
		}

	}

	/**
	 * 缓存一个类的字段中Match定义。
	 */
	private static Map<Class<?>, Map<Field, Collection<MatchDefine>>> MATCH_DEFINE = new ConcurrentHashMap<Class<?>, Map<Field, Collection<MatchDefine>>>();

	/**
	 * All entries are joined by AND and the loop stops at the first one that fails; for example,
	 * the rule ">=1&<=10" on the value 12 passes ">=1", fails "<=10" and returns false.
	 */
	@Override
	public boolean valid(Object source, Object fieldObject, Field field, String rule) {
		// 空对象验证通过，配合notNull实现非空验证。
		if (fieldObject == null) {
			return Boolean.TRUE;
		}
		// 定义属性数组。
		Collection<MatchDefine> defines = this.getDefineArgs(source.getClass(), field, rule);
		// 判断字段值是否符合配置。
		boolean valid = true;
		for (MatchDefine define : defines) {
			// 匹配
			if (!this.match(define, source, fieldObject, field)) {
				valid = false;
				break;
			}
		}
		return valid;
	}

	/**
	 * <p>获得本验证器中比较运算符的错误消息内容，用于设置在错误消息对象中作为错误消息的参数。<p>
	 * 每个比较运算符作为错误消息参数由以下部分组成
	 * 1.分隔符(非第一个运算符时)，类型为输入。
	 * 2.比较运算符本身，类型为资源。
	 * 3.比较值；与属性比较时类型为资源，否则类型为输入。
	 * @param clazz
	 * @param field
	 * @param rule
	 * @return the errorArgs
	 */
	@Override
	protected ErrorArg[] getDefineErrorArg(Class<?> clazz, Field field, String rule) {
		// 1.获得字段错误消息组合类型错误消息注释。
		AttributeErrorBundle errorArgs = clazz.getAnnotation(AttributeErrorBundle.class);
		// argsEx is a message template in which each "#attribute" is replaced below by the name of
		// the compared property.
		String argEx = errorArgs.argsEx();
		List<ErrorArg> args = new ArrayList<ErrorArg>();
		// Reads the same per-class, per-field cache as valid, so the message arguments always
		// follow the entries that were actually checked.
		Collection<MatchDefine> defines = getDefineArgs(clazz, field, rule);
		boolean first = true;
		// 获得每个比较运算符的错误消息信息。
		for (MatchDefine define : defines) {
			// 比较运算符间的分隔符。
			if (!first) {
				// A literal comma of type INPUT goes between operators, but never before the first
				// one.
				args.add(new ErrorArg(MessageType.INPUT, null, ","));
			}
			// Each operator is shown through its resource key, so its wording comes from the
			// message bundle rather than the raw symbol.
			if (define.getKey() == MatchType.EQ) {
				args.add(new ErrorArg(MessageType.RESOURCE, MATCH_TYPE_BUNDLE, MESSAGE_KEY_EQ));
			} else if (define.getKey() == MatchType.NE) {
				args.add(new ErrorArg(MessageType.RESOURCE, MATCH_TYPE_BUNDLE, MESSAGE_KEY_NE));
			} else if (define.getKey() == MatchType.LT) {
				args.add(new ErrorArg(MessageType.RESOURCE, MATCH_TYPE_BUNDLE, MESSAGE_KEY_LT));
			} else if (define.getKey() == MatchType.GT) {
				args.add(new ErrorArg(MessageType.RESOURCE, MATCH_TYPE_BUNDLE, MESSAGE_KEY_GT));
			} else if (define.getKey() == MatchType.LE) {
				args.add(new ErrorArg(MessageType.RESOURCE, MATCH_TYPE_BUNDLE, MESSAGE_KEY_LE));
			} else if (define.getKey() == MatchType.GE) {
				args.add(new ErrorArg(MessageType.RESOURCE, MATCH_TYPE_BUNDLE, MESSAGE_KEY_GE));
			}
			if (define.isCompareWithProperty()) {
				// For a property entry the template is filled in with the property name; for
				// example, "<#endDate" gives the argEx text with "#attribute" replaced by
				// "endDate", looked up in the class's own bundle.
				args.add(new ErrorArg(MessageType.RESOURCE, errorArgs.bundle(), new String(argEx).replaceAll("#attribute", define.getValue())));
			} else {
				args.add(new ErrorArg(MessageType.INPUT, null, define.getValue()));
			}
			first = false;
		}
		// For ">=1&<#endDate" the result holds five arguments in order: greaterEquals, the input
		// "1", the comma, lessThan, and the resolved endDate resource.
		return args.toArray(new ErrorArg[args.size()]);
	}

	@Override
	protected ErrorMessage getErrorMessage() {
		return MatchErrorMessage.INSTANCE;
	}

	/**
	 * 验证
	 * 
	 * @param define
	 * @param source
	 * @param fieldObject
	 * @param field
	 * @return 满足比较定义时返回true
	 */
	private boolean match(MatchDefine define, Object source, Object fieldObject, Field field) {
		// The branch is chosen from the declared field type, not from the runtime class of the
		// value. A primitive field therefore arrives as its wrapper, because an Object parameter
		// can only hold boxed values.
		Class<?> fieldType = field.getType();
		Object fieldValue = fieldObject;// 属性值
		Object propertyValue = null;// 比较属性值
		if (fieldValue == null) {
			return true;
		}
		if (define.isCompareWithProperty()) {
			// The other field is read by name from the same source object; if it is null the entry
			// passes, just as a null own value does.
			propertyValue = ReflectionUtil.getFieldValue(source, define.getValue());
			if (propertyValue == null) {
				return true;
			}
			// The field value's class must be the same as the property's class or a superclass of
			// it; for example, an Integer field compared with a Long property throws
			// ValidException instead of failing the match.
			if (!fieldValue.getClass().isAssignableFrom(propertyValue.getClass())) {
				throw new ValidException();
			}
		}
		if (int.class.isAssignableFrom(fieldType) || Integer.class.isAssignableFrom(fieldType)) {
			Integer s = (Integer) fieldValue;
			Integer t = null;
			if (define.isCompareWithProperty()) {
				t = (Integer) propertyValue;
			} else {
				// A literal that is not an integer, such as "abc" or "1.5", makes Integer.valueOf
				// throw NumberFormatException.
				t = Integer.valueOf(define.getValue());
				Assert.notNull(t);
			}
			return compare(s, t, define.getKey());
		} else if (long.class.isAssignableFrom(fieldType) || Long.class.isAssignableFrom(fieldType)) {
			Long s = (Long) fieldValue;
			Long t = null;
			if (define.isCompareWithProperty()) {
				t = (Long) propertyValue;
			} else {
				t = Long.valueOf(define.getValue());
				Assert.notNull(t);
			}
			return compare(s, t, define.getKey());
		} else if (double.class.isAssignableFrom(fieldType) || Double.class.isAssignableFrom(fieldType)) {
			Double s = (Double) fieldValue;
			Double t = null;
			if (define.isCompareWithProperty()) {
				t = (Double) propertyValue;
			} else {
				// Double.valueOf also accepts forms such as "1e3" or "NaN"; Double.compareTo puts
				// NaN above every other value.
				t = Double.valueOf(define.getValue());
				Assert.notNull(t);
			}
			return compare(s, t, define.getKey());
		} else if (float.class.isAssignableFrom(fieldType) || Float.class.isAssignableFrom(fieldType)) {
			Float s = (Float) fieldValue;
			Float t = null;
			if (define.isCompareWithProperty()) {
				t = (Float) propertyValue;
			} else {
				t = Float.valueOf(define.getValue());
				Assert.notNull(t);
			}
			return compare(s, t, define.getKey());
		} else if (BigInteger.class.isAssignableFrom(fieldType)) {
			BigInteger s = (BigInteger) fieldValue;
			BigInteger t = null;
			if (define.isCompareWithProperty()) {
				t = (BigInteger) propertyValue;
			} else {
				// The BigInteger literal must be whole-number text; "2.0" throws
				// NumberFormatException.
				t = new BigInteger(define.getValue());
				Assert.notNull(t);
			}
			return compare(s, t, define.getKey());
		} else if (BigDecimal.class.isAssignableFrom(fieldType)) {
			BigDecimal s = (BigDecimal) fieldValue;
			BigDecimal t = null;
			if (define.isCompareWithProperty()) {
				t = (BigDecimal) propertyValue;
			} else {
				// BigDecimal.compareTo ignores scale, so under "=" the value 1.00 matches the
				// literal "1.0".
				t = new BigDecimal(define.getValue());
				Assert.notNull(t);
			}
			return compare(s, t, define.getKey());
		} else if (Date.class.isAssignableFrom(fieldType)) {
			Date s = (Date) fieldValue;
			Date t = null;
			if (define.isCompareWithProperty()) {
				t = (Date) propertyValue;
			} else {
				// The literal must be in the pattern that TBDateFormat's date instance parses.
				TBDateFormat df = TBDateFormat.getDateInstance();
				t = df.parse(define.getValue());
				Assert.notNull(t);
			}
			return compare(s, t, define.getKey());
		} else if (String.class.isAssignableFrom(fieldType)) {
			// Strings compare lexicographically with no numeric parsing, so "10" < "9" holds
			// because '1' sorts before '9'.
			String s = (String) fieldValue;
			String t = null;
			if (define.isCompareWithProperty()) {
				t = (String) propertyValue;
			} else {
				t = define.getValue();
			}
			return compare(s, t, define.getKey());
		} else if (LocalDate.class.isAssignableFrom(fieldType)) {
			LocalDate s = (LocalDate) fieldValue;
			LocalDate t = null;
			if (define.isCompareWithProperty()) {
				t = (LocalDate) propertyValue;
			} else {
				// The literal goes straight to LocalDate's String constructor, and the same holds
				// for the other time types below.
				t = new LocalDate(define.getValue());
				Assert.notNull(t);
			}
			return compare(s, t, define.getKey());
		} else if (LocalDateTime.class.isAssignableFrom(fieldType)) {
			LocalDateTime s = (LocalDateTime) fieldValue;
			LocalDateTime t = null;
			if (define.isCompareWithProperty()) {
				t = (LocalDateTime) propertyValue;
			} else {
				t = new LocalDateTime(define.getValue());
				Assert.notNull(t);
			}
			return compare(s, t, define.getKey());
		} else if (LocalTime.class.isAssignableFrom(fieldType)) {
			LocalTime s = (LocalTime) fieldValue;
			LocalTime t = null;
			if (define.isCompareWithProperty()) {
				t = (LocalTime) propertyValue;
			} else {
				t = new LocalTime(define.getValue());
				Assert.notNull(t);
			}
			return compare(s, t, define.getKey());
		} else if (LocalYearMonth.class.isAssignableFrom(fieldType)) {
			LocalYearMonth s = (LocalYearMonth) fieldValue;
			LocalYearMonth t = null;
			if (define.isCompareWithProperty()) {
				t = (LocalYearMonth) propertyValue;
			} else {
				t = new LocalYearMonth(define.getValue());
				Assert.notNull(t);
			}
			return compare(s, t, define.getKey());
		} else if (LocalMonthDay.class.isAssignableFrom(fieldType)) {
			LocalMonthDay s = (LocalMonthDay) fieldValue;
			LocalMonthDay t = null;
			if (define.isCompareWithProperty()) {
				t = (LocalMonthDay) propertyValue;
			} else {
				t = new LocalMonthDay(define.getValue());
				Assert.notNull(t);
			}
			return compare(s, t, define.getKey());
		} else {
			// Every other declared type, including short, byte, char, boolean and their wrappers,
			// throws. This happens even for "#" property entries, after the property has already
			// been read.
			throw new ValidException(new StringBuilder("Not support match data type: ").append(fieldType.getName()).toString());
		}
	}

	/**
	 * 比较两个java类型的大小
	 * 
	 * @param s
	 *            比较源对象
	 * @param t
	 *            比较目标对象
	 * @param match
	 *            比较关系
	 * @return 如果s与t match比较关系，返回true；如果不满足，返回false。
	 */
	private static <T extends Comparable<T>> boolean compare(T s, T t, MatchType match) {
		Assert.notNull(s);
		Assert.notNull(t);
		Assert.notNull(match);
		// Only the sign of the result is used; for example, s=5 and t=3 give a positive result, so
		// GT, GE and NE return true and EQ, LT and LE fall through.
		int result = s.compareTo(t);
		if (match == MatchType.EQ && result == 0) {
			return true;
		}
		if (match == MatchType.EQ && result == 0) {
			return true;
		}
		if (match == MatchType.NE && result != 0) {
			return true;
		}
		if (match == MatchType.LT && result < 0) {
			return true;
		}
		if (match == MatchType.GT && result > 0) {
			return true;
		}
		if (match == MatchType.LE && result <= 0) {
			return true;
		}
		if (match == MatchType.GE && result >= 0) {
			return true;
		}
		// Reached when the operator's condition does not hold for this sign.
		return false;
	}

	/**
	 * 实体使用的注释内容解析
	 * 
	 * @param clazz
	 *            源类
	 * @param field
	 *            属性字段
	 * @param rule
	 *            配置
	 * @return define
	 */
	private Collection<MatchDefine> getDefineArgs(Class<?> clazz, Field field, String rule) {
		// The cache key is the class and the field only, not the rule text, so the first rule
		// parsed for a given field is the one returned on every later call.
		Map<Field, Collection<MatchDefine>> fieldDefines = MATCH_DEFINE.get(clazz);
		if (fieldDefines == null) {
			fieldDefines = new ConcurrentHashMap<Field, Collection<MatchDefine>>();
			MATCH_DEFINE.put(clazz, fieldDefines);
		}
		Collection<MatchDefine> defines = fieldDefines.get(field);
		if (defines != null) {
			return defines;
		}
		// 没有定义的情况下进行解析，解析出来的数据放入缓存。
		defines = new ArrayList<MatchDefine>();
		String key;
		// Tokens are split on "&" and are not trimmed before the operator test, so in ">=1 & <5"
		// the second token " <5" matches no operator and is dropped silently.
		StringTokenizer tokenizer = new StringTokenizer(rule, "&");
		while (tokenizer.hasMoreElements()) {
			key = tokenizer.nextToken();
			// Two-character operators must be tested before the one-character ones. Otherwise
			// "<=5" would match "<" and produce the value "=5", and "<>5" would produce ">5".
			if (key.startsWith(MatchType.GE.getCode())) {
				// The two-character operator is removed and the remainder trimmed; a leading "#"
				// marks a property name, so ">= # endDate" gives the value "endDate" with
				// compareWithProperty set to true.
				String value = key.substring(2).trim();
				boolean compareWithProperty = false;
				if (value.startsWith("#")) {
					compareWithProperty = true;
					value = value.substring(1).trim();
				}
				defines.add(new MatchDefine(MatchType.GE, value, compareWithProperty));
				continue;
			} else if (key.startsWith(MatchType.LE.getCode())) {
				String value = key.substring(2).trim();
				boolean compareWithProperty = false;
				if (value.startsWith("#")) {
					compareWithProperty = true;
					value = value.substring(1).trim();
				}
				defines.add(new MatchDefine(MatchType.LE, value, compareWithProperty));
				continue;
			} else if (key.startsWith(MatchType.NE.getCode())) {
				String value = key.substring(2).trim();
				boolean compareWithProperty = false;
				if (value.startsWith("#")) {
					compareWithProperty = true;
					value = value.substring(1).trim();
				}
				defines.add(new MatchDefine(MatchType.NE, value, compareWithProperty));
				continue;
			} else if (key.startsWith(MatchType.EQ.getCode())) {
				// One-character operators remove only one character; "=abc" becomes the literal
				// "abc".
				String value = key.substring(1).trim();
				boolean compareWithProperty = false;
				if (value.startsWith("#")) {
					compareWithProperty = true;
					value = value.substring(1).trim();
				}
				defines.add(new MatchDefine(MatchType.EQ, value, compareWithProperty));
				continue;
			} else if (key.startsWith(MatchType.LT.getCode())) {
				String value = key.substring(1).trim();
				boolean compareWithProperty = false;
				if (value.startsWith("#")) {
					compareWithProperty = true;
					value = value.substring(1).trim();
				}
				defines.add(new MatchDefine(MatchType.LT, value, compareWithProperty));
				continue;
			} else if (key.startsWith(MatchType.GT.getCode())) {
				String value = key.substring(1).trim();
				boolean compareWithProperty = false;
				if (value.startsWith("#")) {
					compareWithProperty = true;
					value = value.substring(1).trim();
				}
				defines.add(new MatchDefine(MatchType.GT, value, compareWithProperty));
				continue;
			}
		}
		// A rule in which no token parses is cached as an empty list, and valid then returns true
		// for any value.
		fieldDefines.put(field, defines);
		return defines;
	}

	/**
	 * MatchDefine单个MatchType验证使用的对象。
	 */
	private class MatchDefine {

		/**
		 * 比较值。
		 */
		private String value;
		/**
		 * 比较类型。
		 */
		private MatchType key;
		/**
		 * value是否为对比属性，如果是源类的属性则设置为true反之设置为false。
		 */
		private boolean compareWithProperty;

		/**
		 * <p>MatchDefine 构造函数
		 * @param key 比较类型。
		 * @param value 比较值
		 * @param compareWithProperty value是否为对比属性，如果是源类的属性则设置为true反之设置为false
		 */
		public MatchDefine(MatchType key, String value, boolean compareWithProperty) {
			// key is always one of the six constants passed in by getDefineArgs, never null.
			this.key = key;
			// value must not be null, or trim() throws; the parser always passes a non-null string
			// that is already trimmed.
			this.value = value.trim();
			this.compareWithProperty = compareWithProperty;
		}

		public MatchType getKey() {
			return this.key;
		}

		public String getValue() {
			return this.value;
		}

		public boolean isCompareWithProperty() {
			return compareWithProperty;
		}

		/**
		 * Prints all three fields, for example "MatchDefine [compareWithProperty=true, key=LT,
		 * value=endDate]".
		 */
		public String toString() {
			return new StringBuilder("MatchDefine [compareWithProperty=").append(compareWithProperty).append(", key=").append(key).append(", value=").append(value).append("]").toString();
		}

	}

}
