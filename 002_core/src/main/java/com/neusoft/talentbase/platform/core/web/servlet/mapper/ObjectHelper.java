/*
 * Builds a Java bean from a JSON object. The bean is created with its no-argument constructor. For
 * each member of the object, the bean property with the same name is found and its setter is
 * called with the member converted by JSONMapper. Members with no matching property or no setter
 * are skipped, and a conversion that yields null leaves the property at its constructed value.
 * Non-object input is accepted only when it is a simple value requested as an interface type.
 */
package com.neusoft.talentbase.platform.core.web.servlet.mapper;

import com.sdicons.json.mapper.JSONMapper;
import com.sdicons.json.mapper.MapperException;
import com.sdicons.json.mapper.helper.impl.ObjectMapper;
import com.sdicons.json.model.JSONObject;
import com.sdicons.json.model.JSONValue;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Fills beans from JSON objects, setting only properties with a non-null mapped value.
 */
public class ObjectHelper extends ObjectMapper
{

    /** 
     * @param aValue
     * @param aRequestedClass
     * @return
     * @throws MapperException
     * @see com.sdicons.json.mapper.helper.impl.ObjectMapper#toJava(com.sdicons.json.model.JSONValue, java.lang.Class)
     */
    @SuppressWarnings("unchecked")
    @Override
    public Object toJava(JSONValue aValue, Class aRequestedClass) throws MapperException
    {
        // Arrays and simple values cannot fill a bean; the one exception is handled just below.
        if (!aValue.isObject())
        {
            // 接口类型的参数（如Serializable的缓存键）按JSON值本身的类型转换
            if (aValue.isSimple() && aRequestedClass.isInterface())
            {
                return JSONMapper.toJava(aValue);
            }
            // Any other non-object value, including a simple value requested as a concrete class,
            // ends the mapping with this exception.
            throw new MapperException("ObjectMapper cannot map: " + aValue.getClass().getName());
        }
        JSONObject aObject = (JSONObject)aValue;
        try
        {
            // Requires an accessible no-argument constructor; otherwise the failure is reported as
            // one of the MapperExceptions below.
            Object lBean = aRequestedClass.newInstance();

            // Each JSON member is handled on its own, so the order of keys in the object does not
            // affect which setters are called.
            for (String lPropname : aObject.getValue().keySet())
            {
                JSONValue lSubEl = aObject.get(lPropname);

                // The property descriptors are fetched again for every JSON member rather than
                // once per bean.
                PropertyDescriptor[] lPropDesc =
                    Introspector.getBeanInfo(aRequestedClass, Introspector.USE_ALL_BEANINFO)
                        .getPropertyDescriptors();

                for (PropertyDescriptor aLPropDesc : lPropDesc)
                {
                    // Names are matched exactly and case-sensitively, so a JSON key "userName"
                    // fills the property whose setter is setUserName.
                    if (aLPropDesc.getName().equals(lPropname))
                    {
                        Method lWriter = aLPropDesc.getWriteMethod();
                        // A property without a setter ends the search for this member, and the
                        // JSON value is ignored.
                        if (lWriter == null)
                        {
                            break;
                        }

                        Type[] lTypes = lWriter.getGenericParameterTypes();

                        Object lProp;
                        // A single generic parameter such as List<String> is passed with its full
                        // type so that its elements can be mapped; plain parameters use the
                        // property's raw class.
                        if (lTypes.length == 1 && lTypes[0] instanceof ParameterizedType)
                        {
                            lProp = JSONMapper.toJava(lSubEl, (ParameterizedType)lTypes[0]);
                        }
                        else
                        {
                            lProp = JSONMapper.toJava(lSubEl, aLPropDesc.getPropertyType());
                        }

                        // A null result, for example from an empty date string in TBDateHelper,
                        // keeps the bean's default instead of calling the setter.
                        if (lProp != null)
                        {
                            lWriter.invoke(lBean, lProp);
                        }
                        // Only the first descriptor with a matching name is used.
                        break;
                    }
                }

            }
            return lBean;
        }
        catch (IllegalAccessException e)
        {
            // Each reflection failure is rethrown as a MapperException whose message names the
            // requested class.
            String lMsg = "IllegalAccessException while trying to instantiate bean: " + aRequestedClass;
            throw new MapperException(lMsg);
        }
        catch (InstantiationException e)
        {
            String lMsg = "InstantiationException while trying to instantiate bean: " + aRequestedClass;
            throw new MapperException(lMsg);
        }
        catch (IntrospectionException e)
        {
            String lMsg = "IntrospectionException while trying to fill bean: " + aRequestedClass;
            throw new MapperException(lMsg);
        }
        catch (InvocationTargetException e)
        {
            String lMsg = "InvocationTargetException while trying to fill bean: " + aRequestedClass;
            throw new MapperException(lMsg);
        }


    }

}
