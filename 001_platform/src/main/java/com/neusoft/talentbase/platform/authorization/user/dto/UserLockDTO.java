/*
 * Records an account's lock state, its failed-attempt count and the date of the last attempt, as a
 * Serializable bean with plain getters and setters.
 */
package com.neusoft.talentbase.platform.authorization.user.dto;

import com.neusoft.talentbase.platform.core.time.TBDate;

import java.io.Serializable;

/**
 * 当前用户账户锁定信息
 */
public class UserLockDTO implements Serializable {

    private static final long serialVersionUID = 2048298313355626413L;
    private boolean isLock; //是否锁定
    private TBDate lastAttemptDate; //最后一次尝试日期
    /**
     * An int defaulting to 0, while isLock defaults to false, so a new instance reads as unlocked
     * with no errors.
     */
    private int errorNum; //错误次数
    
    public boolean isLock() {
        return isLock;
    }
    public void setLock(boolean isLock) {
        this.isLock = isLock;
    }
    public TBDate getLastAttemptDate() {
        return lastAttemptDate;
    }
    public void setLastAttemptDate(TBDate lastAttemptDate) {
        this.lastAttemptDate = lastAttemptDate;
    }
    public int getErrorNum() {
        return errorNum;
    }
    public void setErrorNum(int errorNum) {
        this.errorNum = errorNum;
    }
}
