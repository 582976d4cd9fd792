/*
 * Carries one record whose fields each name a table column through @Match, as a StateAwareDTO
 * subclass. Each setter and getter only stores or returns the reference it is given, with no
 * checks, copies or defaults, so any field stays null until it is set. The Code fields also name
 * their code list through @CodeClass.
 */
package com.neusoft.talentbase.platform.person.dto;

import com.neusoft.talentbase.platform.core.code.Code;
import com.neusoft.talentbase.platform.core.code.CodeClass;
import com.neusoft.talentbase.platform.core.dao.jdbc.bean.Match;
import com.neusoft.talentbase.platform.core.dto.StateAwareDTO;
import com.neusoft.talentbase.platform.core.time.TBDate;

public class DimensionDTO extends StateAwareDTO{

	@Match("C_SETID")
	private String setid;
	/**
	 * Holds the end of the effective period. Nothing in this class compares it with
	 * effectiveDateBegin, so a caller may set an end that comes before the begin.
	 */
	@Match("C_EFFECTIVE_DATE_END")
	private TBDate effectiveDateEnd;
	@Match("C_HID")
	private String hid;
	@Match("C_OPERATOR")
	private String operator;
	@Match("C_OPERATETIME")
	private TBDate operatetime;
	@Match("C_CODE")
	private String code;
	@Match("C_NAME")
	private String name;
	@Match("C_EFFECTIVE_STATUS")
	@CodeClass(typeCode = "CODE_StatusType")
	private Code effectiveStatus;
	@Match("C_EFFECTIVE_DATE_BEGIN")
	private TBDate effectiveDateBegin;
	/**
	 * The default flag is drawn from the CODE_WhetherType list. This class does not stop two
	 * records from both being marked as default.
	 */
	@Match("C_ISDEFAULT")
	@CodeClass(typeCode = "CODE_WhetherType")
	private Code isdefault;
	@Match("C_REMARK")
	private String remark;
	
	public void setSetid(String setid) {
		 this.setid = setid;
	}
	public String getSetid() {
		 return this.setid;
	}
	public void setEffectiveDateEnd(TBDate effectiveDateEnd) {
		 this.effectiveDateEnd = effectiveDateEnd;
	}
	public TBDate getEffectiveDateEnd() {
		 return this.effectiveDateEnd;
	}
	public void setHid(String hid) {
		 this.hid = hid;
	}
	public String getHid() {
		 return this.hid;
	}
	public void setOperator(String operator) {
		 this.operator = operator;
	}
	public String getOperator() {
		 return this.operator;
	}
	public void setOperatetime(TBDate operatetime) {
		 this.operatetime = operatetime;
	}
	public TBDate getOperatetime() {
		 return this.operatetime;
	}
	public void setCode(String code) {
		 this.code = code;
	}
	public String getCode() {
		 return this.code;
	}
	public void setName(String name) {
		 this.name = name;
	}
	public String getName() {
		 return this.name;
	}
	public void setEffectiveStatus(Code effectiveStatus) {
		 this.effectiveStatus = effectiveStatus;
	}
	public Code getEffectiveStatus() {
		 return this.effectiveStatus;
	}
	public void setEffectiveDateBegin(TBDate effectiveDateBegin) {
		 this.effectiveDateBegin = effectiveDateBegin;
	}
	public TBDate getEffectiveDateBegin() {
		 return this.effectiveDateBegin;
	}
	public void setIsdefault(Code isdefault) {
		 this.isdefault = isdefault;
	}
	public Code getIsdefault() {
		 return this.isdefault;
	}
	public void setRemark(String remark) {
		 this.remark = remark;
	}
	public String getRemark() {
		 return this.remark;
	}
}
