/*
 * Builds each ID by appending an ID from the shared UuidGenerator instance to a prefix;
 * getInstance hands out one eagerly created instance.
 */
package com.neusoft.talentbase.platform.core.dao.id;

/**
 * 36位ID生成器.
 * 
 */
public class Uuid36Generator implements Generator {

	private static Uuid36Generator instance = new Uuid36Generator();

	private Uuid36Generator() {
		// do nothing
	}

	@Override
	public String generateID() {
		String prefix = "";
		return new StringBuilder(prefix).append(UuidGenerator.getInstance().generateID()).toString();
	}

	public static Uuid36Generator getInstance() {
		return instance;
	}
}
