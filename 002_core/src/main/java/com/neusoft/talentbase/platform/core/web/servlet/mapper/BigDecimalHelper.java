package com.neusoft.talentbase.platform.core.web.servlet.mapper;

import com.sdicons.json.mapper.MapperException;
import com.sdicons.json.mapper.helper.impl.BigDecimalMapper;
import com.sdicons.json.model.JSONString;
import com.sdicons.json.model.JSONValue;

import java.math.BigDecimal;

/**
 * Maps BigDecimal values to JSON strings instead of JSON numbers.
 */
public class BigDecimalHelper extends BigDecimalMapper
{

    /** 
     * @param aValue
     * @param aRequestedClass
     * @return
     * @throws MapperException
     * @see com.sdicons.json.mapper.helper.impl.BigDecimalMapper#toJava(com.sdicons.json.model.JSONValue, java.lang.Class)
     */
    @Override
    public Object toJava(JSONValue aValue, Class aRequestedClass) throws MapperException
    {
        // Reading is left to the library mapper; only the output side is changed in this class.
        return super.toJava(aValue, aRequestedClass);
    }

    /** 
     * @param obj
     * @return
     * @throws MapperException
     * @see com.sdicons.json.mapper.helper.impl.BigDecimalMapper#toJSON(java.lang.Object)
     */
    @Override
    public JSONValue toJSON(Object obj) throws MapperException
    {
        // Writing a string rather than a number keeps the exact digits and scale, so 1.50 stays
        // "1.50". BigDecimal.toString may use exponent form, such as "1E+3".
        BigDecimal value = (BigDecimal)obj;
	    String text = value.toString();
	    return new JSONString(text);
    }

}
