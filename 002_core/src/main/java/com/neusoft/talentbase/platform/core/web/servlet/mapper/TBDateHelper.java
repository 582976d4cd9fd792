/*
 * Converts TBDate values to and from JSON strings in the fixed pattern yyyyMMddHHmmss, which runs
 * from year to second. Reading treats an empty string as no date and otherwise parses into the
 * class the mapper requests. Writing formats with the same pattern, so both directions agree on
 * the text layout.
 */
package com.neusoft.talentbase.platform.core.web.servlet.mapper;

import com.neusoft.talentbase.platform.core.time.TBDate;
import com.neusoft.talentbase.platform.core.time.TBDateFormat;
import com.sdicons.json.mapper.MapperException;
import com.sdicons.json.mapper.helper.SimpleMapperHelper;
import com.sdicons.json.model.JSONString;
import com.sdicons.json.model.JSONValue;

/**
 * Maps TBDate values to and from "yyyyMMddHHmmss" strings; an empty string maps to null.
 */
public class TBDateHelper implements SimpleMapperHelper
{

    /** 
     * @return
     * @see com.sdicons.json.mapper.helper.SimpleMapperHelper#getHelpedClass()
     */
    @SuppressWarnings("unchecked")
    @Override
    public Class getHelpedClass()
    {
        return TBDate.class;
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
        JSONString jsonString = (JSONString)aValue;
        // An empty string yields null, which ObjectHelper treats as no value and does not set; a
        // JSON value that is not a string fails at the cast above.
        if(jsonString.getValue().length() == 0) {
            return null;
        }
        // The pattern here must stay the same as the one in toJSON, or dates written out will not
        // parse back.
        TBDateFormat format = TBDateFormat.getInstance("yyyyMMddHHmmss");
        // The requested class is passed on to parseTo, which decides the concrete type returned.
        return format.parseTo(jsonString.getValue(), requestedClass);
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
        TBDate tbDate = (TBDate)obj;
        // A format instance is obtained on each call, with the same pattern that toJava uses.
        TBDateFormat format = TBDateFormat.getInstance("yyyyMMddHHmmss");
        String text = format.format(tbDate);
        return new JSONString(text);
    }

}
