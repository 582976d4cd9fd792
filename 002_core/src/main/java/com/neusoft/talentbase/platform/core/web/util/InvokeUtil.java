/*
 * Calls a service method named by the client, with its arguments passed as a JSON array string.
 * The string-name entry either forwards the raw arguments to one of two dedicated Spring beans, or
 * resolves the named bean and hands off to the bean entry. That entry checks the JSON, picks a
 * public method by name and argument count, converts each array element to the declared parameter
 * type, validates every converted value, and only then invokes the method.
 */
package com.neusoft.talentbase.platform.core.web.util;

import com.neusoft.talentbase.platform.core.context.SpringContextHolder;
import com.neusoft.talentbase.platform.core.validation.ValidAdvice;
import com.sdicons.json.mapper.JSONMapper;
import com.sdicons.json.mapper.MapperException;
import com.sdicons.json.model.JSONArray;
import com.sdicons.json.model.JSONValue;
import com.sdicons.json.parser.JSONParser;

import java.io.StringReader;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.map.ObjectMapper;
import org.springframework.aop.support.AopUtils;

/**
 * 反射调用类方法的工具类
 */
public class InvokeUtil {
	
	/**
	 * Both fields are filled when the class loads, so the Spring context must already be reachable
	 * through SpringContextHolder before this class is first used.
	 */
	private static SmartServiceInvoker smartServiceInvoker
                        = (SmartServiceInvoker)
                          SpringContextHolder.getBean("smartServiceInvoker");
	private static SmartServiceTableOperator smartServiceTableOperator
                        = (SmartServiceTableOperator)
                          SpringContextHolder.getBean("smartServiceTableOperator");
	
	/**
	 * 调用方法
	 * @param serviceName serviceName
	 * @param methodName methodName
	 * @param arguments arguments
	 * @return Object
	 * @throws Exception 
	 */
	public final static Object invokeMethod(String serviceName,
											String methodName,
											String arguments) throws Exception {
                // These two names bypass reflection: the target receives the unparsed argument
                // string, and methodName is ignored.
                if("smartServiceInvoker".equals(serviceName)){
                    return smartServiceInvoker.invoke(arguments);
                }
                if("smartServiceTableOperator".equals(serviceName)){
                    return smartServiceTableOperator.invoke(arguments);
                }
                
                Object bean = SpringContextHolder.getBean(serviceName);
                return invokeMethod(bean, methodName, arguments);
	}

	/**
	 * 调用方法
	 * @param bean 调用方法的Bean
	 * @param methodName methodName
	 * @param arguments arguments
	 * @return Object
	 * @throws Exception 
	 */
	public final static Object invokeMethod(Object bean,
											String methodName,
											String arguments) throws Exception {
	    	// A malformed string is reported as NoSuchMethodException with the parse error as its
	    	// cause, the same exception type as an unknown method.
	    	try{
	    		// 为了判断json格式是否正确
	    		ObjectMapper mapper = new ObjectMapper();
	    		mapper.readTree(new StringReader(arguments));
	    	}catch(Exception e){
	    		String errStr = new StringBuilder(
                        "can not find the method [").append(
                        methodName).append("], which has <").append(
                        arguments).append("> arguments.").toString();
				NoSuchMethodException ex = new NoSuchMethodException(errStr);
				ex.initCause(e);
				throw ex;
	    	}
		// 解析参数
		JSONParser jsonParser = new JSONParser(new StringReader(arguments));
		// The top level must be an array, e.g. [1,"a"] gives two arguments; any other JSON value
		// makes this cast fail.
		JSONArray jsonArray = (JSONArray) jsonParser.nextValue();
        int parameterSize = jsonArray.size();

		// Overloads are told apart only by argument count, not by argument type.
		Method targetMethod =
				getTargetMethod(bean, methodName, parameterSize);

		if (targetMethod != null) {

                    List<String> errorList = new ArrayList<String>(1);
                    
                    Object[] args = new Object[parameterSize];

                    Object[] type = getParameterTypes(bean, targetMethod);
                    Type[] parameterTypes = (Type[]) type[0];
                    Class<?>[] parameterClasses = (Class<?>[]) type[1];
                    
                    // parameterTypes has parameterSize entries because the method was chosen by
                    // that count, so index i always exists in jsonArray.
                    for (int i = 0; i < parameterTypes.length; i++) {
                        Type parameterType = parameterTypes[i];
                        Class<?> parameterClass = parameterClasses[i];
                        JSONValue jsonValue = jsonArray.get(i);

                        Object parameter = null;

                        parameter = convertParameter(jsonValue, parameterType,
                                parameterClass);

                        args[i] = parameter ;
                                
                        // Errors are gathered across all arguments instead of thrown at the first,
                        // so the exception lists every failing value.
                        List<String> list = ValidAdvice.validate(parameter);
                        if (list != null && list.size() > 0) {
                            errorList.addAll(list);
                        }
                    }

                    if (errorList.size() > 0) {
                        throw new ValidationException(errorList);
                    }

                    // The call goes to the bean as given, a proxy if it is one; an exception
                    // thrown by the method arrives wrapped in InvocationTargetException.
                    Object result = targetMethod.invoke(bean, args);
			return result;

		} else {
			String errStr = new StringBuilder(
					"can not find the method [").append(methodName).append(
					"], which has ").append(parameterSize).append(
					" arguments.").toString();
			NoSuchMethodException ex = new NoSuchMethodException(errStr);
			throw ex;
		}
	}
	
