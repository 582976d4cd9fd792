/*
 * Serves organization lookups inside read-only transactions. The three dimension and hierarchy
 * methods hand their arguments straight to OrganizationCoreDAO. getPicEmpByDeptHid works through
 * UnRestrictedOrgSelectorDAO: it finds the unit version in effect on a date and reads its
 * person-in-charge type and id. It then loads the employee records in effect on that date,
 * matching either by employee id or by position hid, and converts them to DTOs.
 */
package com.neusoft.talentbase.platform.person.service;

import com.neusoft.talentbase.platform.core.code.CodeTypeBase;
import com.neusoft.talentbase.platform.core.dao.Sort;
import com.neusoft.talentbase.platform.core.dao.hibernate.criterion.Restriction;
import com.neusoft.talentbase.platform.core.time.TBDate;
import com.neusoft.talentbase.platform.core.utils.StringUtil;
import com.neusoft.talentbase.platform.core.utils.converters.DtoEntityConvert;
import com.neusoft.talentbase.platform.person.dao.OrganizationCoreDAO;
import com.neusoft.talentbase.platform.person.dao.UnRestrictedOrgSelectorDAO;
import com.neusoft.talentbase.platform.person.dto.EmployeeDTO;
import com.neusoft.talentbase.platform.person.po.EmployeeCurPO;
import com.neusoft.talentbase.platform.person.po.OrgUnitPO;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * Description: OrgnizationCoreService的实现类
 * </p>
 */
@Service
@Transactional(readOnly = true)
public class OrgnizationCoreServiceImpl implements OrganizationCoreService {
	/**
	 * Backs the dimension parent lookups and the default dimension lookup, with no extra logic in
	 * this class.
	 */
	@Autowired
	private OrganizationCoreDAO organizationCoreDAO;

	/**
	 * Used only by getPicEmpByDeptHid, for the date-bounded reads of org units and current
	 * employee records.
	 */
	@Autowired
	private UnRestrictedOrgSelectorDAO unRestrictedOrgSelectorDAO;

	@Override
	public List<String> getAllDimOrgUnitParentHids(List<String> orgHids) {
		return organizationCoreDAO.getAllDimParentHids(orgHids);
	}

	@Override
	public String getParentHidByOrgHidAndDimHid(String orgHid, String dimHid, TBDate tbDate) {
		return organizationCoreDAO.getParentHidByOrgHidAndDimHid(orgHid, dimHid, tbDate);
	}

	@Override
	public String getDefaultDimensionHid() {
		return organizationCoreDAO.getDefaultDimHid();
	}

	/**
	 * <p>
	 * Description: 根据部门Hid获取部门负责人
	 * </p>
	 * 
	 * @param orgHid
	 * @param tbDate
	 * @return
	 */
	@Override
	public List<EmployeeDTO> getPicEmpByDeptHid(String orgHid, TBDate tbDate) {
		// 1.获取部门信息
		List<EmployeeDTO> employeeDTOs = new ArrayList<EmployeeDTO>();
		// Keeps unit rows whose hid matches and whose beginDate is on or before tbDate and endDate
		// on or after it. That is the version in effect on that date.
		List<OrgUnitPO> unitPOs = this.unRestrictedOrgSelectorDAO.get(OrgUnitPO.class, Restriction.createRestriction().eq("hid", orgHid).le("beginDate", tbDate).ge("endDate", tbDate), new Sort[0]);
		if (unitPOs.isEmpty()) {
			return employeeDTOs;
		}
		// Only the first row is used; no sort is passed, so if versions overlap, the row order is
		// whatever the DAO returns.
		OrgUnitPO unitPO = unitPOs.get(0);
		if (unitPO.getType().equals(CodeTypeBase.getInstance("CODE_OrgType", "0"))) {// 判断公司
			return employeeDTOs;
		}
		// 2.如果部门负责人不为空
		if (unitPO.getPicType() == null || unitPO.getPicType().equals("") || unitPO.getPicId() == null || StringUtil.isNullString(unitPO.getPicId())) {
			// A null or empty pic type or pic id means no leader is recorded, so the empty list is
			// returned.
			return employeeDTOs;
		}
		// 3.负责人为员工
		if (unitPO.getPicType().equals(CodeTypeBase.getInstance("ORGANIZATION_LEADER_TYPE", "0"))) {
			// For pic type code 0 of ORGANIZATION_LEADER_TYPE, picId is matched as an employeeId
			// against the employee records in effect on tbDate.
			List<EmployeeCurPO> employeeCurPOs = this.unRestrictedOrgSelectorDAO.get(EmployeeCurPO.class, Restriction.createRestriction().eq("employeeId", unitPO.getPicId()).le("beginDate", tbDate).ge("endDate", tbDate), new Sort[0]);
			employeeDTOs = (List) DtoEntityConvert.entitiesToDtos(employeeCurPOs, EmployeeDTO.class);
		} else {
			// Any other pic type treats picId as a position hid. Every employee holding that
			// position on tbDate is returned, so the list can hold several people.
			Restriction restriction = Restriction.createRestriction().le("beginDate", tbDate).ge("endDate", tbDate);
			restriction.eq("positionHid", unitPO.getPicId());
			List<EmployeeCurPO> employeeCurPOs = this.unRestrictedOrgSelectorDAO.get(EmployeeCurPO.class, restriction, new Sort[0]);
			employeeDTOs = (List) DtoEntityConvert.entitiesToDtos(employeeCurPOs, EmployeeDTO.class);
		}
		// Each early exit above returns the empty list created at the start instead of null.
		return employeeDTOs;
	}
}
