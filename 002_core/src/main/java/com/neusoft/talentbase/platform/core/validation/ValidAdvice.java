/*
 * Validates an object graph and turns each failure into a localized string. The public entry point
 * walks collections and object arrays element by element, recursing so that nested containers are
 * flattened, and hands each remaining object to BeanValidate. buildMessage then resolves each
 * SnarError's message through resource bundles for the current session locale. It builds the
 * positional arguments from ErrorArg fragments. A null input, or an object with no errors,
 * contributes nothing to the list.
 */
package com.neusoft.talentbase.platform.core.validation;

import com.neusoft.talentbase.platform.core.context.SessionContext;
import com.neusoft.talentbase.platform.core.validation.error.ErrorArg;
import com.neusoft.talentbase.platform.core.validation.error.ErrorArgs;
import com.neusoft.talentbase.platform.core.validation.error.ErrorMessage;
import com.neusoft.talentbase.platform.core.validation.error.ErrorsResult;
import com.neusoft.talentbase.platform.core.validation.error.MessageType;
import com.neusoft.talentbase.platform.core.validation.error.SnarError;
import com.neusoft.talentbase.platform.core.validation.message.MessageSource;
import com.neusoft.talentbase.platform.core.validation.message.MessageSourceResourceBundle;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

public class ValidAdvice {
	public static List<String> validate(Object o){
		return validate(o,null);
	}
	
	private static List<String> validate(Object o,List<String> parent) {
		List<String> errorList = new ArrayList<String>(0);
		if(o==null) return errorList;
		if(parent!=null&&!parent.isEmpty()){
			errorList.addAll(parent);
		}
		// Containers are expanded rather than validated themselves. A String[] also matches the
		// array test through array covariance, while a primitive array such as int[] does not and
		// goes to BeanValidate. Null elements produce an empty list.
		if(Collection.class.isAssignableFrom(o.getClass())){
			Collection<Object> collection = (Collection<Object>)o;
			for(Object s : collection){
				errorList.addAll(validate(s,parent));
			}
			return errorList;
		}else if(Object[].class.isAssignableFrom(o.getClass())){
			Object[] objects = (Object[])o;
			for(Object s : objects){
				errorList.addAll(validate(s,parent));
			}
			return errorList;
		}else{
			ErrorsResult er = BeanValidate.validate(o);
			errorList.addAll(buildMessage(er));
			return errorList;
		}
	}
	
	private static List<String> buildMessage(ErrorsResult er){
		List<String> result = new ArrayList<String>(0);
		if(er==null||er.isEmpty()){
			return result;
		}else{
			Collection<SnarError> cs = er.getAll();
			for(SnarError se : cs){
				ErrorArgs eas = se.getArgs();
				ErrorMessage em = eas.getMessage();
				Locale locale = SessionContext.getCurrentContext().getLocale();
				MessageSource messageSource = MessageSourceResourceBundle.getResourceBundle(em.getBundle(), locale);
				Collection<ErrorArg[]> args = eas.getAll();
				Collection<Object> messageArgs = new ArrayList<Object>(2);
				// Each ErrorArgs entry becomes one positional parameter, taken in the map's
				// values() iteration order. The fragments of an entry are concatenated, for
				// example a RESOURCE key "name" plus INPUT text " (id)" yields the looked-up label
				// followed by " (id)".
				for(ErrorArg[] argArray : args){
					StringBuilder sb = new StringBuilder();
					for(ErrorArg arg : argArray){
						if(arg.getType() ==MessageType.RESOURCE){
							MessageSource source = MessageSourceResourceBundle.getResourceBundle(arg.getBundle(), locale);
							// The two-argument lookup declares NoSuchMessageException, so an
							// unknown fragment key propagates instead of falling back.
							sb.append(source.getMessage(arg.getMessage(),null));
						}else{
							sb.append(arg.getMessage());
						}
					}
					messageArgs.add(sb.toString());
				}
				Object[] params = messageArgs.toArray(new Object[messageArgs.size()]);
				// The default text is used when the message key is absent from the error's bundle.
				String message = messageSource.getMessage(em.getMessageKey(), params, em.getDefaultMessage());
				result.add(message);
			}
			return result;
		}
	}
}
