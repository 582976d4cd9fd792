/*
 * Base for serializable DTOs, giving subclasses a protected string id that stays null until set
 * and that they can read directly.
 */
package com.neusoft.talentbase.platform.core.dto;

import java.io.Serializable;

/**
 * DTO基类，持有与实体id对应的唯一标识。
 */
public class BasicDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 唯一标识，与持久化实体的id对应 */
	protected String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
