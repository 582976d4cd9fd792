/*
 * Holds one user's personal settings and last-edit audit data as a plain bean of private fields
 * with getters and setters, with no logic or validation. Each of the three Code fields carries
 * @CodeClass, which names the code type its value belongs to. originalTemlateId and
 * originalSetMenuId sit beside templateId and setMenuId as separate values. Nothing here links
 * them, so keeping each pair consistent is up to callers.
 */
package com.neusoft.talentbase.platform.authorization.user.dto;

import com.neusoft.talentbase.platform.core.code.Code;
import com.neusoft.talentbase.platform.core.code.CodeClass;
import com.neusoft.talentbase.platform.core.dto.BasicDTO;
import com.neusoft.talentbase.platform.core.time.TBDate;

public class UserAdditionInfoDTO extends BasicDTO {
    /**
     * If instances are serialized, this fixed id must stay unchanged so that previously written
     * ones can still be read.
     */
    private static final long serialVersionUID = 8623482929385479838L;
    /**
     * Id of the user these settings belong to; nothing here checks it against a user record.
     */
    private String            userId;
    
    @CodeClass(typeCode = "CODE_UserType")
    private Code              userType;
    /**
     * Id of the linked employee, stored as a plain string.
     */
    private String            employeeId;
    @CodeClass(typeCode = "CODE_LanguageType")
    private Code              defaultLanguage;
    /**
     * Time zone and the date and time formats are free strings; nothing here checks that they
     * parse.
     */
    private String            timeZone;
    /**
     * Page size is a String rather than a number, so callers must parse it and handle a blank or
     * non-numeric value.
     */
    private String            pageSize;
    private String            dateFormat;
    private String            timeFormat;
    private String            firstDayOfWeek;
    private String            templateId;
    @CodeClass(typeCode = "CODE_WhetherType")
    private Code              isSecondaryCertification;              //是否二次身份认证
    private TBDate            opertime;                              //最后编辑时间
    private String            operator;                              //最后编辑人
    private String            bizUnitId;                             //用户默认业务单元ID
    private String            setMenuId;                             //用户设置的默认菜单
    
    /**
     * Pairs with templateId, but the two are set and read independently, and the class never
     * copies one into the other.
     */
    private String originalTemlateId;
    private String originalSetMenuId;
    
    public String getTimeFormat() {
        return timeFormat;
    }

    public void setTimeFormat(String timeFormat) {
        this.timeFormat = timeFormat;
    }

    public String getFirstDayOfWeek() {
        return firstDayOfWeek;
    }

    public void setFirstDayOfWeek(String firstDayOfWeek) {
        this.firstDayOfWeek = firstDayOfWeek;
    }

    /**
     * Returns the raw string exactly as set, or null if it was never set.
     */
    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public String getDateFormat() {
        return dateFormat;
    }

    public void setDateFormat(String dateFormat) {
        this.dateFormat = dateFormat;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }
    
    /**
     * The property name is originalTemlateId as written, so binding or reflection by name must use
     * that exact spelling.
     */
    public String getOriginalTemlateId() {
        return originalTemlateId;
    }

    public void setOriginalTemlateId(String originalTemlateId) {
        this.originalTemlateId = originalTemlateId;
    }

    public String getOriginalSetMenuId() {
        return originalSetMenuId;
    }

    public void setOriginalSetMenuId(String originalSetMenuId) {
        this.originalSetMenuId = originalSetMenuId;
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
     * @return the setMenuId
     */
    public String getSetMenuId() {
        return setMenuId;
    }

    /**
     * @param setMenuId
     *            the setMenuId to set
     */
    public void setSetMenuId(String setMenuId) {
        this.setMenuId = setMenuId;
    }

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
     * @return the userType
     */
    public Code getUserType() {
        return userType;
    }

    /**
     * @param userType
     *            the userType to set
     */
    public void setUserType(Code userType) {
        this.userType = userType;
    }

    /**
     * @return the employeeId
     */
    public String getEmployeeId() {
        return employeeId;
    }

    /**
     * @param employeeId
     *            the employeeId to set
     */
    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    /**
     * @return the defaultLanguage
     */
    public Code getDefaultLanguage() {
        return defaultLanguage;
    }

    /**
     * @param defaultLanguage
     *            the defaultLanguage to set
     */
    public void setDefaultLanguage(Code defaultLanguage) {
        this.defaultLanguage = defaultLanguage;
    }

    /**
     * @return the templateId
     */
    public String getTemplateId() {
        return templateId;
    }

    /**
     * @param templateId
     *            the templateId to set
     */
    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    /**
     * @return the isSecondaryCertification
     */
    public Code getIsSecondaryCertification() {
        return isSecondaryCertification;
    }

    /**
     * @param isSecondaryCertification
     *            the isSecondaryCertification to set
     */
    public void setIsSecondaryCertification(Code isSecondaryCertification) {
        // Holds a Code of CODE_WhetherType instead of a boolean, so callers compare its value
        // rather than test true or false.
        this.isSecondaryCertification = isSecondaryCertification;
    }

    /**
     * @return the opertime
     */
    public TBDate getOpertime() {
        // Returns the stored TBDate instance itself, so a caller holding it shares the object with
        // this DTO.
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
        // Only stores the value; nothing in this class fills the operator or opertime
        // automatically on edit.
        this.operator = operator;
    }
    
}
