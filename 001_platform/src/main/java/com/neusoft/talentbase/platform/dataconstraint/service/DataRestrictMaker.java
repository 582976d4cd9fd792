/*
 * Builds a restriction expression for one restriction type. getInstance loads the type's
 * definitions from RestrictInfoDefCache and its table columns. Each public method then walks the
 * requested table's columns, each definition, and the matching details of the caller's grants,
 * asks restrictTypeInterface for one fragment per detail, and joins the fragments with or inside
 * parentheses. SQL works from a table name, while HQL and criterion output take an entity class
 * whose table name comes from SecurityUtil.
 */
package com.neusoft.talentbase.platform.dataconstraint.service;

import com.neusoft.talentbase.platform.authorization.role.dto.DataRestrictDTO;
import com.neusoft.talentbase.platform.authorization.role.dto.RestrictDetailDTO;
import com.neusoft.talentbase.platform.core.dao.hibernate.entity.IdEntity;
import com.neusoft.talentbase.platform.dataconstraint.dto.RestrictInfoDefDTO;
import com.neusoft.talentbase.platform.dataconstraint.dto.RestrictTableColumnDTO;
import com.neusoft.talentbase.platform.dataconstraint.dto.RestrictTypeDefDTO;
import com.neusoft.talentbase.platform.dataconstraint.util.SecurityUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.Predicate;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 
 * 功能描述：根据数据约束类型生成SQL/HQL约束表达式，多个表达式以or连接。
 */
public class DataRestrictMaker {
	
	/**
	 * These fields are set once in initialize and read by every expression call.
	 */
	protected RestrictTypeDefDTO restrictTypeDefDTO;
	protected Collection<RestrictInfoDefDTO> restrictInfoDefDTO;
	protected Collection<RestrictTableColumnDTO> restrictTableColDTO;
	
	@Autowired
	private RestrictInfoDefCache restrictInfoDefCache = new RestrictInfoDefCacheImpl();//查到对应的约束

	/**
	 * Every fragment is produced by this CustomizedRestrictInterfaceImpl.
	 */
	protected RestrictTypeInterface restrictTypeInterface = new CustomizedRestrictInterfaceImpl();
	
	/**
	 * The constructor is private, so instances come only from getInstance, which always runs
	 * initialize.
	 */
	private DataRestrictMaker() {
	}
	
	public static DataRestrictMaker getInstance(RestrictTypeDefDTO dataRestrictType) {//DataRestrictType数据约束
        DataRestrictMaker maker = new DataRestrictMaker();
        maker.initialize(dataRestrictType);
        return maker;
    }
	
	private void initialize(RestrictTypeDefDTO dataRestrictType) {
		this.restrictTypeDefDTO = dataRestrictType;
		this.restrictInfoDefDTO = this.restrictInfoDefCache.getRestrictInfoByTypeCode(dataRestrictType.getCode());
		this.restrictTableColDTO = dataRestrictType.getRestrictTableColumns();
	}
	
	/**
	 * Table names are matched ignoring case.
	 */
	private Collection<RestrictTableColumnDTO> findTableRestrictColCollection(final String tableName) {
		return CollectionUtils.select(this.restrictTableColDTO, new Predicate() {
			public boolean evaluate(Object object) {
				RestrictTableColumnDTO rtnDTO = (RestrictTableColumnDTO) object;
				return rtnDTO.getTableName().equalsIgnoreCase(tableName);
			}
		});
	}
	
	/**
	 * Gathers, across all grants, the details whose restrictInfoId equals the definition's id.
	 */
	private Collection<RestrictDetailDTO> findRestrictDetailCollection(final RestrictInfoDefDTO restirctInfoDef,	Collection<? extends DataRestrictDTO> restrictRestrict) {
		Predicate predicate = new Predicate() {
			public boolean evaluate(Object object) {
				RestrictDetailDTO rtnDTO = (RestrictDetailDTO) object;
				return rtnDTO.getRestrictInfoId().equals(restirctInfoDef.getId());
			}
		};
		List<RestrictDetailDTO> rtnRestrictDetail = new ArrayList<RestrictDetailDTO>();
		for (DataRestrictDTO eachDataRestrict : restrictRestrict) {//dataRestrict 数据约束
			rtnRestrictDetail.addAll(CollectionUtils.select(eachDataRestrict.getRestrictDetail(), predicate));
		}
		return rtnRestrictDetail;
	}
	
