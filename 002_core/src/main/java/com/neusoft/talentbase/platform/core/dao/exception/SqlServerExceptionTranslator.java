/*
 * Converts a SQLException to a DataAccessException for the SQL Server database type by switching
 * on getErrorCode. Its cases, prefixes and constants match OracleExceptionTranslator case for
 * case, including the comments' Oracle numbering, so a change to one mapping has to be made in
 * both classes to keep them alike. ExceptionTranslator returns one shared instance of this class
 * for EnumDataBase.SQLSERVER.
 */
package com.neusoft.talentbase.platform.core.dao.exception;

import java.sql.SQLException;

class SqlServerExceptionTranslator extends ExceptionTranslator {

    @Override
    public DataAccessException translate(String task, String sql, SQLException e) {
        // The default branch guarantees that sqlInformation is set, while exceptionCode changes
        // from UNKNOWN only when a case matches.
        String sqlInformation = null;
        int exceptionCode = UNKNOWN;
        // The switch uses whatever code the driver reports for this SQLException, matched by exact
        // int value. A null e fails here, before any message is built.
        switch (e.getErrorCode()) {
        // Example: task "save", sql "ALTER TABLE T ADD X" and code 2299 yield "save; Create unique
        // key SQL [ALTER TABLE T ADD X]; " plus the driver message, with UNIQUE_KEY_DUPLICATE_KW
        // (10).
        case 2299:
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
        // This prefix, like the 2298 one, has two spaces before "SQL", so any matching on the
        // message text must allow for that.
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
        // ORA-02429: 无法针对唯一/主键进行删除索引
        case 2429:
        // Falls through with 2429, giving DELETE_INDEX_ON_PK (5).
        case 17081:
            sqlInformation =
                    new StringBuilder("; Delete Index on PK SQL [").append(sql).append("]; ").append(e.getMessage())
                            .toString();
            exceptionCode = DELETE_INDEX_ON_PK;
            break;
        // ORA-01408: 此列列表已索引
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
        // ORA-01758： Modify Table (列必须为空, 才能添加非空约束)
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
            // Only 955 reaches TABLE_NAME_DUPLICATE (18), and the "Add Table" prefix is used
            // whatever statement actually failed.
            sqlInformation =
                    new StringBuilder("; Add Table [").append(sql).append("]; ").append(e.getMessage()).toString();
            exceptionCode = TABLE_NAME_DUPLICATE;
            break;
        // ORA-00001: 违反唯一约束条件
        case 1:
            // The text is the same as for an unknown error, but the code is DUPLICATE_KEY (2),
            // which is the only thing callers can use to tell the two apart.
            sqlInformation = new StringBuilder("; SQL [").append(sql).append("]; ").append(e.getMessage()).toString();
            exceptionCode = DUPLICATE_KEY;
            break;
        case 900:
        case 903:
        case 904:
        case 917:
        case 936:
        case 942:
        // 17006 and the six lower codes all give BAD_SQL_GRAMMER (1) with a "bad SQL grammar"
        // prefix.
        case 17006:
            sqlInformation =
                    new StringBuilder("; bad SQL grammar [").append(sql).append("]; ").append(e.getMessage())
                            .toString();
            exceptionCode = BAD_SQL_GRAMMER;
            break;
        default:
            // No match: the generic prefix is used and exceptionCode stays at UNKNOWN (-1), for
            // example for code 0.
            sqlInformation = new StringBuilder("; SQL [").append(sql).append("]; ").append(e.getMessage()).toString();
            break;
        }
        // The task is prepended after the switch. A null task, sql or message prints as "null"
        // because of String.valueOf and StringBuilder.append.
        return new DataAccessException(new StringBuilder(String.valueOf(task)).append(sqlInformation).toString(), e,
                exceptionCode);
    }

}
