/*
 * Converts Code items between Java and JSON for the JSON mapper. Reading takes only the "code" and
 * "typeCode" strings and asks CodeTypeBase for the matching instance. The name, value and parent
 * that toJSON writes are ignored on the way back in.
 */
package com.neusoft.talentbase.platform.core.web.servlet.mapper;

import com.neusoft.talentbase.platform.core.code.Code;
import com.neusoft.talentbase.platform.core.code.CodeTypeBase;
import com.sdicons.json.mapper.MapperException;
import com.sdicons.json.mapper.helper.SimpleMapperHelper;
import com.sdicons.json.model.JSONObject;
import com.sdicons.json.model.JSONString;
import com.sdicons.json.model.JSONValue;

/**
 * Maps Code objects to and from JSON objects.
 */
public class CodeHelper implements SimpleMapperHelper
{

    /**
     * @return
     * @see com.sdicons.json.mapper.helper.SimpleMapperHelper#getHelpedClass()
     */
    @SuppressWarnings("unchecked")
    @Override
    public Class<?> getHelpedClass()
    {

        return Code.class;
    }

    /**
     * @param aValue
     * @param arg1
     * @return
     * @throws MapperException
     * @see com.sdicons.json.mapper.helper.SimpleMapperHelper#toJava(com.sdicons.json.model.JSONValue, java.lang.Class)
     */
    @SuppressWarnings("unchecked")
    @Override
    public Object toJava(JSONValue aValue, Class arg1) throws MapperException
    {
        JSONObject jsonObject = (JSONObject)aValue;
        JSONString itemCode = (JSONString)jsonObject.get("code");
        JSONString typeCode = (JSONString)jsonObject.get("typeCode");
        // Both members must be present as strings; a missing one leaves a null reference, and
        // getValue throws. The result is whatever CodeTypeBase.getInstance returns for that type
        // and item pair.
        return CodeTypeBase.getInstance(typeCode.getValue(), itemCode.getValue());

    }
    
    public JSONValue toJSON(Object obj) throws MapperException 
    {
        Code code = (Code) obj;
        JSONObject jsonObject = new JSONObject();
        // Five string members are written, each wrapping the matching getter's result in a
        // JSONString.
        jsonObject.getValue().put("code", new JSONString(code.getCode()));
        jsonObject.getValue().put("name", new JSONString(code.getName()));
        jsonObject.getValue().put("typeCode", new JSONString(code.getTypeCode()));
        jsonObject.getValue().put("value", new JSONString(code.getValue()));
        jsonObject.getValue().put("parentCode", new JSONString(code.getParentCode()));
        return jsonObject;
    }

}
