/*
 * Builds data-permission filter conditions for one query column from a restriction type code,
 * table, column, alias and query kind (SQL or HQL), returning null when no condition applies.
 * getRestrictQl runs a chain of early exits: developer admin user, unknown type, type not
 * registered for the current function, no table/column config, and column not covered. After
 * those, getRestrictInfos gathers the user's restriction rows and sorts the outcome into deny-all,
 * full access or concrete restrictions. For concrete restrictions, getParseredQl pairs each
 * restriction definition with its matching detail rows and asks the subclass's
 * getRestrictExpression for the condition text. getBasicRestrictQl follows the same path but skips
 * the function-registration check.
 */
package com.neusoft.talentbase.platform.dataconstraint.service;

import com.neusoft.talentbase.platform.authorization.role.dto.DataRestrictDTO;
import com.neusoft.talentbase.platform.authorization.role.dto.RestrictDetailDTO;
import com.neusoft.talentbase.platform.authorization.role.service.BasicDataPermissionService;
import com.neusoft.talentbase.platform.authorization.role.service.FunctionPermissionService;
import com.neusoft.talentbase.platform.authorization.user.service.UserContext;
import com.neusoft.talentbase.platform.code.WhetherType;
import com.neusoft.talentbase.platform.core.context.SessionContext;
import com.neusoft.talentbase.platform.core.context.SpringContextHolder;
import com.neusoft.talentbase.platform.core.dao.hibernate.entity.IdEntity;
import com.neusoft.talentbase.platform.core.dao.service.DataRestrictSQLHandler;
import com.neusoft.talentbase.platform.dataconstraint.constants.EnumQlType;
import com.neusoft.talentbase.platform.dataconstraint.dto.RestrictInfoDefDTO;
import com.neusoft.talentbase.platform.dataconstraint.dto.RestrictTableColumnDTO;
import com.neusoft.talentbase.platform.dataconstraint.dto.RestrictTypeDefDTO;
import com.neusoft.talentbase.platform.dataconstraint.util.SecurityUtil;
import com.neusoft.talentbase.platform.functiontree.dto.OperationDTO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.Predicate;

/**
 * 针对权限类型生成sql/hql脚本
 */
public abstract class RestrictQlService {

