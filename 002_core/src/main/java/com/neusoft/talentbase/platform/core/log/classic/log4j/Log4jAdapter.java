/*
 * Bridges the platform's LoggerAdapter interface onto log4j by subclassing log4j's Logger, so
 * every call ends in Logger.log with the caller's class name and a level. Instances are created
 * only through getLogger, which gives LogManager a factory that builds this subclass for names not
 * yet in the repository. Methods that take a format string and arguments check first whether the
 * level is enabled, then expand {} placeholders with SLF4J's MessageFormatter. Plain-message
 * methods go straight to Logger.log, which applies the level check itself.
 */
package com.neusoft.talentbase.platform.core.log.classic.log4j;

import com.neusoft.talentbase.platform.core.log.classic.LoggerAdapter;

import org.apache.log4j.Level;
import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggerFactory;
import org.slf4j.helpers.FormattingTuple;
import org.slf4j.helpers.MessageFormatter;

public class Log4jAdapter extends Logger implements LoggerAdapter {

    /**
     * Shared by all calls to getLogger. LogManager consults it only when the named logger does not
     * exist yet, so an existing plain Logger of that name is returned unchanged.
     */
    private static LoggerFactory loggerFactory = new ExtLoggerFactory();

    protected Log4jAdapter(String loggerName) {
        super(loggerName);
    }

    /**
     * For that reason the return type is Logger, not Log4jAdapter, and callers must check the
     * runtime type before casting.
     */
    public static Logger getLogger(String name) {
        return LogManager.getLogger(name, loggerFactory);
    }

    /**
     * Its only job is to construct Log4jAdapter, so the repository stores this subclass.
     */
    static class ExtLoggerFactory implements LoggerFactory {
        public Logger makeNewLoggerInstance(String name) {
            return new Log4jAdapter(name);
        }
    }

    /**
     * 输出DEBUG级别的日志
     * 
     * @param msg
     *            日志内容
     * @param ex
     *            异常
     */
    @Override
    public void debug(String callerFQCN, String msg, Throwable ex) {
        // callerFQCN tells log4j which class to treat as the logging call site. Location info such
        // as class, method and line then points at the caller rather than at this adapter.
        super.log(callerFQCN, Level.DEBUG, msg, ex);
    }

    /**
     * 输出DEBUG级别的日志
     * 
     * @param msg
     *            日志内容
     */
    @Override
    public void debug(String callerFQCN, String msg) {
        super.log(callerFQCN, Level.DEBUG, msg, null);
    }

    /**
     * 输出DEBUG级别的日志
     * 
     * @param arg
     *            日志内容
     */
    @Override
    public void debug(String callerFQCN, String format, Object arg) {
        // Checking first skips the formatting cost when DEBUG is off.
        if (super.isDebugEnabled()) {
            // Each {} in format is replaced by the argument in turn: "saved {}" with 42 gives
            // "saved 42". Only the formatted message is logged, with a null throwable.
            FormattingTuple msgStr = MessageFormatter.format(format, arg);
            super.log(callerFQCN, Level.DEBUG, msgStr.getMessage(), null);
        }
    }

    /**
     * 输出DEBUG级别的日志
     * 
     * @param arg1
     *            日志内容
     * @param arg2
     *            日志内容
     */
    @Override
    public void debug(String callerFQCN, String format, Object arg1, Object arg2) {
        if (super.isDebugEnabled()) {
            FormattingTuple msgStr = MessageFormatter.format(format, arg1, arg2);
            super.log(callerFQCN, Level.DEBUG, msgStr.getMessage(), null);
        }
    }

    /**
     * 输出DEBUG级别的日志(数组)
     * 
     * @param argArray
     *            日志内容
     */
    @Override
    public void debug(String callerFQCN, String format, Object[] argArray) {
        if (super.isDebugEnabled()) {
            // arrayFormat fills placeholders from the array in order: "{} of {}" with [3, 10]
            // gives "3 of 10". Placeholders beyond the array length stay as literal {}.
            FormattingTuple msgStr = MessageFormatter.arrayFormat(format, argArray);
            super.log(callerFQCN, Level.DEBUG, msgStr.getMessage(), null);
        }
    }

