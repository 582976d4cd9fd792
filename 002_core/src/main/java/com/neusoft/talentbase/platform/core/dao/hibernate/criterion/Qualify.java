package com.neusoft.talentbase.platform.core.dao.hibernate.criterion;

import java.io.Serializable;
import java.util.List;

/**
 * 过滤条件接口
 */
public interface Qualify extends Serializable {

	/**
	 * 返回匹配值，在非IN,NIN模式时使用
	 * 
	 * @return
	 */
	public Object getSingleValue();

	/**
	 * 返回匹配集合值，在使用IN,NIN模式时使用
	 * 
	 * @return
	 */
	public List<Object> getMultiValues();

	/**
	 * 返回匹配条件
	 * 
	 * @return
	 */
	public IMatchType getMatchType();

	/**
	 * 返回模糊匹配模式
	 * 
	 * @return
	 */
	public LikeMode getLikeMode();

	/**
	 * 返回QL（Hibernate Query Language）键
	 * 
	 * @return
	 */
	public String getQlKey();

	/**
	 * 返回变量类型
	 * 
	 * @return
	 */
	public DataType getDataType();
}
