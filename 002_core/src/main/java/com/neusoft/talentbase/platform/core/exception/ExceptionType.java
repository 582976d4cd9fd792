/*
 * Base for error types. Each pairs a message code with an argument count, both fixed at
 * construction, and a subclass supplies the resource bundle name through getResource.
 */
package com.neusoft.talentbase.platform.core.exception;

import java.io.Serializable;

public abstract class ExceptionType implements Serializable {

    private static final long serialVersionUID = -794725803017048215L;

    private final String code;

    private final int argNum;

    protected ExceptionType(String code, int argNum) {
        this.code = code;
        this.argNum = argNum;
    }

    public abstract String getResource();

    public int getArgNum() {
        return argNum;
    }

    public String getCode() {
        return code;
    }

}
