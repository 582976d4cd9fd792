/*
 * Base for validators that supplies shared helpers: getErrorArg turns a subclass's ErrorMessage
 * argument list into positional ErrorArgs, parseConstraint pulls one validator's rule out of
 * "name:rule" strings, and getRegexResult matches values against regexes, caching compiled
 * patterns in a map shared by all subclasses.
 */
package com.neusoft.talentbase.platform.core.validation.validator;

import com.neusoft.talentbase.platform.core.validation.Constraint;
import com.neusoft.talentbase.platform.core.validation.error.AttributeErrorBundle;
import com.neusoft.talentbase.platform.core.validation.error.ErrorArg;
import com.neusoft.talentbase.platform.core.validation.error.ErrorArgs;
import com.neusoft.talentbase.platform.core.validation.error.ErrorArgsType;
import com.neusoft.talentbase.platform.core.validation.error.ErrorMessage;
import com.neusoft.talentbase.platform.core.validation.error.MessageType;

import java.lang.reflect.Field;
import java.util.concurrent.ConcurrentHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 验证基类  提供公共方法
 */
public abstract class AbstractValidator {
    
	/**
	 * Keyed by regex source and static, so every validator instance and subclass reuses the same
	 * compiled Pattern; ConcurrentHashMap allows concurrent lookups and inserts.
	 */
	private static Map<String, Pattern> REGULAR_PATTERN = new ConcurrentHashMap<String, Pattern>();
	
    public ErrorArgs getErrorArg(Class<?> clazz, Field field, String rule) {
        final AttributeErrorBundle errorArgs = clazz.getAnnotation(AttributeErrorBundle.class);
        final Constraint constraint = field.getAnnotation(Constraint.class);
        final ErrorMessage errorMessage = getErrorMessage();
        final ErrorArgs args = new ErrorArgs(errorMessage);
        String argEx = errorArgs.argsEx();
        int i = 0;
        for (ErrorArgsType rat : errorMessage.getArgsNum()) {
            if (rat == ErrorArgsType.ATTRIBUTE) {
                ErrorArg arg = new ErrorArg(MessageType.RESOURCE, errorArgs.bundle(), new String(argEx).replaceAll("#attribute", field.getName()));
                args.putErrorArg(i++, new ErrorArg[]{arg});
            }
            // Same as the attribute case but with rule in place of the field name, e.g. rule
            // "userName1" gives key "userName1".
            if (rat == ErrorArgsType.SECONDATTRIBUTE) {
                ErrorArg arg = new ErrorArg(MessageType.RESOURCE, errorArgs.bundle(), new String(argEx).replaceAll("#attribute", rule));
                args.putErrorArg(i++, new ErrorArg[]{arg});
            }
            // INPUT arguments carry the literal number, e.g. "32"; these two branches need a
            // @Constraint on the field.
            if (rat == ErrorArgsType.MAXLENGTH) {
                ErrorArg arg = new ErrorArg(MessageType.INPUT, null, String.valueOf(constraint.maxLength()));
                args.putErrorArg(i++, new ErrorArg[]{arg});
            }
            if (rat == ErrorArgsType.MINLENGTH) {
                ErrorArg arg = new ErrorArg(MessageType.INPUT, null, String.valueOf(constraint.minLength()));
                args.putErrorArg(i++, new ErrorArg[]{arg});
            }
            // The subclass may return several arguments for this single index.
            if (rat == ErrorArgsType.DEFINE) {
                args.putErrorArg(i++, getDefineErrorArg(clazz, field, rule));
            }
        }
        return args;
    }

    protected abstract ErrorMessage getErrorMessage();

    /**
     * 自定义错误消息参数
     * @param clazz
     * @param field
     * @param rule
     * @return
     */
    protected abstract ErrorArg[] getDefineErrorArg(Class<?> clazz, Field field, String rule);

    /**
     * 解析配置
     * @param values
     * @param validatorName
     * @return
     */
    protected static String parseConstraint(String[] values, String validatorName) {
        if (values == null) {
            return null;
        }
        // The first entry starting with "name:" wins and the text after its first colon is
        // trimmed, e.g. "regular:^\\w+$" gives "^\w+$"; null values or no match give null.
        final String prefix = validatorName.trim() + ":";
        for (String value : values) {
            if (value.startsWith(prefix)) {
                int pos = value.indexOf(':');
                if (pos > 0) {
                    return value.substring(pos + 1).trim();
                }
            }
        }
        return null;
    }
    
    protected boolean getRegexResult(String regex, String value) {
    	Pattern p = REGULAR_PATTERN.get(regex);
    	if (p == null) {
    		// CASE_INSENSITIVE applies to every cached regex; two threads missing together may
    		// both compile and put, and either Pattern gives the same match.
    		p = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
    		REGULAR_PATTERN.put(regex, p);
    	}
    			
    	Matcher m = p.matcher(value);
    	// matches requires the whole value to match, not a substring.
    	boolean bFlag = m.matches();
    	
    	return bFlag;
    }
    
/**
 * Uses the caller's pattern and flags as given, without the cache.
 */
protected boolean getRegexResult(Pattern pattern, String value) {
    	Matcher m = pattern.matcher(value);
    	boolean bFlag = m.matches();
    	
    	return bFlag;
    }
}
