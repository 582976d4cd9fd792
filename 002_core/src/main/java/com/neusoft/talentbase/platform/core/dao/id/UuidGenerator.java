/*
 * Produces 32-character ids from random UUIDs, both for direct callers through the shared instance
 * and as a Hibernate identifier generator.
 */
package com.neusoft.talentbase.platform.core.dao.id;

import java.io.Serializable;
import java.util.UUID;

import org.hibernate.HibernateException;
import org.hibernate.engine.SessionImplementor;
import org.hibernate.id.IdentifierGenerator;

/**
 * 32位ID生成器（去掉连字符的UUID），也作为Hibernate的主键生成策略。
 */
public class UuidGenerator implements Generator, IdentifierGenerator {

	private static UuidGenerator instance = new UuidGenerator();

	/**
	 * Public because Hibernate instantiates the strategy class named in IdEntity.
	 */
	public UuidGenerator() {
		// do nothing
	}

	@Override
	public String generateID() {
		// Example: a 36-character UUID string loses its four hyphens, leaving 32 hex digits.
		return UUID.randomUUID().toString().replace("-", "");
	}

	@Override
	public Serializable generate(SessionImplementor session, Object object) throws HibernateException {
		// The session and entity are ignored, so each id is independent of them.
		return generateID();
	}

	public static UuidGenerator getInstance() {
		return instance;
	}
}
