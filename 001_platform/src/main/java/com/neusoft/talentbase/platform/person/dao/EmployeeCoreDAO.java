/*
 * Employee lookups built on the UnRestrictedBaseDAO helpers getUnique, find and get. They find
 * employees by employee id, by a set of position ids, by one or many employee ids in
 * EmployeeCurPO, and by a code or personal id pattern.
 */
package com.neusoft.talentbase.platform.person.dao;

import com.neusoft.talentbase.platform.core.dao.Sort;
import com.neusoft.talentbase.platform.core.dao.hibernate.UnRestrictedBaseDAO;
import com.neusoft.talentbase.platform.core.dao.hibernate.criterion.Restriction;
import com.neusoft.talentbase.platform.core.utils.StringUtil;
import com.neusoft.talentbase.platform.core.utils.converters.DtoEntityConvert;
import com.neusoft.talentbase.platform.person.dto.EmployeeDTO;
import com.neusoft.talentbase.platform.person.po.EmployeeCurPO;
import com.neusoft.talentbase.platform.person.po.EmployeePO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

@Repository
public class EmployeeCoreDAO extends UnRestrictedBaseDAO<EmployeePO, String>{
	
	public EmployeePO getEmployeeInfo(String empId){
		StringBuffer sql = new StringBuffer();
		sql.append(" from EmployeePO");
		sql.append(" where employeeId = ?");
		// Looks up the single EmployeePO whose employeeId property equals empId, through
		// getUnique.
		return super.getUnique("employeeId", empId);
	}
	
	public List<EmployeePO> getEmployeeInfoByOrgPosition(String orgId,String[] positionIds){
		// An empty array returns early, so the HQL never contains an empty in () list.
		if (positionIds.length == 0) {
			return new ArrayList<EmployeePO>();
		}
		String hql = "from EmployeePO where  positionHid in ("+plaseQuoto(positionIds)+")";
		return super.find(hql);
	}
	
	public List<EmployeeCurPO> getEmployeeListById(String empId){
		return find("from EmployeeCurPO where employeeId=?",empId);
	}
	
	public List<EmployeeCurPO> getEmployeeListByIds(String[] empIds) {
		if (empIds.length == 0) {
			return new ArrayList<EmployeeCurPO>();
		}
		// The same empty-array guard applies; otherwise employeeId is matched against all ids and
		// the results are sorted by id ascending.
		return get(EmployeeCurPO.class, Restriction.createRestriction().in("employeeId", empIds), Sort.asc("id"));
	}
	
	private String plaseQuoto(String[] empIdArray) {
		// Each id is quoted and escaped by StringUtil.singleQuotoAndEscape, then all are joined
		// with commas to form the in-list for the HQL above.
		List<String> empIdWithQuoto = new ArrayList<String>();
		for (String id : empIdArray) {
			empIdWithQuoto.add(StringUtil.singleQuotoAndEscape(id));
		}
		return StringUtil.combineToString(empIdWithQuoto, ",");
	}
	
	public List<EmployeeDTO> getEmployeeByCodeOrPid(String codeOrPid){
		StringBuffer sql = new StringBuffer();
		sql.append(" from EmployeePO");
		sql.append(" where employeeCode like :codeOrPid or personalId like :codeOrPid");
		Map<String, Object> param = new HashMap<String,Object>();
		// codeOrPid is bound unchanged, so the caller supplies any % wildcard; matching rows are
		// converted to EmployeeDTO.
		param.put("codeOrPid", codeOrPid);
		List<EmployeePO> poList = find(sql.toString(),param);
		return (List) DtoEntityConvert.entitiesToDtos(poList, EmployeeDTO.class);
	}
}