	/**
	 * Results come in three forms: null means no condition, a one-element list holding "1 = 2"
	 * means deny all, and otherwise the subclass expressions. That last list can be empty when no
	 * detail row matches any definition.
	 */
	public List<String> getRestrictQl(String dataRestrictTypeCode,
			String tableName, String columnName, String alias, EnumQlType qlType) {

		// 超级管理员不受权限限制
		if (UserContext.getCurrentContext().getUser().isDevAdminUser()) {
			return null;
		}

		// 根据typeCode获取类型定义
		RestrictTypeDefCache restrictCache = (RestrictTypeDefCache) SpringContextHolder
				.getBean("restrictTypeDefCache");
		// getRestrictTypeByCode only scans activated types, so an inactive type code also ends up
		// returning null here.
		RestrictTypeDefDTO restrictTypeDefDto = restrictCache
				.getRestrictTypeByCode(dataRestrictTypeCode);
		// 获取不到就返回
		if (restrictTypeDefDto == null) {
			return null;
		}

		// 如果功能节点没有注册该权限类型，不附加
		FunctionPermissionService functionPermissionService = (FunctionPermissionService) SpringContextHolder
				.getBean("functionPermissionService");
		// The permission service filters a collection, so the single type is wrapped in a list; an
		// empty result means the current function did not register this type.
		List<RestrictTypeDefDTO> restrictTypeList = new ArrayList<RestrictTypeDefDTO>();
		restrictTypeList.add(restrictTypeDefDto);
		Collection<RestrictTypeDefDTO> restrictTypeListForFunc = functionPermissionService
				.getTbResTypeDefListOfCurFunc(restrictTypeList);
		if (CollectionUtils.isEmpty(restrictTypeListForFunc)) {
			return null;
		}

		// 如果表和字段没有配置，不进行限制
		List<RestrictTableColumnDTO> restrictTableColumns = restrictTypeDefDto
				.getRestrictTableColumns();
		if (restrictTableColumns == null
				|| restrictTableColumns.size() == 0) {
			return null;
		}

		// 检查表和字段是否在权限类型的配置内
		boolean hasRestirction = true;
		// SQL mode compares the given names directly. HQL mode first maps the entity name and
		// property to a table and column. Any other qlType returns null.
		if (EnumQlType.SQL == qlType) {
			hasRestirction = checkSQLTabCol(restrictTableColumns, tableName,
					columnName);
		} else if (EnumQlType.HQL == qlType) {
			// In HQL mode tableName is taken as an entity class name and columnName as one of its
			// properties.
			Class<? extends IdEntity> entityClass = SecurityUtil
					.entityClassForName(tableName);
			String hqlTableName = SecurityUtil
					.getEntityTableName(entityClass);
			String hqlColumnName = SecurityUtil.getEntityColumnName(entityClass,
					columnName);
			hasRestirction = checkSQLTabCol(restrictTableColumns, hqlTableName,
					hqlColumnName);
		} else {
			return null;
		}
		if (hasRestirction == false) {
			return null;
		} else {
			// 根据权限类型，获取相关权限定义
			RestrictInfoDefCache restrictInfoCache = (RestrictInfoDefCache) SpringContextHolder
					.getBean("restrictInfoDefCache");
			// The list is checked for emptiness right after, so getRestrictInfos never receives an
			// empty list from here and its map result is never null.
			List<RestrictInfoDefDTO> restrictInfoDefDtos = restrictInfoCache
					.getRestrictInfoByTypeCode(restrictTypeDefDto.getCode());
			if (CollectionUtils.isEmpty(restrictInfoDefDtos)) {
				return null;
			}
			// 查询权限限制信息
			Map<String, Object> restrictMap = getRestrictInfos(
					restrictTypeDefDto, restrictInfoDefDtos);

			// 包含了无权限标志
			if (restrictMap.get("noPermission") != null) {
				// "1 = 2" is always false, so a query carrying it returns no rows.
				List<String> returnList = new ArrayList<String>();
				returnList.add((String) restrictMap.get("noPermission"));
				return returnList;
			}
			// 如果包含有百分百权限
			else if (restrictMap.get("hasPermission") != null) {
				return null;
			}
			// 有正常查询到的符合条件的权限限制
			DataRestrictColumnInfo restirctColInfo = new DataRestrictColumnInfo();
			// The column info keeps the caller's columnName and alias, not the mapped
			// hqlColumnName, so in HQL mode expressions are built against the property name.
			restirctColInfo.setTableAlias(alias);
			restirctColInfo.setColumnName(columnName);
			// The key "dataReatrictions" must match the exact spelling used in getRestrictInfos,
			// or the cast yields null.
			return getParseredQl(restrictInfoDefDtos, restirctColInfo,
					(List<DataRestrictDTO>) restrictMap.get("dataReatrictions"));
		}
	}
	
