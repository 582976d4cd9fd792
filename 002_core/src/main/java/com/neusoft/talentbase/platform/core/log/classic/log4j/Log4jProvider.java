/*
 * Supplies the platform's loggers as Log4jAdapter instances and sets logger levels by name,
 * accepting BIZ alongside log4j's standard levels.
 */
package com.neusoft.talentbase.platform.core.log.classic.log4j;

import com.neusoft.talentbase.platform.core.log.classic.LoggerAdapter;
import com.neusoft.talentbase.platform.core.log.classic.LoggerProvider;

import org.apache.log4j.Level;
import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class Log4jProvider extends LoggerProvider {

    @Override
    public LoggerAdapter newLoggerPlugin(String logName) {
        Log4jAdapter logger = null;
        String name = logName;
        // While the name belongs to an existing plain Logger, retry with "#" appended: "app", then
        // "app#", then "app##". The first name not held by a plain Logger yields an adapter.
        while (true) {
            Logger l = Log4jAdapter.getLogger(name);
            if (l instanceof Log4jAdapter) {
                logger = (Log4jAdapter) l;
                break;
            }
            // 同名Logger已是普通Logger时改用带"#"后缀的名称
            name = name + "#";
        }
        return logger;
    }

    @Override
    public void setLoggerLevel(String loggerName, String levelName) {
        // Null or unrecognised level names fall back to DEBUG. LogManager.exists does not create
        // loggers, so an unknown logger name fails with an exception.
        Level level = BizLevel.toLevel(levelName, Level.DEBUG);
        Logger existingLogger = LogManager.exists(loggerName);
        if (null == existingLogger) {
            throw new IllegalArgumentException("Does not exist Logger whose name is '" + loggerName + "'");
        }
        existingLogger.setLevel(level);
    }

}
