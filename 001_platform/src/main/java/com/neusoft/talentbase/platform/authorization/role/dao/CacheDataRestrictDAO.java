package com.neusoft.talentbase.platform.authorization.role.dao;

import com.neusoft.talentbase.platform.authorization.role.po.DataRestrictPO;
import com.neusoft.talentbase.platform.core.dao.hibernate.UnRestrictedBaseDAO;

import org.springframework.stereotype.Repository;

/**
 * <p>
 * Description:数据权限DAO<br />
 * </p>
 * 
 */
@Repository
public class CacheDataRestrictDAO extends
		UnRestrictedBaseDAO<DataRestrictPO, String> {

}
