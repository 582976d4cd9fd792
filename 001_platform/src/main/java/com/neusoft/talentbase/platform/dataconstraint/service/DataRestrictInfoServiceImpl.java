/*
 * Maintains data restriction definitions: a paged search for the list screen, loading one
 * definition with its relation data sources for editing, saving with a duplicate-name check and a
 * sync of its data sources, deleting definitions that no restriction detail uses, and listing
 * active restriction types as options. Each public call runs in one Spring transaction. Save and
 * delete also update RestrictInfoDefCache, so the cached definitions follow the database. Role
 * types are stored as one "&"-joined string and are turned into display names through CodeService
 * under the code type in codeType.
 */
package com.neusoft.talentbase.platform.dataconstraint.service;

import com.neusoft.talentbase.platform.authorization.role.dao.RestrictDetailDAO;
import com.neusoft.talentbase.platform.authorization.role.po.RestrictDetailPO;
import com.neusoft.talentbase.platform.code.CodeService;
import com.neusoft.talentbase.platform.code.StatusType;
import com.neusoft.talentbase.platform.core.code.Code;
import com.neusoft.talentbase.platform.core.dao.Page;
import com.neusoft.talentbase.platform.core.dao.Sort;
import com.neusoft.talentbase.platform.core.dao.hibernate.criterion.LikeMode;
import com.neusoft.talentbase.platform.core.dao.hibernate.criterion.Restriction;
import com.neusoft.talentbase.platform.core.utils.StringUtil;
import com.neusoft.talentbase.platform.core.utils.converters.DtoEntityConvert;
import com.neusoft.talentbase.platform.core.web.combobox.Option;
import com.neusoft.talentbase.platform.core.web.search.Condition;
import com.neusoft.talentbase.platform.core.web.search.PagingResult;
import com.neusoft.talentbase.platform.core.web.search.SearchCondition;
import com.neusoft.talentbase.platform.dataconstraint.dao.DataRestrictInfoDAO;
import com.neusoft.talentbase.platform.dataconstraint.dao.DataRestrictTypeDAO;
import com.neusoft.talentbase.platform.dataconstraint.dao.RelationDataDAO;
import com.neusoft.talentbase.platform.dataconstraint.dto.RelationDataDTO;
import com.neusoft.talentbase.platform.dataconstraint.dto.RestrictInfoDefDTO;
import com.neusoft.talentbase.platform.dataconstraint.exception.DataRestrictInfoException;
import com.neusoft.talentbase.platform.dataconstraint.exception.DataRestrictInfoExceptionType;
import com.neusoft.talentbase.platform.dataconstraint.po.RelationDataPO;
import com.neusoft.talentbase.platform.dataconstraint.po.RestrictInfoDefPO;
import com.neusoft.talentbase.platform.dataconstraint.po.RestrictTypeDefPO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Description：[DataRestrictInfoServiceImpl业务实现层]
 */
@Service("dataRestrictInfoService")
@Transactional
public class DataRestrictInfoServiceImpl implements DataRestrictInfoService {
	
	@Autowired
	private DataRestrictTypeDAO dataRestrictTypeDao;
	
	@Autowired
	private DataRestrictInfoDAO dataRestrictInfoDao;
	
	@Autowired
	private RelationDataDAO relationDataDao;
	
	@Autowired
	private RestrictInfoDefCache restrictInfoDefCache;
	
	@Autowired
	private CodeService codeService;
	
	/**
	 * Code type under which CodeService resolves the role-type codes that are stored "&"-joined in
	 * forRoleType.
	 */
	private static String codeType = "CODE_ForRoleType";
	
	@Autowired
	private RestrictDetailDAO restrictDetailDao;

	/**
	 * Description：[日志记录]
	 */
	private Logger log = LoggerFactory.getLogger(DataRestrictInfoServiceImpl.class);

