/*
 * Runtime-retained type annotation. Its value is the registry name under which CacheFactroy stores
 * the annotated CacheBean, and getCacheBean looks beans up by that same string.
 */
package com.neusoft.talentbase.platform.core.cache.service;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ java.lang.annotation.ElementType.TYPE })
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface CacheRegister {

    /**
     * 注册Cache名称
     * 
     * @return
     */
    String value();
}
