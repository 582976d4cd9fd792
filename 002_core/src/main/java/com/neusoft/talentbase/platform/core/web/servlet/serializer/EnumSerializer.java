/*
 * Writes any enum as a JSON object holding its constant name, its class and a display name. The
 * display name comes from a message lookup when the constant implements I18nSupported, using the
 * bundle and key it supplies; otherwise it is the constant name again.
 */
package com.neusoft.talentbase.platform.core.web.servlet.serializer;

import com.neusoft.talentbase.platform.core.i18n.I18nSupported;
import com.neusoft.talentbase.platform.core.utils.I18nResourceUtil;

import java.io.IOException;

import org.codehaus.jackson.JsonGenerator;
import org.codehaus.jackson.JsonProcessingException;
import org.codehaus.jackson.map.JsonSerializer;
import org.codehaus.jackson.map.SerializerProvider;

/**
 * Enum序列化器
 */
public class EnumSerializer extends JsonSerializer<Enum>
{
    public Class handledType()
    {
        return Enum.class;
    }
    
    @Override
    public void serialize(Enum value, JsonGenerator jgen,
            SerializerProvider provider) throws IOException,
            JsonProcessingException
    {
        jgen.writeStartObject();
        
        jgen.writeStringField("code", value.name());
        // Class.toString adds a "class " prefix, and a constant with its own body reports its
        // anonymous subclass, e.g. Foo$1.
        jgen.writeStringField("class", value.getClass().toString());
        String name = null;
        if (value instanceof I18nSupported)
        {
            I18nSupported i18n = ((I18nSupported) value);
            name = I18nResourceUtil.getMessage(i18n.getBundle(), i18n.getKey());
        }
        else
        {
            name = value.name();
        }
        jgen.writeStringField("name", name);
        
        jgen.writeEndObject();
    }
    
}
