/*
 * Picks a translator for each database type and walks an exception's causes to find the
 * SQLException it reads. The static translate(task, sql, dbType, e) is the main entry point. It
 * handles DuplicateKeyException first; otherwise it sends the first SQLException in the cause
 * chain to the translator chosen by getExceptionTranslator.
 */
package com.neusoft.talentbase.platform.core.dao.exception;

import com.neusoft.talentbase.platform.core.dao.EnumDataBase;

import java.sql.SQLException;

import org.hibernate.HibernateException;
import org.hibernate.exception.ConstraintViolationException;
import org.springframework.dao.DuplicateKeyException;

public abstract class ExceptionTranslator implements ExceptionCode {

    /**
     * The translators have no fields, so one instance of each is shared by every call.
     */
    private static final ExceptionTranslator ORACLE_TRANSLATOR = new OracleExceptionTranslator();

    private static final ExceptionTranslator SqlServer_TRANSLATOR = new SqlServerExceptionTranslator();

    private static final ExceptionTranslator DB2_TRANSLATOR = new DB2ExceptionTranslator();

    /**
     * Serves any other database type and uses the two-argument constructor, so no ExceptionCode is
     * passed.
     */
    private static final ExceptionTranslator DEFAULT_TRANSLATOR = new ExceptionTranslator() {
        @Override
        public DataAccessException translate(String task, String sql, SQLException e) {
            return new DataAccessException(new StringBuilder(String.valueOf(task)).append("; SQL [").append(sql)
                    .append("]; ").append(e.getMessage()).toString(), e);
        }
    };

    /**
     * A null dbType matches no branch and gets DEFAULT_TRANSLATOR.
     */
    public static ExceptionTranslator getExceptionTranslator(EnumDataBase dbType) {
        if (dbType == EnumDataBase.ORACLE) {
            return ORACLE_TRANSLATOR;
        }
        else if (dbType == EnumDataBase.DB2) {
            return DB2_TRANSLATOR;
        }
        else if (dbType == EnumDataBase.SQLSERVER) {
            return SqlServer_TRANSLATOR;
        }
        else {
            return DEFAULT_TRANSLATOR;
        }
    }

    public abstract DataAccessException translate(String task, String sql, SQLException e);

    public static DataAccessException translate(HibernateException e) {
        // A null input still yields an exception object, built with the no-argument constructor.
        if (e == null) {
            return new DataAccessException();
        }
        if (e instanceof ConstraintViolationException) {
            // Every constraint violation is reported as DUPLICATE_KEY (2) with an empty message.
            return new DataAccessException("", e, DUPLICATE_KEY);
        }
        return new DataAccessException(e);
    }

    public static DataAccessException translate(String task, String sql, EnumDataBase dbType, Exception e) {
        if (e instanceof DuplicateKeyException) {
            return new DataAccessException(new StringBuilder(String.valueOf(task)).append("; SQL [").append(sql)
                    .append("]; ").append(e.getMessage()).toString(), e, DUPLICATE_KEY);
        }

        // 沿异常链查找第一个SQLException
        Throwable temp = e;
        // Starts with e itself and stops at the first SQLException; temp is left null when the
        // chain has none.
        for (; temp != null; temp = temp.getCause()) {
            if (temp instanceof SQLException) {
                break;
            }
        }

        if (temp == null) {
            return new DataAccessException(e);
        }
        ExceptionTranslator translator = getExceptionTranslator(dbType);
        return translator.translate(task, sql, (SQLException) temp);
    }

    /**
     * Shorthand that passes empty strings for task and sql, so those parts of the message are
     * blank.
     */
    public static DataAccessException translate(EnumDataBase dbType, Exception e) {
        return translate("", "", dbType, e);
    }

}
