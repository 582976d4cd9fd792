package com.neusoft.talentbase.platform.core.dao.hibernate.criterion;

import com.neusoft.talentbase.platform.core.web.search.Condition;
import com.neusoft.talentbase.platform.core.web.search.SearchCondition;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置查询的过滤参数
 * 
 * @see com.neusoft.talentbase.platform.core.dao.hibernate.criterion.Qualifier
 */
@SuppressWarnings("unchecked")
public class Restriction {

	/**
	 * 保存Qualify
	 */
	private final List<Qualify> criterions;

	/**
	 * Package-private, so code outside this package gets instances through createRestriction.
	 * Conditions are kept in the order they were added.
	 */
	Restriction() {
		this.criterions = new ArrayList<Qualify>();
	}

	/**
	 * 创建Restriction
	 * 
	 * @return
	 */
	public static Restriction createRestriction() {
		return new Restriction();
	}

	/**
	 * 清空条件
	 */
	public void clear() {
		// Removes every condition so the same instance can be reused for another query.
		this.criterions.clear();
	}

	/**
	 * 返回条件组
	 * 
	 * @return
	 */
	public Qualify[] getCriterions() {
		// Only this class adds to the list, and it only adds Qualifier objects, so storing them in
		// a Qualifier-typed array cannot fail. The array is a fresh snapshot, but the condition
		// objects in it are shared.
		return this.criterions.toArray(new Qualifier[this.criterions.size()]);
	}

	/**
	 * 增加EQ条件
	 * 
	 * @param propertyName
     *            字段
	 * @param value
     *            值
	 * @return
	 */
	public Restriction eq(String propertyName, Object value) {
		// Each builder appends one condition and returns this, so calls can be chained. Adding the
		// same property twice keeps both conditions.
		this.criterions.add(new Qualifier(propertyName, MatchType.EQ, value));
		return this;
	}
	/**
	 * 增加EQ条件
	 * 
	 * @param aliasName
	 *            别名
	 * @param propertyName
     *            字段
	 * @param value
     *            值
	 * @return
	 */
	public Restriction eq(String aliasName, String propertyName, Object value) {
		this.criterions.add(new Qualifier(aliasName, propertyName, MatchType.EQ, value));
		return this;
	}

	/**
	 * 增加NE条件
	 * 
	 * @param propertyName
     *            字段
	 * @param value
     *            值
	 * @return
	 */
	public Restriction ne(String propertyName, Object value) {
		this.criterions.add(new Qualifier(propertyName, MatchType.NE, value));
		return this;
	}
	/**
	 * 增加NE条件
	 * 
	 * @param aliasName
	 *            别名
	 * @param propertyName
     *            字段
	 * @param value
     *            值
	 * @return
	 */
	public Restriction ne(String aliasName, String propertyName, Object value) {
		this.criterions.add(new Qualifier(aliasName, propertyName, MatchType.NE, value));
		return this;
	}

	/**
	 * 增加GT条件
	 * 
	 * @param propertyName
     *            字段
	 * @param value
     *            值
	 * @return
	 */
	public Restriction gt(String propertyName, Object value) {
		this.criterions.add(new Qualifier(propertyName, MatchType.GT, value));
		return this;
	}
	/**
	 * 增加GT条件
	 * 
	 * @param aliasName
	 *            别名
	 * @param propertyName
     *            字段
	 * @param value
     *            值
	 * @return
	 */
	public Restriction gt(String aliasName, String propertyName, Object value) {
		this.criterions.add(new Qualifier(aliasName, propertyName, MatchType.GT, value));
		return this;
	}

