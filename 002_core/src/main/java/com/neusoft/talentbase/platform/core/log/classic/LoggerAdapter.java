/*
 * Declares the per-backend logging operations that LoggerProvider creates and caches by name. Each
 * level has an enabled check and write overloads taking a plain message, a template with one or
 * two arguments, or an argument array, with fqcn always first. Info is the only level without a
 * Throwable overload.
 */
package com.neusoft.talentbase.platform.core.log.classic;

public interface LoggerAdapter {

    public boolean isDebugEnabled();

    public boolean isWarnEnabled();

    /**
     * Biz has its own enabled check here, while LoggerImpl passes biz calls on without any level
     * check.
     */
    public boolean isBizEnabled();
    
    public boolean isInfoEnabled();
    
    public boolean isErrorEnabled();

    public void debug(String fqcn, String message);

    public void debug(String fqcn, String message, Throwable t);

    public void debug(String fqcn, String template, Object arg);

    public void debug(String fqcn,String m1, Object arg0, Object arg1);

    public void debug(String fqcn,String template, Object[] args);
    
    
    public void info(String fqcn, String message);
    
    public void info(String fqcn, String template, Object arg);
    
    public void info(String fqcn,String template, Object arg0, Object arg1);
    
    public void info(String fqcn,String template, Object[] args);
    
    
    public void biz(String fqcn, String message);

    public void biz(String fqcn, String message, Throwable t);

    public void biz(String fqcn,String template,  Object arg);

    public void biz(String fqcn,String m1, Object arg0, Object arg1);

    public void biz(String fqcn, String template, Object[] args);
  

    public void warn(String fqcn, String message, Throwable t);

    public void warn(String fqcn,String template,  Object arg);

    public void warn(String fqcn,String m1, Object arg0, Object arg1);

    public void warn(String fqcn,String template, Object[] args);

    public void warn(String fqcn, String message);

    
    
    public void error(String fqcn, String message);

    public void error(String fqcn, String message, Throwable t);

    public void error(String fqcn, String template, Object arg);

    public void error(String fqcn, String m1, Object arg0, Object arg1);

    public void error(String fqcn, String template, Object[] args);

}
