/*
 * Spring service in front of two employee selector DAOs and the employee core service. Paged
 * searches and the restricted pinyin lookup go to EmpSelectorDAO, while the unrestricted pinyin
 * lookup and photo retrieval go to NoRestrictedEmpSelectorDAO. Every public method runs in a
 * read-write transaction and returns its delegate's result unchanged.
 */
package com.neusoft.talentbase.platform.person.service;

import com.neusoft.talentbase.platform.core.context.SpringContextHolder;
import com.neusoft.talentbase.platform.core.web.search.IPagingResult;
import com.neusoft.talentbase.platform.core.web.search.SearchCondition;
import com.neusoft.talentbase.platform.param.service.ParamService;
import com.neusoft.talentbase.platform.person.dao.EmpSelectorDAO;
import com.neusoft.talentbase.platform.person.dao.NoRestrictedEmpSelectorDAO;
import com.neusoft.talentbase.platform.person.dto.EmployeeDTO;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.Assert;

/**
 * 人员Service
 * 
 */
@Service
@Transactional(readOnly = false)
public class EmpSelectorService
{
	@Autowired
	private EmpSelectorDAO empSelectorDAO;

	@Autowired
	private NoRestrictedEmpSelectorDAO noRestrictedEmpSelectorDAO;

	@Autowired
	private EmployeeCoreService employeeService;

	// 执行查询
	public IPagingResult executeQuery(SearchCondition condition, String type, String orgId, String... params)
	{
		// Type and organization id are required; a null fails fast with IllegalArgumentException
		// before any parameter lookup.
		Assert.notNull(type);
		Assert.notNull(orgId);

		// 按用户类型查询时读取人员是否关联多用户的参数
		boolean flag = false;
		// The parameter service is looked up by bean name, and the empRelateMultiUser switch read,
		// only when the first extra parameter begins with "userType". With no params, or a first
		// param such as "deptX", the DAO receives false.
		if (params != null && params.length > 0 && params[0].startsWith("userType"))
		{
			ParamService paramService = (ParamService) SpringContextHolder.getBean("paramService");
			flag = paramService.getBooleanParam("empRelateMultiUser");
		}

		return empSelectorDAO.executeQuery(condition, type, orgId, flag, params);
	}

	public List<EmployeeDTO> getEmployeeByIds(List<String> employeeId)
	{
		Assert.notEmpty(employeeId);
		// notEmpty above rejects a null or empty list; the ids are then copied into an array of
		// matching size.
		return employeeService.getEmployeeListByIds(employeeId.toArray(new String[employeeId.size()]));

	}

	// 根据拼音 执行查询
	/**
	 * 
	 * @param pinyinStr
	 *            前台传入的拼音字符串
	 * @param pageSize
	 * @return
	 */
	public List<EmployeeDTO> getEmpByPinYin(String pinyinStr, int pageSize)
	{
		return empSelectorDAO.getEmpByPinyin(pinyinStr, pageSize);
	}

	public List<EmployeeDTO> getEmpByPinYinNoRestricted(String pinyinStr, int pageSize) {
		return noRestrictedEmpSelectorDAO.getEmpByPinyin(pinyinStr, pageSize);
	}    
    
    
    public Map<String,Object> getEmpPhoto(String objectId) {
		Map<String, Object> photoMap = noRestrictedEmpSelectorDAO.getEmpPhoto(objectId);

		return photoMap;
		
	}    

}
