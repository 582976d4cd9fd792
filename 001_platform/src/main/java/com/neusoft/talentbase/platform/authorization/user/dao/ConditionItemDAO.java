/*
 * Repository for UserConditionItemPO rows with String keys; it adds nothing to the inherited
 * BaseDAO operations.
 */
package com.neusoft.talentbase.platform.authorization.user.dao;

import com.neusoft.talentbase.platform.authorization.user.po.UserConditionItemPO;
import com.neusoft.talentbase.platform.core.dao.hibernate.BaseDAO;

import org.springframework.stereotype.Repository;

@Repository
public class ConditionItemDAO extends BaseDAO<UserConditionItemPO, String>{

}
