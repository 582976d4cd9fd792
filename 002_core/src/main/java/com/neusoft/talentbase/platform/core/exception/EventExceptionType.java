/*
 * Defines event-related error types. Each is a message code with no arguments, and its text is
 * looked up in the event message bundle named by getResource.
 */
package com.neusoft.talentbase.platform.core.exception;

/**
 * 事件的异常类型
 */
public class EventExceptionType extends ExceptionType {
  
    /** 事件名称已存在 */
    public static final EventExceptionType NAME__EXIST = new EventExceptionType("TP_Console_Param_EventNameExist", 0);
    
    /** SQL错误 */
    public static final EventExceptionType Sql_Error = new EventExceptionType("TP_Console_Param_SqlError", 0);
   
    /**
     * This is an instance field, so every type object holds the same bundle name rather than
     * sharing one static value.
     */
    private final String RESOURCENAME = "messages.console.event.event_msg_exception";
    
	private static final long serialVersionUID = 1727093108087478899L;
    /**
     * @param code
     * @param argNum
     */
    public EventExceptionType(String code, int argNum) {
        super(code, argNum);
    }
    
    @Override
    public String getResource() {
        return RESOURCENAME;
    }

}
