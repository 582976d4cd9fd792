/*
 * Wraps two DAOs for finding positions, in a transaction that is not read-only. Paged searches go
 * through PositionSelectorDAO.executeQuery, and lookup by a list of hids goes through
 * UnRestrictedPositionSelectorDAO. executeListQuery and executeDeptListQuery fill in the current
 * TBDate, empty-string filters and a null unRestricted flag, and the dept variant differs only in
 * passing the department hid as the org filter.
 */
package com.neusoft.talentbase.platform.person.service;

import com.neusoft.talentbase.platform.core.time.TBDate;
import com.neusoft.talentbase.platform.core.web.search.IPagingResult;
import com.neusoft.talentbase.platform.core.web.search.SearchCondition;
import com.neusoft.talentbase.platform.person.dao.PositionSelectorDAO;
import com.neusoft.talentbase.platform.person.dao.UnRestrictedPositionSelectorDAO;
import com.neusoft.talentbase.platform.person.dto.PositionDTO;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 任职职务查找Service
 * </p>
 */

@Service
@Transactional(readOnly = false)
public class PositionSelectorService {

	/**
	 * The paged search that executeQuery, executeListQuery and executeDeptListQuery all call.
	 */
	@Autowired
	private PositionSelectorDAO positionSelectorDAO;

	/**
	 * Used only for the lookup by a list of position hids.
	 */
	@Autowired
	private UnRestrictedPositionSelectorDAO unRestrictedPositionSelectorDAO;

	/**
	 * <p>
	 * Description: 根据根据部门Hid，岗位HID,部门和岗位都为空时全部查出
	 * </p>
	 * 
	 * @param condition
	 * @param strOrgId
	 * @param strJobHid
	 * @param queryDate
	 * @param strDimHid
	 * @param unRestricted
	 * @return
	 */
	public IPagingResult executeQuery(SearchCondition condition, String strOrgId, String strJobHid, TBDate queryDate, String strDimHid, String unRestricted) {
		// Every argument goes through unchanged, including the unRestricted flag, so filtering and
		// paging happen in the DAO.
		IPagingResult result = this.positionSelectorDAO.executeQuery(condition, strOrgId, strJobHid, queryDate, strDimHid, unRestricted);
		return result;
	}

	/**
	 * <p>
	 * Description: 根据职位hid获取PositionDTO
	 * </p>
	 * 
	 * @param strPositionHidList
	 * @return
	 */

	public List<PositionDTO> getPositionListByHids(List<String> strPositionHidList) {
		List<PositionDTO> dtoList = this.unRestrictedPositionSelectorDAO.getPositionListByHids(strPositionHidList);
		return dtoList;
	}

	public IPagingResult executeListQuery(SearchCondition condition) {
		// Queries as of a fresh TBDate, with the org, job and dimension filters as empty strings
		// and unRestricted as null.
		TBDate queryDate = new TBDate();
		IPagingResult result = this.positionSelectorDAO.executeQuery(condition, "", "", queryDate, "", null);
		return result;
	}

	public IPagingResult executeDeptListQuery(SearchCondition condition, String deptHid) {
		TBDate queryDate = new TBDate();
		// Matches executeListQuery except that deptHid fills the org filter.
		IPagingResult result = this.positionSelectorDAO.executeQuery(condition, deptHid, "", queryDate, "", null);
		return result;
	}

}
