package com.neusoft.talentbase.platform.core.dao.id;

/**
 * ID生成器工厂.
 * 
 */
public class IdGeneratorFactory {

	/**
	 * 创建32位ID.
	 * 
	 * @return {@link Generator}
	 */
	public static Generator get32IdGenerator() {
		// Both factory methods hand out shared instances, so every caller gets the same generator
		// object.
		return UuidGenerator.getInstance();
	}

	/**
	 * 创建36位ID.
	 * @return {@link Generator}
	 */
	public static Generator get36IdGenerator() {
		return Uuid36Generator.getInstance();
	}
}