	/**
	 * Same flow and return forms as getRestrictQl, minus the check that the current function
	 * registered the type. The type applies whenever its table/column config covers the column.
	 */
	public List<String> getBasicRestrictQl(String dataRestrictTypeCode,
			String tableName, String columnName, String alias, EnumQlType qlType) {

		// 超级管理员不受权限限制
		if (UserContext.getCurrentContext().getUser().isDevAdminUser()) {
			return null;
		}

		// 根据typeCode获取类型定义
		RestrictTypeDefCache restrictCache = (RestrictTypeDefCache) SpringContextHolder
				.getBean("restrictTypeDefCache");
		RestrictTypeDefDTO restrictTypeDefDto = restrictCache
				.getRestrictTypeByCode(dataRestrictTypeCode);
		// 获取不到就返回
		if (restrictTypeDefDto == null) {
			return null;
		}
		
		// 如果表和字段没有配置，不进行限制
		List<RestrictTableColumnDTO> restrictTableColumns = restrictTypeDefDto
				.getRestrictTableColumns();
		if (restrictTableColumns == null
				|| restrictTableColumns.size() == 0) {
			return null;
		}

		// 检查表和字段是否在权限类型的配置内
		boolean hasRestirction = true;
		if (EnumQlType.SQL == qlType) {
			hasRestirction = checkSQLTabCol(restrictTableColumns, tableName,
					columnName);
		} else if (EnumQlType.HQL == qlType) {
			Class<? extends IdEntity> entityClass = SecurityUtil
					.entityClassForName(tableName);
			String hqlTableName = SecurityUtil
					.getEntityTableName(entityClass);
			String hqlColumnName = SecurityUtil.getEntityColumnName(entityClass,
					columnName);
			hasRestirction = checkSQLTabCol(restrictTableColumns, hqlTableName,
					hqlColumnName);
		} else {
			// Query kinds other than SQL and HQL get no condition.
			return null;
		}
		if (hasRestirction == false) {
			return null;
		} else {
			// 根据权限类型，获取相关权限定义
			RestrictInfoDefCache restrictInfoCache = (RestrictInfoDefCache) SpringContextHolder
					.getBean("restrictInfoDefCache");
			List<RestrictInfoDefDTO> restrictInfoDefDtos = restrictInfoCache
					.getRestrictInfoByTypeCode(restrictTypeDefDto.getCode());
			if (CollectionUtils.isEmpty(restrictInfoDefDtos)) {
				return null;
			}
			// 查询权限限制信息
			Map<String, Object> restrictMap = getRestrictInfos(
					restrictTypeDefDto, restrictInfoDefDtos);

			// 包含了无权限标志
			if (restrictMap.get("noPermission") != null) {
				List<String> returnList = new ArrayList<String>();
				returnList.add((String) restrictMap.get("noPermission"));
				return returnList;
			}
			// 如果包含有百分百权限
			else if (restrictMap.get("hasPermission") != null) {
				return null;
			}
			// 有正常查询到的符合条件的权限限制
			DataRestrictColumnInfo restirctColInfo = new DataRestrictColumnInfo();
			restirctColInfo.setTableAlias(alias);
			restirctColInfo.setColumnName(columnName);
			return getParseredQl(restrictInfoDefDtos, restirctColInfo,
					(List<DataRestrictDTO>) restrictMap.get("dataReatrictions"));
		}
	}

	/**
	 * 检测表和列是否匹配
	 * 
	 * @param restrictTableColumns
	 * @param tableName
	 * @param columnName
	 * @return
	 */
	private boolean checkSQLTabCol(
			List<RestrictTableColumnDTO> restrictTableColumns,
			String tableName, String columnName) {
		// Returns true on the first config row whose table and column both match, ignoring case.
		// For example, a row (EMP, DEPT_ID) matches the call ("emp", "dept_id").
		for (RestrictTableColumnDTO tableColumnDto : restrictTableColumns) {
			if (tableColumnDto.getColumnName().equalsIgnoreCase(columnName)
					&& tableColumnDto.getTableName().equalsIgnoreCase(tableName)) {
				return true;
			}
		}
		return false;
	}
	/**
	 * Returns a map with exactly one key: "noPermission", "hasPermission" or "dataReatrictions".
	 */
	private Map<String, Object> getRestrictInfos(
			RestrictTypeDefDTO restrictTypeDefDto,
			List<RestrictInfoDefDTO> restrictInfoDefDtos) {

		// Callers check emptiness first, so this null is not reached from the public methods.
		if (CollectionUtils.isEmpty(restrictInfoDefDtos)) {
			return null;
		}

		// 根据功能节点和权限，查询角色的定义
		DataRestrictSQLHandler dataRestrictSqlHandler = (DataRestrictSQLHandler) SpringContextHolder
				.getBean("dataRestrictSqlHandler");

		List<DataRestrictDTO> dataRestrictDtos = null;
		// 如果在功能节点内
		Object object = SessionContext.getCurrentContext().getOperation();
		// Rows tied to the current operation node are tried first. If the session has no
		// OperationDTO, the lookup goes straight to basic data permissions.
		if (object != null && object instanceof OperationDTO) {
			OperationDTO operationDto = (OperationDTO) object;
			// 附加基于节点的数据权限的hql条件
			dataRestrictDtos = (List<DataRestrictDTO>) dataRestrictSqlHandler.getAllDataRestrictDto(
					operationDto.getId(), operationDto.getParentId(),
					restrictTypeDefDto.getId());
		}
		// 如果未取到节点的数据权限，取基础数据权限
		if (CollectionUtils.isEmpty(dataRestrictDtos)) {
			// Basic permissions by type id are used both when there is no operation node and when
			// the node lookup returns nothing.
			BasicDataPermissionService basicDataPermissionService = (BasicDataPermissionService) SpringContextHolder
					.getBean(BasicDataPermissionService.class);
			dataRestrictDtos = basicDataPermissionService
					.getBasicDataPermission(restrictTypeDefDto.getId());
		}

		Map<String, Object> returnMap = new HashMap<String, Object>();

		// With no rows, the type's default permission decides the outcome. For example, no rows
		// with default YES gives {"noPermission": "1 = 2"}, while no rows with default NO gives
		// {"hasPermission": ...}, which the caller turns into null.
		if (CollectionUtils.isEmpty(dataRestrictDtos)
				&& WhetherType.YES().equals(
						restrictTypeDefDto.getDefaultPermission())) {
			returnMap.put("noPermission", "1 = 2");// 什么数据也查不出来 就是无权限
		} else if (CollectionUtils.isEmpty(dataRestrictDtos)
				&& WhetherType.NO().equals(
						restrictTypeDefDto.getDefaultPermission())) {
			returnMap
					.put("hasPermission", "hasPermission");// 百分百权限
		} else {
			// Non-empty rows are passed on as-is under the misspelled key the callers read.
			returnMap.put("dataReatrictions", dataRestrictDtos);
		}

		return returnMap;
	}

