package com.neusoft.talentbase.platform.core.dao.hibernate.criterion;

import java.io.Serializable;
import java.util.List;

import org.hibernate.criterion.Criterion;

/**
 * 匹配类型接口：生成QL条件片段、QL参数及Hibernate Criterion
 */
public interface IMatchType extends Serializable {

	/**
	 * 返回跟在QL键之后的条件片段，例如" = ?"
	 * 
	 * @return 条件片段
	 */
	String getHqlParamStr();

	/**
	 * 按getHqlParamStr中占位符的顺序把过滤条件的参数值加入参数列表
	 * 
	 * @param args
	 *            参数列表
	 * @param qualify
	 *            过滤条件
	 */
	void processHqlParameter(List<Object> args, Qualify qualify);

	/**
	 * 为QL键生成Hibernate Criterion
	 * 
	 * @param qlKey
	 *            QL键
	 * @return Criterion
	 */
	Criterion processHibernateCriterion(String qlKey);
}
