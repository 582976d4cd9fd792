/*
 * Copies bean properties from one object onto another with Commons BeanUtils and returns the
 * target object.
 */
package com.neusoft.talentbase.platform.core.utils;

import org.apache.commons.beanutils.BeanUtils;

public class BeanUtil
{
    public static final Object copyBeanProperties(Object expectedBean, Object sourceBean)
    {
        // A null source yields null rather than the untouched target.
        if (sourceBean == null)
        {
            return null;
        }
        try
        {
            BeanUtils.copyProperties(expectedBean, sourceBean);
        }
        catch (Exception e)
        {
            // Checked reflection failures from BeanUtils are rethrown unchecked, with the original
            // cause kept.
            throw new RuntimeException("convert error!", e);
        }
        return expectedBean;
    }
}
