package com.neusoft.talentbase.platform.authorization.user.dao;

import com.neusoft.talentbase.platform.authorization.user.po.UserDefaultOrgUnitPermissionPO;
import com.neusoft.talentbase.platform.core.dao.hibernate.UnRestrictedBaseDAO;

import org.springframework.stereotype.Repository;

/**
 * 用户登录默认组织权限DAO
 */
@Repository
public class UserDefaultOrgForLoginDAO extends UnRestrictedBaseDAO<UserDefaultOrgUnitPermissionPO, String> {

}
