/*
 * Maps one row of TP_SECURITY_AUTHORIZED_FUNC, which ties a role id to a menu-function-operation
 * id. The row also stores the sc, dc, function and operation codes, an isAuthorized Code and a
 * FunctionPermissionType. Each instance is the root of a four-level tree: DataRestrictPO rows
 * point back to it through their functionRestrict field, RestrictDetailPO rows hang under those,
 * and RestrictValuePO rows sit at the bottom. The operator and opertime columns carry CurrentUser
 * and CurrentDateTime annotations for both inserts and updates. All state is plain fields behind
 * getters and setters, with no checks.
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

import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.hibernate.annotations.Parameter;
import org.hibernate.annotations.Type;
import org.hibernate.annotations.TypeDef;
import org.hibernate.annotations.TypeDefs;

@Entity
@Table(name = "TP_SECURITY_AUTHORIZED_FUNC")
@TypeDefs({@TypeDef(name = "tbTimestamp", typeClass = TBDateTimestampType.class)})
public class AuthorizedFunctionPO extends IdEntity {

    // Changing this value stops previously serialized instances from deserializing into this
    // class.
    private static final long serialVersionUID = 2629144490749740613L;

    // This is a plain id string, not a mapped association, so Hibernate neither loads nor checks
    // the role it names. nullable = false makes the column NOT NULL in generated DDL.
    @Column(name = "C_ROLE_ID", nullable = false, length = 32)
    private String roleId;

    @Column(name = "C_MENU_FUNC_OPER_ID", nullable = false, length = 32)
    private String menuFuncOperId;

    // The sc, dc, function and operation codes are stored next to menuFuncOperId as independent
    // strings. Nothing in this class keeps them consistent with that id.
    @Column(name = "C_SC_CODE", nullable = false, length = 64)
    private String scCode;

    @Column(name = "C_DC_CODE", nullable = false, length = 64)
    private String dcCode;

    @Column(name = "C_FUNCTION_CODE", nullable = false, length = 64)
    private String functionCode;

    @Column(name = "C_OPERATION_CODE", nullable = false, length = 64)
    private String operationCode;

    // Null is allowed. A non-null value goes through the "code" type, with CODE_WhetherType passed
    // as its code parameter.
    @Column(name = "C_IS_AUTHORIZED", nullable = true, length = 32)
    @Type(type = "code", parameters = {@Parameter(name = "code", value = "CODE_WhetherType")})
    private Code isAuthorized;

    // The enum class is named by a string literal, so renaming or moving FunctionPermissionType
    // compiles fine but breaks this mapping until the string is updated.
    @Column(name = "C_IS_USE_PERMISSION", nullable = true, length = 32)
    @Type(type = "enumer", parameters = {@Parameter(name = "enumClass", value = "com.neusoft.talentbase.platform.authorization.role.constants.FunctionPermissionType"),
            @Parameter(name = "type", value = "12")})
    private FunctionPermissionType isUsePermission;

    // This is the inverse side: the foreign key is C_FUNCTION_RESTRICT_ID in DataRestrictPO's
    // table. Adding a child to this set writes nothing unless the child's functionRestrict is also
    // set. CascadeType.ALL passes persist, merge and remove from this row to its restrictions.
    // LAZY means the set loads on first access and needs an open session.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "functionRestrict", fetch = FetchType.LAZY)
    private Set<DataRestrictPO> dataRestrictPO;

    // The annotation lists both INSERT and UPDATE, so it applies on every save, not only on
    // creation.
    @Column(name = "C_OPERTIME", nullable = false)
    @Type(type = "tbTimestamp")
    @CurrentDateTime(persistType = {PersistType.INSERT, PersistType.UPDATE})
    private TBDate opertime;

    @Column(name = "C_OPERATOR", nullable = false, length = 32)
    @CurrentUser(persistType = {PersistType.INSERT, PersistType.UPDATE})
    private String operator;

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getFunctionCode() {
        return functionCode;
    }

    public void setFunctionCode(String functionCode) {
        this.functionCode = functionCode;
    }

    public Code getIsAuthorized() {
        return isAuthorized;
    }

    public void setIsAuthorized(Code isAuthorized) {
        this.isAuthorized = isAuthorized;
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

    // Returns the field itself, which may be a Hibernate lazy collection. It is null on a new
    // instance until the setter is called.
    public Set<DataRestrictPO> getDataRestrictPO() {
        return dataRestrictPO;
    }

    public void setDataRestrictPO(Set<DataRestrictPO> dataRestrictPO) {
        this.dataRestrictPO = dataRestrictPO;
    }

    public String getOperationCode() {
        return operationCode;
    }

    public void setOperationCode(String operationCode) {
        this.operationCode = operationCode;
    }

    public String getScCode() {
        return scCode;
    }

    public void setScCode(String scCode) {
        this.scCode = scCode;
    }

    public String getDcCode() {
        return dcCode;
    }

    public void setDcCode(String dcCode) {
        this.dcCode = dcCode;
    }

    public String getMenuFuncOperId() {
        return menuFuncOperId;
    }

    public void setMenuFuncOperId(String menuFuncOperId) {
        this.menuFuncOperId = menuFuncOperId;
    }

}
