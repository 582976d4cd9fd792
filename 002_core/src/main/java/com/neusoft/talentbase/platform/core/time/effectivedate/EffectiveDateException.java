/*
 * Exception for effective-date rules that carries an ExceptionType and, optionally, string
 * parameters, a message and a root cause; every constructor hands its arguments unchanged to
 * InternationalException.
 */
package com.neusoft.talentbase.platform.core.time.effectivedate;

import com.neusoft.talentbase.platform.core.exception.ExceptionType;
import com.neusoft.talentbase.platform.core.exception.InternationalException;

public class EffectiveDateException extends InternationalException
{

	private static final long serialVersionUID = -4034112409015169653L;

	public EffectiveDateException(ExceptionType exceptionType)
	{
		super(exceptionType);
	}

	public EffectiveDateException(ExceptionType exceptionType, String[] params)
	{
		super(exceptionType, params);
	}
	
	/**
	 * The forms taking a rootCause keep the wrapped failure attached to this exception.
	 */
	public EffectiveDateException(String message, Throwable rootCause, ExceptionType exceptionType)
	{
		super(message, rootCause, exceptionType);
	}

	public EffectiveDateException(String message, Throwable rootCause, ExceptionType exceptionType,
		String[] params)
	{
		super(message, rootCause, exceptionType, params);
	}
}
