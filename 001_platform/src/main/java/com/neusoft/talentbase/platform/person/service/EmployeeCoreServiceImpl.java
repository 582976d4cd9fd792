/*
 * Read-only Spring service that loads employee entities through EmployeeCoreDAO and copies each
 * one into a new EmployeeDTO or EmpConnectDTO with DtoEntityConvert.entityToDto. Single-record
 * lookups never return null: when nothing is found they return a freshly built, empty DTO. List
 * lookups keep the DAO's order and return an empty list when there are no rows.
 */
package com.neusoft.talentbase.platform.person.service;

import com.neusoft.talentbase.platform.core.utils.converters.DtoEntityConvert;
import com.neusoft.talentbase.platform.person.dao.EmployeeCoreDAO;
import com.neusoft.talentbase.platform.person.dto.EmpConnectDTO;
import com.neusoft.talentbase.platform.person.dto.EmployeeDTO;
import com.neusoft.talentbase.platform.person.po.EmpConnectCorePO;
import com.neusoft.talentbase.platform.person.po.EmployeeCurPO;
import com.neusoft.talentbase.platform.person.po.EmployeePO;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.Assert;

/**
 * 人员Service实现
 * 
 */
@Service("employeeCoreService")
@Transactional(readOnly = true)
public class EmployeeCoreServiceImpl implements EmployeeCoreService {

	@Autowired
	private EmployeeCoreDAO employeeDAO;

	/**
	 * 通过人员主键id获取人员信息
	 * 
	 * @param id
	 * @return EmployeeDTO
	 */
	@Override
	public EmployeeDTO getEmployeeInfo(String id) {
		// The DTO is built before the lookup, so a missing employee yields an empty DTO rather
		// than null; callers must test its fields, not test for null.
		EmployeeDTO employeeDTO = new EmployeeDTO();
		// 根据人员ID查询人员
		EmployeePO employeePO = employeeDAO.getEmployeeInfo(id);
		if (employeePO != null) {
			DtoEntityConvert.entityToDto(employeePO, employeeDTO);
		}

		return employeeDTO;
	}

	/**
	 * 通过机构主键id获取人员信息(当前)
	 * 
	 * @param orgHid
	 * @param positionHids
	 * @return List<EmployeeDTO>
	 */
	@Override
	public List<EmployeeDTO> getEmployeeInfoByOrgPosition(String orgHid, String[] positionHids) {
		List<EmployeeDTO> employeeDTOList = new ArrayList<EmployeeDTO>();

		List<EmployeePO> employeePOList = employeeDAO.getEmployeeInfoByOrgPosition(orgHid, positionHids);

		// 转换DTO
		for (EmployeePO employeePO : employeePOList) {
			// One new DTO per entity; reusing a single DTO would make every list element the same
			// object.
			EmployeeDTO employeeDTO = new EmployeeDTO();
			DtoEntityConvert.entityToDto(employeePO, employeeDTO);
			employeeDTOList.add(employeeDTO);
		}

		return employeeDTOList;
	}

	/**
	 * 根据人员ID和当前有效日期取得人员列表（简单信息,主要是直接信息）
	 * 
	 * @param employeeId
	 * @return List<EmployeeDTO>
	 */
	@Override
	public List<EmployeeDTO> getEmployeeListById(String employeeId) {
		List<EmployeeDTO> employeeDTOList = new ArrayList<EmployeeDTO>();

		// This lookup reads EmployeeCurPO rows rather than EmployeePO, so the copied fields come
		// from that entity.
		List<EmployeeCurPO> employeePOList = employeeDAO.getEmployeeListById(employeeId);

		// 转换DTO
		for (EmployeeCurPO employeePO : employeePOList) {
			EmployeeDTO employeeDTO = new EmployeeDTO();
			DtoEntityConvert.entityToDto(employeePO, employeeDTO);
			employeeDTOList.add(employeeDTO);
		}

		return employeeDTOList;
	}

	/**
	 * 根据人员ID批量获取人员列表（简单信息,主要是直接信息）
	 * 
	 * @param empIds
	 * @return List<EmployeeDTO>
	 */
	@Override
	public List<EmployeeDTO> getEmployeeListByIds(String[] empIds) {
		List<EmployeeDTO> employeeDTOList = new ArrayList<EmployeeDTO>();

		List<EmployeeCurPO> employeePOList = employeeDAO.getEmployeeListByIds(empIds);

		// 转换DTO
		for (EmployeeCurPO employeePO : employeePOList) {
			EmployeeDTO employeeDTO = new EmployeeDTO();
			DtoEntityConvert.entityToDto(employeePO, employeeDTO);
			employeeDTOList.add(employeeDTO);
		}

		return employeeDTOList;
	}

	/**
	 * 取得人员的通信信息
	 * 
	 * @param employeeId
	 * @return EmpConnectDTO
	 */
	@Override
	public EmpConnectDTO getEmployeeCommunication(String employeeId) {
		Assert.notNull(employeeId);

		// Generic DAO lookup of every EmpConnectCorePO whose employeeId property equals the
		// argument.
		List<EmpConnectCorePO> empConnectList = this.employeeDAO.get(EmpConnectCorePO.class, "employeeId", employeeId);

		EmpConnectDTO empConnectDTO = new EmpConnectDTO();
		// When several rows match, only the first is copied; when none match, the empty DTO is
		// returned.
		if (empConnectList.size() > 0) {
			DtoEntityConvert.entityToDto(empConnectList.get(0), empConnectDTO);
		}

		return empConnectDTO;
	}

	@Override
	public List<EmployeeDTO> getEmployeeByCodeOrPid(String codeOrPid) {
		// The DAO already returns DTOs, so no conversion step runs here.
		return employeeDAO.getEmployeeByCodeOrPid(codeOrPid);
	}
}