	/**
	 * Description：[检索约束一览数据]
	 */
	@Override
	public PagingResult searchRestrictList(SearchCondition condition) {
		// The type-code sort is added only when the caller gave no sort, but opertime is always
		// appended as the last key, so rows with equal earlier keys are ordered by operation time.
		if (condition.getSortList() == null || condition.getSortList().size() == 0 ) {
           condition.addSort(Sort.asc("typePo.code"));
        }
		condition.addSort(Sort.asc("infoPo.opertime"));
		Page<Object[]> page = condition.getPage();
		Restriction restriction = Restriction.createRestriction();
		setConditions(restriction, condition);
		// Each row is an Object[] read by position below: 0 name, 1 code, 2 type name, 3
		// "&"-joined role types, 4 origin type Code, 5 origin definition, 6 status Code, 7
		// description, 8 id.
		List<Object[]> list = dataRestrictInfoDao.getInfoPage(page, restriction);
		RestrictInfoDefDTO restrictInfoDefDto = null;
		List<RestrictInfoDefDTO> restrictInfoDefDtoList = new ArrayList<RestrictInfoDefDTO>();
		for(Object[] object : list){
			restrictInfoDefDto = new RestrictInfoDefDTO();
			restrictInfoDefDto.setName(object[0].toString());
			restrictInfoDefDto.setCode(object[1].toString());
			restrictInfoDefDto.setRestrictTypeName(object[2].toString());
			String type = object[3].toString();
			// For example, "A&B" splits to ["A","B"], each code is resolved to its name, and the
			// names are joined as "NameA,NameB".
			String[] forRoleType = type.split("&");
			StringBuilder strb = new StringBuilder();
			if(forRoleType != null && forRoleType.length > 0){
				int i=0;
				for(String code : forRoleType){
					Code codeItem = this.codeService.getCode(codeType, code);
					strb.append(codeItem.getName());
					// The comma goes only between items, so nothing trails the last name.
					if(i < forRoleType.length - 1){
						strb.append(",");
					}
					i++;
				}
			}
			restrictInfoDefDto.setForRoleType(strb.toString());
			restrictInfoDefDto.setDataOriginType((Code)object[4]);
			// Columns 5 and 7 may be null and become empty strings, so the DTO holds no null for
			// them.
			if(object[5] == null){
				restrictInfoDefDto.setDataOriginDefinition("");
			}else{
				restrictInfoDefDto.setDataOriginDefinition(object[5].toString());
			}
			restrictInfoDefDto.setStatus((Code)object[6]);
			if(object[7] == null){
				restrictInfoDefDto.setDescription("");
			}else{
				restrictInfoDefDto.setDescription(object[7].toString());
			}
			restrictInfoDefDto.setId(object[8].toString());
			restrictInfoDefDtoList.add(restrictInfoDefDto);
		}
		// The page object was filled by getInfoPage and is returned together with the converted
		// DTOs.
		return new PagingResult(page, restrictInfoDefDtoList);
	}

	/**
	 * Description：[取得约束定义数据]
	 */
	@Override
	public RestrictInfoDefDTO getRestrictInfo(String oid) {
		log.debug(new StringBuilder("getRestrictInfo(").append(oid)
				.append(")").toString());
		RestrictInfoDefDTO restrictInfoDefDto = new RestrictInfoDefDTO();
		RelationDataDTO relationDataDto = null;
		List<RelationDataDTO> relationDataDtoList = new ArrayList<RelationDataDTO>();
		// A null or empty oid means a new definition: the result is a blank DTO with one empty
		// data-source row, so the form has a row to show.
		if(!StringUtil.isNullString(oid)){
			RestrictInfoDefPO restrictInfoDefPo = dataRestrictInfoDao.get(oid);
			if(restrictInfoDefPo != null){
				restrictInfoDefDto = DtoEntityConvert.entityToDto(restrictInfoDefPo, restrictInfoDefDto);
				// Relation data sources are linked to the definition through restrictInfoId.
				List<RelationDataPO> relationDataPoList = this.relationDataDao.get("restrictInfoId", restrictInfoDefPo.getId());
				// With no stored sources the DTO still gets one empty row, the same as for a new
				// definition.
				if(relationDataPoList == null || relationDataPoList.size() == 0){
					relationDataDto = new RelationDataDTO();
					relationDataDtoList.add(relationDataDto);
				}else{
					relationDataDtoList = (List<RelationDataDTO>) DtoEntityConvert.entitiesToDtos(relationDataPoList, RelationDataDTO.class);
				}
				restrictInfoDefDto.setRelationDataSourceList(relationDataDtoList);
				String typeCode = restrictInfoDefPo.getForRoleType();
				// The stored "&"-joined role types are split back into the array the form binds
				// to.
				String[] codes = typeCode.split("&");
				if(codes != null && codes.length > 0){
					restrictInfoDefDto.setForRoleTypeArray(codes);
				}
			}
		}else{
			relationDataDto = new RelationDataDTO();
			relationDataDtoList.add(relationDataDto);
			restrictInfoDefDto.setRelationDataSourceList(relationDataDtoList);
		}
		// The full role-type list is attached in both the new and the existing case, to fill the
		// selection choices.
		Collection<Code> forRoleTypeList = this.codeService.getAllCode(codeType);
		if(forRoleTypeList != null){
			restrictInfoDefDto.setForRoleTypeList(forRoleTypeList);
		}
		log.debug(ToStringBuilder.reflectionToString(restrictInfoDefDto));
		return restrictInfoDefDto;
	}

