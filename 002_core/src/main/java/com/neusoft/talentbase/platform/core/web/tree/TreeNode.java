/*
 * Pairs a tree node's business data object with its NodeProperty. Both are plain fields with no
 * checks, and either may be null.
 */
package com.neusoft.talentbase.platform.core.web.tree;

/**
 * 树节点：业务数据与节点属性。
 */
public class TreeNode {

	/** 节点的业务数据 */
	private Object data;

	/** 节点属性 */
	private NodeProperty property;

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}

	public NodeProperty getProperty() {
		return property;
	}

	public void setProperty(NodeProperty property) {
		this.property = property;
	}
}
