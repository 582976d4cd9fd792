package com.neusoft.talentbase.platform.person.service;

import com.neusoft.talentbase.platform.core.time.TBDate;
import com.neusoft.talentbase.platform.person.dto.EmployeeDTO;

import java.util.List;

/**
 * 组织信息业务层接口
 * 
 */
public interface OrganizationCoreService
{

	/**
	 * 取得组织的祖先HID
	 * 
	 * @param orgHids
	 * @return
	 */
	public List<String> getAllDimOrgUnitParentHids(List<String> orgHids);

	/**
	 * 根据组织hid和维度取得对应的上级HID
	 * 
	 * @param orgHid
	 * @param dimHid
	 * @param queryDate
	 * @return
	 */
	public String getParentHidByOrgHidAndDimHid(String orgHid, String dimHid, TBDate queryDate);

	/**
	 * 得到默认的维度ID
	 * 
	 * @return
	 */
	public String getDefaultDimensionHid();
	
	//根据部门hid获取负责人信息pic=people in charge
	public List<EmployeeDTO> getPicEmpByDeptHid(String hid,TBDate currentDate);        

}
