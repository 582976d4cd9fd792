/*
 * Registered under the rule name "min", the validator rejects a String field whose trimmed length
 * is below the minLength of its Constraint annotation, and reports MinLengthErrorMessage when it
 * does.
 */
package com.neusoft.talentbase.platform.core.validation.validator.length.min;

import com.neusoft.talentbase.platform.core.validation.Constraint;
import com.neusoft.talentbase.platform.core.validation.IValidator;
import com.neusoft.talentbase.platform.core.validation.Validator;
import com.neusoft.talentbase.platform.core.validation.error.ErrorArg;
import com.neusoft.talentbase.platform.core.validation.error.ErrorMessage;
import com.neusoft.talentbase.platform.core.validation.validator.AbstractValidator;

import java.lang.reflect.Field;

/**
 * 字段最小长度值验证器
 */
@Validator("min")
public class MinLengthValidator extends AbstractValidator implements IValidator {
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
        return null;
    }

    /**
     * 获取当前校验器错误消息
     *
     * @return 错误消息
     */
    @Override
    protected ErrorMessage getErrorMessage() {
        return MinLengthErrorMessage.INSTANCE;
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
        Constraint constraint = field.getAnnotation(Constraint.class);
        // A null value passes, so a missing value is never flagged as too short here.
        if (null == fieldObject) {
            return true;
        }
        // Non-String values are not measured and always pass.
        if (String.class.isAssignableFrom(fieldObject.getClass())) {
            int minLength = constraint.minLength();
            // Trimming makes whitespace-only input measure 0: with minLength 3, "  ab " measures 2
            // and fails, while "abc" passes.
            int length = String.class.cast(fieldObject).trim().length();
            // A minLength of zero or below turns the check off.
            if (minLength > 0 && minLength > length) {
                return false;
            }
        }
        return true;
    }
}
