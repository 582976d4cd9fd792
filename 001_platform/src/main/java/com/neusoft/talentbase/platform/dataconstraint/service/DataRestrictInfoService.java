/*
 * Service contract for maintaining restriction info definitions, covering paged search, loading,
 * saving and bulk deletion by id. It also offers restriction types as selectable options.
 */
package com.neusoft.talentbase.platform.dataconstraint.service;

import com.neusoft.talentbase.platform.core.web.combobox.Option;
import com.neusoft.talentbase.platform.core.web.search.PagingResult;
import com.neusoft.talentbase.platform.core.web.search.SearchCondition;
import com.neusoft.talentbase.platform.dataconstraint.dto.RestrictInfoDefDTO;

import java.util.List;

public interface DataRestrictInfoService {
	PagingResult searchRestrictList(SearchCondition searchCondition);

	RestrictInfoDefDTO getRestrictInfo(String id);

	String saveRestrictInfo(RestrictInfoDefDTO info);

	List<Option> getRestrictTypeList();

	String deleteDataRestrictInfo(String[] ids);
}
