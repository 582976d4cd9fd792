/*
 * Describes how child nodes are loaded: a service name, a method name and the call arguments, in
 * the method's parameter order.
 */
package com.neusoft.talentbase.platform.core.web.tree;

/**
 * 加载子节点时调用的服务、方法及其参数。
 */
public class LoadOption {

	/** 服务名（Spring bean名） */
	private final String serviceName;

	/** 方法名 */
	private final String methodName;

	/** 调用参数，按方法参数顺序 */
	private final Object[] arguments;

	public LoadOption(String serviceName, String methodName, Object... arguments) {
		this.serviceName = serviceName;
		this.methodName = methodName;
		// The varargs array is stored as passed, and getArguments returns that same array, so any
		// change to it shows through.
		this.arguments = arguments;
	}

	public String getServiceName() {
		return serviceName;
	}

	public String getMethodName() {
		return methodName;
	}

	public Object[] getArguments() {
		return arguments;
	}
}
