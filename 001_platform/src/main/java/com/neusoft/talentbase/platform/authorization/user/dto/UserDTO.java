/*
 * Carries one login account's data: credentials, mail, validity dates, enable and lock flags, lock
 * bookkeeping, and creation and last-operation audit fields. It also holds a few extras such as a
 * CA file, login IP and a higher role id. It is a plain bean of fields with getters and setters,
 * and no method checks or derives anything, so every rule about these values lives in callers.
 * Yes/no flags are Code values tagged @CodeClass CODE_WhetherType rather than booleans.
 */
package com.neusoft.talentbase.platform.authorization.user.dto;

import com.neusoft.talentbase.platform.core.code.Code;
import com.neusoft.talentbase.platform.core.code.CodeClass;
import com.neusoft.talentbase.platform.core.dto.BasicDTO;
import com.neusoft.talentbase.platform.core.time.TBDate;

public class UserDTO extends BasicDTO {
    private static final long serialVersionUID = -4617698805444734752L;
    private String            accountName;                                                    //登陆用户名
    private String            certificationDomain;                                            //认证域
    /**
     * Held and returned exactly as set; nothing in this class hashes, masks or clears it.
     */
    private String            password;                                                       //登录密码
    private String            mail;                                                           //邮箱
    private TBDate            lastModifyTime;                                                 //最后一次修改密码时间
    
    @CodeClass(typeCode = "CODE_WhetherType")
    private Code              isDefaultPassword;             //是否默认密码   
    @CodeClass(typeCode = "CODE_WhetherType")
    private Code              accountIsEnable;                                     //账号是否禁用
    @CodeClass(typeCode = "CODE_WhetherType")
    private Code              isAvailableReportDesigner;     //是否可以使用报表设计器
    private String            infoPermissionId;              //信息权限组ID(信息权限组)
    /**
     * Nothing here checks that the effect date precedes the failure date, or that either is set.
     */
    private TBDate            accountEffectDate;             //账号生效日期
    private TBDate            accountFailureDate;            //账号失效日期
    @CodeClass(typeCode = "CODE_WhetherType")
    private Code              accountIsLock;                                           //账号是否锁定
    /**
     * Held as a String, so any arithmetic on it means parsing in the caller.
     */
    private String            accountLockTime;                                                //账号被锁定次数
    /**
     * Set independently of accountIsLock; the class does not keep the two in step.
     */
    private TBDate            lockExecutiveTime;             //锁定执行时间
    private TBDate            accountCreationTime;                                            //账号创建时间
    private String            accountCreator;                                                 //账号创建人
    private String            operator;                                                       //操作人
    private TBDate            opertime;                                                       //操作时间
    private String            description;                   //说明  
    private String            validateCode;
    /**
     * Because it is transient, if this DTO goes through Java serialization caFile is skipped and
     * reads back as null. Its type is Object, so callers must cast it to whatever they stored.
     */
    private transient Object  caFile;                        //CA文件   
    private String            loginIP;                       //登录IP地址 
    private String            higherRoleId;                  //上级角色ID

    /**
     * A plain role id string; no lookup of the role happens here.
     */
    public String getHigherRoleId() {
        return higherRoleId;
    }

    public void setHigherRoleId(String higherRoleId) {
        this.higherRoleId = higherRoleId;
    }
    
    public String getLoginIP() {
        return loginIP;
    }

    public void setLoginIP(String loginIP) {
        this.loginIP = loginIP;
    }
    
    /**
     * Returns a Code, not a boolean; callers test its value against the CODE_WhetherType list.
     */
    public Code getIsAvailableReportDesigner() {
        return isAvailableReportDesigner;
    }

    public void setIsAvailableReportDesigner(Code isAvailableReportDesigner) {
        this.isAvailableReportDesigner = isAvailableReportDesigner;
    }

    public String getValidateCode() {
        return validateCode;
    }

    public void setValidateCode(String validateCode) {
        this.validateCode = validateCode;
    }
    
    /**
     * Returns the stored Object with no type check.
     */
    public Object getCaFile() {
        return caFile;
    }

    public void setCaFile(Object caFile) {
        this.caFile = caFile;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getCertificationDomain() {
        return certificationDomain;
    }

    public void setCertificationDomain(String certificationDomain) {
        this.certificationDomain = certificationDomain;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getMail() {
        return mail;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    /**
     * Callers must set this themselves when the password changes, since setPassword touches only
     * the password field.
     */
    public TBDate getLastModifyTime() {
        return lastModifyTime;
    }

    public void setLastModifyTime(TBDate lastModifyTime) {
        this.lastModifyTime = lastModifyTime;
    }

    public Code getIsDefaultPassword() {
        return isDefaultPassword;
    }

    public void setIsDefaultPassword(Code isDefaultPassword) {
        this.isDefaultPassword = isDefaultPassword;
    }

    /**
     * Enable and lock are separate Code fields, so an account may be enabled yet locked; this
     * class does not combine them.
     */
    public Code getAccountIsEnable() {
        return accountIsEnable;
    }

    public void setAccountIsEnable(Code accountIsEnable) {
        this.accountIsEnable = accountIsEnable;
    }

    public TBDate getAccountEffectDate() {
        return accountEffectDate;
    }

    public void setAccountEffectDate(TBDate accountEffectDate) {
        this.accountEffectDate = accountEffectDate;
    }

    public TBDate getAccountFailureDate() {
        return accountFailureDate;
    }

    public void setAccountFailureDate(TBDate accountFailureDate) {
        this.accountFailureDate = accountFailureDate;
    }

    public Code getAccountIsLock() {
        return accountIsLock;
    }

    public void setAccountIsLock(Code accountIsLock) {
        this.accountIsLock = accountIsLock;
    }

    public String getAccountLockTime() {
        return accountLockTime;
    }

    public void setAccountLockTime(String accountLockTime) {
        this.accountLockTime = accountLockTime;
    }

    public TBDate getLockExecutiveTime() {
        return lockExecutiveTime;
    }

    public void setLockExecutiveTime(TBDate lockExecutiveTime) {
        this.lockExecutiveTime = lockExecutiveTime;
    }

    /**
     * Creation time and creator are set only through these setters; nothing here fills them in.
     */
    public TBDate getAccountCreationTime() {
        return accountCreationTime;
    }

    public void setAccountCreationTime(TBDate accountCreationTime) {
        this.accountCreationTime = accountCreationTime;
    }

    public String getAccountCreator() {
        return accountCreator;
    }

    public void setAccountCreator(String accountCreator) {
        this.accountCreator = accountCreator;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public TBDate getOpertime() {
        return opertime;
    }

    public void setOpertime(TBDate opertime) {
        this.opertime = opertime;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Holds a single information-permission group id; UserInfoPermissionDTO carries the same kind
     * of id paired with a user id.
     */
    public String getInfoPermissionId() {
        return infoPermissionId;
    }

    public void setInfoPermissionId(String infoPermissionId) {
        this.infoPermissionId = infoPermissionId;
    }
}
