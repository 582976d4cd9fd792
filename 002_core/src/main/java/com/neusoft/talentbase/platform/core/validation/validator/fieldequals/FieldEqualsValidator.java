/*
 * Registered under the rule name "equals", the validator compares a field's value with another
 * field of the same object and supplies FieldEqualsErrorMessage as its error description. valid
 * gets the other field's name by passing the field's Constraint value to parseConstraint, then
 * reads that field's value by reflection.
 */
package com.neusoft.talentbase.platform.core.validation.validator.fieldequals;

import com.neusoft.talentbase.platform.core.utils.ReflectionUtil;
import com.neusoft.talentbase.platform.core.validation.Constraint;
import com.neusoft.talentbase.platform.core.validation.IValidator;
import com.neusoft.talentbase.platform.core.validation.Validator;
import com.neusoft.talentbase.platform.core.validation.error.ErrorArg;
import com.neusoft.talentbase.platform.core.validation.error.ErrorMessage;
import com.neusoft.talentbase.platform.core.validation.validator.AbstractValidator;

import java.lang.reflect.Field;

/**
 * 两个属性相同验证
 */
@Validator("equals")
public class FieldEqualsValidator extends AbstractValidator implements IValidator{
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
        // An absent value is accepted, so a null field passes without the other field being read.
        if (null == fieldObject) {
            return true;
        }
        Object sec = ReflectionUtil.getFieldValue(source,parseConstraint(constraint.value(),"equals"));
        // A null partner fails even though the validated value is present.
        if(null == sec) {
            return false;
        }
        // Runtime classes must match exactly: an Integer 1 compared with a Long 1 fails here
        // before equals is reached.
        if(sec.getClass() != fieldObject.getClass()) {
            return false;
        }
        if(sec.equals(fieldObject)) {
            return true;
        }
        return false;
    }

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
        // No extra arguments are defined, which null signals.
        return null;
    }

    /**
     * 获取当前校验器错误消息
     *
     * @return 错误消息
     */
    @Override
    protected ErrorMessage getErrorMessage() {
        return FieldEqualsErrorMessage.INSTANCE;
    }
}
