/*
 * Maps one row of TP_SECURITY_ROLE to a Hibernate entity that extends IdEntity. The row holds a
 * role's name, an optional parent role id, a group id, five Code flags, a RoleType, an operator
 * and an operation time. Every instance field has a plain getter and setter with no checks, so
 * column rules such as non-null and maximum length are left to the mapping and the database.
 */
package com.neusoft.talentbase.platform.authorization.role.po;

import com.neusoft.talentbase.platform.authorization.role.constants.RoleType;
import com.neusoft.talentbase.platform.core.code.Code;
import com.neusoft.talentbase.platform.core.dao.hibernate.annotation.CurrentDateTime;
import com.neusoft.talentbase.platform.core.dao.hibernate.annotation.CurrentUser;
import com.neusoft.talentbase.platform.core.dao.hibernate.annotation.PersistType;
import com.neusoft.talentbase.platform.core.dao.hibernate.entity.IdEntity;
import com.neusoft.talentbase.platform.core.dao.hibernate.type.TBDateTimestampType;
import com.neusoft.talentbase.platform.core.time.TBDate;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import org.hibernate.annotations.Parameter;
import org.hibernate.annotations.Type;
import org.hibernate.annotations.TypeDef;
import org.hibernate.annotations.TypeDefs;

/**
 * 角色实体类
 */
@Entity
@Table(name = "TP_SECURITY_ROLE")
@TypeDefs(value = { 
    @TypeDef(name = "tbTimestamp", typeClass = TBDateTimestampType.class) 
})
public class RolePO extends IdEntity implements Serializable {

    // Fixed serial version. Changing it makes previously serialized instances fail to deserialize.
    private static final long serialVersionUID = -8770492144354610431L;

    // Required and at most 256 characters. setName enforces neither limit, so a violation only
    // surfaces at persistence time.
    @Column(name = "C_NAME", nullable = false, length = 256)
    private String name;

    // Id of another role, stored as a plain 32-character string rather than an association.
    // Nothing here checks that the referenced role exists, and the value may be null.
    @Column(name = "C_HIGHER_ROLE_ID", nullable = true, length = 32)
    private String higherRoleId;
    // This and the following four flags are 32-character non-null columns. Each is converted
    // through the custom "code" Hibernate type, parameterized with the CODE_WhetherType code set.
    @Column(name = "C_IS_DYNAMIC_ROLE", nullable = false, length = 32)
    @Type(type = "code", parameters = { 
        @Parameter(name = "code", value = "CODE_WhetherType") 
    })
    private Code isDynamicRole;
    @Column(name = "C_IS_SHARE_ROLE", nullable = false, length = 32)
    @Type(type = "code", parameters = { 
        @Parameter(name = "code", value = "CODE_WhetherType") 
    })
    private Code isShareRole;
    @Column(name = "C_IS_DERIVE", nullable = false, length = 32)
    @Type(type = "code", parameters = { 
        @Parameter(name = "code", value = "CODE_WhetherType") 
    })
    private Code isDerive;
    @Column(name = "C_IS_UNIQUE", nullable = false, length = 32)
    @Type(type = "code", parameters = { 
        @Parameter(name = "code", value = "CODE_WhetherType") 
    })
    private Code isUnique;
    @Column(name = "C_IS_INTERNAL_ROLE", nullable = false, length = 32)
    @Type(type = "code", parameters = { 
        @Parameter(name = "code", value = "CODE_WhetherType") 
    })
    private Code isInternalRole;
    // Persisted through the custom "enumer" type, with RoleType's fully qualified name passed as a
    // string. The compiler does not check that string, so it must be updated by hand if RoleType
    // is moved or renamed.
    @Column(name = "C_ROLE_TYPE", nullable = false, length = 32)
    @Type(type = "enumer", parameters = { 
        @Parameter(name = "enumClass", value = "com.neusoft.talentbase.platform.authorization.role.constants.RoleType"),
        @Parameter(name = "type", value = "12") 
    })
    private RoleType roleType;
    // Carries the platform's CurrentUser annotation for both INSERT and UPDATE persist types. The
    // column rejects null.
    @Column(name = "C_OPERATOR", nullable = false, length = 32)
    @CurrentUser(persistType = { 
        PersistType.INSERT, PersistType.UPDATE 
    })
    private String operator;
    // Refers by name to the "tbTimestamp" TypeDef declared on the class, so the two names must
    // stay identical. It also carries CurrentDateTime for INSERT and UPDATE.
    @Column(name = "C_OPERTIME", nullable = false)
    @Type(type = "tbTimestamp")
    @CurrentDateTime(persistType = { 
        PersistType.INSERT, PersistType.UPDATE 
    })
    private TBDate opertime;
    @Column(name = "C_DESCRIPTION", nullable = true, length = 512)
    private String description;
    
    // Required group id. setGroupId accepts null without complaint, so the non-null rule is only
    // enforced when the row is written.
    @Column(name = "C_GROUP_ID", nullable = false, length = 32)
    private String groupId;
    
    public String getGroupId() {
        return groupId;
    }
    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getHigherRoleId() {
        return higherRoleId;
    }
    public void setHigherRoleId(String higherRoleId) {
        this.higherRoleId = higherRoleId;
    }
    public Code getIsDynamicRole() {
        return isDynamicRole;
    }
    public void setIsDynamicRole(Code isDynamicRole) {
        this.isDynamicRole = isDynamicRole;
    }
    public Code getIsShareRole() {
        return isShareRole;
    }
    public void setIsShareRole(Code isShareRole) {
        this.isShareRole = isShareRole;
    }
    public Code getIsDerive() {
        return isDerive;
    }
    public void setIsDerive(Code isDerive) {
        this.isDerive = isDerive;
    }
    public Code getIsUnique() {
        return isUnique;
    }
    public void setIsUnique(Code isUnique) {
        this.isUnique = isUnique;
    }
    public Code getIsInternalRole() {
        return isInternalRole;
    }
    public void setIsInternalRole(Code isInternalRole) {
        this.isInternalRole = isInternalRole;
    }
    public RoleType getRoleType() {
        return roleType;
    }
    public void setRoleType(RoleType roleType) {
        this.roleType = roleType;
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
    
}
