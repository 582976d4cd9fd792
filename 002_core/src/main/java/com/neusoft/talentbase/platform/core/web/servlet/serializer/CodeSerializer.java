/*
 * Writes a Code as one JSON object with five string fields (code, name, typeCode, value and
 * parentCode), read from its getters in that order; handledType names Code as the type it
 * serializes.
 */
package com.neusoft.talentbase.platform.core.web.servlet.serializer;

import com.neusoft.talentbase.platform.core.code.Code;

import java.io.IOException;

import org.codehaus.jackson.JsonGenerator;
import org.codehaus.jackson.JsonProcessingException;
import org.codehaus.jackson.map.JsonSerializer;
import org.codehaus.jackson.map.SerializerProvider;

/**
 * Code序列化器
 */
public class CodeSerializer extends JsonSerializer<Code>
{
    public Class handledType()
    {
        return Code.class;
    }
    
    @Override
    public void serialize(Code value, JsonGenerator jgen,
            SerializerProvider provider) throws IOException,
            JsonProcessingException
    {
        // The start and end calls must stay paired; any field written between them becomes part of
        // the same object.
        jgen.writeStartObject();
        
        jgen.writeStringField("code", value.getCode());
        jgen.writeStringField("name", value.getName());
        jgen.writeStringField("typeCode", value.getTypeCode());
        jgen.writeStringField("value", value.getValue());
        jgen.writeStringField("parentCode", value.getParentCode());
        
        jgen.writeEndObject();
        
    }
}
