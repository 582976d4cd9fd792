/*
 * Validates the arguments, then delegates to the RestrictQlService chosen by
 * UserDefinedRestrictFactory for the QL type. The presence of dataType values selects
 * getBasicRestrictQl over getRestrictQl, and the values themselves are not passed on.
 */
package com.neusoft.talentbase.platform.dataconstraint.service;

import com.neusoft.talentbase.platform.dataconstraint.constants.EnumQlType;

import java.util.List;

import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

/**
 * 受限控制接口实现
 *
 */
@Service("userDefinedService")
public class UserDefinedServiceImpl implements UserDefinedRestrictService {

    public List<String> getRestrictQlByCode(String dataRestrictTypeCode,
                                            String tableName, String columnName, String alias,
                                            EnumQlType qlType, String... dataType) {
        //验证参数
        Assert.notNull(dataRestrictTypeCode, "dataRestrictTypeCode不能为空");
        // Spring's Assert.notNull throws IllegalArgumentException with the given message, so a
        // null argument stops the call before any lookup.
        Assert.notNull(tableName, "tableName不能为空");
        Assert.notNull(columnName, "columnName不能为空");
        Assert.notNull(alias, "alias不能为空");
        Assert.notNull(qlType, "qlType不能为空");

        //获取Ql对象实例
        RestrictQlService restrictQlService = (RestrictQlService) UserDefinedRestrictFactory.INSTANCE.getQlService(qlType);
        //如果dataType为空，则调用父类方法getRestrictQl生成ql表达式；否则，调用父类方法getBasicRestrictQl生成ql表达式
        if (dataType == null || dataType.length == 0) {
            // No dataType values, so the general restriction path is used.
            return restrictQlService.getRestrictQl(dataRestrictTypeCode,
                    tableName, columnName, alias, qlType);
        } else {
            // Any dataType value, even an empty string, takes the basic-permission path.
            return restrictQlService.getBasicRestrictQl(dataRestrictTypeCode,
                    tableName, columnName, alias, qlType);
        }
    }
}
