package com.neusoft.talentbase.platform.core.validation.test;

import com.neusoft.talentbase.platform.core.validation.Constraint;
import com.neusoft.talentbase.platform.core.validation.error.AttributeErrorBundle;

/**
 * Only ghj carries a Constraint. asd and qwe are plain properties with no checks.
 */
@AttributeErrorBundle(bundle="messages.validate.beans.validbeanmessage",
argsEx = "#attribute")
public class ValidBean2 {

	private String asd;
	
	/**
	 * Needs between 6 and 10 characters, and a value must be present.
	 */
	@Constraint(minLength = 6, maxLength = 10, required = true)
	private String ghj;
	
	private int qwe;

	/**
	 * @return the asd
	 */
	public String getAsd() {
		return asd;
	}

	/**
	 * @param asd the asd to set
	 */
	public void setAsd(String asd) {
		this.asd = asd;
	}

	/**
	 * @return the qwe
	 */
	public int getQwe() {
		return qwe;
	}

	/**
	 * @param qwe the qwe to set
	 */
	public void setQwe(int qwe) {
		this.qwe = qwe;
	}

	/**
	 * @return the ghj
	 */
	public String getGhj() {
		return ghj;
	}

	/**
	 * @param ghj the ghj to set
	 */
	public void setGhj(String ghj) {
		this.ghj = ghj;
	}
	
	
}
