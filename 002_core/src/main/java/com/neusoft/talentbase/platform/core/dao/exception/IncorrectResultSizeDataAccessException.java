/*
 * Builds a DataAccessException whose message states an expected and an actual result count.
 * Example: (1, 3) gives "Incorrect result size: expected 1, actual 3".
 */
package com.neusoft.talentbase.platform.core.dao.exception;

/**
 * 查询结果的个数不正确.
 *
 */
public class IncorrectResultSizeDataAccessException extends DataAccessException {

    private static final long serialVersionUID = -122142134599504039L;

    /**
     * 构造.
     * 
     * @param expectedSize 期望的个数.
     * @param actualSize 实际的个数.
     */
    public IncorrectResultSizeDataAccessException(int expectedSize, int actualSize) {
        super("Incorrect result size: expected " + expectedSize + ", actual " + actualSize);
    }
}
