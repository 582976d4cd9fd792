/*
 * Declares nothing but its own serialVersionUID, so every property and method comes from
 * UserEmployeeDTO.
 */
package com.neusoft.talentbase.platform.person.dto;

/**
 * 人员DTO：人员及其当前任职信息，字段与UserEmployeeDTO相同（与EmployeePO/EmployeeCurPO同名）。
 */
public class EmployeeDTO extends UserEmployeeDTO {

	private static final long serialVersionUID = 3950113418702263466L;

}
