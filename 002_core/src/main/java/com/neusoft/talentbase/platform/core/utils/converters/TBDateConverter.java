/*
 * Builds a new TBDate from a TBDate or any java.util.Date by copying its millisecond time, so the
 * result never shares the input instance.
 */
package com.neusoft.talentbase.platform.core.utils.converters;

import com.neusoft.talentbase.platform.core.time.TBDate;

import java.util.Date;

import org.apache.commons.beanutils.ConversionException;
import org.apache.commons.beanutils.Converter;

/**
 * 将java.util.Date 或子类转化为 TBDate的小工具. 
 */
public class TBDateConverter implements Converter {
	
	@SuppressWarnings({"rawtypes" })
	@Override
	public Object convert(Class type, Object value) {
		// Null returns before the type check, so null passes for any requested type.
		if(value == null) return null;
		
		if(!type.equals(TBDate.class)) 
			throw new IllegalArgumentException("need com.neusoft.talentbase.platform.framework.base.time.TBDate");
		
		if(value instanceof TBDate)
			return new TBDate( ((TBDate)value).getTime() );
		
		if(value instanceof Date)
			return new TBDate( ((Date)value).getTime() );

		throw new ConversionException("Only can convert java.util.Date to TBDate!");
	}

}
