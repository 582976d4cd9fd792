/*
 * Abstract mapped superclass that adds an operate-time column and an operator column to the id
 * column inherited from IdEntity. Both fields carry marker annotations. PreEventListener finds
 * these by reflection and, for the persist types each annotation lists, writes a fresh TBDate or
 * the current user name into the pending insert or update state.
 */
package com.neusoft.talentbase.platform.core.dao.hibernate.entity;

import com.neusoft.talentbase.platform.core.dao.hibernate.annotation.CurrentDateTime;
import com.neusoft.talentbase.platform.core.dao.hibernate.annotation.CurrentUser;
import com.neusoft.talentbase.platform.core.time.TBDate;

import javax.persistence.Column;
import javax.persistence.MappedSuperclass;

import org.hibernate.annotations.Type;

@MappedSuperclass
public abstract class BasicPO extends IdEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * Resolved to TBDateTimestampType through the type name that IdEntity registers in its
	 * TypeDefs.
	 */
	@Column(name = "C_OPERATE_TIME", nullable = true)
	@Type(type = "tbDateTimestampType")
	@CurrentDateTime
	protected TBDate opertime;

	/**
	 * At most 36 characters are stored. On insert the listener writes an empty string here when no
	 * current user name is available.
	 */
	@Column(name = "C_OPERATOR", nullable = true, length = 36)
	@CurrentUser
	protected String operator;

    /**
     * @return the opertime
     */
    public TBDate getOpertime() {
        return opertime;
    }

    /**
     * @param opertime the opertime to set
     */
    public void setOpertime(TBDate opertime) {
        this.opertime = opertime;
    }

    /**
     * @return the operator
     */
    public String getOperator() {
        return operator;
    }

    /**
     * @param operator the operator to set
     */
    public void setOperator(String operator) {
        this.operator = operator;
    }

}