    /**
     * @param jsonValue
     * @param parameterType
     * @param parameterClass
     * @return
     * @throws MapperException
     */
    public static Object convertParameter(JSONValue jsonValue,
                                             Type parameterType,
                                             Class<?> parameterClass)
            throws MapperException {

        Object parameter = null;

        // A generic parameter such as List<String> goes through the ParameterizedType overload so
        // the mapper knows the element type; otherwise only the raw class guides conversion.
        if(parameterType instanceof ParameterizedType){
        	parameter = JSONMapper.toJava(jsonValue,
                    (ParameterizedType) parameterType);
        }else{
        	parameter = JSONMapper.toJava(jsonValue, parameterClass);
        }

        return parameter;
    }

	/**
	 * 通过反射获得被调用的方法
	 * @param bean bean
	 * @param methodName methodName
	 * @param parameterSize parameterSize
	 * @return Method
	 */
	public final static Method getTargetMethod(Object bean,
											   String methodName,
											   int parameterSize) {

		// getMethods lists public methods, inherited ones included, in no fixed order, so among
		// same-named methods with equal arity the one returned is whichever comes first.
		Method[] methods = bean.getClass().getMethods();
		int x = methods.length;
        for (int i = 0; i < x; i++) {
			Method method = methods[i];
			if (method.getName().equals(methodName)) {
				if (method.getParameterTypes().length == parameterSize) {
					return method;
				}
			}
		}

		// A null here makes invokeMethod throw NoSuchMethodException naming the method and the
		// argument count.
		return null;
	}

    /**
     * 获取目标方法的参数类型（泛型类型和Class）
     * @param bean
     * @param targetMethod
     * @throws Exception
     * @return
     */
    public final static Object[] getParameterTypes(Object bean,
                                          Method targetMethod)
            throws Exception{

        // bean为代理对象时，从目标类上取同名同参的方法来获取参数类型
        Class<?> targetClass = AopUtils.getTargetClass(bean);

        // For a proxy, the generic parameter types are read from the public method with the same
        // signature on the target class; getMethod throws NoSuchMethodException if the target has
        // none.
        if(bean.getClass() != targetClass){
            targetMethod = targetClass.
                getMethod(targetMethod.getName(),
                          targetMethod.getParameterTypes());
        }

        Type[] result1 = targetMethod.getGenericParameterTypes();
        Class<?>[] result2 = targetMethod.getParameterTypes();
        // Index 0 holds the generic Types and index 1 the raw Classes; invokeMethod casts by these
        // positions.
        return new Object[]{result1,result2};
    }
	
}
