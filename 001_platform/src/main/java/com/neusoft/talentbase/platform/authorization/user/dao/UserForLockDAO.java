/*
 * Declares a Spring repository for UserPO entities keyed by String, and all of its operations come
 * from UnRestrictedBaseDAO.
 */
package com.neusoft.talentbase.platform.authorization.user.dao;

import com.neusoft.talentbase.platform.authorization.user.po.UserPO;
import com.neusoft.talentbase.platform.core.dao.hibernate.UnRestrictedBaseDAO;

import org.springframework.stereotype.Repository;

@Repository
public class UserForLockDAO extends UnRestrictedBaseDAO<UserPO, String> {

}
