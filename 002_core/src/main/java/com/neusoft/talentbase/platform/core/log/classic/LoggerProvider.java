/*
 * Keeps one Log4jProvider as the process-wide provider and caches one LoggerAdapter per name,
 * creating missing ones through the subclass's newLoggerPlugin.
 */
package com.neusoft.talentbase.platform.core.log.classic;

import com.neusoft.talentbase.platform.core.log.classic.log4j.Log4jProvider;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class LoggerProvider {
    
    private static LoggerProvider instance = new Log4jProvider();
    
    
	
    private Map<String,LoggerAdapter> pluginMap = new ConcurrentHashMap<String,LoggerAdapter>();
    
    
    
    public static LoggerProvider getInstance(){
        return instance;
    }
    
    public LoggerAdapter getLoggerPlugin(String name){
        LoggerAdapter result = pluginMap.get(name);
        // A miss calls newLoggerPlugin and stores the result, so later lookups of the same name
        // reuse that adapter.
        if(result == null){
            result = newLoggerPlugin(name);
            pluginMap.put(name, result);
        }
        return result ;
    }
    
    
    
    public abstract LoggerAdapter newLoggerPlugin(String name);
    
    public abstract void setLoggerLevel(String name ,String level);
}
