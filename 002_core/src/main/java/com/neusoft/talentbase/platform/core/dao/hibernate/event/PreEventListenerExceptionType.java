/*
 * Exception type constants, each pairing a message code with an argument count. Messages are
 * resolved from the resource name that getResource returns, and the private constructor limits
 * instances to the constants declared here.
 */
package com.neusoft.talentbase.platform.core.dao.hibernate.event;

import com.neusoft.talentbase.platform.core.exception.ExceptionType;

public class PreEventListenerExceptionType extends ExceptionType {
	private static final long serialVersionUID = -2389079647040545888L;

	private PreEventListenerExceptionType(String code, int argNum) {
        super(code, argNum);
    }

    /**
     * 消息ID
     */
    public final static PreEventListenerExceptionType Greater_Than_Length = new PreEventListenerExceptionType(
            "TP_Common_Security_GreateThanLength",1);

    public String getResource() {
        return "messages.framework.security.security_msg_exception";
    }
}
