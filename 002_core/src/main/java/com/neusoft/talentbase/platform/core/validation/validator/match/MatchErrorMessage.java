/*
 * Singleton enum describing the error reported when a field value does not match an expression,
 * using the shared validation bundle.
 */
package com.neusoft.talentbase.platform.core.validation.validator.match;

import com.neusoft.talentbase.platform.core.validation.error.ErrorArgsType;
import com.neusoft.talentbase.platform.core.validation.error.ErrorMessage;

/**
 * 字符转匹配表达式验证的错误消息枚举
 */
public enum  MatchErrorMessage implements ErrorMessage {
    /**
     * 错误信息实例
     */
    INSTANCE;
    /**
     * 获取错误参数列表
     *
     * @return 错误参数列表
     */
    @Override
    public ErrorArgsType[] getArgsNum() {
        // The attribute comes first; the second argument is of the DEFINE type, unlike the length
        // messages, whose second argument is a typed bound.
        return new ErrorArgsType[]{ErrorArgsType.ATTRIBUTE,ErrorArgsType.DEFINE};
    }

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
        return "Compare.Pattern.Error";
    }

    /**
     * 获取默认消息
     *
     * @return 默认消息
     */
    @Override
    public String getDefaultMessage() {
        return "Field value not match expression!";
    }
}
