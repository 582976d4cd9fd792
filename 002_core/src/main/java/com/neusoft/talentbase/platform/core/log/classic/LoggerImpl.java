/*
 * Adds the Logger interface to a log4j logger: formatted overloads check the level, build the text
 * with MessageFormat and pass it to log4j's log method, while Throwable overloads log the message
 * unformatted with its stack trace. biz skips log4j and goes to BizLogUtil.
 */
package com.neusoft.talentbase.platform.core.log.classic;

import java.text.MessageFormat;

import org.apache.log4j.Level;

/**
 * 本类为Logger的实现,主要是通过继承Log4j的Logger类,将继承来的log方法暴露在这里
 */
class LoggerImpl extends org.apache.log4j.Logger implements Logger{

	/**
	 * Passed to log4j's log method so location information points at the code calling these
	 * wrappers, not at this class.
	 */
	private static final String FQCN = LoggerImpl.class.getName();
	
	public LoggerImpl(String name) {
		super(name);
	}

	
	public void biz(String message, Object... args){
		// No level check; BizLogUtil drops the call when startBizLog has not run on this thread.
		BizLogUtil.biz(message, args);
	}
	
	
	public boolean isWarnEnabled(){
	    // The log4j Logger has no isWarnEnabled or isErrorEnabled, so both are built on
	    // isEnabledFor.
	    return	super.isEnabledFor(Level.WARN);
	}
	public boolean isErrorEnabled(){
	    return	super.isEnabledFor(Level.ERROR);
	}

	public void debug(String message, Object... args){
		// Checking the level before building the MessageFormat skips formatting work for disabled
		// messages.
		if(isDebugEnabled()){
			//初始化MessageFormat
			MessageFormat format = new MessageFormat(message);
			String result = format.format(args); // 将参数填入大括号
			super.log(FQCN, Level.DEBUG, result, null);
		}
	}
	
	public void debug(String message, Throwable t){
		if(isDebugEnabled()){
			super.log(FQCN, Level.DEBUG, message, t);
		}
	}
	
	
	public void info(String message, Object... args){
		if(isInfoEnabled()){
			//初始化MessageFormat
			MessageFormat format = new MessageFormat(message);
			String result = format.format(args); // 将参数填入大括号
			super.log(FQCN, Level.INFO, result, null);
		}
	}
	public void info(String message, Throwable t){
		if(isInfoEnabled()){
			super.log(FQCN, Level.INFO, message, t);
		}
	}
	
	public void warn(String message, Object... args){
		if(isWarnEnabled()){
			//初始化MessageFormat
			MessageFormat format = new MessageFormat(message);
			String result = format.format(args); // 将参数填入大括号
			super.log(FQCN, Level.WARN, result, null);
		}
	}
	public void warn(String message, Throwable t){
		if(isWarnEnabled()){
			super.log(FQCN, Level.WARN, message, t);
		}
	}
	
	
	public void error(String message, Object... args){
		if(isErrorEnabled()){
			//初始化MessageFormat
			MessageFormat format = new MessageFormat(message);
			String result = format.format(args); // 将参数填入大括号
			super.log(FQCN, Level.ERROR, result, null);
		}
	}
	public void error(String message, Throwable t){
		if(isErrorEnabled()){
			super.log(FQCN, Level.ERROR, message, t);
		}
	}
}
