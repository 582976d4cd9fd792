/*
 * Carries two flags and nested root-node rows for a data-restriction query tree.
 */
package com.neusoft.talentbase.platform.dataconstraint.dto;

import java.util.List;
import java.util.Map;

public class RestrictRootNodeDTO {
	boolean isDevAdminUser;
	boolean hasDataRestricted;
	/**
	 * Outer list holds groups, each a list of key-to-value maps; null until set.
	 */
	List<List<Map<String, Object>>> rootMapList;
	public boolean isDevAdminUser() {
		return isDevAdminUser;
	}
	/**
	 * As a bean property this is devAdminUser, while the other flag's property stays
	 * hasDataRestricted.
	 */
	public void setDevAdminUser(boolean isDevAdminUser) {
		this.isDevAdminUser = isDevAdminUser;
	}
	public boolean isHasDataRestricted() {
		return hasDataRestricted;
	}
	public void setHasDataRestricted(boolean hasDataRestricted) {
		this.hasDataRestricted = hasDataRestricted;
	}
	public List<List<Map<String, Object>>> getRootMapList() {
		return rootMapList;
	}
	public void setRootMapList(List<List<Map<String, Object>>> rootMapList) {
		this.rootMapList = rootMapList;
	}
}
