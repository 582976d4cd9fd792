/*
 * Integer codes that the exception translators attach to a DataAccessException to say which
 * database failure occurred. ExceptionTranslator implements this interface, so it and its
 * subclasses use the names without qualification.
 */
package com.neusoft.talentbase.platform.core.dao.exception;

public interface ExceptionCode {
    // 未知的异常
    public static final int UNKNOWN = -1;
    // bad SQL grammar
    public static final int BAD_SQL_GRAMMER = 1;
    // 重复的键值
    public static final int DUPLICATE_KEY = 2;
    // 添加重复的主键
    public static final int DUPLICATE_PRIMART_KEY = 3;
    // 添加重复的唯一键
    public static final int DUPLICATE_UNIQUE_KEY_COLUMN = 4;
    // 删除PK上的索引
    public static final int DELETE_INDEX_ON_PK = 5;
    // 重复的对象名
    public static final int DUPLICATE_OBJECT_NAME = 6;
    // 重复的索引
    public static final int DUPLICATE_INDEX_COLUMN = 7;
    // 创建唯一索引时字段已存在重复的值
    public static final int UNIQUE_INDEX_DUPLICATE_KW = 9;
    // create unique key 时字段已存在重复的值
    public static final int UNIQUE_KEY_DUPLICATE_KW = 10;
    // create FK 时字段类型不匹配
    public static final int IMCOMPATIBLE_COLUMNS_FOR_FK = 11;
    // FK中字段不存在相应值
    public static final int NOT_FOUND_KW_IN_FK = 12;
    // 删除的外键在系统中不存在
    public static final int FK_NOT_EXIST = 13;
    // FK重复
    public static final int DUPLICATE_FK = 14;
    // 删除FK时表名，字段名错误
    public static final int DEL_FK_WRONG_TAB_OR_COL_NAME = 15;
    // 在存在数据的字段上设置为NULL
    public static final int SET_COLUMN_NULLABLE_WITH_NULLVALUE = 16;
    // 在存在数据的表上添加非空字段
    public static final int ADD_COLUMN_NULLABLE_WITH_TABLEDATA = 17;
    // 创建的表名在当前用户下已存在
    public static final int TABLE_NAME_DUPLICATE = 18;
}
