/*
 * Maps TP_SECURITY_DISTRIBUTE_FUNC rows, each pairing a role id with a menu-function-operation id.
 * Each row also holds an isDistribute Code flag and a FunctionPermissionType, with operator and
 * operation-time columns annotated for insert and update. It shares AuthorizedFunctionPO's role,
 * menu id, permission type and audit columns, but has no sc, dc, function or operation codes and
 * no child restrictions. It therefore maps no associations at all.
 */
package com.neusoft.talentbase.platform.authorization.role.po;

import com.neusoft.talentbase.platform.authorization.role.constants.FunctionPermissionType;
import com.neusoft.talentbase.platform.core.code.Code;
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
@Table(name = "TP_SECURITY_DISTRIBUTE_FUNC")
@TypeDefs({@TypeDef(name = "tbTimestamp", typeClass = TBDateTimestampType.class)})
public class DistributeFunctionPO extends IdEntity {
    private static final long serialVersionUID = -8151651060676353108L;

    // Both ids are plain 32-character NOT NULL strings, not mapped associations. Hibernate loads
    // nothing through them and does not check that they exist.
    @Column(name = "C_ROLE_ID", nullable = false, length = 32)
    private String roleId;

    @Column(name = "C_MENU_FUNC_OPER_ID", nullable = false, length = 32)
    private String menuFuncOperId;

    // This column accepts null. A non-null value is read and written through the "code" type, with
    // CODE_WhetherType as its parameter.
    @Column(name = "C_IS_DISTRIBUTE", nullable = true, length = 32)
    @Type(type = "code", parameters = {@Parameter(name = "code", value = "CODE_WhetherType")})
    private Code isDistribute;

    // The enum class is given as a string literal, so moving or renaming FunctionPermissionType
    // breaks this mapping without a compile error.
    @Column(name = "C_IS_USE_PERMISSION", nullable = true, length = 32)
    @Type(type = "enumer", parameters = {@Parameter(name = "enumClass", value = "com.neusoft.talentbase.platform.authorization.role.constants.FunctionPermissionType"),
            @Parameter(name = "type", value = "12")})
    private FunctionPermissionType isUsePermission;

    // The annotation names both INSERT and UPDATE as persist types, so it applies on every save of
    // this row.
    @Column(name = "C_OPERTIME", nullable = false)
    @Type(type = "tbTimestamp")
    @CurrentDateTime(persistType = {PersistType.INSERT, PersistType.UPDATE})
    private TBDate opertime;

    // This column is NOT NULL, and CurrentUser is set for both insert and update.
    @Column(name = "C_OPERATOR", nullable = false, length = 32)
    @CurrentUser(persistType = {PersistType.INSERT, PersistType.UPDATE})
    private String operator;

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public Code getIsDistribute() {
        return isDistribute;
    }

    public void setIsDistribute(Code isDistribute) {
        this.isDistribute = isDistribute;
    }

    public FunctionPermissionType getIsUsePermission() {
        return isUsePermission;
    }

    public void setIsUsePermission(FunctionPermissionType isUsePermission) {
        this.isUsePermission = isUsePermission;
    }

    public TBDate getOpertime() {
        return opertime;
    }

    public void setOpertime(TBDate opertime) {
        this.opertime = opertime;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getMenuFuncOperId() {
        return menuFuncOperId;
    }

    public void setMenuFuncOperId(String menuFuncOperId) {
        this.menuFuncOperId = menuFuncOperId;
    }

}
