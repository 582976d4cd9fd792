/*
 * Extends the library's String mapping so that a JSON boolean requested as a String becomes the
 * text "true" or "false" instead of going to the base mapper.
 */
package com.neusoft.talentbase.platform.core.web.servlet.mapper;

import com.sdicons.json.mapper.MapperException;
import com.sdicons.json.mapper.helper.impl.StringMapper;
import com.sdicons.json.model.JSONBoolean;
import com.sdicons.json.model.JSONValue;

/**
 * String mapper that also accepts JSON booleans as "true"/"false".
 */
public class StringHelper extends StringMapper
{

    /** 
     * @param aValue
     * @param aRequestedClass
     * @return
     * @throws MapperException
     * @see com.sdicons.json.mapper.helper.impl.StringMapper#toJava(com.sdicons.json.model.JSONValue, java.lang.Class)
     */
    @Override
    public Object toJava(JSONValue aValue, Class aRequestedClass) throws MapperException
    {
        // For example, {"flag":true} filling a String property yields "true".
        if (aValue instanceof JSONBoolean)
        {
            JSONBoolean jsonBoolean = (JSONBoolean)aValue;
            if (jsonBoolean.getValue())
            {
                return "true";
            }
            else
            {
                return "false";
            }
        }
        // JSON strings and all other values keep the base class behaviour.
        return super.toJava(aValue, aRequestedClass);
    }

}
