/*
 * Contract for the smartServiceTableOperator bean, which receives InvokeUtil's raw argument
 * string.
 */
package com.neusoft.talentbase.platform.core.web.util;

public interface SmartServiceTableOperator {
	public Object invoke(String args) throws Exception;
}
