/*
 * Defines a fixed set of effective-date error types as shared static instances, each naming its
 * own message code. All of them point at one message resource through getResource.
 * EffectiveDateException's constructors accept them as their ExceptionType.
 */
package com.neusoft.talentbase.platform.core.time.effectivedate;

import com.neusoft.talentbase.platform.core.exception.ExceptionType;

public class EffectiveDateExceptionType extends ExceptionType
{
	private static final long serialVersionUID = -3756497314636327218L;

	public EffectiveDateExceptionType(String code, int number)
	{
		super(code, number);
	}

	/**
	 * Every instance returns this same resource name, whatever its code.
	 */
	public String getResource()
	{
		return "messages.effectivedate.effectivedate_msg_exception";
	}

	/**
	 * Every constant here passes 0 as its number, so the constants differ only by their code
	 * string; tell them apart by code or by reference, never by number.
	 */
	public static final EffectiveDateExceptionType BEGIN_NULL =
		new EffectiveDateExceptionType("TP_EffectiveDate_Framework_BeginNull", 0);

	public static final EffectiveDateExceptionType END_NULL =
		new EffectiveDateExceptionType("TP_EffectiveDate_Framework_EndNull", 0);

	public static final EffectiveDateExceptionType STATUS_NULL =
		new EffectiveDateExceptionType("TP_EffectiveDate_Framework_StatusNull", 0);

	public static final EffectiveDateExceptionType BEGIN_REPEAT =
		new EffectiveDateExceptionType("TP_EffectiveDate_Framework_BeginRepeat", 0);

	public static final EffectiveDateExceptionType FIRST_BEFORE_INSERT =
		new EffectiveDateExceptionType("TP_EffectiveDate_Framework_FirstBeforeInsert", 0);

	public static final EffectiveDateExceptionType FIRST_AFTER_UPDATE =
		new EffectiveDateExceptionType("TP_EffectiveDate_Framework_FirstAfterUpdate", 0);

	public static final EffectiveDateExceptionType BEFORE_FIRST_UPDATE =
		new EffectiveDateExceptionType("TP_EffectiveDate_Framework_BeforeFirstUpdate", 0);

	public static final EffectiveDateExceptionType FIRST_DELETE =
		new EffectiveDateExceptionType("TP_EffectiveDate_Framework_FirstDelete", 0);

	public static final EffectiveDateExceptionType FIRST_DELETE_EFFECTIVE =
		new EffectiveDateExceptionType("TP_EffectiveDate_Framework_FirstDeleteEffective", 0);
}