	private List<String> getRestrictedExpressionList(String tableName, String alias, 
			Collection<? extends DataRestrictDTO> dataRestrict, 
			DataRestrictColumnInfo restirctColInfo, int type) {
		//dataRestrictColumnInfo(数据约束列信息)
		
		List<String> expressions = new ArrayList<String>();
		// One DataRestrictColumnInfo is mutated for each fragment, so the interface must read its
		// fields during that call.
		restirctColInfo.setRestrictTypeDef(this.restrictTypeDefDTO);//RestrictTypeDefDTO(数据约束类型)
		restirctColInfo.setTableAlias(alias);
		for (RestrictTableColumnDTO tableCol : findTableRestrictColCollection(tableName)) {
			restirctColInfo.setRestrictTableCol(tableCol);//restrictTableColumnDTO(约束设置的数据对象)
			for (RestrictInfoDefDTO restrictInfoDef : restrictInfoDefDTO) {
				restirctColInfo.setRestrictInfoDef(restrictInfoDef);//dataRestrictInfo(数据约束)
				Collection<RestrictDetailDTO> restrictDetailList = findRestrictDetailCollection(restrictInfoDef, dataRestrict);
				// A definition with no matching detail contributes no fragment.
				if (CollectionUtils.isEmpty(restrictDetailList)) {//CollectionUtils是一个针对Collection类的助手类
					continue;
				}
				Iterator<RestrictDetailDTO> iter = restrictDetailList.iterator();
				while (iter.hasNext()) {
					RestrictDetailDTO restrictDetailDTO = iter.next();
					restirctColInfo.setDataRestrictDetail(restrictDetailDTO);//restrictDetailDTO(数据约束明细)
					String expression = null;
					// Type 1 asks for SQL, 2 for HQL and 3 for a criterion string.
					if(type==1){
						expression = restrictTypeInterface.getRestrictSQLExpression(restirctColInfo);
					}else if(type==2){
						expression = restrictTypeInterface.getRestrictHQLExpression(restirctColInfo);
					}else if(type==3){
						expression = this.restrictTypeInterface.getRestrictCriterion(restirctColInfo);
					}
					expressions.add(expression);
				}
			}
		}
		return expressions;
	}
	
	private String merge(List<String> conditionSqlList) {
		// An empty list gives (1=0), which is always false, so without a matching grant no rows
		// pass.
		if (conditionSqlList.isEmpty()) {
			return "(1=0)";
		}
		StringBuilder buf = new StringBuilder();
		buf.append("(");
		// For example, ["a=1","b=2"] becomes "(a=1 or b=2)".
		for (int i = 0; i < conditionSqlList.size(); i++) {
			if (i > 0) {
				buf.append(" or ");
			}
			buf.append(conditionSqlList.get(i));
		}
		buf.append(")");
		return buf.toString();
	}
	
	public String getRestrictSQLExpression(String tableName, String alias, Collection<? extends DataRestrictDTO> dataRestrict) {
		DataRestrictColumnInfo restirctColInfo = new DataRestrictColumnInfo();
		restirctColInfo.setTableName(tableName);
		List<String> expressions = getRestrictedExpressionList(tableName, alias, dataRestrict, restirctColInfo, 1);
		return merge(expressions);
	}
	
	public String getRestrictHQLExpression(Class<? extends IdEntity> entityClass, String alias, Collection<? extends DataRestrictDTO> dataRestrict) {
		DataRestrictColumnInfo restirctColInfo = new DataRestrictColumnInfo();
		restirctColInfo.setEntityClass(entityClass);
		// The table name derived from the entity class selects which restricted columns apply.
		String tableName = SecurityUtil.getEntityTableName(entityClass);
		List<String> expressions = getRestrictedExpressionList(tableName, alias, dataRestrict, restirctColInfo, 2);
		return merge(expressions);
	}
	
	public String getRestrictHQLCriterion(Class<? extends IdEntity> entityClass, String alias,
			Collection<? extends DataRestrictDTO> dataRestrict) {
		DataRestrictColumnInfo restirctColInfo = new DataRestrictColumnInfo();
		restirctColInfo.setEntityClass(entityClass);
		String tableName = SecurityUtil.getEntityTableName(entityClass);
		List<String> criterions = getRestrictedExpressionList(tableName, alias, dataRestrict, restirctColInfo, 3);
		return merge(criterions);
	}
}