	/**
	 * 增加LT条件
	 * 
	 * @param propertyName
     *            字段
	 * @param value
     *            值
	 * @return
	 */
	public Restriction lt(String propertyName, Object value) {
		this.criterions.add(new Qualifier(propertyName, MatchType.LT, value));
		return this;
	}
	/**
	 * 增加LT条件
	 * 
	 * @param aliasName
	 *            别名
	 * @param propertyName
     *            字段
	 * @param value
     *            值
	 * @return
	 */
	public Restriction lt(String aliasName, String propertyName, Object value) {
		this.criterions.add(new Qualifier(aliasName, propertyName, MatchType.LT, value));
		return this;
	}

	/**
	 * 增加GE条件
	 * 
	 * @param propertyName
     *            字段
	 * @param value
     *            值
	 * @return
	 */
	public Restriction ge(String propertyName, Object value) {
		this.criterions.add(new Qualifier(propertyName, MatchType.GE, value));
		return this;
	}
	/**
	 * 增加GE条件
	 * 
	 * @param aliasName
	 *            别名
	 * @param propertyName
     *            字段
	 * @param value
     *            值
	 * @return
	 */
	public Restriction ge(String aliasName, String propertyName, Object value) {
		this.criterions.add(new Qualifier(aliasName, propertyName, MatchType.GE, value));
		return this;
	}

	/**
	 * 增加LE条件
	 * 
	 * @param propertyName
     *            字段
	 * @param value
     *            值
	 * @return
	 */
	public Restriction le(String propertyName, Object value) {
		this.criterions.add(new Qualifier(propertyName, MatchType.LE, value));
		return this;
	}
	/**
	 * 增加LE条件
	 * 
	 * @param aliasName
	 *            别名
	 * @param propertyName
     *            字段
	 * @param value
     *            值
	 * @return
	 */
	public Restriction le(String aliasName, String propertyName, Object value) {
		this.criterions.add(new Qualifier(aliasName, propertyName, MatchType.LE, value));
		return this;
	}

	/**
	 * 增加IN条件
	 * 
	 * @param propertyName
     *            字段
	 * @param values
     *            值
	 * @return
	 */
	public Restriction in(String propertyName, List<?> values) {
		// The list is passed on as given, so later changes to it still change this condition.
		this.criterions.add(new Qualifier(propertyName, MatchType.IN, values));
		return this;
	}
	/**
	 * 增加IN条件
	 * 
	 * @param aliasName
	 *            别名
	 * @param propertyName
	 *            字段
	 * @param values
	 *            值
	 * @return
	 */
	public Restriction in(String aliasName, String propertyName, List<?> values) {
		this.criterions.add(new Qualifier(aliasName, propertyName, MatchType.IN, values));
		return this;
	}

	/**
	 * 增加NIN条件
	 * 
	 * @param propertyName
     *            字段
	 * @param values
     *            值
	 * @return
	 */
	public Restriction notIn(String propertyName, List<?> values) {
		this.criterions.add(new Qualifier(propertyName, MatchType.NOTIN,
				values));
		return this;
	}
	/**
	 * 增加NIN条件
	 * 
	 * @param aliasName
	 *            别名
	 * @param propertyName
	 *            字段
	 * @param values
	 *            值
	 * @return
	 */
	public Restriction notIn(String aliasName, String propertyName, List<?> values) {
		this.criterions.add(new Qualifier(aliasName, propertyName, MatchType.NOTIN,
                values));
		return this;
	}

	/**
	 * 增加IN条件
	 * 
	 * @param propertyName
     *            字段
	 * @param values
     *            值
	 * @return
	 */
	public Restriction in(String propertyName, Object[] values) {
		// Copies the array element by element, so later changes to the array do not reach the
		// condition. A null array throws NullPointerException in the loop. An empty array gives an
		// IN condition with an empty list.
		List<Object> valueList = new ArrayList<Object>();
		for (Object s : values) {
			valueList.add(s);
		}

		this.criterions.add(new Qualifier(propertyName, MatchType.IN, valueList));
		return this;
	}
	/**
	 * 增加IN条件
	 * 
	 * @param aliasName
	 *            别名
	 * @param propertyName
	 *            字段
	 * @param values
	 *            值
	 * @return
	 */
	public Restriction in(String aliasName, String propertyName, Object[] values) {
		List<Object> valueList = new ArrayList<Object>();
		for (Object s : values) {
			valueList.add(s);
		}

		this.criterions.add(new Qualifier(aliasName, propertyName, MatchType.IN, valueList));
		return this;
	}

