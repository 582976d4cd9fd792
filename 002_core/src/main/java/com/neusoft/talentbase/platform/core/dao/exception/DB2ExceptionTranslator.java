/*
 * Turns a SQLException from a DB2 connection into a DataAccessException by switching on the
 * driver's vendor error code. Each recognised code picks a message prefix naming the kind of
 * statement, plus one of the ExceptionCode constants. Every other code keeps UNKNOWN and a generic
 * prefix. The class is package-private and is reached through
 * ExceptionTranslator.getExceptionTranslator, which hands out one shared instance.
 */
package com.neusoft.talentbase.platform.core.dao.exception;

import java.sql.SQLException;

class DB2ExceptionTranslator extends ExceptionTranslator {

    @Override
    public DataAccessException translate(String task, String sql, SQLException e) {
        // exceptionCode starts at UNKNOWN (-1), so the default branch only has to build the
        // message; sqlInformation is set in every branch.
        String sqlInformation = null;
        int exceptionCode = UNKNOWN;
        // e must be non-null, since getErrorCode is called on it directly. Codes are compared as
        // exact ints, so the sign matters: -542 and -669 are separate from every positive code
        // below.
        switch (e.getErrorCode()) {
        // Two codes fall through to one branch. Example: task "t", sql "S" and code -542 give "t;
        // Create unique key SQL [S]; " plus the driver message, with UNIQUE_KEY_DUPLICATE_KW (10).
        case -542:
        case 2299:
            // Each branch appends the SQL in square brackets and then the driver's own message, so
            // the original error text always reaches the result.
            sqlInformation =
                    new StringBuilder("; Create unique key SQL [").append(sql).append("]; ").append(e.getMessage())
                            .toString();
            exceptionCode = UNIQUE_KEY_DUPLICATE_KW;
            break;
        case 1452:
            sqlInformation =
                    new StringBuilder("; Create Unique Index SQL [").append(sql).append("]; ").append(e.getMessage())
                            .toString();
            exceptionCode = UNIQUE_INDEX_DUPLICATE_KW;
            break;
        case 2298:
            sqlInformation =
                    new StringBuilder("; Create Foreign Key  SQL [").append(sql).append("]; ").append(e.getMessage())
                            .toString();
            exceptionCode = NOT_FOUND_KW_IN_FK;
            break;
        case 2443:
            sqlInformation =
                    new StringBuilder("; Delete foreign key  SQL [").append(sql).append("]; ").append(e.getMessage())
                            .toString();
            exceptionCode = FK_NOT_EXIST;
            break;
        case 2275:
            sqlInformation =
                    new StringBuilder("; Create Foreign Key SQL [").append(sql).append("]; ").append(e.getMessage())
                            .toString();
            exceptionCode = DUPLICATE_FK;
            break;
        case 2267:
            sqlInformation =
                    new StringBuilder("; Create Foreign Key SQL [").append(sql).append("]; ").append(e.getMessage())
                            .toString();
            exceptionCode = IMCOMPATIBLE_COLUMNS_FOR_FK;
            break;
        case 2264:
            sqlInformation =
                    new StringBuilder("; Create key or index SQL [").append(sql).append("]; ").append(e.getMessage())
                            .toString();
            exceptionCode = DUPLICATE_OBJECT_NAME;
            break;
        case 2260:
            sqlInformation =
                    new StringBuilder("; Create primary key SQL [").append(sql).append("]; ").append(e.getMessage())
                            .toString();
            exceptionCode = DUPLICATE_PRIMART_KEY;
            break;
        case 2261:
            sqlInformation =
                    new StringBuilder("; Create unique key SQL [").append(sql).append("]; ").append(e.getMessage())
                            .toString();
            exceptionCode = DUPLICATE_UNIQUE_KEY_COLUMN;
            break;
        case -669:
            sqlInformation =
                    new StringBuilder("; Delete Index on PK SQL [").append(sql).append("]; ").append(e.getMessage())
                            .toString();
            exceptionCode = DELETE_INDEX_ON_PK;
            break;
        case 1408:
            sqlInformation =
                    new StringBuilder("; Duplicate Index SQL [").append(sql).append("]; ").append(e.getMessage())
                            .toString();
            exceptionCode = DUPLICATE_INDEX_COLUMN;
            break;
        case 2296:
            sqlInformation =
                    new StringBuilder("; Set Column Nullable [").append(sql).append("]; ").append(e.getMessage())
                            .toString();
            exceptionCode = SET_COLUMN_NULLABLE_WITH_NULLVALUE;
            break;
        case 1758:
            sqlInformation =
                    new StringBuilder("; Add Column Nullable [").append(sql).append("]; ").append(e.getMessage())
                            .toString();
            exceptionCode = ADD_COLUMN_NULLABLE_WITH_TABLEDATA;
            break;
        // ORA-00900：无效的SQL语句, ORA-0903：表名无效, ORA-00904：列名无效, ORA-00917：缺少逗号,
        // ORA-00936：缺少表达式, ORA-00942：表或视图不存在, ORA-00955 名称已由现有对象使用
        // 955 alone gives TABLE_NAME_DUPLICATE; the six grammar and missing-object codes share the
        // 17006 branch below.
        case 955:
            sqlInformation =
                    new StringBuilder("; Add Table [").append(sql).append("]; ").append(e.getMessage()).toString();
            exceptionCode = TABLE_NAME_DUPLICATE;
            break;
        // ORA-00001: 违反唯一约束条件
        case 1:
            // Uses the same prefix as the default branch, so the message alone cannot tell this
            // case apart; only DUPLICATE_KEY (2) in the code does.
            sqlInformation = new StringBuilder("; SQL [").append(sql).append("]; ").append(e.getMessage()).toString();
            exceptionCode = DUPLICATE_KEY;
            break;
        case 900:
        case 903:
        case 904:
        case 917:
        case 936:
        case 942:
        case 17006:
            sqlInformation =
                    new StringBuilder("; bad SQL grammar [").append(sql).append("]; ").append(e.getMessage())
                            .toString();
            exceptionCode = BAD_SQL_GRAMMER;
            break;
        // An unmatched code, for example 1234, gets the plain "; SQL [...]; " prefix and leaves
        // exceptionCode at UNKNOWN, so callers see -1.
        default:
            sqlInformation = new StringBuilder("; SQL [").append(sql).append("]; ").append(e.getMessage()).toString();
            break;
        }
        // String.valueOf writes a null task as "null", and StringBuilder.append writes a null sql
        // or message the same way. The SQLException and the chosen code are passed along with the
        // text.
        return new DataAccessException(new StringBuilder(String.valueOf(task)).append(sqlInformation).toString(), e,
                exceptionCode);
    }

}