	/*
	 * 从所有权限限制中筛选出属于指定权限定义的限制明细
	 */
	private Collection<RestrictDetailDTO> findRestrictDetailCollection(
			final RestrictInfoDefDTO restirctInfoDef,
			Collection<? extends DataRestrictDTO> restrictRestrict) {
		// Keeps only detail rows whose restrictInfoId equals this definition's id.
		Predicate predicate = new Predicate() {
			@Override
			public boolean evaluate(Object object) {
				RestrictDetailDTO rtnDTO = (RestrictDetailDTO) object;
				return rtnDTO.getRestrictInfoId().equals(
						restirctInfoDef.getId());
			}
		};

		List<RestrictDetailDTO> rtnRestrictDetail = new ArrayList<RestrictDetailDTO>();
		// 每个角色包含的权限限制
		for (DataRestrictDTO eachDataRestrict : restrictRestrict) {
			// detailInfo是每个角色中某个限制表和字段相关的条件
			rtnRestrictDetail.addAll(CollectionUtils.select(eachDataRestrict
					.getRestrictDetail(), predicate));
		}
		return rtnRestrictDetail;
	}

	/**
	 * 针对每条权限限制明细生成限制表达式
	 * 
	 * @param restrictInfoDefDtos
	 * @param restirctColInfo
	 * 			权限对应的列的表名
	 * @param dataRestrictDtoList
	 * 			所有有效的权限
	 * @return
	 */
	private List<String> getParseredQl(
			List<RestrictInfoDefDTO> restrictInfoDefDtos,
			DataRestrictColumnInfo restirctColInfo,
			List<DataRestrictDTO> dataRestrictDtoList) {
		// One DataRestrictColumnInfo is reused and mutated for every expression. The definition is
		// set first and the detail row second, so each getRestrictExpression call sees the current
		// pair.
		List<String> expressions = new ArrayList<String>();
		for (RestrictInfoDefDTO restrictInfoDef : restrictInfoDefDtos) {
			// 某张表和字段的相关定义和具体值join组装到 colInfo
			restirctColInfo.setRestrictInfoDef(restrictInfoDef);
			Collection<RestrictDetailDTO> restrictDetailList = this
					.findRestrictDetailCollection(restrictInfoDef,
							dataRestrictDtoList);
			// A definition with no matching detail rows contributes nothing.
			if (CollectionUtils.isEmpty(restrictDetailList)) {
				continue;
			}
			for (Iterator<RestrictDetailDTO> iter = restrictDetailList
					.iterator(); iter.hasNext();) {
				RestrictDetailDTO restrictDetailDTO = iter.next();
				restirctColInfo.setDataRestrictDetail(restrictDetailDTO);
				String object = getRestrictExpression(restirctColInfo);
				// A null expression is dropped. For example, two definitions, where the first has
				// three details and one yields null, and the second has none, give two
				// expressions.
				if (object == null)
					continue;
				expressions.add(object);
			}
		}

		return expressions;
	}

	/**
	 * Subclass hook that builds one condition from the column info's alias, column, current
	 * definition and detail row; returning null leaves that pair out.
	 */
	abstract protected String getRestrictExpression(
			DataRestrictColumnInfo restrictColumnInfo);

}
