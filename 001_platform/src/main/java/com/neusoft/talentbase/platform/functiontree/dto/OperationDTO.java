/*
 * One node of the function tree that MenuFileCache builds from the menu file: a menu, a function
 * or an operation, told apart by its CODE_FuncNodeType Code. It also holds the parent node's ID
 * and the restriction type IDs configured on the node.
 */
package com.neusoft.talentbase.platform.functiontree.dto;

import com.neusoft.talentbase.platform.core.code.Code;
import com.neusoft.talentbase.platform.core.code.CodeClass;
import com.neusoft.talentbase.platform.core.dto.BasicDTO;

/**
 * 功能树上的一个节点（菜单、功能或操作），id即授权时使用的uniqueCode。
 */
public class OperationDTO extends BasicDTO {

	private static final long serialVersionUID = 5081622465371209847L;
	/** 上级节点ID，顶层菜单为"-1" */
	private String parentId;
	/** 节点代码 */
	private String code;
	/** 节点名称 */
	private String name;
	/** 节点类型 */
	@CodeClass(typeCode = "CODE_FuncNodeType")
	private Code functionType;
	/** 节点配置的数据约束类型ID，为空表示继承上级 */
	private String[] restrictTypeIdArray;

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Code getFunctionType() {
		return functionType;
	}

	public void setFunctionType(Code functionType) {
		this.functionType = functionType;
	}

	/**
	 * This is null when the file has no restrictTypeIds attribute. Blank entries are dropped, so
	 * an attribute of only commas gives an empty array rather than null. The array is returned as
	 * stored, not copied.
	 */
	public String[] getRestrictTypeIdArray() {
		return restrictTypeIdArray;
	}

	public void setRestrictTypeIdArray(String[] restrictTypeIdArray) {
		this.restrictTypeIdArray = restrictTypeIdArray;
	}
}
