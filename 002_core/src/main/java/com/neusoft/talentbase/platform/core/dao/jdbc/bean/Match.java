/*
 * Marks a field with a runtime-readable string naming the query method used when matching that
 * field against a query string.
 */
package com.neusoft.talentbase.platform.core.dao.jdbc.bean;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface Match {
    /**
     * @return 字段的查询串匹配采用的查询方法
     */
    String value();
}
