/*
 * Writes a BigDecimal to JSON as a string built from toString, so clients get its exact digits
 * instead of a JSON number; handledType tells Jackson which type this serializer covers.
 */
package com.neusoft.talentbase.platform.core.web.servlet.serializer;

import java.io.IOException;
import java.math.BigDecimal;

import org.codehaus.jackson.JsonGenerator;
import org.codehaus.jackson.JsonProcessingException;
import org.codehaus.jackson.map.JsonSerializer;
import org.codehaus.jackson.map.SerializerProvider;

/**
 * BigDecimal序列化器
 */
public class BigDecimalSerializer extends JsonSerializer<BigDecimal>
{
    public Class handledType()
    {
        return BigDecimal.class;
    }
    
    @Override
    public void serialize(BigDecimal value, JsonGenerator jgen,
            SerializerProvider provider) throws IOException,
            JsonProcessingException
    {
        // toString may use exponent form, e.g. a value created from "1E+3" is written as "1E+3",
        // not "1000".
        String str = value.toString();
        jgen.writeString(str);
    }
}
