/*
 * Contract for getting the root node of a tree-shaped restriction from a restriction definition
 * id.
 */
package com.neusoft.talentbase.platform.dataconstraint.service;

import com.neusoft.talentbase.platform.dataconstraint.dto.RestrictRootNodeDTO;

/**
 * 获取树形权限的根节点
 */
public interface TreeRootRestrictService {
	public RestrictRootNodeDTO getTreeRoot(String restrictInfoId);
}
