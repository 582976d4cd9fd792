/*
 * Maps TP_SECURITY_ROLE_GROUP rows: a named node with a parent id, a RoleType and a role id, plus
 * operator and operation-time columns annotated for insert and update. The parent link is a plain
 * string column, not a mapped association. Nothing here loads the parent or checks that it exists,
 * so any tree is built by comparing parentId with ids.
 */
package com.neusoft.talentbase.platform.authorization.role.po;

import com.neusoft.talentbase.platform.authorization.role.constants.RoleType;
import com.neusoft.talentbase.platform.core.dao.hibernate.annotation.CurrentDateTime;
import com.neusoft.talentbase.platform.core.dao.hibernate.annotation.CurrentUser;
import com.neusoft.talentbase.platform.core.dao.hibernate.annotation.PersistType;
import com.neusoft.talentbase.platform.core.dao.hibernate.entity.IdEntity;
import com.neusoft.talentbase.platform.core.dao.hibernate.type.TBDateTimestampType;
import com.neusoft.talentbase.platform.core.time.TBDate;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import org.hibernate.annotations.Parameter;
import org.hibernate.annotations.Type;
import org.hibernate.annotations.TypeDef;
import org.hibernate.annotations.TypeDefs;

@Entity
@Table(name = "TP_SECURITY_ROLE_GROUP")
@TypeDefs({@TypeDef(name = "tbTimestamp", typeClass = TBDateTimestampType.class)})
public class RoleGroupPO extends IdEntity {
    private static final long serialVersionUID = -1178065441764277765L;

    // The name may hold up to 256 characters, longer than any id column in this class.
    @Column(name = "C_NAME", nullable = false, length = 256)
    private String name;

    // parentId is NOT NULL, so even a top-level row must store some non-null parentId.
    @Column(name = "C_PARENT_ID", nullable = false, length = 32)
    private String parentId;

    // RoleType is stored through the "enumer" type with its class named as a string, so renaming
    // the enum breaks this mapping silently. The column is NOT NULL.
    @Column(name = "C_TYPE", nullable = false, length = 32)
    @Type(type = "enumer", parameters = {@Parameter(name = "enumClass", value = "com.neusoft.talentbase.platform.authorization.role.constants.RoleType"),
            @Parameter(name = "type", value = "12")})
    private RoleType roleType;

    // Every row must carry a role id, kept as a plain string rather than an association.
    @Column(name = "C_ROLE_ID", nullable = false, length = 32)
    private String roleId;

    // Here the operator column comes before opertime. Both are annotated for INSERT and UPDATE.
    @Column(name = "C_OPERATOR", nullable = false, length = 32)
    @CurrentUser(persistType = {PersistType.INSERT, PersistType.UPDATE})
    private String operator;

    @Column(name = "C_OPERTIME", nullable = false)
    @Type(type = "tbTimestamp")
    @CurrentDateTime(persistType = {PersistType.INSERT, PersistType.UPDATE})
    private TBDate opertime;

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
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

}
