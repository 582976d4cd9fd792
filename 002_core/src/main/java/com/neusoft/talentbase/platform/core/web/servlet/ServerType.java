/*
 * Holds a process-wide server type in a static field, assigned through a synchronized setter.
 */
package com.neusoft.talentbase.platform.core.web.servlet;

public class ServerType {
	public static EnumServerType SERVER_TYPE;
	
	public synchronized static void setServerType(EnumServerType serverType) {
		SERVER_TYPE = serverType;
	}
}
