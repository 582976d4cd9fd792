/*
 * Maps TP_SECURITY_RESTRICT_VALUE rows, the leaf of the restriction chain, each holding a relation
 * name and an optional value for one RestrictDetailPO. Loading a value eagerly loads its detail,
 * which eagerly loads its DataRestrictPO. The chain stops there because DataRestrictPO's link to
 * AuthorizedFunctionPO is lazy. Operator and operation-time columns are annotated for insert and
 * update.
 */
package com.neusoft.talentbase.platform.authorization.role.po;

import com.neusoft.talentbase.platform.core.dao.hibernate.annotation.CurrentDateTime;
import com.neusoft.talentbase.platform.core.dao.hibernate.annotation.CurrentUser;
import com.neusoft.talentbase.platform.core.dao.hibernate.annotation.PersistType;
import com.neusoft.talentbase.platform.core.dao.hibernate.entity.IdEntity;
import com.neusoft.talentbase.platform.core.dao.hibernate.type.TBDateTimestampType;
import com.neusoft.talentbase.platform.core.time.TBDate;

import java.io.Serializable;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.hibernate.annotations.Type;
import org.hibernate.annotations.TypeDef;
import org.hibernate.annotations.TypeDefs;

@Entity
@Table(name = "TP_SECURITY_RESTRICT_VALUE")
@TypeDefs({@TypeDef(name = "tbTimestamp", typeClass = TBDateTimestampType.class)})
public class RestrictValuePO extends IdEntity implements Serializable {
    private static final long serialVersionUID = 6452667676374401247L;

    // This is the owning side, so setting this field writes C_RESTRICT_DETAIL_ID. EAGER fetch
    // starts the load chain upward. Cascading only PERSIST and REFRESH means removing a value
    // never removes its detail.
    @ManyToOne(targetEntity = RestrictDetailPO.class, fetch = FetchType.EAGER, cascade = {
            CascadeType.PERSIST, CascadeType.REFRESH})
    @JoinColumn(name = "C_RESTRICT_DETAIL_ID")
    private RestrictDetailPO restrictDetail;

    // The relation name is NOT NULL and limited to 32 characters in generated DDL.
    @Column(name = "C_RELATION_NAME", nullable = false, length = 32)
    private String relationName;

    // This is the only nullable data column in the class, so a value row may exist with no value
    // text. It allows up to 256 characters.
    @Column(name = "C_RESTRICT_VALUE", nullable = true, length = 256)
    private String restrictValue;

    // Both INSERT and UPDATE are listed, so the annotation applies on every save.
    @Column(name = "C_OPERTIME", nullable = false)
    @Type(type = "tbTimestamp")
    @CurrentDateTime(persistType = {PersistType.INSERT, PersistType.UPDATE})
    private TBDate opertime;

    // The operator column is NOT NULL, and CurrentUser is set for insert and update alike.
    @Column(name = "C_OPERATOR", nullable = false, length = 32)
    @CurrentUser(persistType = {PersistType.INSERT, PersistType.UPDATE})
    private String operator;

    public RestrictDetailPO getRestrictDetail() {
        return restrictDetail;
    }

    public void setRestrictDetail(RestrictDetailPO restrictDetail) {
        this.restrictDetail = restrictDetail;
    }

    public String getRelationName() {
        return relationName;
    }

    public void setRelationName(String relationName) {
        this.relationName = relationName;
    }

    public String getRestrictValue() {
        return restrictValue;
    }

    public void setRestrictValue(String restrictValue) {
        this.restrictValue = restrictValue;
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

}
