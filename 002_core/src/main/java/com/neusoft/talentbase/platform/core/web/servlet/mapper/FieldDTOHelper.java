/*
 * Converts a JSON object with a "type" string and an optional "value" into a FieldDTO for the JSON
 * mapper. The type selects the Java class that the value is passed to JSONMapper with. Type names
 * here are capitalised and tested in an if chain rather than looked up in a map. A String field
 * may also carry a Code object.
 */
package com.neusoft.talentbase.platform.core.web.servlet.mapper;

import com.neusoft.talentbase.platform.core.code.Code;
import com.neusoft.talentbase.platform.core.dto.FieldDTO;
import com.neusoft.talentbase.platform.core.time.TBDate;
import com.sdicons.json.mapper.JSONMapper;
import com.sdicons.json.mapper.MapperException;
import com.sdicons.json.mapper.helper.impl.ObjectMapper;
import com.sdicons.json.model.JSONObject;
import com.sdicons.json.model.JSONString;
import com.sdicons.json.model.JSONValue;

import java.math.BigDecimal;

/**
 * Maps JSON fields to FieldDTO, converting the value by its declared type.
 */
public class FieldDTOHelper extends ObjectMapper 
{
	/**
	 * @see com.sdicons.json.mapper.helper.SimpleMapperHelper#getHelpedClass()
	 */
	@SuppressWarnings("unchecked")
	@Override
	public Class getHelpedClass() 
	{
		return FieldDTO.class;
	}

	/**
	 * @param aValue
	 * @param requestedClass
	 * @throws MapperException
	 * @see com.sdicons.json.mapper.helper.impl.ObjectMapper#toJava(com.sdicons.json.model.JSONValue, java.lang.Class)
	 */
	@SuppressWarnings("unchecked")
	@Override
	public Object toJava(JSONValue aValue, Class requestedClass) throws MapperException 
	{
		JSONObject jsonObject = (JSONObject) aValue;
		// A missing "type" member leaves type null, and the getValue call below then throws.
		JSONString type = (JSONString) jsonObject.get("type");
		JSONValue value = jsonObject.get("value");
		
		FieldDTO fieldDTO = new FieldDTO();
		fieldDTO.setType(type.getValue());
		
		// Without a value, or with a type that no branch matches, only the type is set and the
		// value stays unset.
		if (value != null) {
			if (fieldDTO.getType().equals("String")) {
				// A String field whose value is a JSON object is read as a Code, so a code item
				// can arrive in a text field; any other JSON value goes to the String mapping.
				if (value instanceof JSONObject) {
					fieldDTO.setValue(JSONMapper.toJava(value, Code.class));
				}
				else {
					fieldDTO.setValue(JSONMapper.toJava(value, String.class));
				}
			} else if (fieldDTO.getType().equals("Short")) {
				fieldDTO.setValue(JSONMapper.toJava(value, Short.class));
			} else if (fieldDTO.getType().equals("Integer")) {
				fieldDTO.setValue(JSONMapper.toJava(value, Integer.class));
			} else if (fieldDTO.getType().equals("Long")) {
				fieldDTO.setValue(JSONMapper.toJava(value, Long.class));
			} else if (fieldDTO.getType().equals("BigDecimal")) {
				fieldDTO.setValue(JSONMapper.toJava(value, BigDecimal.class));
			} else if (fieldDTO.getType().equals("Float")) {
				fieldDTO.setValue(JSONMapper.toJava(value, Float.class));
			} else if (fieldDTO.getType().equals("Double")) {
				fieldDTO.setValue(JSONMapper.toJava(value, Double.class));
			} else if (fieldDTO.getType().equals("Boolean")) {
				// A Boolean field is also mapped through the Code class, so its value is expected
				// as an object with "code" and "typeCode" members.
				fieldDTO.setValue(JSONMapper.toJava(value, Code.class));
			} else if (fieldDTO.getType().equals("Code")) {
				fieldDTO.setValue(JSONMapper.toJava(value, Code.class));
			} else if (fieldDTO.getType().equals("Date")) {
				fieldDTO.setValue(JSONMapper.toJava(value, TBDate.class));
			} else if (fieldDTO.getType().equals("Attach")) {
				// Attach and Image fields hold their value as plain text.
				fieldDTO.setValue(JSONMapper.toJava(value, String.class));
			} else if (fieldDTO.getType().equals("Image")) {
				fieldDTO.setValue(JSONMapper.toJava(value, String.class));
			}
		}
		
		// For example, {"type":"Long","value":42} yields a FieldDTO with type "Long" and the value
		// converted through the Long mapping.
		return fieldDTO;
	}
}
