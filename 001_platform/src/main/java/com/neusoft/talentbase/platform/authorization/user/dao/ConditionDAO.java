/*
 * Repository for UserConditionPO rows with String keys, built on UnRestrictedBaseDAO, adding a
 * bulk delete of every row for one user.
 */
package com.neusoft.talentbase.platform.authorization.user.dao;

import com.neusoft.talentbase.platform.authorization.user.po.UserConditionPO;
import com.neusoft.talentbase.platform.core.dao.hibernate.UnRestrictedBaseDAO;

import org.springframework.stereotype.Repository;

@Repository
public class ConditionDAO extends UnRestrictedBaseDAO<UserConditionPO, String>{
	
	/**
	  * <p>Description: 删除用户的全部条件记录</p>
	  * @param userId 用户编号
	  */
	public void deleteAll(String userId)
	{
		StringBuilder strBuilder = new StringBuilder();
		strBuilder.append(" DELETE ");
		strBuilder.append(" FROM ");
		strBuilder.append(" UserConditionPO  ");
		strBuilder.append(" WHERE ");
		strBuilder.append(" userId = ?"); 
		
		// The single ? is bound by position to userId. If the user has no condition rows, the
		// statement deletes nothing.
		super.delete(strBuilder.toString(), new Object[]{userId});
	}
	
}
