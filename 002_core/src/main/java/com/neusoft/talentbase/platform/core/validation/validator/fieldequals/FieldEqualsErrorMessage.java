/*
 * Singleton enum describing the error for the two-field comparison check: it names the shared
 * validation message bundle, the message key and the default text, and declares that the message
 * takes two arguments.
 */
package com.neusoft.talentbase.platform.core.validation.validator.fieldequals;

import com.neusoft.talentbase.platform.core.validation.error.ErrorArgsType;
import com.neusoft.talentbase.platform.core.validation.error.ErrorMessage;

/**
 * 两个属性相应验证的错误信息枚举
 */
public enum FieldEqualsErrorMessage implements ErrorMessage {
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
        return "Two.Field.Euqals";
    }

    /**
     * 获取错误参数列表
     *
     * @return 错误参数列表
     */
    @Override
    public ErrorArgsType[] getArgsNum() {
        // Order matters: the first argument describes the validated attribute and the second the
        // attribute it is compared with.
        return new ErrorArgsType[]{ErrorArgsType.ATTRIBUTE, ErrorArgsType.SECONDATTRIBUTE};
    }

    /**
     * 获取默认消息
     *
     * @return 默认消息
     */
    @Override
    public String getDefaultMessage() {
        return "Two field value cann't equals!";
    }
}
