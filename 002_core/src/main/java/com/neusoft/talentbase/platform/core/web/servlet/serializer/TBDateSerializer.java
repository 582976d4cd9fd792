/*
 * Writes a TBDate as a single JSON string formatted with the fixed pattern yyyyMMddHHmmss; the
 * format object is fetched on every call rather than held in a field.
 */
package com.neusoft.talentbase.platform.core.web.servlet.serializer;

import com.neusoft.talentbase.platform.core.time.TBDate;
import com.neusoft.talentbase.platform.core.time.TBDateFormat;

import java.io.IOException;

import org.codehaus.jackson.JsonGenerator;
import org.codehaus.jackson.JsonProcessingException;
import org.codehaus.jackson.map.JsonSerializer;
import org.codehaus.jackson.map.SerializerProvider;

/**
 * TBDate序列化器
 */
public class TBDateSerializer extends JsonSerializer<TBDate>
{
    public Class handledType()
    {
        return TBDate.class;
    }
    
    @Override
    public void serialize(TBDate value, JsonGenerator jgen,
            SerializerProvider provider) throws IOException,
            JsonProcessingException
    {
        // Clients that parse this value depend on this pattern, so changing it changes what they
        // receive.
        TBDateFormat dateFormat = TBDateFormat
                .getInstance("yyyyMMddHHmmss");
        String str = dateFormat.format(value);
        jgen.writeString(str);
    }
}
