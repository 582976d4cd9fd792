package com.neusoft.talentbase.platform.core.validation.validator.length.max;

import com.neusoft.talentbase.platform.core.validation.error.ErrorArgsType;
import com.neusoft.talentbase.platform.core.validation.error.ErrorMessage;

/**
 * 字段长度值最大值的错误消息枚举
 */
public enum MaxLengthErrorMessage implements ErrorMessage{
    /**
     * 实例
     */
    INSTANCE;

    /**
     * 获取消息文件key
     *
     * @return 消息文件中key
     */
    @Override
    public String getBundle() {
        // Every validator here uses this bundle, so each message key must be distinct within it.
        return "messages.validate.message";
    }

    /**
     * 获取消息key
     *
     * @return 消息key
     */
    @Override
    public String getMessageKey() {
        return "Max.Length.Over.Bound";
    }

    /**
     * 获取默认消息
     *
     * @return 默认消息
     */
    @Override
    public String getDefaultMessage() {
        return "Field value's max length over bound!";
    }

    /**
     * 获取错误参数列表
     *
     * @return 错误参数列表
     */
    @Override
    public ErrorArgsType[] getArgsNum() {
        // Arguments are in order: the validated attribute, then the MAXLENGTH-typed bound
        // argument.
        return new ErrorArgsType[] {ErrorArgsType.ATTRIBUTE, ErrorArgsType.MAXLENGTH};
    }
}
