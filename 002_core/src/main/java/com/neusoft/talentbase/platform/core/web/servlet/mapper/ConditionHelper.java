/*
 * Reads a search Condition from a JSON object for the JSON mapper. The code, name, type and
 * operator members are copied first. The type string then decides how the "value" member is
 * converted: a fixed Java class for scalar, Code and Date types, an enum constant looked up by
 * class name for "Enum", and a list of maps for "List". Writing goes back through the library's
 * generic ObjectMapper.
 */
package com.neusoft.talentbase.platform.core.web.servlet.mapper;

import com.neusoft.talentbase.platform.core.code.Code;
import com.neusoft.talentbase.platform.core.time.TBDate;
import com.neusoft.talentbase.platform.core.web.search.Condition;
import com.sdicons.json.mapper.JSONMapper;
import com.sdicons.json.mapper.MapperException;
import com.sdicons.json.mapper.helper.SimpleMapperHelper;
import com.sdicons.json.mapper.helper.impl.ObjectMapper;
import com.sdicons.json.model.JSONArray;
import com.sdicons.json.model.JSONObject;
import com.sdicons.json.model.JSONString;
import com.sdicons.json.model.JSONValue;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Maps search conditions from JSON, converting the value by the condition type.
 */
public class ConditionHelper implements SimpleMapperHelper
{

    /**
     * @return
     * @see com.sdicons.json.mapper.helper.SimpleMapperHelper#getHelpedClass()
     */
    @SuppressWarnings("unchecked")
    @Override
    public Class<?> getHelpedClass()
    {

        return Condition.class;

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
        // All four members must be JSON strings; a missing one gives null, and the later getValue
        // call throws.
        JSONString code = (JSONString)jsonObject.get("code");
        JSONString name = (JSONString)jsonObject.get("name");
        JSONString type = (JSONString)jsonObject.get("type");
        JSONString operator = (JSONString)jsonObject.get("operator");
        JSONValue value = jsonObject.get("value");

        Condition condition = new Condition();
        condition.setCode(code.getValue());
        condition.setName(name.getValue());
        condition.setType(type.getValue());
        // The operator travels as text and is parsed as a decimal int, so "3" gives 3, while
        // non-numeric text throws NumberFormatException.
        condition.setOperator(Integer.parseInt(operator.getValue()));
        // Type names are matched case-sensitively. A type outside these branches, such as "string"
        // in lower case, leaves the condition value unset.
        if (condition.getType().equals("String"))
        {
            // Each scalar branch hands the raw value to JSONMapper with a target class, so the
            // helper for that class does the conversion.
            condition.setValue(JSONMapper.toJava(value, String.class));
        }
        else if (condition.getType().equals("Short"))
        {
            condition.setValue(JSONMapper.toJava(value, Short.class));
        }
        else if (condition.getType().equals("Integer"))
        {
            condition.setValue(JSONMapper.toJava(value, Integer.class));
        }
        else if (condition.getType().equals("Long"))
        {
            condition.setValue(JSONMapper.toJava(value, Long.class));
        }
        else if (condition.getType().equals("BigDecimal"))
        {
            condition.setValue(JSONMapper.toJava(value, BigDecimal.class));
        }
        else if (condition.getType().equals("Float"))
        {
            condition.setValue(JSONMapper.toJava(value, Float.class));
        }
        else if (condition.getType().equals("Double"))
        {
            condition.setValue(JSONMapper.toJava(value, Double.class));
        }
        else if (condition.getType().equals("Code"))
        {
            condition.setValue(JSONMapper.toJava(value, Code.class));
        }
        else if (condition.getType().equals("Date"))
        {
            condition.setValue(JSONMapper.toJava(value, TBDate.class));
        }
        else if (condition.getType().equals("Enum"))
        {
            try 
            {
                // An enum value is an object that names the enum class and the constant, the same
                // shape that EnumHelper writes.
                JSONObject enumObj = (JSONObject) value;
                JSONString enumClass = (JSONString) enumObj.get("class");
                JSONString enumCode = (JSONString) enumObj.get("code");
                // The class is loaded without being initialised, through this helper's class
                // loader, so only classes visible to that loader can be found.
                Class enumType = Class.forName(enumClass.getValue(), false, ConditionHelper.class.getClassLoader());
                
                // A class that is not an enum is skipped, which leaves the value unset; an unknown
                // class name is caught below with the same result.
                if (Enum.class.isAssignableFrom(enumType))
                {
                    // Enum.valueOf throws IllegalArgumentException when the code names no constant
                    // of that enum.
                    condition.setValue(Enum.valueOf(enumType, enumCode.getValue()));
                }
            }
            catch (ClassNotFoundException e) 
            {
            }
        }
        else if (condition.getType().equals("List")) 
        {
	        // A "List" value that is not a JSON array leaves the condition value unset.
	        if (value instanceof JSONArray) {
	        	List<Map<?, ?>> result = new ArrayList<Map<?, ?>>();
	        	List<JSONValue> list = ((JSONArray)value).getValue();
	        	for (int i = 0; i < list.size(); i++) {
	        		// Each element becomes a HashMap, so [{"id":"1"},{"id":"2"}] yields two maps
	        		// in the same order.
	        		Map<?, ?> map = (Map<?, ?>) JSONMapper.toJava(list.get(i), HashMap.class);
	        		result.add(map);
	        	}
	        	condition.setValue(result);
	        }
        }
        return condition;
    }
     
    public JSONValue toJSON(Object obj) throws MapperException {
    	// A new library ObjectMapper is created on every call and maps the condition as a generic
    	// bean.
    	ObjectMapper objectMapper = new ObjectMapper();
    	return objectMapper.toJSON(obj);
    }

}
