/*
 * Maps a Sort between Java and a JSON object that holds the sorted "field" and its "style".
 * Reading picks descending only for the exact text "DESC" and ascending for anything else. Writing
 * stores the style's constant name, which reads back as descending only when that name is DESC.
 */
package com.neusoft.talentbase.platform.core.web.servlet.mapper;

import com.neusoft.talentbase.platform.core.dao.Sort;
import com.sdicons.json.mapper.MapperException;
import com.sdicons.json.mapper.helper.SimpleMapperHelper;
import com.sdicons.json.model.JSONObject;
import com.sdicons.json.model.JSONString;
import com.sdicons.json.model.JSONValue;

/**
 * Maps Sort objects to and from JSON objects with field and style.
 */
public class SortHelper implements SimpleMapperHelper
{

    /**
     * @return
     * @see com.sdicons.json.mapper.helper.SimpleMapperHelper#getHelpedClass()
     */
    @SuppressWarnings("unchecked")
    @Override
    public Class getHelpedClass()
    {
        return Sort.class;
    }

    /**
     * @param aValue
     * @param requestedClass
     * @return
     * @throws MapperException
     * @see com.sdicons.json.mapper.helper.SimpleMapperHelper#toJava(com.sdicons.json.model.JSONValue, java.lang.Class)
     */
    @SuppressWarnings("unchecked")
    @Override
    public Object toJava(JSONValue aValue, Class requestedClass) throws MapperException
    {
        JSONObject jsonObject = (JSONObject)aValue;
        JSONString field = (JSONString)jsonObject.get("field");
        JSONString style = (JSONString)jsonObject.get("style");

        // The comparison is case-sensitive, so "desc" or any other text gives an ascending sort; a
        // missing style member still fails at style.getValue().
        if ("DESC".equals(style.getValue()))
        {
            return Sort.desc(field.getValue());
        }
        return Sort.asc(field.getValue());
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
        
        Sort sort = (Sort)obj;
        JSONObject jsonObject = new JSONObject();
        jsonObject.getValue().put("field", new JSONString(sort.getField()));
        // getStyle() must return a non-null value, because name() is called on it.
        jsonObject.getValue().put("style", new JSONString(sort.getStyle().name()));
        return jsonObject;
    }

}
