/*
 * Singleton enum giving the shared validation bundle, message key, default text and argument types
 * for the minimum length error.
 */
package com.neusoft.talentbase.platform.core.validation.validator.length.min;

import com.neusoft.talentbase.platform.core.validation.error.ErrorArgsType;
import com.neusoft.talentbase.platform.core.validation.error.ErrorMessage;

/**
 * 字段长度值最小值的验枚举验证错误消息
 */
public enum MinLengthErrorMessage implements ErrorMessage{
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
        return "messages.validate.message";
    }

    /**
     * 获取消息key
     *
     * @return 消息key
     */
    @Override
    public String getMessageKey() {
        // The bundle is shared with the other validation messages, so only this key picks out the
        // minimum length text.
        return "Min.Length.Over.Bound";
    }

    /**
     * 获取默认消息
     *
     * @return 默认消息
     */
    @Override
    public String getDefaultMessage() {
        return "Field value's min length over bound!";
    }

    /**
     * 获取错误参数列表
     *
     * @return 错误参数列表
     */
    @Override
    public ErrorArgsType[] getArgsNum() {
        // Arguments follow this order: the validated attribute first, then the MINLENGTH-typed
        // bound, the same layout as the maximum length message.
        return new ErrorArgsType[] {ErrorArgsType.ATTRIBUTE, ErrorArgsType.MINLENGTH};
    }
}
