package com.neusoft.talentbase.platform.core.dao.id;

/**
 * 主键生成器接口.
 */
public interface Generator {

	/**
	 * 生成新ID.
	 * @return id
	 */
	String generateID();
}
