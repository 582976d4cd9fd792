/*
 * Maps TP_SECURITY_DATA_RESTRICT rows, the second level of the restriction chain. Each row belongs
 * to one AuthorizedFunctionPO through C_FUNCTION_RESTRICT_ID and owns a set of RestrictDetailPO
 * rows. It records a role id and a restrict type definition id, plus operator and operation-time
 * columns annotated for insert and update.
 */
package com.neusoft.talentbase.platform.authorization.role.po;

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
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.hibernate.annotations.Type;
import org.hibernate.annotations.TypeDef;
import org.hibernate.annotations.TypeDefs;

@Entity
@Table(name = "TP_SECURITY_DATA_RESTRICT")
@TypeDefs({@TypeDef(name = "tbTimestamp", typeClass = TBDateTimestampType.class)})
public class DataRestrictPO extends IdEntity {

    private static final long serialVersionUID = 3743620650425932984L;

    // This role id is stored separately from the parent AuthorizedFunctionPO's role id. Nothing
    // here keeps the two equal.
    @Column(name = "C_ROLE_ID", nullable = false, length = 32)
    private String roleId;

    // This is the owning side of the parent link, so setting this field is what writes
    // C_FUNCTION_RESTRICT_ID. The cascade covers only PERSIST and REFRESH: saving a new
    // restriction also persists an unsaved parent, but removing a restriction never deletes its
    // parent. LAZY loads a proxy that is resolved on first use.
    @ManyToOne(targetEntity = AuthorizedFunctionPO.class, fetch = FetchType.LAZY, cascade = {
            CascadeType.PERSIST, CascadeType.REFRESH})
    @JoinColumn(name = "C_FUNCTION_RESTRICT_ID")
    private AuthorizedFunctionPO functionRestrict;

    // This id is required (NOT NULL) and may hold up to 64 characters, unlike the 32-character
    // role id.
    @Column(name = "C_RESTRICT_TYPE_DEF_ID", nullable = false, length = 64)
    private String restrictTypeDefinitionId;

    // This is the inverse side of RestrictDetailPO.dataRestrict, so each detail must have that
    // field set before the link is stored. With CascadeType.ALL, removing this row removes its
    // details, and through RestrictDetailPO's own ALL cascade, their values too.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "dataRestrict")
    private Set<RestrictDetailPO> restrictDetail;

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

    public AuthorizedFunctionPO getFunctionRestrict() {
        return functionRestrict;
    }

    public void setFunctionRestrict(AuthorizedFunctionPO functionRestrict) {
        this.functionRestrict = functionRestrict;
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

    public Set<RestrictDetailPO> getRestrictDetail() {
        return restrictDetail;
    }

    public void setRestrictDetail(Set<RestrictDetailPO> restrictDetail) {
        this.restrictDetail = restrictDetail;
    }

    // The setter takes the short parameter name rtd and stores it unchanged.
    public void setRestrictTypeDefinitionId(String rtd) {
        restrictTypeDefinitionId = rtd;

    }

    public String getRestrictTypeDefinitionId() {
        return restrictTypeDefinitionId;
    }

}