	/**
	 * 增加NIN条件
	 * 
	 * @param propertyName
     *            字段
	 * @param values
     *            值
	 * @return
	 */
	public Restriction notIn(String propertyName, Object[] values) {
		// Same copy rule as the array form of in: a null array throws and an empty one gives an
		// empty list.
		List<Object> valueList = new ArrayList<Object>();
		for (Object s : values) {
			valueList.add(s);
		}
		this.criterions.add(new Qualifier(propertyName, MatchType.NOTIN,
				valueList));
		return this;
	}
	/**
	 * 增加NIN条件
	 * 
	 * @param aliasName
	 *            别名
	 * @param propertyName
	 *            字段
	 * @param values
	 *            值
	 * @return
	 */
	public Restriction notIn(String aliasName, String propertyName, Object[] values) {
		List<Object> valueList = new ArrayList<Object>();
		for (Object s : values) {
			valueList.add(s);
		}
		this.criterions.add(new Qualifier(aliasName, propertyName, MatchType.NOTIN,
                valueList));
		return this;
	}

	/**
	 * 增加NULL条件
	 * 
	 * @param propertyName
     *            字段
	 * @return
	 */
	public Restriction isNull(String propertyName) {
		// NULL, NOTNULL, EMPTY and NOTEMPTY carry no value, so their Qualifier has null values and
		// getSingleValue returns null.
		this.criterions.add(new Qualifier(propertyName, MatchType.NULL));
		return this;
	}
	/**
	 * 增加NULL条件
	 * 
	 * @param aliasName
	 *            别名
	 * @param propertyName
	 *            字段
	 * @return
	 */
	public Restriction isNull(String aliasName, String propertyName) {
		this.criterions.add(new Qualifier(aliasName, propertyName, MatchType.NULL));
		return this;
	}

	/**
	 * 增加NOTNULL条件
	 * 
	 * @param propertyName
     *            字段
	 * @return
	 */
	public Restriction isNotNull(String propertyName) {
		this.criterions.add(new Qualifier(propertyName, MatchType.NOTNULL));
		return this;
	}
	/**
	 * 增加NOTNULL条件
	 * 
	 * @param aliasName
	 *            别名
	 * @param propertyName
	 *            字段
	 * @return
	 */
	public Restriction isNotNull(String aliasName, String propertyName) {
		this.criterions.add(new Qualifier(aliasName, propertyName, MatchType.NOTNULL));
		return this;
	}

	/**
	 * 增加EMPTY条件
	 * 
	 * @param propertyName
     *            字段
	 * @return
	 */
	public Restriction isEmpty(String propertyName) {
		this.criterions.add(new Qualifier(propertyName, MatchType.EMPTY));
		return this;
	}
	/**
	 * 增加EMPTY条件
	 * 
	 * @param aliasName
	 *            别名
	 * @param propertyName
	 *            字段
	 * @return
	 */
	public Restriction isEmpty(String aliasName, String propertyName) {
		this.criterions.add(new Qualifier(aliasName, propertyName, MatchType.EMPTY));
		return this;
	}

	/**
	 * 增加NOTEMPTY条件
	 * 
	 * @param propertyName
     *            字段
	 * @return
	 */
	public Restriction isNotEmpty(String propertyName) {
		this.criterions.add(new Qualifier(propertyName, MatchType.NOTEMPTY));
		return this;
	}
	/**
	 * 增加NOTEMPTY条件
	 * 
	 * @param aliasName
	 *            别名
	 * @param propertyName
	 *            字段
	 * @return
	 */
	public Restriction isNotEmpty(String aliasName, String propertyName) {
		this.criterions.add(new Qualifier(aliasName, propertyName, MatchType.NOTEMPTY));
		return this;
	}

