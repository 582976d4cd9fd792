package com.neusoft.talentbase.platform.authorization.user.dto;

import com.neusoft.talentbase.platform.core.dto.BasicDTO;
import com.neusoft.talentbase.platform.core.time.TBDate;

/**
 * 用户-业务单元信息集
 *
 */
public class UserBizunitPermissionDTO extends BasicDTO {
    
    /**
     * Links one user to one business unit. bizUtilName is only for display.
     */
    private static final long serialVersionUID = -5021018566029928277L;
    
    private String            userId;                    //用户ID
    private String            bizUnitId;                 //业务单元ID
    private TBDate            opertime;                  //操作时间
    private String            operator;                  //操作人
    /**
     * The getter and setter follow the field's spelling. Renaming it changes the bean property
     * name "bizUtilName".
     */
    private String            bizUtilName;               //业务单元名称
    
    /**
     * @return the userId
     */
    public String getUserId() {
        return userId;
    }
    
    /**
     * @param userId
     *            the userId to set
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }
    
    /**
     * @return the bizUnitId
     */
    public String getBizUnitId() {
        return bizUnitId;
    }
    
    /**
     * @param bizUnitId
     *            the bizUnitId to set
     */
    public void setBizUnitId(String bizUnitId) {
        this.bizUnitId = bizUnitId;
    }
    
    /**
     * @return the opertime
     */
    public TBDate getOpertime() {
        return opertime;
    }
    
    /**
     * @param opertime
     *            the opertime to set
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
     * @param operator
     *            the operator to set
     */
    public void setOperator(String operator) {
        this.operator = operator;
    }
    
    /**
     * @return the bizUtilName
     */
    public String getBizUtilName() {
        return bizUtilName;
    }
    
    /**
     * @param bizUtilName
     *            the bizUtilName to set
     */
    public void setBizUtilName(String bizUtilName) {
        this.bizUtilName = bizUtilName;
    }
}