	/**
	 * Description：[保存数据约束定义]
	 */
	@Override
	public String saveRestrictInfo(RestrictInfoDefDTO restrictInfoDefDto) {
		log.debug(ToStringBuilder.reflectionToString(restrictInfoDefDto));
		RestrictInfoDefPO restrictInfoDefPo = new RestrictInfoDefPO();
		restrictInfoDefPo = DtoEntityConvert.dtoToEntity(restrictInfoDefDto, restrictInfoDefPo);
		// The role-type array is joined with "&" into the single stored column, which
		// searchRestrictList and getRestrictInfo split on "&".
		if(restrictInfoDefDto.getForRoleTypeArray() != null){
			StringBuilder strBuilder = new StringBuilder();
			int i = 0;
			for(String code : restrictInfoDefDto.getForRoleTypeArray()){
				strBuilder.append(code);
				if(i <= restrictInfoDefDto.getForRoleTypeArray().length){
					strBuilder.append("&");
				}
				i++;
			}
			restrictInfoDefPo.setForRoleType(strBuilder.toString());
		}
		// An empty id means insert; the name-uniqueness check runs only on this path, so updates
		// are not checked against other names.
		if(StringUtil.isNullString(restrictInfoDefPo.getId())){
			List<RestrictInfoDefPO> restrictInfoList = this.dataRestrictInfoDao.get(Restriction.createRestriction().eq("name", restrictInfoDefDto.getName()));
			if(restrictInfoList.size() > 0){
				throw new DataRestrictInfoException(DataRestrictInfoExceptionType.SAMENAMEEXCEPTION, new String[] {restrictInfoDefDto.getName()});
			}
			// After save the PO carries its generated id, which is used below for the data sources
			// and returned to the caller.
			this.dataRestrictInfoDao.save(restrictInfoDefPo);
		} else {
			this.dataRestrictInfoDao.update(restrictInfoDefPo);
		}
		if(restrictInfoDefDto.getRelationDataSourceList() != null){
			// Sources are saved after the definition so that new rows can reference its id.
			this.saveRelationDataSource(restrictInfoDefDto.getRelationDataSourceList(), restrictInfoDefPo.getId());
		}
		restrictInfoDefDto.setId(restrictInfoDefPo.getId());
		// The cache gets the saved DTO with its id set, so restrictions built later see the
		// change.
		restrictInfoDefCache.changDataRestrictInfoInCache(restrictInfoDefDto);
		log.debug(ToStringBuilder.reflectionToString(restrictInfoDefDto));
		return restrictInfoDefDto.getId();
	}

	/**
	 * Description：[保存数据来源]
	 */
	private void saveRelationDataSource(List<RelationDataDTO> relationDataDtoList,String oid) {
		// Collects the id of every source kept or saved in this call; every other stored source of
		// the definition is deleted at the end.
		List<Object> ids = new ArrayList<Object>();
		for(RelationDataDTO relationDataDTO : relationDataDtoList){
			if(relationDataDTO == null){
				continue;
			}
			// Name and type must be given together or both be missing; a row with only a source
			// fails, and a fully blank row is skipped.
			if(StringUtil.isNullString(relationDataDTO.getName()) && relationDataDTO.getType() != null){
				throw new DataRestrictInfoException(DataRestrictInfoExceptionType.RELATION_DATA_NAME_IS_NULL);
			}
			if(relationDataDTO.getType() == null && !StringUtil.isNullString(relationDataDTO.getName())){
				throw new DataRestrictInfoException(DataRestrictInfoExceptionType.RELATION_DATA_TYPE_IS_NULL);
			}
			if(relationDataDTO.getType() == null && StringUtil.isNullString(relationDataDTO.getName()) && !StringUtil.isNullString(relationDataDTO.getSource())){
				throw new DataRestrictInfoException(DataRestrictInfoExceptionType.RELATION_DATA_NAMETYPE_IS_NULL);
			}
			if(relationDataDTO.getType() == null && StringUtil.isNullString(relationDataDTO.getName()) && StringUtil.isNullString(relationDataDTO.getSource())){
				continue;
			}else{
				RelationDataPO relationDataPo = new RelationDataPO();
				relationDataPo = DtoEntityConvert.dtoToEntity(relationDataDTO, relationDataPo);
				// A row with an id is updated as it is; a row without one is linked to oid and
				// inserted.
				if(!StringUtil.isNullString(relationDataPo.getId())){
					this.relationDataDao.update(relationDataPo);
				}else{
					relationDataPo.setRestrictInfoId(oid);
					this.relationDataDao.save(relationDataPo);
				}
				ids.add(relationDataPo.getId());
			}
		}
		// Deletes the stored sources of oid whose ids are not in the list; when the list is empty
		// because every row was blank or null, no notIn is added and all sources of the definition
		// are deleted.
		Restriction restriction = Restriction.createRestriction().eq("restrictInfoId", oid);
		if(ids.size() > 0){
			restriction.notIn("id", ids);
		}
		List<RelationDataPO> deletePoList = this.relationDataDao.get(restriction);
		this.relationDataDao.delete(deletePoList);
	}

