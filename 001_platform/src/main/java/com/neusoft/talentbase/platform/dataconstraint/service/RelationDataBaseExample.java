/*
 * Supplies combobox options, one per restriction type definition whose status is activated, each
 * carrying that type's code and name. It is one implementation of
 * RelationalDataBaseService.execute.
 */
package com.neusoft.talentbase.platform.dataconstraint.service;

import com.neusoft.talentbase.platform.code.StatusType;
import com.neusoft.talentbase.platform.core.context.SpringContextHolder;
import com.neusoft.talentbase.platform.core.dao.Sort;
import com.neusoft.talentbase.platform.core.web.combobox.Option;
import com.neusoft.talentbase.platform.dataconstraint.dao.DataRestrictTypeDefDAO;
import com.neusoft.talentbase.platform.dataconstraint.po.RestrictTypeDefPO;

import java.util.ArrayList;
import java.util.List;

public class RelationDataBaseExample extends RelationalDataBaseService{

	@Override
	public List<Option> execute() {
		// The DAO is fetched from the Spring context by its class instead of being injected.
		DataRestrictTypeDefDAO dataRestrictTypeDao = (DataRestrictTypeDefDAO) SpringContextHolder
				.getBean(DataRestrictTypeDefDAO.class);

		//限制状态为启用
		List<RestrictTypeDefPO> poList = dataRestrictTypeDao.get("status", StatusType.ACTIVATED(), new Sort[0]);
		
		List<Option> options = new ArrayList<Option>();
		Option op = null;
		for (RestrictTypeDefPO po : poList) {
			op = new Option();
			op.setCode(po.getCode());
			op.setName(po.getName());
			options.add(op);
		}
		return options;
	}
}
