/*
 * Singleton enum supplying the bundle, key, default text and argument list for a value that does
 * not match the mail pattern.
 */
package com.neusoft.talentbase.platform.core.validation.validator.mail;

import com.neusoft.talentbase.platform.core.validation.error.ErrorArgsType;
import com.neusoft.talentbase.platform.core.validation.error.ErrorMessage;

/**
 * 邮件格式错误消息枚举
 */
public enum  MailErrorMessage implements ErrorMessage {
    /**
     * 实例枚举
     */
    INSTANCE;
    /**
     * 获取错误参数列表
     *
     * @return 错误参数列表
     */
    @Override
    public ErrorArgsType[] getArgsNum() {
        // Only the validated attribute is passed to the message, as there is no bound or second
        // field to report.
        return new ErrorArgsType[] {ErrorArgsType.ATTRIBUTE};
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
     * 获取默认消息
     *
     * @return 默认消息
     */
    @Override
    public String getDefaultMessage() {
        return "Mail value not match pattern!";
    }

    /**
     * 获取消息key
     *
     * @return 消息key
     */
    @Override
    public String getMessageKey() {
        return "Mail.Pattern.Error";
    }
}