    /**
     * 输出INFO级别的日志
     * 
     * @param msg
     *            日志内容
     */
    @Override
    public void info(String callerFQCN, String msg) {
        // There is no isInfoEnabled guard here because there is nothing to format; Logger.log
        // drops the message if INFO is off.
        super.log(callerFQCN, Level.INFO, msg, null);
    }

    /**
     * 输出INFO级别的日志
     * 
     * @param arg
     *            日志内容
     */
    @Override
    public void info(String callerFQCN, String format, Object arg) {
        if (super.isInfoEnabled()) {
            FormattingTuple msgStr = MessageFormatter.format(format, arg);
            super.log(callerFQCN, Level.INFO, msgStr.getMessage(), null);

        }
    }

    /**
     * 输出INFO级别的日志
     * 
     * @param arg1
     *            日志内容
     * @param arg2
     *            日志内容
     */
    @Override
    public void info(String callerFQCN, String format, Object arg1, Object arg2) {
        if (super.isInfoEnabled()) {
            FormattingTuple msgStr = MessageFormatter.format(format, arg1, arg2);
            super.log(callerFQCN, Level.INFO, msgStr.getMessage(), null);

        }
    }

    /**
     * 输出INFO级别的日志(数组)
     * 
     * @param argArray
     *            日志内容
     */
    @Override
    public void info(String callerFQCN, String format, Object[] argArray) {
        if (super.isInfoEnabled()) {
            FormattingTuple msgStr = MessageFormatter.arrayFormat(format, argArray);
            super.log(callerFQCN, Level.INFO, msgStr.getMessage(), null);

        }
    }

    /**
     * 输出BIZ级别的日志
     * 
     * @param msg
     *            日志内容
     */
    @Override
    public void biz(String callerFQCN, String msg) {
        // Uses the custom BizLevel.BIZ, so the message is emitted when the logger's effective
        // level is BIZ or lower, such as INFO or DEBUG, and suppressed at WARN or above.
        super.log(callerFQCN, BizLevel.BIZ, msg, null);
    }

    /**
     * 输出BIZ级别的日志
     * 
     * @param msg
     *            日志内容
     * @param ex
     *            异常
     */
    @Override
    public void biz(String callerFQCN, String msg, Throwable ex) {
        super.log(callerFQCN, BizLevel.BIZ, msg, ex);
    }

    /**
     * 输出BIZ级别的日志
     * 
     * @param arg
     *            日志内容
     */
    @Override
    public void biz(String callerFQCN, String format, Object arg) {
        // isBizEnabled is defined in this class because log4j's Logger has no check for the custom
        // level.
        if (isBizEnabled()) {
            FormattingTuple msgStr = MessageFormatter.format(format, arg);
            super.log(callerFQCN, BizLevel.BIZ, msgStr.getMessage(), null);

        }
    }

    /**
     * 输出BIZ级别的日志
     * 
     * @param arg1
     *            日志内容
     * @param arg2
     *            日志内容
     */
    @Override
    public void biz(String callerFQCN, String format, Object arg1, Object arg2) {
        if (isBizEnabled()) {
            FormattingTuple msgStr = MessageFormatter.format(format, arg1, arg2);
            super.log(callerFQCN, BizLevel.BIZ, msgStr.getMessage(), null);

        }
    }

    /**
     * 输出BIZ级别的日志(数组)
     * 
     * @param argArray
     *            日志内容(数组)
     */
    @Override
    public void biz(String callerFQCN, String format, Object[] argArray) {
        if (isBizEnabled()) {
            FormattingTuple msgStr = MessageFormatter.arrayFormat(format, argArray);
            super.log(callerFQCN, BizLevel.BIZ, msgStr.getMessage(), null);

        }
    }

    /**
     * 输出WARN级别的日志
     * 
     * @param msg
     *            日志内容
     */
    @Override
    public void warn(String callerFQCN, String msg) {
        super.log(callerFQCN, Level.WARN, msg, null);
    }

