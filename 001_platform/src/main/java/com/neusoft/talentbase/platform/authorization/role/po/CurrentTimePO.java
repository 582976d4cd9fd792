/*
 * Maps table TP_V_CUR_TIME to a single TBDate read from column C_CUR_DATE, alongside the id
 * inherited from IdEntity.
 */
package com.neusoft.talentbase.platform.authorization.role.po;

import com.neusoft.talentbase.platform.core.dao.hibernate.entity.IdEntity;
import com.neusoft.talentbase.platform.core.dao.hibernate.type.TBDateDateType;
import com.neusoft.talentbase.platform.core.dao.hibernate.type.TBDateTimestampType;
import com.neusoft.talentbase.platform.core.time.TBDate;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import org.hibernate.annotations.Type;
import org.hibernate.annotations.TypeDef;
import org.hibernate.annotations.TypeDefs;

@Entity
@Table(name = "TP_V_CUR_TIME")
@TypeDefs({@TypeDef(name = "tbTimestamp", typeClass = TBDateTimestampType.class),
        @TypeDef(name = "tbDate", typeClass = TBDateDateType.class)})
public class CurrentTimePO extends IdEntity {
    private static final long serialVersionUID = 2271998376723278405L;

    // Nothing here carries a CurrentDateTime annotation, so the value comes only from the stored
    // column or from setCurDate. It is mapped through tbTimestamp rather than the tbDate type that
    // is also registered on this class.
    @Column(name = "C_CUR_DATE", nullable = false)
    @Type(type = "tbTimestamp")
    private TBDate curDate;

    public TBDate getCurDate() {
        return curDate;
    }

    public void setCurDate(TBDate curDate) {
        this.curDate = curDate;
    }

}
