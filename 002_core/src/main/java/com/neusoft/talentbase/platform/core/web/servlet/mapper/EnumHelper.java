/*
 * Maps any enum constant to and from a JSON object for the JSON mapper. Writing stores the enum's
 * class name, its constant name as "code", and a display "name". The name is looked up in a
 * message bundle when the enum implements I18nSupported. Reading uses only "code", together with
 * the class the mapper asks for.
 */
package com.neusoft.talentbase.platform.core.web.servlet.mapper;

import com.neusoft.talentbase.platform.core.i18n.I18nSupported;
import com.neusoft.talentbase.platform.core.utils.I18nResourceUtil;
import com.sdicons.json.mapper.MapperException;
import com.sdicons.json.mapper.helper.SimpleMapperHelper;
import com.sdicons.json.model.JSONObject;
import com.sdicons.json.model.JSONString;
import com.sdicons.json.model.JSONValue;

/**
 * Maps enums to JSON objects with class, code and (localized) name.
 */
public class EnumHelper implements SimpleMapperHelper
{

    /** 
     * @return
     * @see com.sdicons.json.mapper.helper.SimpleMapperHelper#getHelpedClass()
     */
    @Override
    public Class getHelpedClass()
    {
        return Enum.class;
    }

    /** 
     * @param aValue
     * @param enumClass
     * @return
     * @throws MapperException
     * @see com.sdicons.json.mapper.helper.SimpleMapperHelper#toJava(com.sdicons.json.model.JSONValue,
     *      java.lang.Class)
     */
    @SuppressWarnings("unchecked")
    @Override
    public Object toJava(JSONValue aValue, Class enumClass) throws MapperException
    {
        JSONObject jsonObject = (JSONObject)aValue;
        JSONString code = (JSONString)jsonObject.get("code");
        // The requested class must be the enum type, and the code must match a constant name
        // exactly, or Enum.valueOf throws IllegalArgumentException.
        return Enum.valueOf(enumClass, code.getValue());
    }

    /** 
     * @param obj
     * @return
     * @throws MapperException
     * @see com.sdicons.json.mapper.helper.SimpleMapperHelper#toJSON(java.lang.Object)
     */
    @SuppressWarnings("unchecked")
    @Override
    public JSONValue toJSON(Object obj) throws MapperException
    {
        
        Enum s = (Enum)obj;
        JSONObject jsonObject = new JSONObject();
        // The class name written here is what ConditionHelper loads again when it reads an "Enum"
        // condition value.
        jsonObject.getValue().put("class", new JSONString(s.getClass().getName()));
        jsonObject.getValue().put("code", new JSONString(s.name()));
        String name = null;
        if (s instanceof I18nSupported)
        {
            I18nSupported i18nSupported = (I18nSupported)s;
            // The display name comes from the enum's own bundle and key through I18nResourceUtil.
            name = I18nResourceUtil.getMessage(i18nSupported.getBundle(), i18nSupported.getKey());
        }
        else
        {
            // Enums without localisation show their constant name, so "code" and "name" are then
            // equal.
            name = s.name();
        }
        
        jsonObject.getValue().put("name", new JSONString(name));
        return jsonObject;
    }

}
