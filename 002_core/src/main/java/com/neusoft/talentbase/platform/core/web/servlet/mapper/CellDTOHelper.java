/*
 * Converts a JSON object with a "type" string and an optional "value" into a CellDTO for the JSON
 * mapper. The constructor fills a lookup from type name to Java class once. toJava then uses the
 * cell's type to choose the class that the value is passed to JSONMapper with, so the nested value
 * is converted by whatever mapping handles that class.
 */
package com.neusoft.talentbase.platform.core.web.servlet.mapper;

import com.neusoft.talentbase.platform.core.code.Code;
import com.neusoft.talentbase.platform.core.dto.CellDTO;
import com.neusoft.talentbase.platform.core.time.TBDate;
import com.sdicons.json.mapper.JSONMapper;
import com.sdicons.json.mapper.MapperException;
import com.sdicons.json.mapper.helper.impl.ObjectMapper;
import com.sdicons.json.model.JSONObject;
import com.sdicons.json.model.JSONString;
import com.sdicons.json.model.JSONValue;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * Maps JSON cells to CellDTO, converting the value by its declared type.
 */
public class CellDTOHelper extends ObjectMapper 
{	
	/**
	 * Keyed by the exact, case-sensitive type string; it is filled only in the constructor and
	 * read on every toJava call.
	 */
	private Map<String, Class<?>> clazzMap = new HashMap<String, Class<?>>();
	
	public CellDTOHelper()
	{
		initClazzMap();
	}
	
	private void initClazzMap()
	{
		clazzMap.put("string", String.class);
		clazzMap.put("short", Short.class);
		clazzMap.put("integer", Integer.class);
		clazzMap.put("long", Long.class);
		// Both spellings lead to BigDecimal, so either casing of this type name is accepted.
		clazzMap.put("bigDecimal", BigDecimal.class);
		clazzMap.put("bigdecimal", BigDecimal.class);
		clazzMap.put("float", Float.class);
		clazzMap.put("double", Double.class);
		clazzMap.put("code", Code.class);
		clazzMap.put("date", TBDate.class);
		// Attachment and image cells carry their value as plain strings.
		clazzMap.put("attach", String.class);
		clazzMap.put("image", String.class);
	}
	
	/** 
	 * @return
	 * @see com.sdicons.json.mapper.helper.SimpleMapperHelper#getHelpedClass()
	 */
	@SuppressWarnings("unchecked")
	@Override
	public Class<?> getHelpedClass() 
	{
		return CellDTO.class;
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
		// A cell without a "type" member leaves type null, and the getValue call below then
		// throws.
		JSONString type = (JSONString) jsonObject.get("type");
		JSONValue value = jsonObject.get("value");
		
		CellDTO cellDTO = new CellDTO();
		cellDTO.setType(type.getValue());
		// A missing value leaves the DTO's value unset, so only the type is carried.
		if (value != null) {
			// For example, {"type":"integer","value":5} looks up Integer.class and maps 5 through
			// the Integer conversion.
			cellDTO.setValue(JSONMapper.toJava(value, clazzMap.get(cellDTO.getType())));
		}
		return cellDTO;
	}
}
