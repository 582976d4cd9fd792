/*
 * Persistent detail row of a business log, stored in TP_LOG_BIZDETAIL with a non-null message and
 * the id of the log header it belongs to.
 */
package com.neusoft.talentbase.platform.core.log.classic.po;

import com.neusoft.talentbase.platform.core.dao.hibernate.entity.IdEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * BizLogDetailPO.java
 * 
 * @description 日志明细表
 * 
 */
@Entity
@Table(name = "TP_LOG_BIZDETAIL")
public class BizLogDetailPO extends IdEntity {
    private static final long serialVersionUID = 3147578725144535091L;

    /**
     * Before saving, BizLogService may hold the header's id from before its save here, and swaps
     * in the saved header's id.
     */
    @Column(name = "C_BIZLOGID", nullable = false)
    private String bizLogId;

    @Column(name = "C_MESSAGE", nullable = false)
    private String message;

	public String getBizLogId() {
		return bizLogId;
	}

	public void setBizLogId(String bizLogId) {
		this.bizLogId = bizLogId;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

}
