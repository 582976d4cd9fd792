/*
 * Maps TP_SECURITY_ROLE_CLASH rows, each pairing a role id with a second role id in
 * C_ROLE_CLASH_ID. Both are plain NOT NULL strings of up to 32 characters, with no audit columns.
 */
package com.neusoft.talentbase.platform.authorization.role.po;

import com.neusoft.talentbase.platform.core.dao.hibernate.entity.IdEntity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table (name = "TP_SECURITY_ROLE_CLASH")
public class RoleClashPO extends IdEntity implements Serializable {
	private static final long serialVersionUID = -7300861283837929689L;

	@Column(name = "C_ROLE_ID", nullable = false, length = 32)
    private String roleId;

    // The pair is stored as given, so A paired with B is a different row from B paired with A.
    @Column(name = "C_ROLE_CLASH_ID", nullable = false, length = 32)
    private String roleClashId;

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleClashId() {
        return roleClashId;
    }

    public void setRoleClashId(String roleClashId) {
        this.roleClashId = roleClashId;
    }

}
