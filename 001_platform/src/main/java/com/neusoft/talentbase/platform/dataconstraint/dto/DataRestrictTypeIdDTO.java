/*
 * Serializable holder for a list of restriction type IDs; the setter keeps the caller's list
 * itself, not a copy, so later changes to that list show through.
 */
package com.neusoft.talentbase.platform.dataconstraint.dto;

import java.io.Serializable;
import java.util.List;

/**
 * 已启用的数据约束类型ID列表（缓存对象）
 */
public class DataRestrictTypeIdDTO implements Serializable {

	private static final long serialVersionUID = -7721645207385513021L;
	/** 约束类型ID列表 */
	private List<String> ids;

	public List<String> getIds() {
		return ids;
	}

	public void setIds(List<String> ids) {
		this.ids = ids;
	}
}
