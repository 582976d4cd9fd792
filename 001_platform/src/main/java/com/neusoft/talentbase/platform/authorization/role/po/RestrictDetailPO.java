/*
 * Maps TP_SECURITY_RESTRICT_DETAIL rows, the third level of the restriction chain. Each row points
 * to its DataRestrictPO through C_DATA_RESTRICT_ID, names a restrict info id, and owns a set of
 * RestrictValuePO rows. Because the parent link is eager, loading a detail also loads its
 * DataRestrictPO. Operator and operation-time columns are annotated for insert and update.
 */
package com.neusoft.talentbase.platform.authorization.role.po;

import com.neusoft.talentbase.platform.core.dao.hibernate.annotation.CurrentDateTime;
import com.neusoft.talentbase.platform.core.dao.hibernate.annotation.CurrentUser;
import com.neusoft.talentbase.platform.core.dao.hibernate.annotation.PersistType;
import com.neusoft.talentbase.platform.core.dao.hibernate.entity.IdEntity;
import com.neusoft.talentbase.platform.core.dao.hibernate.type.TBDateTimestampType;
import com.neusoft.talentbase.platform.core.time.TBDate;

import java.io.Serializable;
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
@Table(name = "TP_SECURITY_RESTRICT_DETAIL")
@TypeDefs({@TypeDef(name = "tbTimestamp", typeClass = TBDateTimestampType.class)})
public class RestrictDetailPO extends IdEntity implements Serializable {
    private static final long serialVersionUID = 7618136946414649311L;

    // This is the owning side of the link to DataRestrictPO, and EAGER loads the parent with every
    // detail. Cascading only PERSIST and REFRESH means deleting a detail leaves its parent in
    // place. C_DATA_RESTRICT_ID keeps JPA's default nullability.
    @ManyToOne(targetEntity = DataRestrictPO.class, fetch = FetchType.EAGER, cascade = {
            CascadeType.PERSIST, CascadeType.REFRESH})
    @JoinColumn(name = "C_DATA_RESTRICT_ID")
    private DataRestrictPO dataRestrict;

    // This id is a plain NOT NULL string, not an association, so nothing resolves or checks it
    // here.
    @Column(name = "C_RESTRICT_INFO_ID", nullable = false, length = 32)
    private String restrictInfoId;

    @Column(name = "C_OPERTIME", nullable = false)
    @Type(type = "tbTimestamp")
    @CurrentDateTime(persistType = {PersistType.INSERT, PersistType.UPDATE})
    private TBDate opertime;

    @Column(name = "C_OPERATOR", nullable = false, length = 32)
    @CurrentUser(persistType = {PersistType.INSERT, PersistType.UPDATE})
    private String operator;

    // This is the inverse side of RestrictValuePO.restrictDetail, so each value must point back to
    // this detail for the foreign key to be written. With CascadeType.ALL, saving or removing a
    // detail does the same to its values.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "restrictDetail")
    private Set<RestrictValuePO> restrictValue;

    // Returns the live field. It is null on a new instance until set or loaded.
    public Set<RestrictValuePO> getRestrictValue() {
        return restrictValue;
    }

    public void setRestrictValue(Set<RestrictValuePO> restrictValue) {
        this.restrictValue = restrictValue;
    }

    public DataRestrictPO getDataRestrict() {
        return dataRestrict;
    }

    public void setDataRestrict(DataRestrictPO dataRestrict) {
        this.dataRestrict = dataRestrict;
    }

    public String getRestrictInfoId() {
        return restrictInfoId;
    }

    public void setRestrictInfoId(String restrictInfoId) {
        this.restrictInfoId = restrictInfoId;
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
