/*
 * Carries one function tree node picked on the role authorization screen, together with the ID of
 * the role it was picked for. The node type is a Code bound by @CodeClass to CODE_FuncNodeType,
 * whose items FuncNodeType returns.
 */
package com.neusoft.talentbase.platform.functiontree.dto;

import com.neusoft.talentbase.platform.core.code.Code;
import com.neusoft.talentbase.platform.core.code.CodeClass;
import com.neusoft.talentbase.platform.core.dto.BasicDTO;

/**
 * 角色授权画面中选中的功能树节点。
 */
public class FunctionTreeNodeDTO extends BasicDTO {

	private static final long serialVersionUID = 7343398125096305961L;
	/** 上级节点ID，顶层菜单为"-1" */
	private String parentId;
	/** 节点类型 */
	@CodeClass(typeCode = "CODE_FuncNodeType")
	private Code functionType;
	/** 选中的角色ID */
	private String selectRoleId;

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public Code getFunctionType() {
		return functionType;
	}

	public void setFunctionType(Code functionType) {
		this.functionType = functionType;
	}

	public String getSelectRoleId() {
		return selectRoleId;
	}

	public void setSelectRoleId(String selectRoleId) {
		this.selectRoleId = selectRoleId;
	}
}
