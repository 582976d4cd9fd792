/*
 * A function node of the tree that also holds its entry screen path, which FunctionTree matches
 * against URLs, and the operations beneath it, whose parent ID is this function's ID.
 */
package com.neusoft.talentbase.platform.functiontree.dto;

import java.util.List;

/**
 * 功能节点：带入口画面及其下属操作的OperationDTO。
 */
public class FunctionDTO extends OperationDTO {

	private static final long serialVersionUID = -1548935000824410716L;
	/** 入口画面路径（如"/platform/authorization/user/userManagement.view"） */
	private String entryView;
	/** 功能下的操作 */
	private List<OperationDTO> operationDtos;

	public String getEntryView() {
		return entryView;
	}

	public void setEntryView(String entryView) {
		this.entryView = entryView;
	}

	public List<OperationDTO> getOperationDtos() {
		return operationDtos;
	}

	public void setOperationDtos(List<OperationDTO> operationDtos) {
		this.operationDtos = operationDtos;
	}
}
