/*
 * Extends the basic DTO with an integer state flag that starts as new and can be set to
 * unmodified, modified or deleted using the four constants below.
 */
package com.neusoft.talentbase.platform.core.dto;

/**
 * 带状态标记的DTO
 */
public class StateAwareDTO extends BasicDTO {

    private static final long serialVersionUID = -9090241331111867411L;

    public static final int STATE_NEW = 0; // 新建
    public static final int STATE_UNMODIFY = 1; // 未修改
    public static final int STATE_MODIFY = 2; // 修改
    public static final int STATE_DELETE = 3; // 删除

    /**
     * Starts at STATE_NEW; the setter stores any int it is given.
     */
    private int objectState = STATE_NEW;

    /**对象的状态，见STATE_NEW等属性*/
    public int getObjectState() {
        return objectState;
    }

    /**对象的状态，见STATE_NEW等属性*/
    public void setObjectState(int objectState) {
        this.objectState = objectState;
    }
}
