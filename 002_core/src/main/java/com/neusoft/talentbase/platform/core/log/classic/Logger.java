package com.neusoft.talentbase.platform.core.log.classic;

/**
 * 持久化逻辑日志
 * 
 */
public interface Logger {

    /**
     *业务日志,操作者是谁,做了什么,无论是调试、还是系统异常、还是错误,都要查询对应人员执行的操作来排查问题.
     * 这些内容很少,体积也较小,适合持久化到数据库中.
     * 全部逻辑代码中所有数据均采用事后参数的MessageFormat机制记录参数信息
     * @param message
     * @param objects
     */
	public void biz(String message, Object... objects);
	
	/**
     * 是否debug可打印,用于debug级别日志的性能敏感操作处
     * @return
     */
    public boolean isDebugEnabled();

    /**
     * debug类别的日志,一般用于调试过程,包括进出参数和debug标志.
     * 全部逻辑代码中所有数据均采用事后参数的MessageFormat机制记录参数信息
     * @param message
     * @param objects
     */
    public void debug(String message, Object... objects);
    
    /**
     * The Throwable variants write the message as is. Only the Object... variants fill {0}-style
     * placeholders.
     */
    public void debug(String message, Throwable t);
    
    
    /**
     * 是否info可打印,用于info级别日志的性能敏感操作处
     * @return
     */
    public boolean isInfoEnabled();
    
    /**
     * info类别日志,一般用于打印无关紧要的条件信息,比如当前方法什么都没干结束掉了,这样的情况可以用logger.info一下.
     * 全部逻辑代码中所有数据均采用事后参数的MessageFormat机制记录参数信息
     * @param message
     * @param objects
     */
    public void info(String message, Object... objects);
    
    /**
     * Same contract as debug(String, Throwable), at info level.
     */
    public void info(String message, Throwable t);
    
    
    /**
     * 是否警告信息（异常）可打印,用于打印警告信息级别日志的性能敏感操作处,这是预期的异常情况,比如业务校验错误,并不代表系统异常或不可用!不重要的警告可以不用打印堆栈!
     * @return
     */
    public boolean isWarnEnabled();
    
    /**
     * 知晓有异常发生,做了处理,但是这个情况不至于导致系统挂掉
     * @param message
     * @param objects
     */
    public void warn(String message, Object... objects);
    
    /**
     * Same contract as debug(String, Throwable), at warn level.
     */
    public void warn(String message, Throwable t);
    
    /**
     * 是否错误信息（异常）可打印,用于打印错误信息级别日志的性能敏感操作处,这是重大异常情况,导致系统不可用或数据错误!系统运营人员必须手动处理!这样的信息需要打印堆栈!!!!!
     * @return
     */
    public boolean isErrorEnabled();
    
    /**
     * 系统不可用信息,通用情况处理方式是加在程序的最外层入口处,大并发环境下需要进行包装,而不只是简单的打印堆栈
     * @param message
     * @param objects
     */
    public void error(String message, Object... objects);
    
    /**
     * Same contract as debug(String, Throwable), at error level.
     */
    public void error(String message, Throwable t);
	
}
