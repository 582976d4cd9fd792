/*
 * Spring repository for EmployeeInOrgPO entities with String keys; every data operation comes from
 * the inherited BaseDAO.
 */
package com.neusoft.talentbase.platform.person.dao;

import com.neusoft.talentbase.platform.core.dao.hibernate.BaseDAO;
import com.neusoft.talentbase.platform.person.po.EmployeeInOrgPO;

import org.springframework.stereotype.Repository;

@Repository
public class EmployeeInOrgDAO extends BaseDAO<EmployeeInOrgPO, String> {
}
