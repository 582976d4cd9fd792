package com.neusoft.talentbase.platform.core.dao.hibernate.annotation;

/**
 * 持久化动作类型：决定审计字段在哪些动作时被自动填充
 */
public enum PersistType {

	/** 新增 */
	INSERT,

	/** 更新 */
	UPDATE
}
