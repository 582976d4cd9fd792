/*
 * Builds and runs SQL and HQL queries over organization units and their per-dimension relations,
 * all filtered to records valid on a query date. The two getRootUnitDTO overloads and
 * getGivenRootUnitDTO find the starting nodes of a dimension, getUnitDTOByParent lists the
 * children of one node, and countunitDTOByParant returns which children have children of their
 * own. The root and child methods turn each SQL row into an OrgQueryDTO with the same
 * column-to-field mapping. The hid and oid lookups instead go through the inherited Hibernate find
 * on OrgUnitPO and convert entities to DTOs. The child methods add data restriction fragments from
 * restrictService unless the current user is a dev admin.
 */
package com.neusoft.talentbase.platform.person.dao;

import com.neusoft.talentbase.platform.authorization.user.service.UserContext;
import com.neusoft.talentbase.platform.code.StatusType;
import com.neusoft.talentbase.platform.core.code.CodeTypeBase;
import com.neusoft.talentbase.platform.core.dao.hibernate.BaseDAO;
import com.neusoft.talentbase.platform.core.dao.jdbc.JdbcOperator;
import com.neusoft.talentbase.platform.core.dao.jdbc.UnRestrictedJdbcOperator;
import com.neusoft.talentbase.platform.core.time.TBDate;
import com.neusoft.talentbase.platform.core.utils.Assert;
import com.neusoft.talentbase.platform.core.utils.StringUtil;
import com.neusoft.talentbase.platform.core.utils.converters.DtoEntityConvert;
import com.neusoft.talentbase.platform.dataconstraint.constants.EnumQlType;
import com.neusoft.talentbase.platform.dataconstraint.service.UserDefinedRestrictService;
import com.neusoft.talentbase.platform.person.dto.DimensionDTO;
import com.neusoft.talentbase.platform.person.dto.OrgQueryDTO;
import com.neusoft.talentbase.platform.person.po.OrgUnitPO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class OrgSelectorDAO extends BaseDAO<OrgUnitPO, String> {
	/**
	 * Shared operator used by getRootUnitDTO(OrgQueryDTO), getGivenRootUnitDTO and listDimension;
	 * the other SQL methods call UnRestrictedJdbcOperator.getInstance() instead.
	 */
	private JdbcOperator jdbcOperator = JdbcOperator.getInstance();
	/**
	 * Supplies the SQL restriction fragments that getUnitDTOByParent and countunitDTOByParant OR
	 * together for non-dev-admin users.
	 */
	@Autowired
	private UserDefinedRestrictService restrictService;

	/**
	 * Table alias for TB_ORG_ORGUNIT; it is also passed to restrictService so the returned
	 * fragments refer to the same alias as the query.
	 */
	private static final String Alias = "org_";

	private static final String blank = " ";

	private static final String dot = ".";

	private static final String comma = ",";

	/**
	 * 根据orgQernyDTO的查询条件查询机构的根节点(无父节点)
	 *
	 * @param curNodeDTO
	 */
	public List<OrgQueryDTO> getRootUnitDTO(OrgQueryDTO curNodeDTO) {
		// 查询字段列表
		StringBuilder sql = new StringBuilder();
		sql.append("SELECT org_.C_OID,org_.C_TYPE,org_.C_CODE,org_.C_NAME,org_.C_EST_DATE,org_.C_LEVEL,org_.C_LOCATION_HID,org_.C_STATUS,org_.C_BEGIN_DATE,org_.C_END_DATE,org_.C_HID");
		// 表
		sql.append(" FROM TB_ORG_ORGUNIT org_ ,TB_ORG_UNITRELATION ur_");

		// 条件
		StringBuilder whereClause = new StringBuilder();
		// 指定日期条件
		whereClause.append(" WHERE ");
		// Both the unit and its relation must carry the active status and have a begin/end range
		// that covers the query date.
		whereClause
				.append(" org_.C_STATUS = :status AND org_.C_BEGIN_DATE <= :queryDate AND org_.C_END_DATE >= :queryDate ");
		whereClause
				.append(" AND org_.C_HID = ur_.C_ORG_HID AND ur_.C_DIM_HID = :dimHid ");
		whereClause
				.append(" AND ur_.C_STATUS = :status and ur_.C_BEGIN_DATE <=:queryDate and ur_.C_END_DATE >= :queryDate ");
		// A root here is a relation with a superior whose superior is not itself an active
		// relation in the same dimension on that date. For example, if unit A reports to X and X
		// has no active relation row in the dimension, A is returned.
		whereClause.append(" AND ur_.C_SUPERIOR_HID IS NOT NULL ");
		whereClause
				.append(" AND ur_.C_SUPERIOR_HID NOT IN (SELECT b_.C_ORG_HID FROM TB_ORG_UNITRELATION b_ WHERE ");
		whereClause
				.append(" b_.C_STATUS = :status AND b_.C_BEGIN_DATE <= :queryDate AND b_.C_END_DATE >= :queryDate AND b_.C_DIM_HID = :dimHid)");
		// 机构搜索

		if (!StringUtil.isNullString(curNodeDTO.getSearchDepart())
				&& "0".equals(curNodeDTO.getSearchDepart())) {
			// A searchDepart value of "0" restricts results to units whose C_TYPE is '0'; any
			// other value, or a blank one, adds no type filter.
			whereClause.append(" AND ").append(Alias).append(dot)
					.append("C_TYPE = '0' ");
		}
		whereClause.append(" ORDER BY ur_.C_DISPLAYNO , ur_.C_BEGIN_DATE");

		Map<String, Object> paramMap = new HashMap<String, Object>();
		// A null query date falls back to a newly constructed TBDate, so callers may leave it
		// unset here, unlike in getUnitDTOByParent.
		TBDate curDate = (curNodeDTO.getQueryDate() == null ? new TBDate()
				: curNodeDTO.getQueryDate());
		paramMap.put("queryDate", curDate.toSqlDate());
		paramMap.put("status", StatusType.ACTIVATED());
		paramMap.put("dimHid", curNodeDTO.getDimensionId());
		sql.append(whereClause);
		List<Map<String, Object>> dataList = jdbcOperator.queryForMapList(
				sql.toString(), paramMap);
		// 从map映射成queryDTO
		List<OrgQueryDTO> oqDTOList = new ArrayList<OrgQueryDTO>();

		OrgQueryDTO oqDTO = null;
		// Each row becomes one DTO; the code-typed columns are resolved through CodeTypeBase
		// lookups and the timestamp columns are wrapped in TBDate.
		for (Map<String, Object> map : dataList) {
			oqDTO = new OrgQueryDTO();
			oqDTO.setId((String) map.get("C_OID"));
			oqDTO.setType(CodeTypeBase.getInstance("CODE_OrgType",
					(String) map.get("C_TYPE")));
			oqDTO.setCode((String) map.get("C_CODE"));
			oqDTO.setName((String) map.get("C_NAME"));
			oqDTO.setEstDate(new TBDate((java.sql.Timestamp) map
					.get("C_EST_DATE")));
			// LEVEL可能为空
			if (map.get("C_LEVEL") != null) {
				// The layer level is only set when C_LEVEL has a value; otherwise the DTO keeps
				// its default for that field.
				oqDTO.setLayerLevel(CodeTypeBase.getInstance(
						"ORGANIZATION_LEVEL", (String) map.get("C_LEVEL")));
			}
			oqDTO.setLocationHid((String) map.get("C_LOCATION_HID"));
			oqDTO.setStatus(CodeTypeBase.getInstance("CODE_StatusType",
					(String) map.get("C_STATUS")));
			oqDTO.setBeginDate(new TBDate((java.sql.Timestamp) map
					.get("C_BEGIN_DATE")));
			oqDTO.setEndDate(new TBDate((java.sql.Timestamp) map
					.get("C_END_DATE")));
			oqDTO.setHid((String) map.get("C_HID"));

			oqDTOList.add(oqDTO);
		}
		return oqDTOList;
	}

	/**
	 * 根据orgQernyDTO的查询条件查询机构的根节点(无父节点)
	 *
	 * @param curNodeDTO
	 * @return 根结点集合
	 */
	public List<OrgQueryDTO> getRootUnitDTO(OrgQueryDTO curNodeDTO,
			List<String> userRootUnitIds) {
		// 查询字段列表
		StringBuilder sql = new StringBuilder();
		// Same columns and row mapping as the single-argument overload, but the roots are chosen
		// from a caller-supplied list of unit hids rather than by looking up superiors in the
		// relation table.
		sql.append("SELECT org_.C_OID,org_.C_TYPE,org_.C_CODE,org_.C_NAME,org_.C_EST_DATE,org_.C_LEVEL,org_.C_LOCATION_HID,org_.C_STATUS,org_.C_BEGIN_DATE,org_.C_END_DATE,org_.C_HID");
		// 表
		sql.append(" FROM TB_ORG_ORGUNIT org_ ,TB_ORG_UNITRELATION ur_");

		// 条件
		StringBuilder whereClause = new StringBuilder();
		// 指定日期条件
		whereClause.append(" WHERE ");
		whereClause
				.append(" org_.C_STATUS = :status AND org_.C_BEGIN_DATE <= :queryDate AND org_.C_END_DATE >= :queryDate ");
		whereClause
				.append(" AND org_.C_HID = ur_.C_ORG_HID AND ur_.C_DIM_HID = :dimHid ");
		whereClause
				.append(" AND ur_.C_STATUS = :status and ur_.C_BEGIN_DATE <=:queryDate and ur_.C_END_DATE >= :queryDate ");
		// The same named list is bound twice: a unit qualifies when it is in the list and its
		// superior is not. For example, with the list [A, B] and B reporting to A, only A is
		// returned.
		whereClause
				.append(" AND ur_.C_ORG_HID in (:orgLIst) AND ur_.C_SUPERIOR_HID NOT IN (:orgLIst)");
		// 机构搜索

		if (!StringUtil.isNullString(curNodeDTO.getSearchDepart())
				&& "0".equals(curNodeDTO.getSearchDepart())) {
			whereClause.append(" AND ").append(Alias).append(dot)
					.append("C_TYPE = '0' ");
		}
		whereClause.append(" ORDER BY ur_.C_DISPLAYNO , ur_.C_BEGIN_DATE");

		Map<String, Object> paramMap = new HashMap<String, Object>();
		TBDate curDate = (curNodeDTO.getQueryDate() == null ? new TBDate()
				: curNodeDTO.getQueryDate());
		paramMap.put("queryDate", curDate.toSqlDate());
		paramMap.put("status", StatusType.ACTIVATED());
		// The list value is bound to the named parameter that expands into the IN lists above.
		paramMap.put("orgLIst", userRootUnitIds);
		paramMap.put("dimHid", curNodeDTO.getDimensionId());
		sql.append(whereClause);
		List<Map<String, Object>> dataList = UnRestrictedJdbcOperator
				.getInstance().queryForMapList(sql.toString(), paramMap);
		// 从map映射成queryDTO
		List<OrgQueryDTO> oqDTOList = new ArrayList<OrgQueryDTO>();

		OrgQueryDTO oqDTO = null;
		for (Map<String, Object> map : dataList) {
			oqDTO = new OrgQueryDTO();
			oqDTO.setId((String) map.get("C_OID"));
			oqDTO.setType(CodeTypeBase.getInstance("CODE_OrgType",
					(String) map.get("C_TYPE")));
			oqDTO.setCode((String) map.get("C_CODE"));
			oqDTO.setName((String) map.get("C_NAME"));
			oqDTO.setEstDate(new TBDate((java.sql.Timestamp) map
					.get("C_EST_DATE")));
			// LEVEL可能为空
			if (map.get("C_LEVEL") != null) {
				oqDTO.setLayerLevel(CodeTypeBase.getInstance(
						"ORGANIZATION_LEVEL", (String) map.get("C_LEVEL")));
			}
			oqDTO.setLocationHid((String) map.get("C_LOCATION_HID"));
			oqDTO.setStatus(CodeTypeBase.getInstance("CODE_StatusType",
					(String) map.get("C_STATUS")));
			oqDTO.setBeginDate(new TBDate((java.sql.Timestamp) map
					.get("C_BEGIN_DATE")));
			oqDTO.setEndDate(new TBDate((java.sql.Timestamp) map
					.get("C_END_DATE")));
			oqDTO.setHid((String) map.get("C_HID"));

			oqDTOList.add(oqDTO);
		}
		return oqDTOList;
	}

	/**
	 * 根据orgQernyDTO的hid查询指定的根节点
	 *
	 * @param curNodeDTO
	 * @return 根结点集合
	 */
	public List<OrgQueryDTO> getGivenRootUnitDTO(OrgQueryDTO curNodeDTO) {
		// 查询字段列表
		StringBuilder sql = new StringBuilder();
		// When curNodeDTO has a hid, only that unit is returned, and only if it has an active
		// relation in the dimension on the query date.
		sql.append("SELECT org_.C_OID,org_.C_TYPE,org_.C_CODE,org_.C_NAME,org_.C_EST_DATE,org_.C_LEVEL,org_.C_LOCATION_HID,org_.C_STATUS,org_.C_BEGIN_DATE,org_.C_END_DATE,org_.C_HID");
		// 表
		sql.append(" FROM TB_ORG_ORGUNIT org_ ");

		// 条件
		StringBuilder whereClause = new StringBuilder();
		// 指定日期条件
		whereClause
				.append(" WHERE org_.C_STATUS = :status AND org_.C_BEGIN_DATE <= :queryDate AND org_.C_END_DATE >= :queryDate ");
		// 机构搜索

		if (!StringUtil.isNullString(curNodeDTO.getSearchDepart())
				&& "0".equals(curNodeDTO.getSearchDepart())) {
			whereClause.append(" AND ").append(Alias).append(dot)
					.append("C_TYPE = '0' ");
		}

		// With a blank hid the relation table is never joined, so the query returns every active
		// unit valid on the date (subject to the type filter), with no ORDER BY. The hid and
		// dimHid parameters are still put into the map in that case.
		if (!StringUtil.isNullString(curNodeDTO.getHid())) {
			sql.append(", TB_ORG_UNITRELATION ur_ ");
			whereClause
					.append(" AND org_.C_HID = ur_.C_ORG_HID AND org_.C_HID = :hid AND ur_.C_DIM_HID = :dimHid AND ur_.C_STATUS = :status ");
			whereClause
					.append(" AND ur_.C_BEGIN_DATE <=:queryDate AND ur_.C_END_DATE >= :queryDate ");
			// The ORDER BY is appended inside this branch because ur_ only exists once the
			// relation table is joined.
			whereClause.append(" ORDER BY ur_.C_DISPLAYNO , ur_.C_BEGIN_DATE");
		}

		TBDate curDate = new TBDate();
		if (curNodeDTO.getQueryDate() != null) {
			curDate = curNodeDTO.getQueryDate();
		}

		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("queryDate", curDate.toSqlDate());
		paramMap.put("status", StatusType.ACTIVATED());
		paramMap.put("hid", curNodeDTO.getHid());
		paramMap.put("dimHid", curNodeDTO.getDimensionId());
		sql.append(whereClause);
		List<Map<String, Object>> dataList = jdbcOperator.queryForMapList(
				sql.toString(), paramMap);
		// 从map映射成queryDTO
		List<OrgQueryDTO> oqDTOList = new ArrayList<OrgQueryDTO>();

		OrgQueryDTO oqDTO = null;
		for (Map<String, Object> map : dataList) {
			oqDTO = new OrgQueryDTO();
			oqDTO.setId((String) map.get("C_OID"));
			oqDTO.setType(CodeTypeBase.getInstance("CODE_OrgType",
					(String) map.get("C_TYPE")));
			oqDTO.setCode((String) map.get("C_CODE"));
			oqDTO.setName((String) map.get("C_NAME"));
			oqDTO.setEstDate(new TBDate((java.sql.Timestamp) map
					.get("C_EST_DATE")));
			// LEVEL可能为空
			if (map.get("C_LEVEL") != null) {
				oqDTO.setLayerLevel(CodeTypeBase.getInstance(
						"ORGANIZATION_LEVEL", (String) map.get("C_LEVEL")));
			}
			oqDTO.setLocationHid((String) map.get("C_LOCATION_HID"));
			oqDTO.setStatus(CodeTypeBase.getInstance("CODE_StatusType",
					(String) map.get("C_STATUS")));
			oqDTO.setBeginDate(new TBDate((java.sql.Timestamp) map
					.get("C_BEGIN_DATE")));
			oqDTO.setEndDate(new TBDate((java.sql.Timestamp) map
					.get("C_END_DATE")));
			oqDTO.setHid((String) map.get("C_HID"));

			oqDTOList.add(oqDTO);
		}
		return oqDTOList;
	}

	/**
	 * 根据父节点查询子节点dto列表
	 *
	 */
	public List<OrgQueryDTO> getUnitDTOByParent(OrgQueryDTO rootNodeDTO) {
		StringBuilder sql = new StringBuilder();
		// Children are units whose relation row in the given dimension names the parent hid as
		// superior. Both the relation and the unit must have status '1' and a date range that
		// covers the query date.
		sql.append("SELECT org_.C_OID,org_.C_TYPE,org_.C_CODE,org_.C_NAME,org_.C_EST_DATE,org_.C_LEVEL,org_.C_LOCATION_HID,org_.C_STATUS,org_.C_BEGIN_DATE,org_.C_END_DATE,org_.C_HID");
		sql.append(" FROM TB_ORG_ORGUNIT ").append(Alias)
				.append(" , TB_ORG_UNITRELATION relationTable WHERE ");
		sql.append(Alias).append(dot).append("C_HID = relationTable.C_ORG_HID ");
		sql.append(" AND relationTable.C_DIM_HID = :dimHid ");
		sql.append(" AND relationTable.C_SUPERIOR_HID = :superHid ");
		sql.append(" AND relationTable.C_BEGIN_DATE <= :qDate ");
		sql.append(" AND relationTable.C_END_DATE >= :qDate ");
		sql.append(" AND relationTable.C_STATUS = '1' ");
		sql.append(" AND ").append(Alias).append(".C_BEGIN_DATE <= :qDate ");
		sql.append(" AND ").append(Alias).append(".C_END_DATE >= :qDate ");
		sql.append(" AND ").append(Alias).append(".C_STATUS = '1' ");
		// 查询部门
		if (!StringUtil.isNullString(rootNodeDTO.getSearchDepart())
				&& "0".equals(rootNodeDTO.getSearchDepart())) {
			sql.append(" AND ").append(Alias).append(".C_TYPE = '0' ");
		}

		// For non-dev-admin users each restriction fragment is ORed inside one parenthesised
		// group. For example, the fragments f1 and f2 give " AND (f1 OR f2 )". A null list adds
		// nothing.
		if (!UserContext.getCurrentContext().getUser().isDevAdminUser()) {
			List<String> sqlList = restrictService.getRestrictQlByCode("Org",
					"TB_ORG_ORGUNIT", "C_HID", Alias, EnumQlType.SQL);
			if (sqlList != null) {
				sql.append(" AND (");
				for (int i = 0; i < sqlList.size(); i++) {
					sql.append(sqlList.get(i));
					if (i < sqlList.size() - 1) {
						sql.append(" OR ");
					}
				}
				sql.append(" )");
			}
		}

		// Siblings are ordered by their display number in the relation, then by the unit's
		// establishment date.
		sql.append(" ORDER BY relationTable.C_DISPLAYNO, ");
		sql.append(Alias).append(".C_EST_DATE ");

		HashMap<String, Object> sqlParam = new HashMap<String, Object>();
		sqlParam.put("dimHid", rootNodeDTO.getDimensionId());
		sqlParam.put("superHid", rootNodeDTO.getHid());
		// The query date is dereferenced directly, so rootNodeDTO must carry a non-null query date
		// before this call.
		sqlParam.put("qDate", rootNodeDTO.getQueryDate().toSqlDate());

		List<Map<String, Object>> dataList = UnRestrictedJdbcOperator
				.getInstance().queryForMapList(sql.toString(), sqlParam);
		// 从map映射成queryDTO
		List<OrgQueryDTO> oqDTOList = new ArrayList<OrgQueryDTO>();

		OrgQueryDTO oqDTO = null;
		for (Map<String, Object> map : dataList) {
			oqDTO = new OrgQueryDTO();
			oqDTO.setId((String) map.get("C_OID"));
			oqDTO.setType(CodeTypeBase.getInstance("CODE_OrgType",
					(String) map.get("C_TYPE")));
			oqDTO.setCode((String) map.get("C_CODE"));
			oqDTO.setName((String) map.get("C_NAME"));
			oqDTO.setEstDate(new TBDate((java.sql.Timestamp) map
					.get("C_EST_DATE")));
			// LEVEL可能为空
			if (map.get("C_LEVEL") != null) {
				oqDTO.setLayerLevel(CodeTypeBase.getInstance(
						"ORGANIZATION_LEVEL", (String) map.get("C_LEVEL")));
			}
			oqDTO.setLocationHid((String) map.get("C_LOCATION_HID"));
			oqDTO.setStatus(CodeTypeBase.getInstance("CODE_StatusType",
					(String) map.get("C_STATUS")));
			oqDTO.setBeginDate(new TBDate((java.sql.Timestamp) map
					.get("C_BEGIN_DATE")));
			oqDTO.setEndDate(new TBDate((java.sql.Timestamp) map
					.get("C_END_DATE")));
			oqDTO.setHid((String) map.get("C_HID"));

			oqDTOList.add(oqDTO);
		}
		return oqDTOList;
	}

	/**
	 * Returns the hids of the direct children of rootNodeDTO's hid that have at least one relation
	 * row naming them as superior in the same dimension on the query date. The IS NOT NULL test on
	 * U1 keeps only children with such a row. A child is returned once per matching sub-relation,
	 * so it can appear more than once in the result.
	 */
	public List<String> countunitDTOByParant(OrgQueryDTO rootNodeDTO) {
		StringBuilder sql = new StringBuilder();
		sql.append("select U.C_ORG_HID");
		sql.append("  from TB_ORG_UNITRELATION U, TB_ORG_ORGUNIT O ");
		// The U1 join checks only dimension and date, not status, when testing whether a child has
		// sub-units.
		sql.append(" left join TB_ORG_UNITRELATION U1 ");
		sql.append("      ON U1.C_SUPERIOR_HID = O.C_HID ");
		sql.append("      AND U1.C_DIM_HID = :dimHid");
		sql.append("      AND U1.C_BEGIN_DATE <= :tbDate");
		sql.append("      AND U1.C_END_DATE >= :tbDate");
		sql.append("   where U.C_SUPERIOR_HID = :hid");
		sql.append("   AND U1.C_OID IS NOT NULL");
		sql.append("   AND U.C_DIM_HID = :dimHid");
		sql.append("   AND U.C_BEGIN_DATE <= :tbDate");
		sql.append("   AND U.C_END_DATE >= :tbDate");
		sql.append("   AND O.C_HID = U.C_ORG_HID");
		sql.append("   AND O.C_BEGIN_DATE <= :tbDate");
		sql.append("   AND O.C_END_DATE >= :tbDate");
		sql.append("   AND O.C_STATUS = '1' ");
		// 查询部门
		if (!StringUtil.isNullString(rootNodeDTO.getSearchDepart())
				& "0".equals(rootNodeDTO.getSearchDepart())) {
			sql.append(" AND O.C_TYPE = '0' ");
		}
		if (!UserContext.getCurrentContext().getUser().isDevAdminUser()) {
			// The alias "O" is passed so that the restriction fragments refer to the unit table as
			// it is aliased in this query.
			List<String> sqlList = restrictService.getRestrictQlByCode("Org",
					"TB_ORG_ORGUNIT", "C_HID", "O", EnumQlType.SQL);
			if (sqlList != null) {
				sql.append(" AND (");
				for (int i = 0; i < sqlList.size(); i++) {
					sql.append(sqlList.get(i));
					if (i < sqlList.size() - 1) {
						sql.append(" OR ");
					}
				}
				sql.append(" )");
			}
		}
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("hid", rootNodeDTO.getHid());
		// This query binds toDate() rather than toSqlDate(), and like getUnitDTOByParent it needs
		// a non-null query date.
		map.put("tbDate", rootNodeDTO.getQueryDate().toDate());
		map.put("dimHid", rootNodeDTO.getDimensionId());

		return UnRestrictedJdbcOperator.getInstance().queryForObjectList(
				sql.toString(), String.class, map);
	}

	/**
	 * 获取所有的维度
	 */
	@SuppressWarnings("unchecked")
	public List<DimensionDTO> listDimension() {

		StringBuilder sql = new StringBuilder();
		// Each column alias names the DimensionDTO field it is mapped to by queryForObjectList.
		sql.append("SELECT C_OID id, C_SETID setid, C_HID hid, ");
		sql.append(" C_CODE code, C_NAME name, C_EFFECTIVE_DATE_END effectiveDateEnd, ");
		sql.append(" C_EFFECTIVE_DATE_BEGIN effectiveDateBegin, C_EFFECTIVE_STATUS effectiveStatus, ");
		sql.append(" C_ISDEFAULT isdefault, C_REMARK remark ");
		sql.append(" FROM TB_ORG_DIMENSION ").append(" WHERE ");
		sql.append(" C_EFFECTIVE_DATE_BEGIN <= :qDate");
		sql.append(" AND C_EFFECTIVE_DATE_END >= :qDate");
		sql.append(" AND C_EFFECTIVE_STATUS = :status");
		// Sorting C_ISDEFAULT in descending order lists default dimensions first.
		sql.append(" ORDER BY C_ISDEFAULT DESC");

		TBDate curDate = new TBDate();
		Map<String, Object> params = new HashMap<String, Object>();
		// Dimensions are always filtered by a new TBDate() rather than by a caller-supplied date,
		// and the status is bound as its code string.
		params.put("qDate", curDate);
		params.put("status", StatusType.ACTIVATED().getCode());

		return jdbcOperator.queryForObjectList(sql.toString(),
				DimensionDTO.class, params);
	}

	public List<OrgQueryDTO> getOrgUnitByHids(List<String> hidList) {
		Map<String, Object> paramMap = new HashMap<String, Object>();
		StringBuilder hidStr = new StringBuilder();
		// Each hid gets its own named parameter. For example, [x, y] yields "in (:hid0,:hid1)"
		// with hid0=x and hid1=y.
		for (int i = 0; i < hidList.size(); i++) {
			if (i > 0) {
				hidStr.append(",");
			}
			hidStr.append(":hid").append(i);
			paramMap.put("hid" + i, hidList.get(i));
		}
		StringBuilder hql = new StringBuilder();
		hql.append(" From OrgUnitPO unitPO Where unitPO.hid in (")
				.append(hidStr).append(")");

		// Only unit versions whose begin/end range covers a newly constructed TBDate are returned.
		hql.append(" and unitPO.beginDate <= :queryDate and unitPO.endDate >= :queryDate");
		paramMap.put("queryDate", new TBDate());

		List<OrgUnitPO> result = super.find(hql.toString(), paramMap);
		List<OrgQueryDTO> resultList = (List) DtoEntityConvert.entitiesToDtos(result,
				OrgQueryDTO.class);
		// When nothing matches, a single empty OrgQueryDTO is added, so callers receive a list
		// with at least one element.
		if (resultList.size() == 0) {
			OrgQueryDTO resultDTO = new OrgQueryDTO();
			resultList.add(resultDTO);
		}
		return resultList;
	}

	/**
	 * Uses the same per-element parameter scheme as getOrgUnitByHids, but matches on the id,
	 * applies no date filter and can return an empty list.
	 */
	public List<OrgQueryDTO> getOrgUnitByOids(List<String> ids) {
		Map<String, Object> paramMap = new HashMap<String, Object>();
		StringBuilder hidStr = new StringBuilder();
		for (int i = 0; i < ids.size(); i++) {
			if (i > 0) {
				hidStr.append(",");
			}
			hidStr.append(":oid").append(i);
			paramMap.put("oid" + i, ids.get(i));
		}
		StringBuilder hql = new StringBuilder();
		hql.append(" From OrgUnitPO unitPO Where unitPO.id in (")
				.append(hidStr).append(")");
		List<OrgUnitPO> result = super.find(hql.toString(), paramMap);

		return (List) DtoEntityConvert.entitiesToDtos(result, OrgQueryDTO.class);
	}

	/**
	 * ['a','b','c',...] ---> 'a','b','c',...
	 *
	 * @param args
	 *            : 传入的String数组
	 * @param div
	 *            : 中间分隔符
	 * @return 返回的STring
	 */
	private String StringArrayToDBString(List<String> args, String div) {
		// args must be non-empty to pass this Assert.notEmpty check.
		Assert.notEmpty(args, "null String array is allowed here!");
		StringBuilder returnString = new StringBuilder();
		// Wraps each element in single quotes and puts div between neighbours. For example, ["a",
		// "b"] with "," gives 'a','b'; the elements are not escaped.
		for (int i = 0; i < args.size(); i++) {
			String t = args.get(i);
			returnString.append("'").append(t).append("'");
			if (i < args.size() - 1) {
				returnString.append(div);
			}
		}
		return returnString.toString();
	}

}