	/**
	 * 增加BETWEEN条件
	 * 
	 * @param propertyName
     *            字段
	 * @param value
     *            下限
	 * @param targetValue
     *            上限
	 * @return
	 */
	public Restriction between(String propertyName, Object value,
			Object targetValue) {
		// Order matters: index 0 is the lower bound and index 1 the upper bound. Either bound may
		// be null and is still stored.
		List<Object> values = new ArrayList<Object>();
		values.add(value);
		values.add(targetValue);
		this.criterions.add(new Qualifier(propertyName, MatchType.BETWEEN,
				values));
		return this;
	}
	/**
	 * 增加BETWEEN条件
	 * 
	 * @param aliasName
	 *            别名
	 * @param propertyName
	 *            字段
	 * @param value
	 *            下限
	 * @param targetValue
	 *            上限
	 * @return
	 */
	public Restriction between(String aliasName, String propertyName, Object value,
			Object targetValue) {
		List<Object> values = new ArrayList<Object>();
		values.add(value);
		values.add(targetValue);
		this.criterions.add(new Qualifier(aliasName, propertyName, MatchType.BETWEEN,
                values));
		return this;
	}

	/**
	 * 增加LIKE条件
	 * 
	 * @param propertyName
     *            字段
	 * @param value
     *            值
	 * @return
	 */
	public Restriction like(String propertyName, Object value) {
		// No LikeMode is passed, so this condition's getLikeMode returns null.
		this.criterions.add(new Qualifier(propertyName, MatchType.LIKE, value));
		return this;
	}
	/**
	 * 增加LIKE条件
	 * 
	 * @param aliasName
	 *            别名
	 * @param propertyName
	 *            字段
	 * @param value
	 *            值
	 * @return
	 */
	public Restriction like(String aliasName, String propertyName, Object value) {
		this.criterions.add(new Qualifier(aliasName, propertyName, MatchType.LIKE, value));
		return this;
	}

	/**
	 * 增加LIKE条件
	 * 
	 * @param propertyName
     *            字段
	 * @param lm
     *            模糊查询方式
	 * @param value
     *            值
	 * @return
	 */
	public Restriction like(String propertyName, LikeMode lm, Object value) {
		// The given LikeMode is stored with the value and returned unchanged by getLikeMode.
		this.criterions.add(new Qualifier(propertyName, MatchType.LIKE, lm,
				value));
		return this;
	}
	/**
	 * 增加LIKE条件
	 * 
	 * @param aliasName
	 *            别名
	 * @param propertyName
	 *            字段
	 * @param lm
	 *            模糊查询方式
	 * @param value
	 *            值
	 * @return
	 */
	public Restriction like(String aliasName, String propertyName, LikeMode lm, Object value) {
		this.criterions.add(new Qualifier(aliasName, propertyName, MatchType.LIKE, lm, value));
		return this;
	}

	/**
	 * 附加条件
	 * 
	 * @param propertyName
     *            字段
	 * @param matchType
     *            匹配方式
	 * @param value
     *            值
	 * @return
	 */
	public Restriction add(String propertyName, IMatchType matchType,
			Object value) {
		// The caller picks the match type. The value is stored as a one-element list whatever that
		// type is.
		this.criterions.add(new Qualifier(propertyName, matchType, value));
		return this;
	}
	/**
	 * 附加条件
	 * 
	 * @param aliasName
	 *            别名
	 * @param propertyName
	 *            字段
	 * @param matchType
	 *            匹配方式
	 * @param value
	 *            值
	 * @return
	 */
	public Restriction add(String aliasName, String propertyName, IMatchType matchType,
			Object value) {
		this.criterions.add(new Qualifier(aliasName, propertyName, matchType, value));
		return this;
	}

