/*
 * Bean that carries one detail message of a business log together with bizLogId, the id of the log
 * it belongs to; it holds data only.
 */
package com.neusoft.talentbase.platform.core.log.classic.dto;

import com.neusoft.talentbase.platform.core.dto.BasicDTO;

public class BizLogDetailDTO extends BasicDTO {

    private static final long serialVersionUID = -500955993587173137L;

    private String bizLogId;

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
