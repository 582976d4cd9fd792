/*
 * Root mapped superclass that gives every entity a string primary key in column C_OID, filled on
 * save by the generator class named for tbIdGenerator. Its class-level type definitions register
 * short names (code, enumer, the three TBDate types, clobStringType) that subclass columns refer
 * to in @Type. isNewEntity lets callers tell unsaved objects from stored ones, and
 * PreEventListener stops its field scan at this class.
 */
package com.neusoft.talentbase.platform.core.dao.hibernate.entity;

import com.neusoft.talentbase.platform.core.dao.hibernate.type.CodeUserType;
import com.neusoft.talentbase.platform.core.dao.hibernate.type.TBDateDateType;
import com.neusoft.talentbase.platform.core.dao.hibernate.type.TBDateTimeType;
import com.neusoft.talentbase.platform.core.dao.hibernate.type.TBDateTimestampType;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;

import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.TypeDef;
import org.hibernate.annotations.TypeDefs;
import org.hibernate.type.EnumType;
import org.springframework.orm.hibernate3.support.ClobStringType;

/**
 * ID基底类。
 * 
 */
@MappedSuperclass
@TypeDefs(value = { @TypeDef(name = "code", typeClass = CodeUserType.class),
        @TypeDef(name = "enumer", typeClass = EnumType.class),
        @TypeDef(name = "tbDateDateType", typeClass = TBDateDateType.class),
        @TypeDef(name = "tbDateTimeType", typeClass = TBDateTimeType.class),
        @TypeDef(name = "tbDateTimestampType", typeClass = TBDateTimestampType.class),
        @TypeDef(name = "clobStringType", typeClass = ClobStringType.class) })
public abstract class IdEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	// The id is generated on save, so callers normally leave it null beforehand, which isNewEntity
	// treats as unsaved.
	@Id
	@Column(name = "C_OID", unique = true, nullable = false)
	@GeneratedValue(generator = "tbIdGenerator")
	@GenericGenerator(name = "tbIdGenerator", strategy = "com.neusoft.talentbase.platform.core.dao.id.UuidGenerator")
	protected String id;

    /**
     * @return the id
     */
    public String getId() {
        return id;
    }

    /**
     * @param id
     *            the id to set
     */
    public void setId(String id) {
        this.id = id;
    }

	/**
	 * 判断是否未被持久化的对象。
	 */
	public boolean isNewEntity() {
	    // An id counts as not yet persisted when it is null, blank after trimming, or "-1" after
	    // trimming. For example, " -1 " trims to "-1" and gives true, while "abc" gives false.
	    if (this.id == null ||
                this.id.trim().length() == 0 ||
                this.id.trim().equals("-1")) {
	        return true;
	    } else {
	        return false;
	    }
	}

	public String toString() {
		final StringBuilder sb = new StringBuilder();
		// Uses the runtime class name, so a subclass with no id yet prints as its full class name
		// followed by ":null".
		sb.append(getClass().getName()).append(":").append(getId());
		return sb.toString();
	}

}