	/**
	 * 附加条件
	 * 
	 * @param propertyName
     *            字段
	 * @param matchType
     *            匹配方式
	 * @param values
     *            值
	 * @return
	 */
	public Restriction add(String propertyName, IMatchType matchType,
			Object[] values) {
		this.criterions.add(new Qualifier(propertyName, matchType, values));
		return this;
	}
	/**
	 * 附加条件
	 * 
	 * @param aliasName
	 *            别名
	 * @param propertyName
	 *            字段
	 * @param matchType
	 *            匹配方式
	 * @param values
	 *            值
	 * @return
	 */
	public Restriction add(String aliasName, String propertyName, IMatchType matchType,
			Object[] values) {
		this.criterions.add(new Qualifier(aliasName, propertyName, matchType, values));
		return this;
	}

	/**
	 * 附加条件
	 * 
	 * @param propertyName
     *            字段
	 * @param matchType
     *            匹配方式
	 * @param values
     *            值
	 * @return
	 */
	public Restriction add(String propertyName, IMatchType matchType,
			List<?> values) {
		this.criterions.add(new Qualifier(propertyName, matchType, values));
		return this;
	}
	/**
	 * 附加条件
	 * 
	 * @param aliasName
	 *            别名
	 * @param propertyName
	 *            字段
	 * @param matchType
	 *            匹配方式
	 * @param values
	 *            值
	 * @return
	 */
	public Restriction add(String aliasName, String propertyName, IMatchType matchType,
			List<?> values) {
		this.criterions.add(new Qualifier(aliasName, propertyName, matchType, values));
		return this;
	}

	/**
	 * 由查询条件生成Restriction：操作符1-9对应固定的比较方式，其余从MatchTypeConfig中查找
	 * 
	 * @param sc
	 *            查询条件
	 * @return
	 */
	public static Restriction fromSearchCondition(SearchCondition sc) {
		// Every condition in sc is read in list order, and each recognised one appends a single
		// entry to the result.
		Restriction re = Restriction.createRestriction();
		// An empty condition list gives a Restriction with no conditions.
		List<Condition> conditions = sc.getConditionList();
		for (Condition oc : conditions) {
			// Operator codes 1 to 6 map to EQ, GT, GE, LT, LE and NE in that order: 1 EQ, 2 GT, 3
			// GE, 4 LT, 5 LE, 6 NE.
			if (oc.getOperator() == 1) {
				re.eq(oc.getCode(), oc.getValue());
			} else if (oc.getOperator() == 6) {
				re.ne(oc.getCode(), oc.getValue());
			} else if (oc.getOperator() == 4) {
				re.lt(oc.getCode(), oc.getValue());
			} else if (oc.getOperator() == 2) {
				re.gt(oc.getCode(), oc.getValue());
			} else if (oc.getOperator() == 5) {
				re.le(oc.getCode(), oc.getValue());
			} else if (oc.getOperator() == 3) {
				re.ge(oc.getCode(), oc.getValue());
			} else if (oc.getOperator() == 9) {
				// Codes 7, 8 and 9 all become LIKE, with START, END and ANYWHERE respectively.
				re.like(oc.getCode(), LikeMode.ANYWHERE, oc.getValue());
			} else if (oc.getOperator() == 8) {
				re.like(oc.getCode(), LikeMode.END, oc.getValue());
			} else if (oc.getOperator() == 7) {
				re.like(oc.getCode(), LikeMode.START, oc.getValue());
			}else {
				// Any other code goes through MatchTypeConfig. When no match type comes back, the
				// condition is skipped without an error and adds no filter.
				IMatchType match = MatchTypeConfig.INSTANCE.getMatchType(String.valueOf(oc.getOperator()));
				// The cast selects the single-value add overload, so even a list value is stored
				// as one value.
				if(match!=null)
					re.add(oc.getCode(), match, (Object) oc.getValue());
			}
		}
		return re;
	}
}
