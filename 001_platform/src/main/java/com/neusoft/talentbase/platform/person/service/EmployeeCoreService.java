package com.neusoft.talentbase.platform.person.service;

import com.neusoft.talentbase.platform.person.dto.EmpConnectDTO;
import com.neusoft.talentbase.platform.person.dto.EmployeeDTO;

import java.util.List;

/**
 * 任职Service接口
 * 
 */
public interface EmployeeCoreService {

	/**
	 * 通过人员主键id获取人员信息
	 * 
	 * @param id
	 * @return EmployeeDTO
	 */
	public EmployeeDTO getEmployeeInfo(String id);

	/**
	 * 通过机构主键id获取人员信息(当前)
	 * 
	 * @param orgHid
	 * @param positionHids
	 * @return List<EmployeeDTO>
	 */
	public List<EmployeeDTO> getEmployeeInfoByOrgPosition(String orgHid, String[] positionHids);

	/**
	 * 取得人员的通信信息
	 * 
	 * @param employeeId
	 * @return
	 */
	public EmpConnectDTO getEmployeeCommunication(String employeeId);

	/**
	 * 根据人员ID和当前有效日期取得人员列表（简单信息,主要是直接信息）
	 * 
	 * @param employeeId
	 * @return
	 */
	public List<EmployeeDTO> getEmployeeListById(String employeeId);

	/**
	 * 根据人员ID批量获取人员列表（简单信息,主要是直接信息）
	 * 
	 * @param hids
	 * @return
	 */
	public List<EmployeeDTO> getEmployeeListByIds(String[] hids);

	public List<EmployeeDTO> getEmployeeByCodeOrPid(String codeOrPid);
}
