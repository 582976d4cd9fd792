/*
 * Each constant pairs the QL fragment written after a key with the way its values are added to the
 * positional parameter list. Callers append getHqlParamStr and then call processHqlParameter, so
 * the arguments land in the same order as the question marks. Only the four value-less types can
 * also turn a key alone into a Criterion; every other type throws there.
 */
package com.neusoft.talentbase.platform.core.dao.hibernate.criterion;

import java.util.List;

import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Restrictions;

/**
 * 标准匹配类型
 */
public enum MatchType implements IMatchType {

	/** 等于 */
	EQ(" = ?"),

	/** 不等于 */
	NE(" <> ?"),

	/** 模糊匹配，匹配值按过滤条件的LikeMode加通配符 */
	LIKE(" LIKE ?") {
		public void processHqlParameter(List<Object> args, Qualify qualify) {
			Object value = qualify.getSingleValue();
			LikeMode likeMode = qualify.getLikeMode();
			// Example: value "abc" with START adds "abc%". Without a like mode, or with a null
			// value, the value is added as it is.
			if (likeMode != null && value != null) {
				args.add(likeMode.toMatchString(value.toString()));
			} else {
				args.add(value);
			}
		}
	},

	/** 小于等于 */
	LE(" <= ?"),

	/** 小于 */
	LT(" < ?"),

	/** 大于等于 */
	GE(" >= ?"),

	/** 大于 */
	GT(" > ?"),

	/** 在列表中 */
	IN(" IN (?)") {
		public void processHqlParameter(List<Object> args, Qualify qualify) {
			throw inListUnsupported(this);
		}
	},

	/** 不在列表中 */
	NOTIN(" NOT IN (?)") {
		public void processHqlParameter(List<Object> args, Qualify qualify) {
			throw inListUnsupported(this);
		}
	},

	/** 介于两值之间，下限与上限依次取自匹配值列表 */
	BETWEEN(" BETWEEN ? AND ?") {
		// Needs at least two entries: the first is the lower bound and the second the upper bound.
		// Any further entries are ignored.
		public void processHqlParameter(List<Object> args, Qualify qualify) {
			List<Object> values = qualify.getMultiValues();
			args.add(values.get(0));
			args.add(values.get(1));
		}
	},

	/** 为空 */
	NULL(" IS NULL") {
		// There is nothing to add, since the fragment holds no placeholder; the same holds for
		// NOTNULL, EMPTY and NOTEMPTY.
		public void processHqlParameter(List<Object> args, Qualify qualify) {
		}

		public Criterion processHibernateCriterion(String qlKey) {
			return Restrictions.isNull(qlKey);
		}
	},

	/** 不为空 */
	NOTNULL(" IS NOT NULL") {
		public void processHqlParameter(List<Object> args, Qualify qualify) {
		}

		public Criterion processHibernateCriterion(String qlKey) {
			return Restrictions.isNotNull(qlKey);
		}
	},

	/** 集合为空 */
	EMPTY(" IS EMPTY") {
		public void processHqlParameter(List<Object> args, Qualify qualify) {
		}

		public Criterion processHibernateCriterion(String qlKey) {
			return Restrictions.isEmpty(qlKey);
		}
	},

	/** 集合不为空 */
	NOTEMPTY(" IS NOT EMPTY") {
		public void processHqlParameter(List<Object> args, Qualify qualify) {
		}

		public Criterion processHibernateCriterion(String qlKey) {
			return Restrictions.isNotEmpty(qlKey);
		}
	};

	/** 跟在QL键之后的条件片段 */
	private final String hqlParamStr;

	private MatchType(String hqlParamStr) {
		this.hqlParamStr = hqlParamStr;
	}

	public String getHqlParamStr() {
		return this.hqlParamStr;
	}

	/**
	 * 单值匹配类型：加入过滤条件的单个匹配值
	 */
	public void processHqlParameter(List<Object> args, Qualify qualify) {
		// Default used by EQ, NE, LE, LT, GE and GT: one value for their single placeholder.
		args.add(qualify.getSingleValue());
	}

	/**
	 * 只有不带匹配值的类型能仅凭QL键生成Criterion，带值的类型由HibernateOperator按匹配值生成
	 */
	public Criterion processHibernateCriterion(String qlKey) {
		throw new UnsupportedOperationException("match type " + name()
				+ " needs a value and cannot build a criterion from the key "
				+ qlKey + " alone");
	}

	/**
	 * 列表匹配值无法绑定到单个位置参数，IN/NOT IN条件只能通过Criteria查询使用
	 */
	private static UnsupportedOperationException inListUnsupported(MatchType type) {
		// The exception is built here rather than thrown, so IN and NOT IN can each throw it with
		// their own name.
		return new UnsupportedOperationException("match type " + type.name()
				+ " cannot be bound to positional QL parameters, use a criteria query instead");
	}
}
