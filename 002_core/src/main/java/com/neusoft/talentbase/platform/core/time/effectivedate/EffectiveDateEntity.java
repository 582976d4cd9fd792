/*
 * Mapped superclass that gives each subclass entity four non-null columns: begin and end effective
 * dates stored through the custom Hibernate type tbDateDateType, a hid string, and an effective
 * status mapped as a Code from the CODE_StatusType set. The fields are protected, so subclasses
 * can read them directly. The getters and setters pass values through without any checks.
 */
package com.neusoft.talentbase.platform.core.time.effectivedate;

import com.neusoft.talentbase.platform.core.code.Code;
import com.neusoft.talentbase.platform.core.dao.hibernate.entity.IdEntity;
import com.neusoft.talentbase.platform.core.time.TBDate;

import javax.persistence.Column;
import javax.persistence.MappedSuperclass;

import org.hibernate.annotations.Parameter;
import org.hibernate.annotations.Type;

@MappedSuperclass
public abstract class EffectiveDateEntity extends IdEntity 
{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Non-null is declared only on the columns; the setters accept null, so a missing value shows
	 * up no earlier than when the row is written.
	 */
	@Column(name = "C_EFFECTIVE_DATE_BEGIN", nullable = false)
	@Type(type = "tbDateDateType")
	protected TBDate effectiveDateBegin;
	
	@Column(name = "C_EFFECTIVE_DATE_END", nullable = false)
	@Type(type = "tbDateDateType")
	protected TBDate effectiveDateEnd;
	
	@Column(name = "C_HID", nullable = false)
	protected String hid;
	
	@Column(name = "C_EFFECTIVE_STATUS", nullable = false)
	@Type(type = "code", parameters = @Parameter(name = "code", value = "CODE_StatusType"))
	protected Code effectiveStatus;
	
	public TBDate getEffectiveDateBegin() {
		return effectiveDateBegin;
	}

	public void setEffectiveDateBegin(TBDate effectiveDateBegin) {
		this.effectiveDateBegin = effectiveDateBegin;
	}

	public TBDate getEffectiveDateEnd() {
		return effectiveDateEnd;
	}

	public void setEffectiveDateEnd(TBDate effectiveDateEnd) {
		this.effectiveDateEnd = effectiveDateEnd;
	}

	
	public String getHid() {
		return hid;
	}

	public void setHid(String hid) {
		this.hid = hid;
	}

	public Code getEffectiveStatus() {
		return effectiveStatus;
	}

	public void setEffectiveStatus(Code effectiveStatus) {
		this.effectiveStatus = effectiveStatus;
	}
	
}
