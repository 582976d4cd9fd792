package com.neusoft.talentbase.platform.core.validation.validator.mail;

import com.neusoft.talentbase.platform.core.validation.IValidator;
import com.neusoft.talentbase.platform.core.validation.Validator;
import com.neusoft.talentbase.platform.core.validation.error.ErrorArg;
import com.neusoft.talentbase.platform.core.validation.error.ErrorMessage;
import com.neusoft.talentbase.platform.core.validation.validator.AbstractValidator;

import java.lang.reflect.Field;
import java.util.regex.Pattern;

/**
 * 邮箱格式正确验证器
 */
@Validator("mail")
public class MailValidator extends AbstractValidator implements IValidator {
    /**
     * 邮箱格式正则
     */
    private static final Pattern MAIL_REGEX_PATTERN = Pattern.compile("[\\w\\.\\-]+@([\\w\\-]+\\.)+[\\w\\-]+",Pattern.CASE_INSENSITIVE);

    /**
     * 获取定义错误参数数组
     *
     * @param clazz 当前验证属性所在类
     * @param field 当前验证属性对象
     * @param rule  规则字符串
     * @return 错误参数数组，当不需要定义错误属性时, 返回NULL
     */
    @Override
    protected ErrorArg[] getDefineErrorArg(Class<?> clazz, Field field, String rule) {
        // No DEFINE argument is needed because the message takes only the attribute.
        return null;
    }

    /**
     * 获取当前校验器错误消息
     *
     * @return 错误消息
     */
    @Override
    protected ErrorMessage getErrorMessage() {
        return MailErrorMessage.INSTANCE;
    }

    /**
     * 执行验证
     * @param source 验证属性所在实体类对象
     * @param fieldObject 验证属性
     * @param field 验证属性字段对象
     * @param rule 验证规则字段
     * @return 验证结果
     */
    @Override
    public boolean valid(Object source, Object fieldObject, Field field, String rule) {
        // A null value passes, so an unset mail field is not reported as malformed.
        if(null == fieldObject){
            return true;
        }
        // Only String values are matched; any other type passes unchecked.
        if(String.class.isAssignableFrom(fieldObject.getClass())){
            // The value must take the form local part, "@", then one or more dot-ended labels and
            // a final label. The local part allows letters, digits, underscores, dots and hyphens.
            return getRegexResult(MAIL_REGEX_PATTERN,String.valueOf(fieldObject));
        }
        return true;
    }
}
