/*
 * Hands out Logger instances backed by log4j, having log4j build LoggerImpl objects so the loggers
 * it caches also support biz.
 */
package com.neusoft.talentbase.platform.core.log.classic;

import org.apache.log4j.LogManager;

public class LoggerFactory {
	
	private static org.apache.log4j.spi.LoggerFactory loggerFactory = new TBLoggerFactory();
	
	public static Logger getLogger(Class<?> clz){
		String name = clz.getName();
		// LogManager caches loggers by name, so repeated calls for one class return the same
		// instance.
		LoggerImpl loggerImpl = (LoggerImpl)LogManager.getLogger(name, loggerFactory);
		return loggerImpl;
	}

	/**
	 * 让Log4j创建LoggerImpl实例,使其缓存的logger同时支持logger.biz()调用
	 */
	static class TBLoggerFactory implements org.apache.log4j.spi.LoggerFactory{

		@Override
		public org.apache.log4j.Logger makeNewLoggerInstance(String name) {
			return new LoggerImpl(name);
		}
		
	}
}
