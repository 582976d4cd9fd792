/*
 * Reads employee data without the current user's access limits. One method runs an HQL prefix
 * search over names, pinyin forms, codes and ID numbers and converts the matched entities to DTOs.
 * The other reads one employee's photo columns by id through plain JDBC.
 */
package com.neusoft.talentbase.platform.person.dao;

import com.neusoft.talentbase.platform.core.dao.Page;
import com.neusoft.talentbase.platform.core.dao.hibernate.UnRestrictedBaseDAO;
import com.neusoft.talentbase.platform.core.dao.jdbc.UnRestrictedJdbcOperator;
import com.neusoft.talentbase.platform.core.utils.converters.DtoEntityConvert;
import com.neusoft.talentbase.platform.person.dto.EmployeeDTO;
import com.neusoft.talentbase.platform.person.po.EmployeePO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

/**
 * 不受当前操作用户权限限制，即操作用户可以访问到所有的人员信息。
 * 
 * <p>Title: TalentBase</p>
 * <p> Description: 该类主要用于不受当前操作用户限制</p>
 */
@Repository
public class NoRestrictedEmpSelectorDAO extends UnRestrictedBaseDAO<EmployeePO, String>{

	/**
	 * 根据拼音、姓名、编号或身份证号前缀查询人员信息
     * @param pinyinStr 查询前缀
     * @param num 最多返回的条数
     * @return 人员信息列表
     */
	public List<EmployeeDTO> getEmpByPinyin(String pinyinStr, int num) {
		StringBuilder sql = new StringBuilder();
		sql.append("from EmployeePO e");
		sql.append(" where e.employeeName like :pinyinStr or e.quanPin like :pinyinStr" +
				" or e.jianPin like :pinyinStr or e.firstQuanPin like :pinyinStr " +
				"or employeeCode like :pinyinStr or personalId like :pinyinStr");
		
		Map<String, Object> param = new HashMap<String, Object>();
		
		// Only a trailing wildcard is added, so this is a prefix match: "zh" becomes "zh%", and
		// one named parameter serves all six conditions.
		param.put("pinyinStr", pinyinStr + "%");
		Page<EmployeePO> page = new Page<EmployeePO>(num, 1, num);
		List<EmployeePO> poList = this.findPage(page, sql.toString(), param);
		return (List<EmployeeDTO>) DtoEntityConvert.entitiesToDtos(poList,EmployeeDTO.class);
	}

	public Map<String, Object> getEmpPhoto(String id) {
		StringBuilder sql = new StringBuilder();
		sql.append("select C_PHOTO photo,C_THUMBNAIL_PHOTO thumbnail");
		sql.append(" from TB_STA_EMP E where E.C_OID=?");
		// The id is bound to the single positional parameter, and the column aliases become the
		// photo and thumbnail keys of the returned map.
		return UnRestrictedJdbcOperator.getInstance().queryForMap(sql.toString(),new Object[]{id});
	}
	
}
