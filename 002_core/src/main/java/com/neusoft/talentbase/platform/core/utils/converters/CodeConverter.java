/*
 * Turns values into Code objects under the beanutils Converter contract, and ConvertUtil registers
 * it for the Code class. A Code passes through unchanged, a CodeIdentity is resolved through
 * CodeTypeBase.getInstance by its type and item, and a Code array is returned as is. Any other
 * value, or any target class other than Code, raises IllegalArgumentException.
 */
package com.neusoft.talentbase.platform.core.utils.converters;

import com.neusoft.talentbase.platform.core.code.Code;
import com.neusoft.talentbase.platform.core.code.CodeTypeBase;
import com.neusoft.talentbase.platform.core.utils.StringUtil;

import org.apache.commons.beanutils.Converter;

public class CodeConverter implements Converter {
	@Override
	@SuppressWarnings("rawtypes")
    public Object convert(Class clazz, Object obj) {
        if (clazz == Code.class) {
        	if(obj instanceof Code){
        		return obj;
        	}
            if (obj instanceof CodeIdentity) {
            	CodeIdentity ci = ((CodeIdentity) obj);
            	// If either string is missing, as judged by StringUtil.isNullString, the result is
            	// null and no lookup happens.
            	if(StringUtil.isNullString(ci.getCodeItem())   || StringUtil.isNullString(ci.getCodeType()))
            		return null;
            	return CodeTypeBase.getInstance(ci.getCodeType(),ci.getCodeItem());
            } 
            else if(obj instanceof Code[]){
            	// The whole array is returned, not one element of it, even though the requested
            	// class is Code.
            	return (Code[])obj;
           }
            else
            {
            	throw new IllegalArgumentException("Can't convert  " + obj.getClass().getName() + " to Code!");

            }

        } else {
            throw new IllegalArgumentException("need " + Code.class.getName());
        }

		
	}

	public static class CodeIdentity
    {
        private String codeType;
        private String codeItem;

        public CodeIdentity(String codeType, String codeItem) {
            this.codeType = codeType;
            this.codeItem = codeItem;
        }
        
		public String getCodeType() {
			return codeType;
		}

		public void setCodeType(String codeType) {
			this.codeType = codeType;
		}

		public String getCodeItem() {
			return codeItem;
		}

		public void setCodeItem(String codeItem) {
			this.codeItem = codeItem;
		}


     
    }

}