    /**
     * 输出WARN级别的日志
     * 
     * @param msg
     *            日志内容
     * @param e
     *            异常
     */
    @Override
    public void warn(String callerFQCN, String msg, Throwable e) {
        super.log(callerFQCN, Level.WARN, msg, e);
    }

    /**
     * 输出WARN级别的日志
     * 
     * @param arg
     *            日志内容
     */
    @Override
    public void warn(String callerFQCN, String format, Object arg) {
        if (isWarnEnabled()) {
            FormattingTuple msgStr = MessageFormatter.format(format, arg);
            super.log(callerFQCN, Level.WARN, msgStr.getMessage(), null);

        }
    }

    /**
     * 输出WARN级别的日志
     * 
     * @param arg1
     *            日志内容
     * @param arg2
     *            日志内容
     */
    @Override
    public void warn(String callerFQCN, String format, Object arg1, Object arg2) {
        if (isWarnEnabled()) {
            FormattingTuple msgStr = MessageFormatter.format(format, arg1, arg2);
            super.log(callerFQCN, Level.WARN, msgStr.getMessage(), null);

        }
    }

    /**
     * 输出WARN级别的日志(数组)
     * 
     * @param argArray
     *            日志内容(数组)
     */
    @Override
    public void warn(String callerFQCN, String format, Object[] argArray) {
        if (isWarnEnabled()) {
            FormattingTuple msgStr = MessageFormatter.arrayFormat(format, argArray);
            super.log(callerFQCN, Level.WARN, msgStr.getMessage(), null);

        }
    }

    /**
     * 输出ERROR级别的日志
     * 
     * @param msg
     *            日志内容
     */
    @Override
    public void error(String callerFQCN, String msg) {
        super.log(callerFQCN, Level.ERROR, msg, null);
    }

    /**
     * 输出ERROR级别的日志
     * 
     * @param msg
     *            日志
     * @param ex
     *            异常
     */
    @Override
    public void error(String callerFQCN, String msg, Throwable ex) {
        // The exception is passed to log4j along with the message, so appenders can render its
        // stack trace.
        super.log(callerFQCN, Level.ERROR, msg, ex);
    }

    /**
     * 输出ERROR级别的日志
     * 
     * @param arg
     *            日志内容
     */
    @Override
    public void error(String callerFQCN, String format, Object arg) {
        if (isErrorEnabled()) {
            FormattingTuple msgStr = MessageFormatter.format(format, arg);
            super.log(callerFQCN, Level.ERROR, msgStr.getMessage(), null);

        }
    }

    /**
     * 输出ERROR级别的日志
     * 
     * @param arg1
     *            日志内容
     * @param arg2
     *            日志内容
     */
    @Override
    public void error(String callerFQCN, String format, Object arg1, Object arg2) {
        if (isErrorEnabled()) {
            FormattingTuple msgStr = MessageFormatter.format(format, arg1, arg2);
            super.log(callerFQCN, Level.ERROR, msgStr.getMessage(), null);

        }
    }

    /**
     * 输出ERROR级别的日志(数组)
     * 
     * @param argArray
     *            日志内容(数组)
     */
    @Override
    public void error(String callerFQCN, String format, Object[] argArray) {
        // With a null or empty argArray, the format string is logged as written.
        if (isErrorEnabled()) {
            FormattingTuple msgStr = MessageFormatter.arrayFormat(format, argArray);
            super.log(callerFQCN, Level.ERROR, msgStr.getMessage(), null);

        }
    }

    /**
     * isEnabledFor compares BIZ against the effective level and also honours the repository-wide
     * threshold.
     */
    @Override
    public boolean isBizEnabled() {
        return super.isEnabledFor(BizLevel.BIZ);
    }

    /**
     * The ERROR and WARN checks are added here through isEnabledFor, since log4j's Logger supplies
     * isDebugEnabled and isInfoEnabled but no methods like these for the other levels.
     */
    @Override
    public boolean isErrorEnabled() {
        return super.isEnabledFor(Level.ERROR);
    }

    @Override
    public boolean isWarnEnabled() {
        return super.isEnabledFor(Level.WARN);
    }
}
