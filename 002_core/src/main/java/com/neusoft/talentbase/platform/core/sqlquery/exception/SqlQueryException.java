package com.neusoft.talentbase.platform.core.sqlquery.exception;

import com.neusoft.talentbase.platform.core.exception.BusinessException;
import com.neusoft.talentbase.platform.core.exception.ExceptionType;

public class SqlQueryException extends BusinessException
{
    private static final long serialVersionUID = 6276735005669536746L;

    public SqlQueryException(ExceptionType type)
    {
        super(type);
    }

    /**
     * @param type
     *            ExceptionType
     * @param args
     *            parameters to use in the resource bundle
     */
    public SqlQueryException(ExceptionType type, String[] args)
    {
        super(type, args);
    }

    /**
     * @param msg
     *            String of message
     * @param e
     *            Throwable
     * @param type
     *            ExceptionType
     */
    public SqlQueryException(String msg, Throwable e, ExceptionType type)
    {
        super(msg, e, type);
    }

    /**
     * @param msg
     *            String of message
     * @param e
     *            Throwable
     * @param type
     *            ExceptionType
     * @param args
     *            parameters to use in the resource bundle
     */
    public SqlQueryException(String msg, Throwable e, ExceptionType type, String[] args)
    {
        super(msg, e, type, args);
    }
}