	/**
	 * Description：[删除数据约束定义]
	 */
	@Override
	public String deleteDataRestrictInfo(String[] typeIDs) {
		// Ids are checked one by one; the exception is thrown without a throws clause and so is
		// unchecked, which makes the transaction roll back deletions already made for earlier ids.
		for(String id : typeIDs){
			List<RestrictDetailPO> detailPoList = restrictDetailDao.get("restrictInfoId", id);
			if(detailPoList != null && detailPoList.size() != 0){
				throw new DataRestrictInfoException(DataRestrictInfoExceptionType.DATA_RESTRICTINFO_IS_USED);
			}
			RestrictInfoDefPO restrictInfoPo = this.dataRestrictInfoDao.get(id);
			// Ids with no stored definition are skipped without error.
			if(restrictInfoPo == null){
				continue;
			}
			this.dataRestrictInfoDao.delete(restrictInfoPo);
			// After the definition, its data sources are removed and its cache entry is dropped.
			this.relationDataDao.deleteDataSourceById(restrictInfoPo.getId());
			restrictInfoDefCache.removeDataRestrictInfoFromCache(restrictInfoPo);
		}
		return "deleteSuccess";
	}

	/**
	 * Description：[画面取得约束类型数据]
	 */
	@Override
	public List<Option> getRestrictTypeList() {
		List<Option> result = new ArrayList<Option>();
		// Only types with ACTIVATED status become code/name options.
		List<RestrictTypeDefPO> restrictTypePoList = this.dataRestrictTypeDao.get("status", StatusType.ACTIVATED());
		Option option = null;
		for(RestrictTypeDefPO po : restrictTypePoList){
			option = new Option();
			option.setCode(po.getCode());
			option.setName(po.getName());
			result.add(option);
		}
		return result;
	}

	/**
	 * Description：[查询条件设定]
	 */
	private Restriction setConditions(Restriction restriction,
			SearchCondition condition) {
		// Operator 1 maps to eq, 6 to ne, 9 to like anywhere, 7 to like prefix and 8 to like
		// suffix; other operators add nothing. For infoPo.name the value is passed as it is,
		// otherwise it goes through String.valueOf.
		List<Condition> conditions = condition.getConditionList();
		for (Condition c : conditions) {
			if (c.getOperator() == 1) {
				if("infoPo.name".equals(c.getCode())){
					restriction.eq(c.getCode(), c.getValue());
				}else if("typePo.name".equals(c.getCode())){
					restriction
							.eq(" typePo.name ", String.valueOf(c.getValue()));
				}else{
					restriction
							.eq(c.getCode(), String.valueOf(c.getValue()));
				}
			}else if (c.getOperator() == 6) {
				if("infoPo.name".equals(c.getCode())){
					restriction.ne(c.getCode(), c.getValue());
				}else if("typePo.name".equals(c.getCode())){
					restriction
							.ne(" typePo.name ", String.valueOf(c.getValue()));
				}else{
					restriction
							.ne(c.getCode(), String.valueOf(c.getValue()));
				}
			} else if (c.getOperator() == 9) {
				if("infoPo.name".equals(c.getCode())){
					restriction.like(c.getCode(), LikeMode.ANYWHERE,
							String.valueOf(c.getValue()));
				}else if("typePo.name".equals(c.getCode())){
					restriction
							.like(" typePo.name ", LikeMode.ANYWHERE,
									String.valueOf(c.getValue()));
				}else{
					restriction
							.like(c.getCode(), LikeMode.ANYWHERE,
									String.valueOf(c.getValue()));
				}
			} else if (c.getOperator() == 7) {
				if("infoPo.name".equals(c.getCode())){
					restriction.like(c.getCode(), LikeMode.START, String.valueOf(c.getValue()));
				}else if("typePo.name".equals(c.getCode())){
					restriction
							.like(" typePo.name ", LikeMode.START,
									String.valueOf(c.getValue()));
				}else{
					restriction
							.like(c.getCode(), LikeMode.START, String.valueOf(c.getValue()));
				}
			} else if (c.getOperator() == 8) {
				if("infoPo.name".equals(c.getCode())){
					restriction.like(c.getCode(), LikeMode.END, String.valueOf(c.getValue()));
				}else if("typePo.name".equals(c.getCode())){
					restriction
							.like(" typePo.name ", LikeMode.END,
									String.valueOf(c.getValue()));
				}else{
					restriction
							.like(c.getCode(), LikeMode.END, String.valueOf(c.getValue()));
				}
			}
		}
		// The same restriction passed in is returned after the conditions are added to it.
		return restriction;
	}

}
