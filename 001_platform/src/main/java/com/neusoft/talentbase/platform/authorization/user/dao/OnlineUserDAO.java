package com.neusoft.talentbase.platform.authorization.user.dao;

import com.neusoft.talentbase.platform.authorization.user.po.OnlineUserPO;
import com.neusoft.talentbase.platform.core.dao.hibernate.UnRestrictedBaseDAO;
import com.neusoft.talentbase.platform.core.dao.jdbc.UnRestrictedJdbcOperator;

import org.springframework.stereotype.Repository;

@Repository("onlineUserDao")
public class OnlineUserDAO extends UnRestrictedBaseDAO<OnlineUserPO, String> {   

    
	/**
	 * 清空Table中的数据
	 * @return void
	 */
	public void clearOnlineUser()
	{
		// Plain SQL on the table TP_SECURITY_ONLINEUSER, run through JDBC instead of HQL. With no
		// WHERE clause it removes every row.
		StringBuilder builder = new StringBuilder();
		builder.append(" DELETE ");
		builder.append(" FROM ");
		builder.append(" TP_SECURITY_ONLINEUSER ");
		UnRestrictedJdbcOperator.getInstance().execute(builder.toString());
	}
	
	/**
	  * <p>Description: 删除在线用户的方法</p>
	  * @param id 在线用户记录编号
	  */
	public void deleteOnlineUser(String id) {
		// HQL on OnlineUserPO; removes the one online row whose primary key is this id.
		String deleteHQL = "delete from OnlineUserPO where id = ?";
		super.delete(deleteHQL, new Object[] { id });
	}
}
